package zalvaTo.gUI.mouse;

import zalvaTo.gUI.view.Pixel;

/**
 * A step of a drag: the button that started it, where it started (the
 * anchor) and where the pointer is now (the cursor).
 */
public class MouseAutomataDragEvent extends MouseAutomataEvent
{
  private Pixel anchor;

  public MouseAutomataDragEvent(int button, Pixel anchor, Pixel cursor, boolean controlDown)
  {
    super(button, cursor, controlDown);
    this.anchor = anchor;
  }

  public Pixel getAnchor()
  {
    return anchor;
  }
}
