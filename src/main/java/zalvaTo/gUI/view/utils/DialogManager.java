package zalvaTo.gUI.view.utils;

import java.util.HashMap;
import java.util.Map;

import zalvaTo.gUI.view.dialogs.ViewElementDialog;

/**
 * Registry of the dialog shared by the elements of each model class.
 */
public class DialogManager
{
  private static Map dialogs = new HashMap();

  public static void add(Class modelClass, ViewElementDialog dialog)
  {
    // A second dialog for the same model class replaces the first; the map is static, so one
    // registry serves the whole program.
    dialogs.put(modelClass, dialog);
  }

  /** The dialog of a model class, or null */
  public static ViewElementDialog getDialog(Class modelClass)
  {
    return (ViewElementDialog) dialogs.get(modelClass);
  }
}
