package zalvaTo.gUI.view.dialogs;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts directories and the files with a given
 * extension (case ignored).
 */
public class FileChooserFilter extends FileFilter
{
  private String extension;
  private String description;

  /**
   * @param extension extension without the dot, e.g. "png"
   * @param description text shown in the chooser
   */
  public FileChooserFilter(String extension, String description)
  {
    this.extension = extension;
    this.description = description;
  }

  public boolean accept(File file)
  {
    // Directories are accepted so the user can browse into them.
    return file.isDirectory() || hasExtension(file, extension);
  }

  public String getDescription()
  {
    return description;
  }

  /** The extension given to saved files that have none of the accepted ones */
  public String getExtension()
  {
    return extension;
  }

  /** Tells whether the file name ends with "." + extension, case ignored */
  protected static boolean hasExtension(File file, String extension)
  {
    // The extension is given without its dot. Example: "A.PNG" matches "png"; a file named just
    // "png" does not, and ".png" would require "..png".
    return file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
  }
}
