/*
 * Builds the problem editor's main toolbar from five titled sub-toolbars (edition, selection,
 * visualization, geometry and constraints) and routes every button press through the single
 * actionPerformed method. The drawing, constraint, remove, selection and zoom toggles share one
 * ButtonGroup, so only one editing mode is pressed at a time. Pressing a new mode disables the
 * editor's previous tool number, stores the new one in currentTool and enables it in the editor.
 * Plain buttons call straight into the editor or its Canvas2D. The save button follows whether the
 * editor's model is empty after each edit or undo/redo notification, and the grid toggles follow
 * changes made through the canvas form.
 */
package zalvaTo.xUI;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.event.UndoableEditEvent;

import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.undo.UndoRedoListener;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.forms.Canvas2DForm;
import zalvaTo.gUI.view.forms.FormEvent;
import zalvaTo.gUI.view.forms.FormListener;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.gUI.view.utils.ToolBar;
import zalvaTo.gUI.view.utils.UndoRedoButton;
import zalvaTo.xUI.view.img.Images;

/**
 * The toolbar of the problem editor.
 */
public class ProblemEditorToolBar extends ToolBar implements ActionListener,
                                                             UndoRedoListener,
                                                             FormListener {

  // ------------------------------------------------------------------------
  // Private attributes
  // ------------------------------------------------------------------------

  /** The problem editor to which this toolbar is attached. */
  private ProblemEditor editor;
  /** The toolbar displayer value of the currently active tool. */
  private int           currentTool;

  // ------------------------------------------------------------------------
  // Private tools
  // ------------------------------------------------------------------------

  private AbstractButton active;

  /**
   * showGrid and adjustToGrid are toggles that mirror the Canvas2D grid state, while incGrid and
   * decGrid are plain buttons that rescale the spacing.
   */
  private AbstractButton showGrid;
  private AbstractButton adjustToGrid;
  private AbstractButton incGrid;
  private AbstractButton decGrid;

  private AbstractButton tip;
  private AbstractButton point;
  private AbstractButton line;
  private AbstractButton linePar;
  private AbstractButton linePer;
  private AbstractButton circle;
  private AbstractButton arc;
  private AbstractButton segment;
  private AbstractButton angleLL;
  private AbstractButton distPL;
  private AbstractButton distPP;
  private AbstractButton radius;
  private AbstractButton changeValue;
  private AbstractButton rotateLine;
  private AbstractButton showAll;
  private AbstractButton showGeometry;
  private AbstractButton showPoints;
  private AbstractButton onPC;
  private AbstractButton onPL;

  private AbstractButton center;

  private AbstractButton tanLC;
  private AbstractButton tanCC;
  private AbstractButton updateValue;
  private AbstractButton remove;
  private AbstractButton selection;
  private AbstractButton removeselection;
  private AbstractButton zoom;

  private AbstractButton elementrec;
  private AbstractButton circlerec;
  private AbstractButton linerec;
  private AbstractButton pointrec;

  private AbstractButton open;
  private AbstractButton save;

  private AbstractButton zoomToFit;
  private AbstractButton iselection;
  private AbstractButton print;

  // ------------------------------------------------------------------------
  // Constructor
  // ------------------------------------------------------------------------

  /**
   * Constructs the toolbar.
   * @param editor the problem editor to which this toolbar is attached
   */
  public ProblemEditorToolBar(ProblemEditor editor) {
    // The outer bar only holds the sub-toolbars added at the end of the constructor, and the
    // buttons sit in those.
    super(__("Tools"));

    this.editor = editor;
    // This group spans all sub-toolbars, so pressing any mode toggle releases the previous one;
    // plain JButtons and the tip, grid and display toggles are kept out of it.
    ButtonGroup bg = new ButtonGroup();
    // file
    ToolBar t0 = new ToolBar(__("Edition"));
    t0.setFloatable(true);
    t0.setRollover(true);

    open = new JButton(Images.OPEN);
    open.setToolTipText(__("Open"));
    open.addActionListener(this);

    // Save starts disabled and is turned on only by the undo/redo callbacks once the model holds
    // at least one element.
    save = new JButton(Images.SAVE);
    save.setEnabled(false);
    save.setToolTipText(__("Save"));
    save.addActionListener(this);
    save.setEnabled(false);

    t0.add(open);
    t0.add(save);
    t0.addSeparator();

    print = new JButton(Images.PRINT);
    print.setToolTipText(__("Print"));
    print.addActionListener(this);
    print.setEnabled(true);

    t0.add(print);
    // undo-redo
    t0.addSeparator();

    // The undo and redo buttons come from this object, built on the editor's undo/redo manager;
    // only their icons are set here.
    UndoRedoButton ur = new UndoRedoButton(editor.getUndoRedoManager());

    JButton u = ur.getUndoButton();
    u.setIcon(Images.UNDO);
    t0.add(u);

    JButton r = ur.getRedoButton();
    r.setIcon(Images.REDO);
    t0.add(r);
    t0.addSeparator();

    // Unlike open, save and print, remove is a mode toggle in the shared group, so it replaces the
    // current editing tool until another mode is chosen.
    remove = new JToggleButton(Images.REMOVE);
    remove.setToolTipText(__("Remove"));
    remove.addActionListener(this);
    bg.add(remove);
    t0.add(remove);

    // geometry
    ToolBar t1 = new ToolBar(__("Geometry"));
    t1.setFloatable(true);
    t1.setRollover(true);

    point = new JToggleButton(Images.POINT);
    point.setToolTipText(__("Add Point"));
    point.addActionListener(this);
    bg.add(point);
    t1.add(point);

    line = new JToggleButton(Images.LINE);
    line.setToolTipText(__("Add Line"));
    line.addActionListener(this);
    bg.add(line);
    t1.add(line);

    linePar = new JToggleButton(Images.PARALLEL);
    linePar.setToolTipText(__("Add Parallel"));
    linePar.addActionListener(this);
    bg.add(linePar);
    t1.add(linePar);

    linePer = new JToggleButton(Images.PERPENDICULAR);
    linePer.setToolTipText(__("Add Perpendicular"));
    linePer.addActionListener(this);
    bg.add(linePer);
    t1.add(linePer);

    circle = new JToggleButton(Images.CIRCLE);
    circle.setToolTipText(__("Add Circle"));
    circle.addActionListener(this);
    bg.add(circle);
    t1.add(circle);
    t1.addSeparator();

    segment = new JToggleButton(Images.SEGMENT);
    segment.setToolTipText(__("Add Segment"));
    segment.addActionListener(this);
    bg.add(segment);
    t1.add(segment);

    arc = new JToggleButton(Images.ARC);
    arc.setToolTipText(__("Add Arc"));
    arc.addActionListener(this);
    bg.add(arc);
    t1.add(arc);
    t1.addSeparator();

    rotateLine = new JToggleButton(Images.ROTATELINE);
    rotateLine.setToolTipText(__("Rotate line"));
    rotateLine.addActionListener(this);
    bg.add(rotateLine);
    t1.add(rotateLine);

    // constraints
    ToolBar t2 = new ToolBar(__("Constraints"));
    t2.setFloatable(true);
    t2.setRollover(true);

    angleLL = new JToggleButton(Images.ALL);
    angleLL.setToolTipText(__("Add AngleLL"));
    angleLL.addActionListener(this);
    bg.add(angleLL);
    t2.add(angleLL);

    distPP = new JToggleButton(Images.DPP);
    distPP.setToolTipText(__("Add DistPP"));
    distPP.addActionListener(this);
    bg.add(distPP);
    t2.add(distPP);

    distPL = new JToggleButton(Images.DPL);
    distPL.setToolTipText(__("Add DistPL"));
    distPL.addActionListener(this);
    bg.add(distPL);
    t2.add(distPL);

    radius = new JToggleButton(Images.RADIUS);
    radius.setToolTipText(__("Add Radius"));
    radius.addActionListener(this);
    bg.add(radius);
    t2.add(radius);

    center = new JToggleButton(Images.CENTER);
    center.setToolTipText(__("Add Center"));
    center.addActionListener(this);
    bg.add(center);
    t2.add(center);

    onPL = new JToggleButton(Images.OPL);
    onPL.setToolTipText(__("Add OnPL"));
    onPL.addActionListener(this);
    bg.add(onPL);
    t2.add(onPL);

    onPC = new JToggleButton(Images.OPC);
    onPC.setToolTipText(__("Add OnPC"));
    onPC.addActionListener(this);
    bg.add(onPC);
    t2.add(onPC);

    tanCC = new JToggleButton(Images.TCC);
    tanCC.setToolTipText(__("Add TanCC"));
    tanCC.addActionListener(this);
    bg.add(tanCC);
    t2.add(tanCC);

    tanLC = new JToggleButton(Images.TLC);
    tanLC.setToolTipText(__("Add TanLC"));
    tanLC.addActionListener(this);
    bg.add(tanLC);
    t2.add(tanLC);
    t2.addSeparator();

    changeValue = new JToggleButton(Images.CHANGEVALUE);
    changeValue.setToolTipText(__("Change constraint value"));
    changeValue.addActionListener(this);
    bg.add(changeValue);
    t2.add(changeValue);

    // A plain button outside the group, so clicking it runs the update without changing the active
    // editing mode.
    updateValue = new JButton(Images.UPDATEVALUE);
    updateValue.setToolTipText(__("Update constraint values"));
    updateValue.addActionListener(this);

    t2.add(updateValue);

    // selection
    ToolBar t3 = new ToolBar("Selection");
    t3.setFloatable(true);
    t3.setRollover(true);

    selection = new JToggleButton(Images.SELECTION);
    selection.setToolTipText(__("Selection and move"));
    selection.addActionListener(this);
    bg.add(selection);
    t3.add(selection);

    // The invert and remove-selection buttons start disabled and are enabled only while the
    // selection toggle is the active mode.
    iselection = new JButton(Images.ISELECTION);
    iselection.setEnabled(false);
    iselection.setToolTipText(__("Invert current selection"));
    iselection.addActionListener(this);
    t3.add(iselection);

    removeselection = new JButton(Images.REMOVESELECTION);
    removeselection.setEnabled(false);
    removeselection.setToolTipText(__("Remove selected elements"));
    removeselection.addActionListener(this);
    t3.add(removeselection);
    // Visualization
    ToolBar t4 = new ToolBar(__("Visualization"));
    t4.setFloatable(true);
    t4.setRollover(true);

    // Both grid toggles take their initial state from the canvas, so the buttons match the grid as
    // soon as the toolbar appears.
    showGrid = new JToggleButton(Images.GRID, true);
    showGrid.setSelected(editor.getCanvas2D().showGrid());
    showGrid.setToolTipText(__("Show grid"));
    showGrid.addActionListener(this);
    t4.add(showGrid);

    adjustToGrid = new JToggleButton(Images.ADJUSTTOGRID);
    adjustToGrid.setSelected(editor.getCanvas2D().adjustToGrid());
    adjustToGrid.setToolTipText(__("Adjust to grid"));
    adjustToGrid.addActionListener(this);
    t4.add(adjustToGrid);

    incGrid = new JButton(Images.INCGRID);
    incGrid.setToolTipText(__("Increase grid"));
    incGrid.addActionListener(this);
    t4.add(incGrid);

    decGrid = new JButton(Images.DECGRID);
    decGrid.setToolTipText(__("Decrease grid"));
    decGrid.addActionListener(this);
    t4.add(decGrid);


    t4.addSeparator();
    // A second group makes the three display filters mutually exclusive, independently of the
    // editing mode; showAll starts selected to match a canvas showing everything.
    ButtonGroup bg1 = new ButtonGroup();
    showAll = new JToggleButton(Images.SHOWALL, true);
    showAll.setToolTipText(__("Show all elements"));
    showAll.addActionListener(this);
    bg1.add(showAll);
    t4.add(showAll);


    showGeometry = new JToggleButton(Images.SHOWGEOMETRY, false);
    showGeometry.setToolTipText(__("Show geometry only"));
    showGeometry.addActionListener(this);
    bg1.add(showGeometry);

    t4.add(showGeometry);

    showPoints = new JToggleButton(Images.SHOWPOINTS, false);
    showPoints.setToolTipText(__("Show points only"));
    showPoints.addActionListener(this);
    bg1.add(showPoints);
    t4.add(showPoints);
    t4.addSeparator();

    // Zoom joins the shared mode group, so zooming is an editing mode that replaces the current
    // tool, whereas zoomToFit acts once.
    zoom = new JToggleButton(Images.ZOOM);
    zoom.setToolTipText(__("Zoom"));
    zoom.addActionListener(this);
    bg.add(zoom);
    t4.add(zoom);

    zoomToFit = new JButton(Images.ZOOMFIT);
    zoomToFit.setToolTipText(__("Zoom to fit"));
    zoomToFit.addActionListener(this);
    t4.add(zoomToFit);

    t4.addSeparator();


    // A standalone toggle outside both groups, so the information tool can be on together with any
    // editing mode.
    tip = new JToggleButton(Images.INFO, false);
    tip.setToolTipText(__("Information"));
    tip.addActionListener(this);
    t4.add(tip);

    // With no mode pressed, a currentTool of -1 tells actionPerformed that there is no editor tool
    // to disable yet.
    active = null;
    currentTool = -1;
    // The sub-toolbars are placed in this order (edition, selection, visualization, geometry,
    // constraints), not the order they were built in.
    this.add(t0);
    this.add(t3);
    this.add(t4);
    this.add(t1);
    this.add(t2);

    // The outer bar stays fixed while each sub-toolbar remains floatable.
    setFloatable(false);
    setRollover(false);
  }

  // ------------------------------------------------------------------------
  // Accessors
  // ------------------------------------------------------------------------

  /**
   * Gets the toolbar displayer value of the currently active tool.
   * @return the toolbar displayer value of the currently active tool
   */
  public int getCurrentTool() {
    // Returns -1 until a mode toggle is first pressed, and afterwards the ProblemEditor tool
    // constant last enabled by actionPerformed.
    return currentTool;
  }

  public void undoableEditHappened(UndoableEditEvent e) {
    // Save is enabled only when the editor's model holds at least one element, so an edit that
    // leaves size 0 disables it again.
    if (editor.getModel().size() == 0) {
      save.setEnabled(false);
    }
    else {
      save.setEnabled(true);
    }
  }

  public void undoRedoHappened() {
    // The same rule is applied after undo or redo; for example, undoing the only added element
    // brings the size back to 0 and disables save.
    if (editor.getModel().size() == 0) {
      save.setEnabled(false);
    }
    else {
      save.setEnabled(true);
    }
  }

  // ------------------------------------------------------------------------
  // FormListener interface
  // ------------------------------------------------------------------------

  public void formChanged(FormEvent e) {
    // Only events of type 2 coming from a Canvas2DForm are handled; every other type or source is
    // ignored.
    if (e.getType() == 2 &&
        e.getSource() instanceof Canvas2DForm) {
      StatusBar status = editor.getStatusBar();
      Canvas2D canvas = editor.getCanvas2D();
      // The snapping state text is computed once, before the switch, and reused by every grid
      // case.
      String gridText = (canvas.adjustToGrid() ? __("enabled") : __("disabled"));
      // Each grid field rewrites status bar slot 2 with the current spacing and snapping state,
      // and the show and adjust cases also resync their toggle with the canvas. setSelected fires
      // no action event, so this does not re-enter actionPerformed.
      switch (e.getFieldIndex()) {
        case Canvas2DForm.SHOW_GRID:
          showGrid.setSelected(canvas.showGrid());
          status.setText(__("Grid") + " : " +
              ObjectFormat.format(canvas.getGrid().getSpacing()) + " " + gridText,
                         2);
          break;
        case Canvas2DForm.GRID_SPACING:
          status.setText(__("Grid") + " : " +
              ObjectFormat.format(canvas.getGrid().getSpacing()) + " " + gridText,
                         2);
          break;
        case Canvas2DForm.ADJUST_TO_GRID:
          adjustToGrid.setSelected(canvas.adjustToGrid());
          status.setText(__("Grid") + " : " +
              ObjectFormat.format(canvas.getGrid().getSpacing()) + " " + gridText,
                         2);
          break;
        default:
      }
    }
  }

  // ------------------------------------------------------------------------
  // ActionListener interface
  // ------------------------------------------------------------------------

  @Override
  public void actionPerformed(ActionEvent e) {
    // Every button shares this listener, so the source is matched by identity against the fields;
    // the display filters are tested first, and every plain button is handled before the final
    // mode branch.
    Component c = (Component)e.getSource();
    Canvas2D canvas = editor.getCanvas2D();
    // A display filter changes the canvas paint priority range only when the canvas's current
    // minimum differs: showAll widens it to Integer.MIN_VALUE..MAX_VALUE, and showPoints narrows
    // it to POINT_PRIORITY alone.
    if ((c == showAll) && (canvas.getMinPaintPriority() != Integer.MIN_VALUE)) {
      canvas.setPaintPriority(Integer.
                              MIN_VALUE, Integer.MAX_VALUE);
      canvas.repaint(true);
    }
    else if ((c == showGeometry) &&
             (canvas.getMinPaintPriority() != ProblemView.MIN_GEOMETRY_PRIORITY)) {
      canvas.setPaintPriority(ProblemView.MIN_GEOMETRY_PRIORITY, ProblemView.MAX_GEOMETRY_PRIORITY);
      canvas.repaint(true);
    }
    else if ((c == showPoints) &&
             (canvas.getMinPaintPriority() != ProblemView.POINT_PRIORITY)) {
      canvas.setPaintPriority(ProblemView.POINT_PRIORITY, ProblemView.POINT_PRIORITY);
      canvas.repaint(true);
    }
    else if ((c == showAll) || (c == showGeometry) || (c == showPoints)) {
      // the display mode already shown
    }

    else if (c == updateValue) {
      editor.updateParametersAssig();
    }
    else if (c == print) {
      editor.printDesign();
    }
    else if (c == open) {
      editor.openDesign();
    }
    else if (c == save) {
      editor.saveDesign();
    }
    else if (c == iselection) {
      // After inverting and repainting, the editor is notified through update(this, null) so it
      // can refresh its other views; the grid actions below follow the same pattern.
      canvas.invertSelection();
      canvas.repaint(true);
      editor.update(this, null);
    }
    else if (c == zoomToFit) {
      canvas.zoomToFit();
    }
    else if (c == showGrid) {
      canvas.showGrid( ( (JToggleButton) c).isSelected());
      canvas.repaint(true);
      editor.update(this, null);
    }
    else if (c == adjustToGrid) {
      // Only the snapping flag changes here, so no repaint is requested, unlike the show-grid
      // case.
      canvas.adjustToGrid( ( (JToggleButton) c).isSelected());
      editor.update(this, null);
    }
    else if (c == incGrid) {
      // incGrid passes a factor of 0.5 to scaleSpacing and decGrid passes 2.0; both then repaint
      // and notify the editor.
      canvas.getGrid().scaleSpacing(0.5);
      canvas.repaint(true);
      editor.update(this, null);
    }
    else if (c == decGrid) {
      canvas.getGrid().scaleSpacing(2.0);
      canvas.repaint(true);
      editor.update(this, null);
    }
    else if (c == removeselection) {
      editor.removeSelection();
    }
    else if (c == tip) {
      // information tool
      if ( ( (JToggleButton) c).isSelected()) {
        editor.enableTool(ProblemEditor.TIP_TOOL);
      }
      else {
        editor.disableTool(ProblemEditor.TIP_TOOL);
      }
    }
    else {
      // Every plain button has been handled above, so only mode toggles from the shared group
      // reach this cast.
      JToggleButton b = (JToggleButton) c;
      // Clicking the toggle that is already active does nothing, which avoids disabling and
      // re-enabling the same editor tool.
      if (b == active)
        return;
      // The previous tool is disabled before the new one is chosen; this is skipped at start, when
      // currentTool is -1.
      if (currentTool >= 0)
        editor.disableTool(currentTool);
      // Leaving selection mode disables the invert and remove-selection buttons, since they act
      // only while selection is the active mode.
      if (active == selection) {
        iselection.setEnabled(false);
        removeselection.setEnabled(false);
      }
      active = b;
      // map the pressed button to the editor's tool number
      if (active == point) {
        currentTool = ProblemEditor.POINT_TOOL;
      }
      else if (active == line) {
        currentTool = ProblemEditor.LINE_TOOL;
      }
      else if (active == linePar) {
        currentTool = ProblemEditor.PARALLEL_LINE_TOOL;
      }
      else if (active == linePer) {
        currentTool = ProblemEditor.PERPENDICULAR_LINE_TOOL;
      }
      else if (active == circle) {
        currentTool = ProblemEditor.CIRCLE_TOOL;
      }
      else if (active == arc) {
        currentTool = ProblemEditor.ARC_TOOL;
      }
      else if (active == segment) {
        currentTool = ProblemEditor.SEGMENT_TOOL;
      }
      else if (active == angleLL) {
        currentTool = ProblemEditor.ANGLELL_TOOL;
      }
      else if (active == distPL) {
        currentTool = ProblemEditor.DISTPL_TOOL;
      }
      else if (active == distPP) {
        currentTool = ProblemEditor.DISTPP_TOOL;
      }
      else if (active == radius) {
        currentTool = ProblemEditor.RADIUS_TOOL;
      }
      else if (active == center) {
        currentTool = ProblemEditor.CENTER_TOOL;
      }
      else if (active == onPL) {
        currentTool = ProblemEditor.ONPL_TOOL;
      }
      else if (active == onPC) {
        currentTool = ProblemEditor.ONPC_TOOL;
      }
      else if (active == tanCC) {
        currentTool = ProblemEditor.TANCC_TOOL;
      }
      else if (active == tanLC) {
        currentTool = ProblemEditor.TANLC_TOOL;
      }
      else if (active == rotateLine) {
        currentTool = ProblemEditor.ROTATE_LINE_TOOL;
      }
      else if (active == changeValue) {
        currentTool = ProblemEditor.CHANGE_VALUE_TOOL;
      }
      else if (active == remove) {
        currentTool = ProblemEditor.REMOVE_TOOL;
      }
      else if (active == pointrec) {
        currentTool = ProblemEditor.POINT_RECOGNIZER_TOOL;
      }
      else if (active == linerec) {
        currentTool = ProblemEditor.LINE_RECOGNIZER_TOOL;
      }
      else if (active == circlerec) {
        currentTool = ProblemEditor.CIRCLE_RECOGNIZER_TOOL;
      }
      else if (active == zoom) {
        currentTool = ProblemEditor.ZOOMINOUT_TOOL;
      }
      else if (active == selection) {
        // Entering selection mode is the counterpart of the check above: the two selection buttons
        // become usable only here.
        iselection.setEnabled(true);
        removeselection.setEnabled(true);
        currentTool = ProblemEditor.MOVESELECTION_TOOL;
      }
      // Every toggle in the shared group has a branch above, so by this point currentTool holds
      // the new tool number to enable.
      editor.enableTool(currentTool);
    }
  }
}
