package zalvaTo.gUI.i18n;

import static org.junit.jupiter.api.Assertions.*;

import java.text.DecimalFormatSymbols;
import java.util.ListResourceBundle;

import org.junit.jupiter.api.Test;

import zalvaTo.mathlib.PointXY;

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
    Gettext.setResourceBundle(null);
  }

  @Test
  void numbersHaveTheFractionDigitsSet()
  {
    char sep = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    ObjectFormat.setMinimumFractionDigits(1);
    ObjectFormat.setMaximumFractionDigits(3);
    assertEquals(3, ObjectFormat.getMaximumFractionDigits());
    assertEquals("2" + sep + "0", ObjectFormat.format(Double.valueOf(2)));
    assertEquals("0" + sep + "667", ObjectFormat.format(Double.valueOf(2. / 3.)));
    assertEquals("(1" + sep + "5, -2" + sep + "0)", ObjectFormat.format(new PointXY(1.5, -2)));
    assertEquals("null", ObjectFormat.format(null));
  }
}
