package zalvaTo.gUI.view;

import zalvaTo.gUI.view.utils.StatusBar;

/**
 * A view that edits its model: tools, forms and dialogs send it their
 * results through update(source, arg).
 */
public interface Editor extends ModelView
{
  StatusBar getStatusBar();

  /** Applies what the source (a tool, form or dialog) has produced. */
  void update(Object source, Object arg);
}
