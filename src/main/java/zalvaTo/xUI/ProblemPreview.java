/*
 * Shows a read-only rendering of a problem design file beside a file chooser. The constructor
 * binds a ProblemModel to a ProblemView drawn on a small dark Canvas2D with the grid hidden.
 * propertyChange then reacts to chooser events: it clears the canvas when the directory changes
 * and loads a newly selected file into the same model through PMBuilder.
 */
package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.dialogs.FileChooserPreview;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.model.ProblemModel;

/**
 * To view a preview of a problem design.
 */
public class ProblemPreview extends FileChooserPreview {

  // ------------------------------------------------------------------------
  // Private attributes
  // ------------------------------------------------------------------------

  /** The file. */
  private File       file;
  /** The problem model. */
  private Model      model;
  /** The problem view. */
  private ModelView  view;

  // ------------------------------------------------------------------------
  // Constructor
  // ------------------------------------------------------------------------

  /**
   * Constructor that constructs a problem preview.
   * @param dimension the preview dimension
   */
  public ProblemPreview(Dimension dimension) {
    model = new ProblemModel();
    Canvas2D canvas = new Canvas2D(dimension);
    canvas.setBackground(new Color(50, 50, 50));
    canvas.setFont(new Font("SansSerif", Font.PLAIN, 9));
    canvas.showGrid(false);
    // The view joins the model to the canvas, and propertyChange later reaches the canvas only
    // through this view.
    view = new ProblemView( ( (ProblemModel) model), canvas);
    file = null;
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.
        createEmptyBorder(0, 5, 0, 0),
                                                 BorderFactory.createLineBorder(
        Color.gray)));
    setLayout(new BorderLayout());
    add(canvas, BorderLayout.CENTER);
  }

  // ------------------------------------------------------------------------
  // PropertyChangeListener interface
  // ------------------------------------------------------------------------

  public void propertyChange(PropertyChangeEvent evt) {
    String prop = evt.getPropertyName();
    if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
      Canvas2D canvas = view.getCanvas2D();
      canvas.clean();
      canvas.repaint(true);
    }
    else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
      // If building fails with an exception, the canvas is cleared instead of letting the failure
      // reach the chooser; an Error is swallowed and the canvas is left as it was.
      File selected = (File) evt.getNewValue();
      try {
        model.set(new PMBuilder().build(selected));
      }
      catch (Exception e) {
        Canvas2D canvas = view.getCanvas2D();
        canvas.clean();
        canvas.repaint(true);
      }
      catch (Error e) {
      }
    }
  }


}
