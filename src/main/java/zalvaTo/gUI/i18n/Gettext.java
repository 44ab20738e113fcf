package zalvaTo.gUI.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Translation of the user-visible texts through a ResourceBundle. */
public class Gettext
{
  /**
   * Static: one bundle for every caller until the next setResourceBundle.
   */
  private static ResourceBundle bundle;

  public static void setResourceBundle(ResourceBundle resourceBundle)
  {
    bundle = resourceBundle;
  }

  /** The translation of msgid, or msgid itself when there is none. */
  public static String __(String msgid)
  {
    // Before any bundle is set, texts show untranslated.
    if (bundle == null)
      return msgid;
    try
    {
      return bundle.getString(msgid);
    } catch (MissingResourceException e)
    {
      return msgid;
    }
  }
}
