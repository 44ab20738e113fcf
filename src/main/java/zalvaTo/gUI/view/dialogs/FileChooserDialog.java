package zalvaTo.gUI.view.dialogs;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Modal file chooser that returns the chosen file, or null when cancelled.
 */
public class FileChooserDialog
{
  /**
   * One chooser serves every call, so the directory and filter chosen last are offered next time.
   */
  private JFileChooser chooser;

  /**
   * @param acceptAll whether the "all files" filter is offered
   * @param preview accessory that previews the selected file, or null
   */
  public FileChooserDialog(boolean acceptAll, FileChooserPreview preview)
  {
    chooser = new JFileChooser();
    // With false, only the filters added through add are offered.
    chooser.setAcceptAllFileFilterUsed(acceptAll);
    if (preview != null)
    {
      chooser.setAccessory(preview);
      // The preview listens to the chooser's property changes to follow the selected file.
      chooser.addPropertyChangeListener(preview);
    }
  }

  /** Adds a filter the user can choose; a filter already there is not added twice */
  public void add(FileChooserFilter filter)
  {
    chooser.addChoosableFileFilter(filter);
  }

  /** Removes a filter, if it is there */
  public void remove(FileChooserFilter filter)
  {
    chooser.removeChoosableFileFilter(filter);
  }

  /** Selects the current filter */
  public void setFileFilter(FileChooserFilter filter)
  {
    chooser.setFileFilter(filter);
  }

  /** The filter the user selected */
  public FileFilter getFileFilter()
  {
    return chooser.getFileFilter();
  }

  /**
   * Asks for a file to open.
   * @param text title of the dialog
   */
  public File showOpenDialog(Component parent, String text)
  {
    chooser.setDialogTitle(text);
    // Cancelling, closing the window or a chooser error all give null.
    if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
      return null;
    return chooser.getSelectedFile();
  }

  /**
   * Asks for a file to save. A name without an extension of the selected
   * filter gets the filter's extension.
   * @param text title of the dialog
   */
  public File showSaveDialog(Component parent, String text)
  {
    chooser.setDialogTitle(text);
    if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
      return null;
    File file = chooser.getSelectedFile();
    FileFilter filter = chooser.getFileFilter();
    // Only a FileChooserFilter adds an extension; with the all-files filter the name is kept.
    // Example: "plot" with a png filter becomes "plot.png", while "plot.PNG" stays as it is. An
    // existing directory is accepted, so it is returned unchanged.
    if (filter instanceof FileChooserFilter && !filter.accept(file))
      file = new File(file.getPath() + "." + ((FileChooserFilter) filter).getExtension());
    return file;
  }
}
