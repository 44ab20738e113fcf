package zalvaTo.gUI.view.utils;

import java.util.HashMap;
import java.util.Map;

import zalvaTo.gUI.view.forms.ViewElementForm;

/**
 * Registry of the form shared by the elements of each model class.
 */
public class FormManager
{
  private static Map forms = new HashMap();

  public static void add(Class modelClass, ViewElementForm form)
  {
    // A second form for the same model class replaces the first; the map is static, so one
    // registry serves the whole program.
    forms.put(modelClass, form);
  }

  /** The form of a model class, or null */
  public static ViewElementForm getForm(Class modelClass)
  {
    return (ViewElementForm) forms.get(modelClass);
  }
}
