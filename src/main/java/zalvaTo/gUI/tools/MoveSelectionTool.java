package zalvaTo.gUI.tools;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.rb.RectangleRubberbander;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/**
 * Selects and moves the selection, with the main button:
 * a click selects the element clicked alone (none on empty space); with Ctrl
 * it toggles it. A drag from empty space selects the elements the rubber band
 * reaches (with Ctrl, adds them). A drag from an element moves the selection
 * (after selecting the element if it was not): each step sends
 * [selected ViewElements, VectorXY since the last step, FALSE], the end
 * [selected, whole VectorXY, TRUE], a cancel [selected, -whole, FALSE].
 */
public class MoveSelectionTool extends MouseEditorTool
{
  /**
   * Works in pixels: the band follows the mouse, not the grid.
   */
  private RectangleRubberbander rb;
  /** Whether a rubber band is being drawn */
  private boolean banding;
  /** The elements being moved, or null */
  private List moving;
  /** Grid point reached by the last step of the move */
  private PointXY last;
  /** Displacement since the move began */
  private VectorXY total;

  public MoveSelectionTool(Editor editor, RectangleRubberbander rb)
  {
    super(editor);
    this.rb = rb;
  }

  public String getToolTip()
  {
    return Gettext.__("Selection and move") + " : " + Gettext.__("click, press and drag");
  }

  protected void enableSetup()
  {
    super.enableSetup();
    editor.getCanvas2D().setCursor(CursorManager.getSelectionCursor());
  }

  protected void disableSetup()
  {
    super.disableSetup();
    editor.getCanvas2D().setCursor(CursorManager.getDefaultCursor());
  }

  /**
   * The cursor tells what a click or drag would do: on a selected element, move or (with Ctrl)
   * unselect; elsewhere, select or (with Ctrl) add.
   */
  public void mouseMove(MouseAutomataEvent event)
  {
    Canvas2D canvas = editor.getCanvas2D();
    Drawable2D pick = canvas.getElement(event.getCursor());
    if (pick != null && canvas.getVisibleSelecteds().contains(pick))
    {
      canvas.setCursor(event.isControlDown() ? CursorManager.getRemoveSelectionCursor()
        : CursorManager.getMoveCursor());
    }
    else
    {
      canvas.setCursor(event.isControlDown() ? CursorManager.getAddSelectionCursor()
        : CursorManager.getSelectionCursor());
    }
  }

  public void mouseClick(MouseAutomataEvent event)
  {
    if (event.getButton() != mainButton)
    {
      return;
    }
    Canvas2D canvas = editor.getCanvas2D();
    Drawable2D pick = canvas.getElement(event.getCursor());
    if (event.isControlDown())
    {
      if (pick != null)
      {
        pick.setSelected(!canvas.getVisibleSelecteds().contains(pick));
      }
    }
    else
    {
      canvas.unselect();
      if (pick != null)
      {
        pick.setSelected(true);
      }
    }
    canvas.repaint(true);
  }

  public void mouseBeginDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() != mainButton)
    {
      return;
    }
    Canvas2D canvas = editor.getCanvas2D();
    Drawable2D pick = canvas.getElement(event.getAnchor());
    if (pick == null)
    {
      banding = true;
      rb.begin(event.getAnchor(), event.getCursor());
      return;
    }
    // Dragging an unselected element selects it first (alone, unless Ctrl is down), so the move
    // always includes it.
    if (!canvas.getVisibleSelecteds().contains(pick))
    {
      if (!event.isControlDown())
      {
        canvas.unselect();
      }
      pick.setSelected(true);
      canvas.repaint(true);
    }
    // Taken after the selection change, so the list holds the element grabbed.
    moving = canvas.getVisibleSelecteds();
    last = canvas.getGridPoint(event.getAnchor());
    total = new VectorXY(0, 0);
    canvas.setCursor(CursorManager.getMoveCursor());
    // Sends at once the step from the anchor to the cursor's grid point, which may already differ
    // when the drag begins.
    mouseDrag(event);
  }

  public void mouseDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() != mainButton)
    {
      return;
    }
    if (banding)
    {
      rb.update(event.getAnchor(), event.getCursor());
    }
    else if (moving != null)
    {
      PointXY p = editor.getCanvas2D().getGridPoint(event.getCursor());
      VectorXY step = new VectorXY(last, p);
      // Cursor moves within one grid point send nothing; steps add up, e.g. (1,0) then (0,2) make
      // a total of (1,2).
      if (!step.isZero())
      {
        last = p;
        total = new VectorXY(total.getX() + step.getX(), total.getY() + step.getY());
        send(moving, step, false);
      }
    }
  }

  public void mouseEndDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() != mainButton)
    {
      return;
    }
    Canvas2D canvas = editor.getCanvas2D();
    if (banding)
    {
      banding = false;
      rb.end();
      if (!event.isControlDown())
      {
        canvas.unselect();
      }
      List inside = canvas.getElements(event.getAnchor(), event.getCursor());
      for (int i = 0; i < inside.size(); i++)
      {
        ((Drawable2D) inside.get(i)).setSelected(true);
      }
      canvas.repaint(true);
    }
    else if (moving != null)
    {
      // Sends the last step before the total, so every step is sent before the end.
      mouseDrag(event);
      List moved = moving;
      // Cleared before sending, so a drag event arriving during the update finds no move going on.
      moving = null;
      // A drag that ends back at its start sends no end update.
      if (!total.isZero())
      {
        send(moved, total, true);
      }
    }
  }

  public void mouseCancelDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() != mainButton)
    {
      return;
    }
    if (banding)
    {
      banding = false;
      rb.end();
    }
    else if (moving != null)
    {
      List moved = moving;
      moving = null;
      if (!total.isZero())
      {
        // Sends the opposite of the steps already sent, e.g. total (1,2) sends (-1,-2), with FALSE
        // like a step.
        send(moved, new VectorXY(-total.getX(), -total.getY()), false);
      }
    }
  }

  private void send(List elements, VectorXY vector, boolean hold)
  {
    List update = new ArrayList(3);
    update.add(elements);
    update.add(vector);
    update.add(Boolean.valueOf(hold));
    editor.update(this, update);
  }
}
