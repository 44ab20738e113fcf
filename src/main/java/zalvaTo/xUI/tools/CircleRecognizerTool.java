/*
 * Recognizer that accepts a canvas element only when it is a view element whose model element is
 * an MECircle; a null element gives false.
 */
package zalvaTo.xUI.tools;

import zalvaTo.gUI.tools.RecognizerTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.xUI.model.MECircle;

/**
 * Recognizer to select Circles
 */

public class CircleRecognizerTool extends RecognizerTool {

    public CircleRecognizerTool(Canvas2D canvas2D) {
        super(canvas2D);
    }

    @Override
    public boolean recognized(Drawable2D di) {
        if(di == null)
            return false;
        return(((ViewElement)di).getModelElement() instanceof MECircle);
    }
}
