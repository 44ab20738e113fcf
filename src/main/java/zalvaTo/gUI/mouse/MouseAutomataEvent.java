package zalvaTo.gUI.mouse;

import zalvaTo.gUI.view.Pixel;

/**
 * A click or a move on the canvas.
 */
public class MouseAutomataEvent
{
  private int button;
  private Pixel cursor;
  private boolean controlDown;

  /**
   * @param button  MouseEvent.BUTTON1 (left), BUTTON2 (right) or BUTTON3
   *   (middle); MouseEvent.NOBUTTON for moves
   * @param cursor  where the pointer is
   * @param controlDown  whether the Ctrl key is held
   */
  public MouseAutomataEvent(int button, Pixel cursor, boolean controlDown)
  {
    this.button = button;
    this.cursor = cursor;
    this.controlDown = controlDown;
  }

  public int getButton()
  {
    return button;
  }

  public Pixel getCursor()
  {
    return cursor;
  }

  public boolean isControlDown()
  {
    return controlDown;
  }
}
