package zalvaTo.gUI.view;

import zalvaTo.mathlib.PointXY;

/**
 * The canvas grid: lines every spacing world units, to which points snap.
 */
public class Grid
{
  private double spacing = 1.0;

  public double getSpacing()
  {
    return spacing;
  }

  /** Multiplies the spacing by the factor. */
  public void scaleSpacing(double factor)
  {
    // A factor of 0.5 halves the gap between lines and between snap nodes.
    spacing *= factor;
  }

  /** The grid node nearest to the point. */
  PointXY snap(PointXY p)
  {
    // Math.round rounds halves up. Example: spacing 0.5, x 0.74 gives round(1.48) = 1, so x snaps
    // to 0.5.
    return new PointXY(Math.round(p.getX() / spacing) * spacing,
      Math.round(p.getY() / spacing) * spacing);
  }
}
