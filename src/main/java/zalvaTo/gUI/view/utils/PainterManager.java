package zalvaTo.gUI.view.utils;

import java.util.HashMap;
import java.util.Map;

import zalvaTo.gUI.view.Painter;

/**
 * Registry of the painter shared by the elements of each model class.
 */
public class PainterManager
{
  private static Map painters = new HashMap();

  public static void add(Class modelClass, Painter painter)
  {
    // A second painter for the same model class replaces the first; the map is static, so one
    // registry serves the whole program.
    painters.put(modelClass, painter);
  }

  /** The painter of a model class, or null */
  public static Painter getPainter(Class modelClass)
  {
    return (Painter) painters.get(modelClass);
  }
}
