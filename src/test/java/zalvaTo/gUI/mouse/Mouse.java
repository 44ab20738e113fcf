package zalvaTo.gUI.mouse;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import zalvaTo.gUI.view.Canvas2D;

/** AWT mouse events dispatched on a canvas, as the tests send them. */
public class Mouse
{
  public static final int LEFT = MouseEvent.BUTTON1, RIGHT = MouseEvent.BUTTON3, CTRL = InputEvent.CTRL_DOWN_MASK;

  /** One event with these modifiers, a click count of 1 */
  public static void send(Canvas2D c, int id, int x, int y, int button, int mods)
  {
    c.dispatchEvent(new MouseEvent(c, id, 0L, mods, x, y, 1, false, button));
  }

  /** One event holding the left button down if it is the one given, else the right one; none on a release */
  private static void mouse(Canvas2D c, int id, int x, int y, int button, int mods)
  {
    // A press carries its own button's down mask, as AWT reports it; a release gets only the
    // modifiers given, and callers pass 0.
    send(c, id, x, y, button, id == MouseEvent.MOUSE_RELEASED ? mods : mods | down(button));
  }

  /**
   * Only left and right are told apart: any button other than LEFT gets the right button's mask.
   */
  private static int down(int button)
  {
    return button == LEFT ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
  }

  public static void click(Canvas2D c, int x, int y, int button, int mods)
  {
    mouse(c, MouseEvent.MOUSE_PRESSED, x, y, button, mods);
    mouse(c, MouseEvent.MOUSE_RELEASED, x, y, button, mods);
  }

  /** Presses at the first pixel, drags through the others, releases at the last one; cancel: presses the right button instead. */
  public static void drag(Canvas2D c, int button, int mods, boolean cancel, int... xy)
  {
    mouse(c, MouseEvent.MOUSE_PRESSED, xy[0], xy[1], button, mods);
    // xy holds x,y pairs. A single pair gives a press and a release with no drag event between
    // them.
    for (int i = 2; i < xy.length; i += 2)
    {
      send(c, MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1], MouseEvent.NOBUTTON, mods | down(button));
    }
    int x = xy[xy.length - 2], y = xy[xy.length - 1];
    if (cancel)
    {
      mouse(c, MouseEvent.MOUSE_PRESSED, x, y, RIGHT, mods);
      // The cancelling right release carries no modifiers, and the main button's release follows
      // it.
      mouse(c, MouseEvent.MOUSE_RELEASED, x, y, RIGHT, 0);
    }
    mouse(c, MouseEvent.MOUSE_RELEASED, x, y, button, 0);
  }

  /** A move with no button and a click count of 0 */
  public static void move(Canvas2D c, int x, int y)
  {
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false, MouseEvent.NOBUTTON));
  }
}
