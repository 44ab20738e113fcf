package zalvaTo.gUI.view.img;

import java.awt.Image;
import java.awt.Toolkit;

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

  public Image getImage(String fileName)
  {
    return Toolkit.getDefaultToolkit().getImage(base.getResource(dir + fileName));
  }
}
