package zalvaTo.xUI.tools;

import zalvaTo.gUI.tools.RecognizerTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.xUI.model.MEPoint;

/**
 * This kind of recognizer tools only takes into account Point model elements.
 */
public class PointRecognizerTool extends RecognizerTool
{

    /**
     * Constructs a PointRecognizerTool with the specified canvas.
     */
    public PointRecognizerTool(Canvas2D canvas)
    {
	super(canvas);
    }

    /**
     * Determines whether or not a drawable is recognized.
     */
    public boolean recognized(Drawable2D element)
    {
	// Null, as from a click on empty canvas, is never recognized.
	if (element == null)
	    return false;
	// Non-null elements must be ViewElements, or this cast throws.
	return ((ViewElement)element).getModelElement() instanceof MEPoint;
    }

}
