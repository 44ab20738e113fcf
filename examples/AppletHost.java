import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import zalvaTo.xUI.XUIApplet;

/**
 * Does a browser's part for XUIApplet and no more: the stub gives the code
 * base (the class path root holding zalvaTo) and the imgdir parameter, the
 * context loads the images, a frame holds the applet after init().
 *
 * Run from the repository root after mvn package:
 *   java -cp target/zalvaTo.jar:target/lib/* examples/AppletHost.java
 */
@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext
{
  private final URL codeBase;
  private final Applet applet;

  AppletHost(Applet applet) throws MalformedURLException
  {
    this.applet = applet;
    // XUIApplet.class sits two directories under the class path root (zalvaTo/xUI/), so "../../"
    // resolved against its URL gives the code base.
    this.codeBase = new URL(XUIApplet.class.getResource("XUIApplet.class"), "../../");
  }

  public static void main(String[] args) throws Exception
  {
    // Everything runs on the event dispatch thread. invokeAndWait keeps main waiting until the
    // frame is shown, and an exception thrown inside reaches main wrapped in an
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        XUIApplet applet = new XUIApplet();
        // The stub goes in before init(), which reads the code base and parameters through it.
        applet.setStub(new AppletHost(applet));
        applet.init();
        JFrame frame = new JFrame("XUIApplet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // start() comes only after init() and after the frame is visible, in the order a browser
        // uses.
        applet.start();
      }
      catch (MalformedURLException e)
      {
        // A Runnable cannot throw a checked exception, so it is rethrown unchecked.
        throw new IllegalStateException(e);
      }
    });
  }

  // AppletStub

  public boolean isActive()
  {
    return true;
  }

  /**
   * There is no page here, so the document base is the code base.
   */
  public URL getDocumentBase()
  {
    return codeBase;
  }

  public URL getCodeBase()
  {
    return codeBase;
  }

  public String getParameter(String name)
  {
    // Only imgdir has a value; any other name gets null, as a missing applet parameter would.
    return "imgdir".equals(name) ? "zalvaTo/xUI/view/img/" : null;
  }

  public AppletContext getAppletContext()
  {
    return this;
  }

  public void appletResize(int width, int height)
  {
  }

  // AppletContext

  /** The image, fully loaded: the editor makes cursors from some at once */
  public Image getImage(URL url)
  {
    try
    {
      // ImageIO.read returns only once the image is decoded. It returns null when no reader fits
      // the data.
      return ImageIO.read(url);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public AudioClip getAudioClip(URL url)
  {
    return null;
  }

  public Applet getApplet(String name)
  {
    return null;
  }

  public Enumeration<Applet> getApplets()
  {
    // This host only ever holds the one applet.
    return Collections.enumeration(Collections.singletonList(applet));
  }

  public void showDocument(URL url)
  {
  }

  public void showDocument(URL url, String target)
  {
  }

  public void showStatus(String status)
  {
  }

  public void setStream(String key, InputStream stream)
  {
  }

  public InputStream getStream(String key)
  {
    return null;
  }

  public Iterator<String> getStreamKeys()
  {
    return Collections.emptyIterator();
  }
}
