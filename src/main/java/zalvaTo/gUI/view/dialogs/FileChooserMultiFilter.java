package zalvaTo.gUI.view.dialogs;

import java.io.File;

/**
 * File chooser filter that accepts a main extension and some other ones.
 * The main extension is the one given to saved files.
 */
public class FileChooserMultiFilter extends FileChooserFilter
{
  private String[] others;

  public FileChooserMultiFilter(String extension, String description, String[] others)
  {
    super(extension, description);
    this.others = others;
  }

  /**
   * Accepts whatever the main filter accepts, else a file with one of the other extensions; an
   * empty array adds none.
   */
  public boolean accept(File file)
  {
    if (super.accept(file))
      return true;
    for (int i = 0; i < others.length; i++)
      if (hasExtension(file, others[i]))
        return true;
    return false;
  }
}
