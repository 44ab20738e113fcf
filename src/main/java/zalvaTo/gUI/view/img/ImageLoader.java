package zalvaTo.gUI.view.img;

import java.awt.Image;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Loads images from the class path, from a folder relative to a class.
 */
public class ImageLoader extends AbstractImageLoader
{
  private Class base;
  private String dir;

  /**
   * @param base  the class the folder is relative to
   * @param dir  the folder, ending with "/"
   */
  public ImageLoader(Class base, String dir)
  {
    this.base = base;
    this.dir = dir;
  }

  /** The image, fully loaded (cursors are made from it at once). */
  public Image getImage(String fileName)
  {
    try
    {
      // getResource gives null for a missing file, and ImageIO.read then throws
      // IllegalArgumentException; it returns null when no reader decodes the file.
      return ImageIO.read(base.getResource(dir + fileName));
    }
    catch (IOException e)
    {
      // Wrapped unchecked so that getImage keeps the signature of AbstractImageLoader.
      throw new UncheckedIOException(e);
    }
  }
}
