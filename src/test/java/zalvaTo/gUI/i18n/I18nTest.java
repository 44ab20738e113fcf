/*
 * Checks that Gettext.__ returns the key unchanged when no bundle is set or the bundle lacks the
 * key, and returns the bundle's text when the key is listed.
 */
package zalvaTo.gUI.i18n;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ListResourceBundle;

import org.junit.jupiter.api.Test;

class I18nTest
{
  @Test
  void gettextFallsBackToTheKey()
  {
    assertEquals(" Line 1 : ", Gettext.__(" Line 1 : "));
    Gettext.setResourceBundle(new ListResourceBundle()
    {
      protected Object[][] getContents()
      {
        return new Object[][] { { "File", "Archivo" } };
      }
    });
    assertEquals("Archivo", Gettext.__("File"));
    assertEquals("Edit", Gettext.__("Edit"));
    // Clears the bundle again so that later tests start with no bundle set.
    Gettext.setResourceBundle(null);
  }
}
