package zalvaTo.gUI.view;

/**
 * Draws the model element of a ViewElement on the canvas of its view.
 */
public abstract class Painter
{
  /** Used when the element has no appearance of its own. */
  protected Appearance apDefault;

  protected Painter()
  {
  }

  /**
   * May be null; ViewElement then recolours a plain new Appearance.
   */
  public Appearance getDefaultAppearance()
  {
    return apDefault;
  }

  /**
   * Paints the element on element.getModelView().getCanvas2D().
   *
   * @return what was drawn, in world coordinates; may be null
   */
  public abstract BoundingBox paint(ViewElement element);
}
