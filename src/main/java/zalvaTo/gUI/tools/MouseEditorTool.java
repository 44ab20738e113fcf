package zalvaTo.gUI.tools;

import zalvaTo.gUI.view.Editor;

/**
 * A mouse tool on the canvas of an editor, that sends what it makes to
 * editor.update(this, ...) as its last action.
 */
public abstract class MouseEditorTool extends MouseTool
{
  /**
   * Receives what the tool makes through update(this, ...), which names the tool as sender.
   */
  protected Editor editor;

  /** Touches neither the editor's status bar nor its undo manager, which may not exist yet. */
  protected MouseEditorTool(Editor editor)
  {
    super(editor.getCanvas2D());
    this.editor = editor;
  }
}
