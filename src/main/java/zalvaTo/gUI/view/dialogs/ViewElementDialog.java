package zalvaTo.gUI.view.dialogs;

import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;

/**
 * Dialog that edits a view element. Its accept() sends
 * List [view element, former attributes, new attributes] to the editor.
 */
public abstract class ViewElementDialog extends BasicDialog
{
  /** The element edited */
  protected ViewElement ve;
  /** The editor the edits are sent to */
  protected Editor editor;

  /**
   * Only stores the editor; ve stays null until set loads an element into the dialog.
   */
  public ViewElementDialog(Editor editor)
  {
    this.editor = editor;
  }

  /**
   * Loads the dialog from an element.
   * @throws IllegalArgumentException if the dialog does not edit this kind of element
   */
  public abstract void set(ViewElement ve) throws IllegalArgumentException;
}
