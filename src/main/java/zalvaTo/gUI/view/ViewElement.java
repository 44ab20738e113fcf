package zalvaTo.gUI.view;

import java.awt.BasicStroke;
import java.awt.Color;

import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.view.forms.ViewElementForm;

/**
 * A model element as drawn in a view: its painter, appearance, paint
 * priority and its visible, selected and highlighted flags.
 */
public class ViewElement implements Drawable2D
{
  /**
   * The colour for selected elements; HIGHLIGHTED takes precedence when both flags are set.
   */
  private static final Color SELECTED = new Color(255, 40, 40);
  private static final Color HIGHLIGHTED = new Color(255, 150, 0);

  private ModelView view;
  private ModelElement element;
  private Painter painter;
  private int priority;
  private Appearance appearance;
  private ViewElementForm form;
  private boolean visible = true;
  private boolean selected;
  private boolean highlighted;

  /**
   * @param priority  elements of higher priority are painted over the others
   */
  public ViewElement(ModelView view, ModelElement element, Painter painter, int priority)
  {
    this.view = view;
    this.element = element;
    this.painter = painter;
    this.priority = priority;
  }

  /** An element of priority 0. */
  public ViewElement(ModelView view, ModelElement element, Painter painter)
  {
    this(view, element, painter, 0);
  }

  public ModelView getModelView()
  {
    return view;
  }

  public ModelElement getModelElement()
  {
    return element;
  }

  public String getName()
  {
    return element.getName();
  }

  public Painter getPainter()
  {
    return painter;
  }

  public void setPainter(Painter painter)
  {
    this.painter = painter;
  }

  /**
   * The appearance to paint with: the element's own, null for the painter's
   * default, or when selected or highlighted a copy recoloured to show it.
   */
  public Appearance getAppearance()
  {
    if (!selected && !highlighted)
    {
      // Here null means "use the painter's default", not "no appearance".
      return appearance;
    }
    Appearance base = appearance;
    if (base == null)
    {
      // Falls back to the painter's default, then to a plain Appearance, so there is always
      // something to recolour.
      base = (painter == null || painter.getDefaultAppearance() == null)
        ? new Appearance() : painter.getDefaultAppearance();
    }
    // A copy, so that recolouring never alters the element's own or the painter's appearance.
    Appearance ap = new Appearance(base);
    ap.setPaintColor(highlighted ? HIGHLIGHTED : SELECTED);
    if (highlighted)
    {
      // thicker lines and points
      ap.setPointSize(base.getPointSize() + 4);
      // Other kinds of stroke keep their width; only the colour and point size change.
      if (base.getStroke() instanceof BasicStroke)
      {
        BasicStroke s = (BasicStroke) base.getStroke();
        ap.setStroke(new BasicStroke(s.getLineWidth() + 2, s.getEndCap(), s.getLineJoin(),
          s.getMiterLimit(), s.getDashArray(), s.getDashPhase()));
      }
    }
    return ap;
  }

  public void setAppearance(Appearance appearance)
  {
    this.appearance = appearance;
  }

  /** The form that edits this element. */
  public ViewElementForm getForm()
  {
    return form;
  }

  public void setForm(ViewElementForm form)
  {
    this.form = form;
  }

  /** Hidden elements are neither painted nor picked. */
  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public void setHighlighted(boolean highlighted)
  {
    this.highlighted = highlighted;
  }

  boolean isVisible()
  {
    return visible;
  }

  boolean isSelected()
  {
    return selected;
  }

  int getPriority()
  {
    return priority;
  }

  /** Paints the element through its painter; nothing without one, or while the model has no value for it. */
  BoundingBox paint()
  {
    // A null box means nothing was drawn, so zoomToFit skips the element and picking never finds
    // it.
    return (painter == null || !element.hasValue(view.getModel())) ? null : painter.paint(this);
  }
}
