package zalvaTo.gUI.view;

/**
 * Something drawn on a Canvas2D that can be selected and highlighted.
 */
public interface Drawable2D
{
  /**
   * Canvas2D sets these on the elements it picks, selects or clears.
   */
  void setSelected(boolean selected);

  void setHighlighted(boolean highlighted);
}
