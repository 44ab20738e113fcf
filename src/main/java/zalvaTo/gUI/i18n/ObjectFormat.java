/*
 * Formats values for display through one shared NumberFormat of the default locale: numbers and
 * the x and y of tuples follow its fraction-digit settings, and anything else falls back to
 * String.valueOf.
 */
package zalvaTo.gUI.i18n;

import java.text.NumberFormat;

import zalvaTo.mathlib.TupleXY;

/** Text of the values shown to the user, numbers with the digits set. */
public class ObjectFormat
{
  private static NumberFormat numberFormat = NumberFormat.getInstance();

  public static String format(Object object)
  {
    if (object instanceof Number)
      return numberFormat.format(((Number) object).doubleValue());
    if (object instanceof TupleXY)
    {
      TupleXY t = (TupleXY) object;
      return "(" + numberFormat.format(t.getX()) + ", " + numberFormat.format(t.getY()) + ")";
    }
    return String.valueOf(object);
  }

  public static int getMaximumFractionDigits()
  {
    return numberFormat.getMaximumFractionDigits();
  }

  /**
   * Changes the shared format, so every later call of format, from any caller, uses the new
   * setting.
   */
  public static void setMaximumFractionDigits(int digits)
  {
    numberFormat.setMaximumFractionDigits(digits);
  }

  public static void setMinimumFractionDigits(int digits)
  {
    numberFormat.setMinimumFractionDigits(digits);
  }
}
