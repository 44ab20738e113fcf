package zalvaTo.gUI.view.img;

import java.applet.Applet;
import java.awt.Image;

/**
 * Loads images from a folder relative to the applet's code base.
 */
public class AppletImageLoader extends AbstractImageLoader
{
  private Applet applet;
  private String dir;

  /**
   * @param applet  the applet
   * @param dir  the folder, ending with "/"; null for the code base itself
   */
  public AppletImageLoader(Applet applet, String dir)
  {
    this.applet = applet;
    // A null folder becomes "", so names resolve against the code base; any other folder is joined
    // as is and needs its "/".
    this.dir = (dir == null) ? "" : dir;
  }

  public Image getImage(String fileName)
  {
    return applet.getImage(applet.getCodeBase(), dir + fileName);
  }
}
