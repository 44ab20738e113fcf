/*
 * A nested recognizer highlights whatever element is under the cursor, and it is enabled and
 * disabled with this tool. A main-button click asks the picked element's model element to collect
 * itself and its dependants. Each collected model element is then matched to the canvas's view
 * elements, and that list goes to the editor.
 */
package zalvaTo.gUI.tools;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;

/**
 * Removes elements: highlights the element under the cursor; a main-button
 * click sends the ViewElements to remove, the elements depending on the one
 * clicked, directly or through others, first, then that one.
 */
public class RemoveTool extends MouseEditorTool
{
  /** Highlights any element */
  private RecognizerTool recognizer;

  public RemoveTool(Editor editor)
  {
    super(editor);
    // The recognizer listens to the same canvas automata and accepts any non-null pick.
    recognizer = new RecognizerTool(editor.getCanvas2D())
    {
      public boolean recognized(Drawable2D element)
      {
        return element != null;
      }
    };
  }

  public String getToolTip()
  {
    return Gettext.__("Remove") + " : " + Gettext.__("click");
  }

  protected void enableSetup()
  {
    super.enableSetup();
    recognizer.enable();
  }

  protected void disableSetup()
  {
    super.disableSetup();
    recognizer.disable();
  }

  public void mouseClick(MouseAutomataEvent event)
  {
    if (event.getButton() != mainButton)
    {
      return;
    }
    Canvas2D canvas = editor.getCanvas2D();
    // The cast requires the element under the cursor to be a ViewElement.
    ViewElement picked = (ViewElement) canvas.getElement(event.getCursor());
    if (picked == null)
    {
      return;
    }
    List dependants = new ArrayList();
    // The outer loop runs over the model elements in the order addWithDependants collected them,
    // so the removed list keeps that order. A model element with several views adds them all; one
    // with no view on the canvas adds nothing.
    picked.getModelElement().addWithDependants(dependants);
    List removed = new ArrayList();
    for (int j = 0; j < dependants.size(); j++)
    {
      for (int i = 0; i < canvas.numElements(); i++)
      {
        ViewElement ve = (ViewElement) canvas.getElement(i);
        if (ve.getModelElement() == dependants.get(j))
        {
          removed.add(ve);
        }
      }
    }
    editor.update(this, removed);
  }
}
