package zalvaTo.gUI.view.img;

import java.awt.Image;

/**
 * Loads the program's images by file name.
 */
public abstract class AbstractImageLoader
{
  /**
   * fileName is joined after the loader's folder.
   */
  public abstract Image getImage(String fileName);
}
