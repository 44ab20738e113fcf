package zalvaTo.gUI.view;

import java.util.Observer;

import zalvaTo.gUI.model.Model;

/**
 * A view of a model on a canvas; it observes the model's ModelEvents.
 */
public interface ModelView extends Observer
{
  /**
   * ViewElement.paint asks this model whether its element has a value.
   */
  Model getModel();

  Canvas2D getCanvas2D();
}
