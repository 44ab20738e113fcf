package zalvaTo.xUI.tools;

import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.tools.RecognizerTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.xUI.model.MELine;

/**
 * Concrete RecognizerTool that answers <code>true</code> if, and only if, 
 * the passed in argument represents a ModelElement of type <code>MELine</code>.
 *
 */
public class LineRecognizerTool extends RecognizerTool {
    public LineRecognizerTool(Canvas2D canvas2D) {
        super(canvas2D);
    }

    /**
     * Returns <code>true</code> if, and only if, 
     * the passed in argument represents a ModelElement of type <code>MELine</code>.
     */
    public boolean recognized(Drawable2D element) {
        // Clicks that hit no element reach here as null.
        if (element == null)
            return false;
        // Every Drawable2D passed in is expected to be a ViewElement.
        ModelElement elem = ((ViewElement)element).getModelElement();
        return (elem instanceof MELine);
    }
}
