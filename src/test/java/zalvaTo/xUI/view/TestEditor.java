/*
 * Stands in as the editor for the dialog, form and tool tests: it owns a model, an undo manager, a
 * canvas and a status bar, and exposes the first three as public fields so tests can reach them.
 * Views call update with an edit, which TestEditor applies to the model and records for undo. find
 * searches a Swing tree for components of a given type.
 */
package zalvaTo.xUI.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.undo.ModifyModelElementEdit;
import zalvaTo.gUI.undo.UndoRedoManager;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Editor for the form, dialog and tool tests, with a 200x100 pixel canvas: it applies
 * [view element, former attributes, new attributes] as ProblemEditor.update does.
 */
public class TestEditor implements Editor
{
  public ProblemModel model = new ProblemModel();
  public UndoRedoManager manager = new UndoRedoManager();
  public Canvas2D canvas = new Canvas2D(new Dimension(200, 100));
  private StatusBar statusBar = new StatusBar();

  /**
   * object must be a list of [view element, former attributes, new attributes]; the new attributes
   * are applied first, then an edit holding both sets is posted so undo can put the former ones
   * back.
   */
  public void update(Object source, Object object)
  {
    List list = (List) object;
    ModelElement element = ((zalvaTo.gUI.view.ViewElement) list.get(0)).getModelElement();
    model.set(element, (ModelElementAttributes) list.get(2));
    manager.postEdit(new ModifyModelElementEdit(model, element, (ModelElementAttributes) list.get(1),
      (ModelElementAttributes) list.get(2)));
  }

  /**
   * Model notifications are ignored here.
   */
  public void update(Observable observable, Object object)
  {
  }

  public Model getModel()
  {
    return model;
  }

  public Canvas2D getCanvas2D()
  {
    return canvas;
  }

  public StatusBar getStatusBar()
  {
    return statusBar;
  }

  /** The components of a type inside a container, in layout order */
  public static List find(Container container, Class type)
  {
    List found = new ArrayList();
    Component[] children = container.getComponents();
    // Each child is tested on its own and, if it is a container, also searched, so a matching
    // container is listed before its matching descendants.
    for (int i = 0; i < children.length; i++)
    {
      if (type.isInstance(children[i]))
        found.add(children[i]);
      if (children[i] instanceof Container)
        found.addAll(find((Container) children[i], type));
    }
    return found;
  }
}
