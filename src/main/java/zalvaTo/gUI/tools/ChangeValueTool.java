package zalvaTo.gUI.tools;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.utils.ValueIterator;

/**
 * Changes the value of a dimension: highlights the elements some added
 * iterator prototype creates an iterator for; a main-button drag from one
 * steps its iterator once every few pixels right or up (back left or down),
 * sending [element, Double value, FALSE] at each change; the end sends
 * [element, the value before the drag, TRUE], a cancel [element, that
 * value, FALSE].
 */
public class ChangeValueTool extends MouseEditorTool
{
  /** Pixels of drag for a step */
  private static final int STEP_PIXELS = 4;

  /** The prototypes */
  private List iterators = new ArrayList();
  /** Highlights the elements with an iterator */
  private RecognizerTool recognizer;
  /** The element being changed, or null */
  private Drawable2D element;
  private ValueIterator iterator;
  /** Steps taken from the value before the drag */
  private int steps;
  private Double original;

  public ChangeValueTool(Editor editor)
  {
    super(editor);
    recognizer = new RecognizerTool(editor.getCanvas2D())
    {
      public boolean recognized(Drawable2D element)
      {
        // Builds an iterator just to test the element; it is thrown away.
        return createIterator(element) != null;
      }
    };
  }

  /** Adds a prototype whose createIterator(ViewElement) gives the iterator of the elements it handles. */
  public void add(ValueIterator prototype)
  {
    iterators.add(prototype);
  }

  public String getToolTip()
  {
    return Gettext.__("Change constraint value") + " : " + Gettext.__("press and drag");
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

  public void mouseBeginDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() != mainButton)
    {
      return;
    }
    Drawable2D pick = editor.getCanvas2D().getElement(event.getAnchor());
    // Drags starting on no handled element leave element null, so the rest of the drag is ignored.
    iterator = createIterator(pick);
    if (iterator != null)
    {
      element = pick;
      // Throws ClassCastException if the iterator's value is not a Double.
      original = (Double) iterator.getValue();
      steps = 0;
      // Applies the first move as a step too.
      mouseDrag(event);
    }
  }

  public void mouseDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() != mainButton || element == null)
    {
      return;
    }
    // Right and up grow the count; screen y grows downward. E.g. 10 right, 3 up: (10 + 3) / 4 = 3
    // steps; -7 / 4 truncates to -1.
    int wanted = ((event.getCursor().getX() - event.getAnchor().getX())
      - (event.getCursor().getY() - event.getAnchor().getY())) / STEP_PIXELS;
    Object former = iterator.getValue();
    // Steps run from the current position, so only the difference moves.
    for (; steps < wanted; steps++)
    {
      iterator.next();
    }
    for (; steps > wanted; steps--)
    {
      iterator.previous();
    }
    editor.getStatusBar().setText(iterator.toString(), 1);
    // Sends only when the value changed, not for every pixel.
    if (!iterator.getValue().equals(former))
    {
      send(element, iterator.getValue(), false);
    }
  }

  public void mouseEndDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() != mainButton || element == null)
    {
      return;
    }
    mouseDrag(event);
    Drawable2D changed = element;
    element = null;
    // A drag back to the start value sends nothing.
    if (!iterator.getValue().equals(original))
    {
      send(changed, original, true);
    }
  }

  public void mouseCancelDrag(MouseAutomataDragEvent event)
  {
    if (event.getButton() != mainButton || element == null)
    {
      return;
    }
    Drawable2D changed = element;
    element = null;
    if (!iterator.getValue().equals(original))
    {
      send(changed, original, false);
    }
  }

  /** The iterator of the first prototype that handles the element; null if none. */
  private ValueIterator createIterator(Drawable2D element)
  {
    // A null element yields null; the first prototype added wins.
    for (int i = 0; element != null && i < iterators.size(); i++)
    {
      ValueIterator iterator = ((ValueIterator) iterators.get(i)).createIterator(element);
      if (iterator != null)
      {
        return iterator;
      }
    }
    return null;
  }

  private void send(Drawable2D element, Object value, boolean hold)
  {
    List update = new ArrayList(3);
    update.add(element);
    update.add(value);
    update.add(Boolean.valueOf(hold));
    editor.update(this, update);
  }
}
