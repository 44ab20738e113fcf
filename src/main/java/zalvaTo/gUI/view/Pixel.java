package zalvaTo.gUI.view;

/**
 * A mutable pixel position on a canvas (x to the right, y downwards).
 */
public class Pixel
{
  private int x;
  private int y;

  /**
   * getPixel returns a new Pixel on every call, so callers may change the one they get.
   */
  public Pixel(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public void setX(int x)
  {
    this.x = x;
  }

  public void setY(int y)
  {
    this.y = y;
  }
}
