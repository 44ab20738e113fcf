/*
 * Builds and runs the editing surface for a geometric constraint problem: a canvas with drawing
 * and constraint tools, a problem tree, a form panel, a status bar and a separate solution dialog.
 * Tools hand finished results to update(Object, Object), which turns each one into a change to the
 * shared ProblemModel and an edit posted to the UndoRedoManager. Model events arrive at
 * update(Observable, Object), which keeps the canvas's view elements in step with the model and
 * re-runs the solver, copying its geometry into a second model shown in the solution view. The
 * constructor fills the static painter, form, dialog and cursor registries before any tool or view
 * element reads them. Design files are opened and saved through a file chooser that is created on
 * first use.
 */
package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.Filter;
import zalvaTo.analyzer.PlanarFacesTreeDecompositor;
import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.factories.AssigFactory;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.model.ModelEvent;
import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.gUI.tools.ChangeValueTool;
import zalvaTo.gUI.tools.CircleTool;
import zalvaTo.gUI.tools.DialogTool;
import zalvaTo.gUI.tools.FormTool;
import zalvaTo.gUI.tools.LineTool;
import zalvaTo.gUI.tools.MouseTool;
import zalvaTo.gUI.tools.MoveSelectionTool;
import zalvaTo.gUI.tools.MoveTool;
import zalvaTo.gUI.tools.PointTool;
import zalvaTo.gUI.tools.RemoveTool;
import zalvaTo.gUI.tools.TipTool;
import zalvaTo.gUI.tools.Tool;
import zalvaTo.gUI.tools.ZoomTool;
import zalvaTo.gUI.undo.AddModelElementEdit;
import zalvaTo.gUI.undo.AddModelElementsEdit;
import zalvaTo.gUI.undo.ModifyModelElementEdit;
import zalvaTo.gUI.undo.MoveModelElementsEdit;
import zalvaTo.gUI.undo.RemoveModelElementEdit;
import zalvaTo.gUI.undo.RemoveModelElementsEdit;
import zalvaTo.gUI.undo.TransformModelElementsEdit;
import zalvaTo.gUI.undo.UndoRedoManager;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.dialogs.FileChooserDialog;
import zalvaTo.gUI.view.dialogs.FileChooserFilter;
import zalvaTo.gUI.view.dialogs.FileChooserMultiFilter;
import zalvaTo.gUI.view.dialogs.FileChooserPreview;
import zalvaTo.gUI.view.forms.Canvas2DForm;
import zalvaTo.gUI.view.forms.FormPanel;
import zalvaTo.gUI.view.forms.ViewElementForm;
import zalvaTo.gUI.view.rb.RectangleRubberbander;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.gUI.view.utils.DialogManager;
import zalvaTo.gUI.view.utils.FormManager;
import zalvaTo.gUI.view.utils.Messages;
import zalvaTo.gUI.view.utils.NumberIterator;
import zalvaTo.gUI.view.utils.PainterManager;
import zalvaTo.gUI.view.utils.RuledPanel;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.gUI.view.utils.ValueIterator;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.solver.Solver;
import zalvaTo.solver.SolverOutput;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.io.PMOutputter;
import zalvaTo.xUI.model.MEAngleLL;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECenter;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEDistPL;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEOnPC;
import zalvaTo.xUI.model.MEOnPL;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.MERadius;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.METanCC;
import zalvaTo.xUI.model.METanLC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;
import zalvaTo.xUI.tools.AngleLLTool;
import zalvaTo.xUI.tools.ArcTool;
import zalvaTo.xUI.tools.CenterTool;
import zalvaTo.xUI.tools.CircleRecognizerTool;
import zalvaTo.xUI.tools.DistPLTool;
import zalvaTo.xUI.tools.DistPPTool;
import zalvaTo.xUI.tools.LineAngleTool;
import zalvaTo.xUI.tools.LineRecognizerTool;
import zalvaTo.xUI.tools.OnPCTool;
import zalvaTo.xUI.tools.OnPLTool;
import zalvaTo.xUI.tools.PointRecognizerTool;
import zalvaTo.xUI.tools.RadiusTool;
import zalvaTo.xUI.tools.RotateLineTool;
import zalvaTo.xUI.tools.SegmentTool;
import zalvaTo.xUI.tools.TanCCTool;
import zalvaTo.xUI.tools.TanLCTool;
import zalvaTo.xUI.view.dialogs.CircleDialog;
import zalvaTo.xUI.view.dialogs.DistPPDialog;
import zalvaTo.xUI.view.dialogs.PointDialog;
import zalvaTo.xUI.view.forms.AngleLLForm;
import zalvaTo.xUI.view.forms.ArcForm;
import zalvaTo.xUI.view.forms.CenterForm;
import zalvaTo.xUI.view.forms.CircleForm;
import zalvaTo.xUI.view.forms.DistPLForm;
import zalvaTo.xUI.view.forms.DistPPForm;
import zalvaTo.xUI.view.forms.LineForm;
import zalvaTo.xUI.view.forms.OnPCForm;
import zalvaTo.xUI.view.forms.OnPLForm;
import zalvaTo.xUI.view.forms.PointForm;
import zalvaTo.xUI.view.forms.RadiusForm;
import zalvaTo.xUI.view.forms.SegmentForm;
import zalvaTo.xUI.view.forms.TanCCForm;
import zalvaTo.xUI.view.forms.TanLCForm;
import zalvaTo.xUI.view.img.Images;
import zalvaTo.xUI.view.paint.AngleLLPainter;
import zalvaTo.xUI.view.paint.CenterPainter;
import zalvaTo.xUI.view.paint.DistPLPainter;
import zalvaTo.xUI.view.paint.DistPPPainter;
import zalvaTo.xUI.view.paint.OnPCPainter;
import zalvaTo.xUI.view.paint.OnPLPainter;
import zalvaTo.xUI.view.paint.RadiusPainter;
import zalvaTo.xUI.view.paint.TanCCPainter;
import zalvaTo.xUI.view.paint.TanLCPainter;
import zalvaTo.xUI.view.paint.basic.BasicAngleLLPainter;
import zalvaTo.xUI.view.paint.basic.BasicArcPainter;
import zalvaTo.xUI.view.paint.basic.BasicCenterPainter;
import zalvaTo.xUI.view.paint.basic.BasicCirclePainter;
import zalvaTo.xUI.view.paint.basic.BasicDistPLPainter;
import zalvaTo.xUI.view.paint.basic.BasicDistPPPainter;
import zalvaTo.xUI.view.paint.basic.BasicLinePainter;
import zalvaTo.xUI.view.paint.basic.BasicOnPCPainter;
import zalvaTo.xUI.view.paint.basic.BasicOnPLPainter;
import zalvaTo.xUI.view.paint.basic.BasicPointPainter;
import zalvaTo.xUI.view.paint.basic.BasicRadiusPainter;
import zalvaTo.xUI.view.paint.basic.BasicSegmentPainter;
import zalvaTo.xUI.view.paint.basic.BasicTanCCPainter;
import zalvaTo.xUI.view.paint.basic.BasicTanLCPainter;

public class ProblemEditor extends ProblemView implements Editor
{
	// Tree decomposer
	private class MyFilter implements Filter
	{
        /**
         * Accepts a cycle only when it has exactly three members and at least one of them is not a
         * Line; the graph argument is not consulted. For example, a point and two lines pass,
         * three lines fail, and any cycle of two or four members fails. The tree decomposer built
         * in the constructor receives this filter.
         */
        public boolean isValid(Graph graph, List cycle)
        {
		    // Any size other than three falls through to the final false.
		    if (cycle.size() == 3)
		    {
		    	// The first member that is not a Line ends the scan with true.
		    	for (int i=0; i<3; i++)
		    		if (!(cycle.get(i) instanceof Line))
		    			return true;

		    	// Reached only when all three members are Line instances.
		    	return false;
		    }
			
			return false;
		}
	}

    // Solution type
    public static final int RESOLVE_FROM_ANALYSIS        = 0;
    /**
     * Solution types for resolve: analysis (0) passes the full problem and refreshes the problem
     * tree, selection (1) passes only the sketch input and parameters, construction (2) passes
     * only the parameters.
     */
    public static final int RESOLVE_FROM_SELECTION       = 1;
    /**
     * resolve treats any value other than 1 or 2 as analysis.
     */
    public static final int RESOLVE_FROM_CONSTRUCTION    = 2;

    // Members
	private UndoRedoManager              undoRedoManager;
    /**
     * Slot 2 holds the grid spacing and snapping state; the one-argument setText is used for tool
     * tips and the plain "OK." text.
     */
    private StatusBar                    statusBar;
    private ProblemEditorToolBar         toolBar;
    /**
     * Indexed by the *_TOOL constants and sized NUM_TOOLS; the constructor fills every slot, and
     * the recognizer slots are shared by the constraint tools that take them as constructor
     * arguments.
     */
    private Tool[]                       tools;

	// Solver
	protected Solver                     solver;

    // Solution
    protected ProblemModel               solutionModel;
    /**
     * Second model and view showing the solver's geometry; resolve rewrites the model's
     * assignments and frames the view in green when the solver returned geometry, red when it fell
     * back to the sketch.
     */
    protected ProblemView                solutionView;
    /**
     * Non-modal dialog holding solutionView; null until the first showSolution call builds it.
     */
    protected JDialog                    solutionFrame;

    // Tab
    protected JTabbedPane                tabPanel;

    // Panels
    protected JPanel                     mainPanel;
    /**
     * Single-column grid holding the problem tab and, while shown, the form panel.
     */
    protected JPanel                     leftPanel;
    /**
     * Shared by the form tool and the left panel; hideFormPanel and showFormPanel detach and
     * reattach it.
     */
    protected FormPanel                  formPanel;

    // Tree
    protected ProblemTree           problemTree;

    // Dialogs
    private ProblemEditorConfigDialog    configDialog;
    /**
     * Built once in the constructor and reused; update(Object, Object) handles calls whose source
     * is configDialog by repainting and resetting the form tool.
     */
    private ProblemEditorDialog          infoDialog;

    // File chooser
    private FileChooserDialog            fileChooser;
    /**
     * Created together with fileChooser in createFileChooser, so both filters are null until the
     * first open or save.
     */
    private FileChooserFilter            disFilter;
    private FileChooserFilter            pngFilter;
    /**
     * File last opened or saved as a design; while null, getName returns "Untitled" and
     * saveDesign() shows the save dialog.
     */
    private File                         currentFile;
    /**
     * Set after a successful design save and cleared by every model event in update(Observable,
     * Object), so true means no model change since the last save.
     */
    private boolean                      alreadySaved;

    // Edition mode
    private boolean                      EDIT;
	
    // Tools
    public static final int      POINT_TOOL                   = 0;
    /**
     * Indices into tools; resetTool reads the current index from the tool bar, and enableTool and
     * disableTool take the same numbers.
     */
    public static final int      LINE_TOOL                    = 1;
    public static final int      PARALLEL_LINE_TOOL           = 2;
    public static final int      PERPENDICULAR_LINE_TOOL      = 3;
    public static final int      CIRCLE_TOOL                  = 4;
    public static final int      ARC_TOOL                     = 5;
    public static final int      SEGMENT_TOOL                 = 6;
    public static final int      ANGLELL_TOOL                 = 7;
    public static final int      DISTPL_TOOL                  = 8;
    public static final int      DISTPP_TOOL                  = 9;
    public static final int      RADIUS_TOOL                  = 10;
    public static final int      CENTER_TOOL                  = 11;
    public static final int      ONPC_TOOL                    = 12;
    public static final int      ONPL_TOOL                    = 13;
    public static final int      TANLC_TOOL                   = 14;
    public static final int      TANCC_TOOL                   = 15;
    public static final int      TIP_TOOL                     = 16;
    public static final int      ZOOMINOUT_TOOL               = 17;
    public static final int      MOVESELECTION_TOOL           = 18;
    public static final int      REMOVE_TOOL                  = 19;
    public static final int      POINT_RECOGNIZER_TOOL        = 20;
    public static final int      CIRCLE_RECOGNIZER_TOOL       = 21;
    public static final int      LINE_RECOGNIZER_TOOL         = 22;
    public static final int      DIALOG_TOOL                  = 23;
    public static final int      FORM_TOOL                    = 24;
    public static final int      CHANGE_VALUE_TOOL            = 25;
    public static final int      ROTATE_LINE_TOOL             = 26;

    /**
     * Must equal the number of *_TOOL constants (0 to 26, so 27); enableTool and disableTool use
     * it as the exclusive upper bound.
     */
    private static final int     NUM_TOOLS                    = 27;

    // Misc
	private boolean      showValues = true;
	/**
	 * Both flags start true and are pushed into the static painter switches at the end of the
	 * constructor; the setters touch the painters only when a flag actually changes.
	 */
	private boolean      showNames = true;

	/**
	 * Builds the editor in dependency order: registries first, since tool constructors fetch
	 * preview painters from PainterManager and view elements fetch forms from FormManager; then
	 * the solution model and view, undo manager, tools, dialogs, status bar, tool bar and layout.
	 * The given dimension becomes the editor's preferred size.
	 */
	public ProblemEditor(ProblemModel model, Dimension dimension)
	{
		// The superclass receives the model and dimension and supplies the canvas2D and model
		// fields used throughout.
		super(model, dimension);

		// Create solver
		solver = new Solver(new Analyzer(new PlanarFacesTreeDecompositor(new MyFilter())), new SelectorFromSketch(), new Constructor());

        // Init painters, cursors, dialogs and forms
        setupPainters();
        // setupMessages writes global UIManager texts, so it runs before any chooser, option pane
        // or split pane here is created.
        setupMessages();
        setupCursors();
        setupDialogs();
        setupForms();

        // Uses the default cursor that setupCursors has just registered.
        canvas2D.setCursor(CursorManager.getDefaultCursor());

        // Create solution model and view
        solutionModel = new ProblemModel(model.getProblemModelElements());
        // The solution model is built from the same problem model elements as the edited model;
        // its view has a fixed 400 by 300 size.
        Dimension solutionDimension = new Dimension(400, 300);
        solutionView = new ProblemView(solutionModel, solutionDimension);
        
        // Init undo-redo manager
        this.undoRedoManager = new UndoRedoManager();
        // At most 1000 edits are kept in the undo history.
        this.undoRedoManager.setLimit(1000);

        // Listen mouse events from the canvas
        new MouseAutomata(canvas2D);

        // Create tools
        tools = new Tool[NUM_TOOLS];

        // Create recognizer tools, shared by doing tools
        tools[POINT_RECOGNIZER_TOOL] = new PointRecognizerTool(canvas2D);
        // The three recognizers fill slots 20 to 22 and must exist before the constraint tools
        // below, which receive them by casting these slots.
        tools[LINE_RECOGNIZER_TOOL] = new LineRecognizerTool(canvas2D);
        tools[CIRCLE_RECOGNIZER_TOOL] = new CircleRecognizerTool(canvas2D);

        // Create removing tool
        tools[REMOVE_TOOL] = new RemoveTool(this);

        // Create doing tools
        tools[POINT_TOOL] = new PointTool(this);
		// update(Object, Object) recognises the results of these tools by comparing its source
		// with these slots.
		tools[LINE_TOOL] = new LineTool(this);
        // One LineAngleTool class backs both the parallel and the perpendicular tool; only the
        // angle argument differs, 0 and Math.PI/2 radians.
        tools[PARALLEL_LINE_TOOL] = new LineAngleTool(this, 0);
        tools[PERPENDICULAR_LINE_TOOL] = new LineAngleTool(this, Math.PI/2);
        tools[CIRCLE_TOOL] = new CircleTool(this);
        tools[SEGMENT_TOOL] = new SegmentTool(this);
        tools[ARC_TOOL] = new ArcTool(this);

        // Each constraint tool gets the recognizers it needs and a preview painter; the cast
        // requires PainterManager to hold a painter of the matching subtype for that model class,
        // which setupPainters registered earlier.
        AngleLLTool angleLLTool = new AngleLLTool(this, (LineRecognizerTool)tools[LINE_RECOGNIZER_TOOL]);
        angleLLTool.setPreviewPainter((AngleLLPainter)PainterManager.getPainter(MEAngleLL.class));
        tools[ANGLELL_TOOL] = angleLLTool;
        
        DistPLTool distPLTool = new DistPLTool(this, (PointRecognizerTool)tools[POINT_RECOGNIZER_TOOL], (LineRecognizerTool)tools[LINE_RECOGNIZER_TOOL]);
        distPLTool.setPreviewPainter((DistPLPainter)PainterManager.getPainter(MEDistPL.class));
        tools[DISTPL_TOOL] = distPLTool;

        DistPPTool distPPTool = new DistPPTool(this, (PointRecognizerTool)tools[POINT_RECOGNIZER_TOOL]);
        distPPTool.setPreviewPainter((DistPPPainter)PainterManager.getPainter(MEDistPP.class));
        tools[DISTPP_TOOL] = distPPTool;

        RadiusTool radiusTool = new RadiusTool(this, (CircleRecognizerTool)tools[CIRCLE_RECOGNIZER_TOOL]);
        radiusTool.setPreviewPainter((RadiusPainter)PainterManager.getPainter(MERadius.class));
        tools[RADIUS_TOOL] = radiusTool;
        
        CenterTool centerTool = new CenterTool(this, (PointRecognizerTool)tools[POINT_RECOGNIZER_TOOL], (CircleRecognizerTool)tools[CIRCLE_RECOGNIZER_TOOL]);
        centerTool.setPreviewPainter((CenterPainter)PainterManager.getPainter(MECenter.class));
        tools[CENTER_TOOL] = centerTool;
        
        OnPLTool onPLTool = new OnPLTool(this, (PointRecognizerTool)tools[POINT_RECOGNIZER_TOOL], (LineRecognizerTool)tools[LINE_RECOGNIZER_TOOL]);
        onPLTool.setPreviewPainter((OnPLPainter)PainterManager.getPainter(MEOnPL.class));
        tools[ONPL_TOOL] = onPLTool;

        OnPCTool onPCTool = new OnPCTool(this, (PointRecognizerTool)tools[POINT_RECOGNIZER_TOOL], (CircleRecognizerTool)tools[CIRCLE_RECOGNIZER_TOOL]);
        onPCTool.setPreviewPainter((OnPCPainter)PainterManager.getPainter(MEOnPC.class));
        tools[ONPC_TOOL] = onPCTool;

        TanCCTool tanCCTool = new TanCCTool(this, (CircleRecognizerTool)tools[CIRCLE_RECOGNIZER_TOOL]);
        tanCCTool.setPreviewPainter((TanCCPainter)PainterManager.getPainter(METanCC.class));
        tools[TANCC_TOOL] = tanCCTool;

        TanLCTool tanLCTool = new TanLCTool(this, (LineRecognizerTool)tools[LINE_RECOGNIZER_TOOL], (CircleRecognizerTool)tools[CIRCLE_RECOGNIZER_TOOL]);
        tanLCTool.setPreviewPainter((TanLCPainter)PainterManager.getPainter(METanLC.class));
        tools[TANLC_TOOL] = tanLCTool;

        // Create tools that use a rubberbander
        RectangleRubberbander rb = new RectangleRubberbander(canvas2D);
        // The rectangle rubberbander rb is shared by the move-selection tool and the zoom tool.
        tools[MOVESELECTION_TOOL] = new MoveSelectionTool(this, rb);
        tools[ROTATE_LINE_TOOL] = new RotateLineTool(this, (LineRecognizerTool)tools[LINE_RECOGNIZER_TOOL]);

        tools[ZOOMINOUT_TOOL] = new ZoomTool(canvas2D, rb);
        
        // Create tip tool
        tools[TIP_TOOL] = new TipTool(canvas2D);
        
        // Create dialog tool
        tools[DIALOG_TOOL] = new DialogTool(canvas2D);

        // Create form tool
        Canvas2DForm canvas2DForm = new Canvas2DForm(canvas2D);
		// The form panel starts with the canvas form as its content; the true flag and the 275
		// divider position go straight to FormPanel.
		this.formPanel = new FormPanel(canvas2DForm, true);
		this.formPanel.setFont(new Font("SansSerif", Font.PLAIN, 11));
		this.formPanel.setDividerLocation(275);
        FormTool formTool = new FormTool(canvas2D, formPanel);
        formTool.setDefaultForm(canvas2DForm);
        tools[FORM_TOOL] = formTool;
        // The form tool is the only tool enabled at start-up; enableTool enables it again after
        // any other tool.
        tools[FORM_TOOL].enable();

        // Create change value tool
        ChangeValueTool changedValueTool = new ChangeValueTool(this);
        // The no-argument iterator serves as a factory: its createIterator builds a separate
        // iterator seeded from the clicked constraint.
        changedValueTool.add(new ConstraintValueIterator());
        tools[CHANGE_VALUE_TOOL] = changedValueTool;
        
        // Dialogs
        this.infoDialog = new ProblemEditorDialog();
        // The configuration dialog receives the editor so it can refer back to it.
        this.configDialog = new ProblemEditorConfigDialog(this);

        // Status bar
        statusBar = new StatusBar();
        statusBar.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createEmptyBorder(5, 2, 5, 2), 
        		BorderFactory.createLineBorder(Color.lightGray)));
        statusBar.setFont(new Font("SansSerif", Font.PLAIN, 11));
        // Set text
        statusBar.setText("OK.");
        
        // Slot 2 reads "Grid : <spacing> enabled" or "disabled", with the spacing formatted by
        // ObjectFormat; update(Object, Object) rebuilds the same text when the tool bar reports a
        // change.
        String gridText;
        if (canvas2D.adjustToGrid()) 
            gridText = Gettext.__("enabled");
        else 
            gridText = Gettext.__("disabled");
        statusBar.setText(Gettext.__("Grid") + " : " + ObjectFormat.format(canvas2D.getGrid().getSpacing()) + " " + gridText, 2);

        statusBar.setTextBackground(Color.black);
        statusBar.setTextForeground(Color.white);

        // Tool bar
        toolBar = new ProblemEditorToolBar(this);
        canvas2DForm.addFormListener(toolBar);
        undoRedoManager.addUndoRedoListener(toolBar);

        // Graphic area
        RuledPanel scrollPane = new RuledPanel(canvas2D);
        // Canvas and rulers use a dark scheme, while initSolution gives the solution canvas a
        // white background.
        Color ruleBackground = new Color(155, 155, 155);
        Color ruleForeground = Color.black;
        canvas2D.setBackground(new Color(50, 50, 50));
        canvas2D.setGridColor(new Color(25, 25, 25));
        
        scrollPane.getVerticalRule().setBackground(ruleBackground);
        scrollPane.getVerticalRule().setForeground(ruleForeground);
        scrollPane.getHorizontalRule().setBackground(ruleBackground);
        scrollPane.getHorizontalRule().setForeground(ruleForeground);
               
        mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(scrollPane, BorderLayout.CENTER);

        // Problem tree
		tabPanel = new JTabbedPane();
        Border border = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		tabPanel.setBorder(border);
		// The tree is refilled by resolve from the solver's tree decomposition on every analysis
		// run.
		problemTree = new ProblemTree(this);
        border = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		problemTree.setBorder(border);
		tabPanel.addTab(Gettext.__("Problem"), new JScrollPane(problemTree));
        
        // Left panel
		leftPanel = new JPanel(new GridLayout(0, 1));
		// GridLayout(0, 1) gives each added component an equal share of the height, so the tab and
		// the form panel split the left side in half while both are present.
		leftPanel.add(tabPanel);
		leftPanel.add(this.formPanel);

        // Init layout
        setLayout(new BorderLayout());

        // The left side starts 275 pixels wide and can be collapsed with one click on the divider.
        JSplitPane splitPane = new JSplitPane();
        splitPane.setDividerLocation(275);
        splitPane.setOneTouchExpandable(true);
        splitPane.setRightComponent(mainPanel);
        splitPane.setLeftComponent(leftPanel);

        this.add(toolBar, BorderLayout.NORTH);
        this.add(splitPane, BorderLayout.CENTER);
        this.add(statusBar, BorderLayout.SOUTH);
        
        this.setPreferredSize(dimension);
        
        canvas2D.repaint(true);
		
		// Pushes the initial flags into the static switches of the four labelled constraint
		// painters; the switches are set on the painter classes, not on instances.
		DistPLPainter.showName(this.showNames);
		DistPLPainter.showValue(this.showValues);
		DistPPPainter.showName(this.showNames);
		DistPPPainter.showValue(this.showValues);
		AngleLLPainter.showName(this.showNames);
		AngleLLPainter.showValue(this.showValues);
		RadiusPainter.showName(this.showNames);
		RadiusPainter.showValue(this.showValues);
	}

    /**
     * Returns "Untitled" until a design has been opened or saved, then the bare file name without
     * its directory.
     */
    public String getName() {
        if (this.currentFile == null) 
            return "Untitled";
        else 
            return currentFile.getName();
    }

    /**
     * Offers to save pending changes first and stops if that returns false. Only the design filter
     * is offered: the PNG filter is removed here and put back by saveDesign.
     */
    public void openDesign() {
        if (!askSaveDesign())
            return;

        File currentFile = null;

        // The chooser and its filters are created once and reused.
        if (this.fileChooser == null) {
            createFileChooser();
        }

        this.fileChooser.remove(this.pngFilter);
        this.fileChooser.setFileFilter(this.disFilter);
        currentFile = this.fileChooser.showOpenDialog(null, Gettext.__("Open"));

        // When the dialog yields no file, nothing changes.
        if (currentFile != null) {
            try {
                // The current model's contents are replaced only when the builder returns a model;
                // undo history is then discarded, so no edit refers to the previous design, and
                // currentFile is updated last.
                ProblemModel model = new PMBuilder().build(currentFile);

                if (model != null)  {
                    this.model.set(model);
                    this.undoRedoManager.discardAllEdits();
                    this.currentFile = currentFile;
                }
            }
            catch(Error e) {
                // An Error here, as opposed to an Exception, is reported as the JDOM library being
                // absent; any Exception gets the generic message. In both cases currentFile is
                // left unchanged.
                Messages.showErrorMessage(Gettext.__("JDOM package was not found (see the INSTALL file)"), Gettext.__("Error opening file"));
            }
            catch(Exception e) {
                Messages.showErrorMessage(Gettext.__("The file could not be opened"), Gettext.__("Error opening file"));
            }
        }
    }

    /**
     * Returns true when the caller may go on. The question is asked only when the model is
     * non-empty, has undoable edits and has changed since the last save. Yes returns whatever
     * saveDesign returns, so a cancelled save dialog also stops the caller; No returns true;
     * Cancel returns false.
     */
    public boolean askSaveDesign() {
        if (this.model.size() != 0 && this.undoRedoManager.canUndo() && !this.alreadySaved) {
            int result = Messages.showWarningMessage(Gettext.__("Save changes before exit?"), Gettext.__("Closing design"), JOptionPane.YES_NO_CANCEL_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                return saveDesign();
            }
            else if (result == JOptionPane.NO_OPTION) {
                return true;
            }
            else if (result == JOptionPane.CANCEL_OPTION) {
                return false;
            }
        }

        // An empty, unchanged or already saved design reaches this true, as does any dialog result
        // other than the three handled above.
        return true;
    }

    public boolean saveDesign() {
        // Saves to the current file without asking, or shows the save dialog when no file is set
        // yet.
        return saveDesign(this.currentFile);
    }

    /**
     * With a null file the save dialog is shown; otherwise the given file is used directly.
     * Returns true after a successful design save or PNG export, false when no file is chosen or
     * writing fails.
     */
    public boolean saveDesign(File file) {
        File currentFile = null;

        if (this.fileChooser == null) 
            createFileChooser();

        // Re-adds the PNG filter that openDesign removed, then selects the design filter, so a
        // save with a given file takes the design branch below.
        this.fileChooser.add(this.pngFilter);
        this.fileChooser.setFileFilter(this.disFilter);

        if (file == null)
            currentFile = this.fileChooser.showSaveDialog(null, "Save");
        else
            currentFile = file;

        if (currentFile != null) {
            try {
                // The branch is chosen by the selected filter's description, not by the file
                // extension. In the untranslated "PNG image (*.png)" the lowercase "png" sits at
                // index 13, so the canvas is exported; the design filter's description has no
                // "png", so the model is written.
                if (this.fileChooser.getFileFilter().getDescription().indexOf("png") > 0) {
                    canvas2D.export(currentFile, "png");
                }
                else {
                    PMOutputter pmOutputter = new PMOutputter();
                    pmOutputter.output(model, currentFile);
                    
                    // Mark it saved
                    alreadySaved = true;
                    // Only design saves update currentFile and the saved flag; a PNG export leaves
                    // both untouched, so the design still counts as unsaved.
                    this.currentFile = currentFile;
                }
                return true;
            }
            catch(Error e) {
                Messages.showErrorMessage(Gettext.__("JDOM package was not found (see the INSTALL file)"), Gettext.__("Error saving file"));
                return false;
            }
            catch(Exception e) {
                Messages.showErrorMessage(Gettext.__("The file could not be saved"), Gettext.__("Error saving file"));
                return false;
            }
        }

        // Reached only when the save dialog yields no file.
        return false;
    }

    /**
     * Builds the chooser with a 350 by 350 problem preview and two filters; the design filter
     * accepts "dis" plus the extra "des" and "cad" extensions listed for FileChooserMultiFilter.
     */
    private void createFileChooser() {
        // Create the file chooser
        Dimension previewDimension = new Dimension(350, 350);
        FileChooserPreview preview = new ProblemPreview(previewDimension);
        preview.setPreferredSize(previewDimension);
        this.fileChooser = new FileChooserDialog(false, preview);

        this.disFilter = new FileChooserMultiFilter("dis", Gettext.__("Problem design (*.dis,*.des,*.cad)"), new String[] { "des", "cad" });
        this.pngFilter = new FileChooserFilter("png", Gettext.__("PNG image (*.png)"));
        this.fileChooser.add(this.disFilter);
        this.fileChooser.add(this.pngFilter);
        this.fileChooser.setFileFilter(this.disFilter);
    }
    
    /**
     * Prints the design.
     */
    public void printDesign() {
        // The page dialog runs first and its format is bound to the canvas as the printable;
        // printing happens only if the print dialog is confirmed, and a failure is printed to
        // standard error and shown to the user.
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PageFormat pageFormat = printerJob.pageDialog(printerJob.defaultPage());
        printerJob.setPrintable(canvas2D, pageFormat);

        if (printerJob.printDialog()) {
            try {
                printerJob.print();
            }
            catch(Exception e) {
                e.printStackTrace();
                Messages.showErrorMessage(Gettext.__("The design could not be printed"), Gettext.__("Error printing"));
            }
        }
    }
    /**
     * Enables the current tool.
     * @param toolID the tool identifier.
     */
    public void enableTool(int toolID) {
        // The form tool is disabled and enabled again around the chosen tool, so it is enabled
        // after it. An out-of-range id such as -1 skips the middle step but still cycles the form
        // tool.
        tools[FORM_TOOL].disable();
        
        if (toolID >= 0 && toolID < NUM_TOOLS) {
            statusBar.setText(tools[toolID].getToolTip());
            tools[toolID].enable();
        }
        
        tools[FORM_TOOL].enable();
    }

    /**
     * Disables a selected tool.
     * @param toolID the tool identifier.
     */
    public void disableTool(int toolID) {
        // Out-of-range ids are ignored; otherwise the status bar goes back to "OK." before the
        // tool is disabled.
        if (toolID >= 0 && toolID < NUM_TOOLS) {
            statusBar.setText("OK.");
            tools[toolID].disable();
        }
    }
    
    /**
     * Resets the current tool.
     */
    private void resetTool() {
        // A negative id from the tool bar is skipped, so nothing is reset.
        int toolID = this.toolBar.getCurrentTool();
        if (toolID >= 0) {
            tools[toolID].reset();
        }
    }

    /**
     * Gets the mouse's main button.
     * @return the mouse's main button. One of the following values defined in 
     * MouseEvent class: MouseEvent.BUTTON1, MouseEvent.BUTTON2 or 
     * MouseEvent.BUTTON3.
     */
    public int getMouseMainButton() {
        // Reads the button from the point tool alone; setMouseMainButton writes the same value
        // into every slot, so after it runs any tool would give the same answer.
        return ((MouseTool)tools[POINT_TOOL]).getMainButton();
    }

    /**
     * Sets the mouse's main button.
     * @param mouseButton can take one of the values defined in MouseEvent class
     * (MouseEvent.BUTTON1, MouseEvent.BUTTON2, MouseEvent.BUTTON3).
     */
    public void setMouseMainButton(int mouseButton) {
        // Applies the button to all NUM_TOOLS slots, recognizer and form tools included, each cast
        // to MouseTool.
        for (int i=0; i<tools.length; i++) {
            ((MouseTool)tools[i]).setMainButton(mouseButton);
        }
    }

    /**
     * Runs the solver on the current model and mirrors the result into the solution model. Returns
     * the solver output, or null when solver.resolve itself throws; no exception leaves this
     * method, and on any failure the solution view shows the sketch geometry framed in red.
     */
    protected SolverOutput resolve(int solutionType) {
    	SolverOutput solverOutput = null;
    	
        try {
       	 	// Construction passes neither the problem nor a sketch input: only the parameter
       	 	// assignment reaches the solver.
       	 	if (solutionType == RESOLVE_FROM_CONSTRUCTION) 
       	 	    solverOutput = solver.resolve(null, null, model.getParametersAssig());
       	 	else if (solutionType == RESOLVE_FROM_SELECTION) 
       	 	    solverOutput = 
       	 	        solver.resolve(null, 
       	 	            new SelectorFromSketchInput(model.getGeometryAssig()),
                        model.getParametersAssig());
       	 	else {
       	 	    // Analysis is the only mode that passes the problem itself and the only one that
       	 	    // rebuilds the problem tree from the tree decomposition.
       	 	    solverOutput = 
       	 	        solver.resolve( model.getProblem(), 
       	 	            new SelectorFromSketchInput(model.getGeometryAssig()),
       	 	            model.getParametersAssig());
       	 	
       	 		// getRowCount is re-read on each pass while expanding rows adds new ones, so nodes
       	 		// revealed by expanding a row are expanded in the same loop.
       	 		problemTree.updateTree(solverOutput.getTreeDecomposition());
       	 		
       	 		// Expand all nodes
       	 		for (int i=0; i<problemTree.getRowCount(); i++)
       	 			problemTree.expandRow(i);	
       	 	}

       	 	// A null geometry assignment means the solver produced no solution geometry; the
       	 	// sketch's own geometry is shown instead, framed in red, while a solution is framed in
       	 	// green.
       	 	GeometryAssig output = solverOutput.getGeometryAssig();
       	 	
       	 	if (output != null) {
                solutionModel.setAssigs(output, model.getParametersAssig());
                solutionView.setBorder(BorderFactory.createLineBorder(Color.green, 5));
       	 	}
       	 	else {
                solutionModel.setAssigs(model.getGeometryAssig(), model.getParametersAssig());
                solutionView.setBorder(BorderFactory.createLineBorder(Color.red, 5));
       	 	}
        }
        catch (Exception e) {
        	// The fallback is wrapped again so that a failure while copying the sketch geometry is
        	// swallowed too, leaving the solution view as it was.
        	try {
           	 	solutionModel.setAssigs(model.getGeometryAssig(), model.getParametersAssig());
                solutionView.setBorder(BorderFactory.createLineBorder(Color.red, 5));
        	} catch (Exception e2) { }
        }
        
		return solverOutput;
    }
    
    /**
     * The dialog is built on first use; later calls only make it visible again.
     */
    public void showSolution() {
    	if (solutionFrame == null) 
    		initSolution();

    	if (!solutionFrame.isVisible()) 
	        solutionFrame.setVisible(true);
    }

    /**
     * Hides the dialog without disposing of it, so showSolution can show the same one again.
     */
    public void hideSolution() {
        solutionFrame.hide();
    }

    /**
     * Sets up the solution canvas for viewing only: no grid, painting limited to the geometry
     * priority range, white background, panning with the first mouse button and zooming with the
     * second. These navigation tools are created here and kept in no field.
     */
    private void initSolution() {
        Canvas2D solutionCanvas = solutionView.getCanvas2D();
        solutionCanvas.showGrid(false);
        solutionCanvas.setPaintPriority(MIN_GEOMETRY_PRIORITY, MAX_GEOMETRY_PRIORITY);
        solutionCanvas.setBackground(Color.white);
        solutionCanvas.repaint(true);
        
        // Create navigation tools for solution view
        MoveTool moveTool = new MoveTool(solutionCanvas.getMouseAutomata(), solutionCanvas);
        moveTool.setMainButton(MouseEvent.BUTTON1);
        moveTool.enable();
        ZoomTool zoomTool = new ZoomTool(solutionCanvas);
        zoomTool.setMainButton(MouseEvent.BUTTON2);
        zoomTool.enable();

        // The dialog is owned by the editor's window when that is a Frame or a Dialog, and has no
        // owner otherwise, for example when the editor is not yet inside a window; in every case
        // it is non-modal, so the editor stays usable.
        Window window = SwingUtilities.getWindowAncestor(this);
        
        if (window instanceof Frame) {
            solutionFrame = new JDialog((Frame)window, Gettext.__("Solution view"), false);
        } else if (window instanceof Dialog) {
            solutionFrame = new JDialog((Dialog)window, Gettext.__("Solution view"), false);
        } else {
            solutionFrame = new JDialog((Frame)null, Gettext.__("Solution view"), false);
        }

        Container container = solutionFrame.getContentPane();
        container.setLayout(new BorderLayout());
        container.add(solutionView, BorderLayout.CENTER);

        // Packing sizes the dialog to the solution view's preferred size; it is then fixed in size
        // and centred on the screen.
        solutionFrame.pack();
        solutionFrame.setResizable(false);
        solutionFrame.setLocationRelativeTo(null);
    }

    /**
     * Runs on each model change: cancels the current tool gesture, marks the design unsaved,
     * brings the view elements in line with the event type, and re-solves. Types 1 and 2 add one
     * element or a list, 3 and 4 remove one or a list, 6 rebuilds the canvas from the whole model;
     * any other type only repaints and picks a solve from the flags.
     */
    public void update(Observable observable, Object object) {
        resetTool();
        alreadySaved = false;

		// The argument must be a ModelEvent; its payload is a single ModelElement for types 1 and
		// 3 and a List of them for types 2 and 4.
		ModelEvent event = (ModelEvent)object;

		// Element added
		if (event.getType() == 1) {
		    ViewElement viewElement = createViewElement((ModelElement)event.getArguments());

            canvas2D.add(viewElement);
            // EDIT is true only while update(Object, Object) is handling a tool or form result, so
            // only an element added from there becomes the sole selection; elements added at other
            // times stay unselected.
            if (EDIT) {
                canvas2D.unselect();
                viewElement.setSelected(true);
            }
            canvas2D.repaint(true);
		    resolve(RESOLVE_FROM_ANALYSIS);
		}
		// Several elements added
		else if (event.getType() == 2) {
		    List modelElements = (List)event.getArguments();
		    
		    for (int i=0; i<modelElements.size(); i++) {
        		ViewElement viewElement = createViewElement((ModelElement)modelElements.get(i));
                canvas2D.add(viewElement);
		    }

            canvas2D.repaint(true);
		    resolve(RESOLVE_FROM_ANALYSIS);
		}
		// Element removed
		else if (event.getType() == 3) {
		    // getViewElement maps the removed model element back to its view element before it is
		    // taken off the canvas.
		    ViewElement viewElement = getViewElement((ModelElement)event.getArguments());

            canvas2D.remove(viewElement);
            canvas2D.repaint(true);
		    resolve(RESOLVE_FROM_ANALYSIS);
		}
		// Several elements removed
		else if (event.getType() == 4) {
		    List modelElements = (List)event.getArguments();
		    
		    for (int i=0; i<modelElements.size(); i++) {
        		ViewElement viewElement = getViewElement((ModelElement)modelElements.get(i));
                canvas2D.remove(viewElement);
		    }

            canvas2D.repaint(true);
		    resolve(RESOLVE_FROM_ANALYSIS);
		}
		// Whole model replaced
		else if (event.getType() == 6) {
            // Clears every view element and builds one per model element, then zooms to fit the
            // loaded design before solving.
            canvas2D.clean();
            
            for (Iterator i = model.getElements(); i.hasNext();) {
                ModelElement modelElement = (ModelElement)i.next();
        		ViewElement viewElement = createViewElement(modelElement);
                canvas2D.add(viewElement);
            }

            canvas2D.repaint(true);
            canvas2D.zoomToFit();
		    resolve(RESOLVE_FROM_ANALYSIS);
        }
		else {
            // Other events only repaint. Flag bit 1 asks for a selection solve and takes
            // precedence over bit 2, which asks for a construction solve, so flags 3 gives a
            // selection solve. With neither bit, a type 0 event only refreshes the problem tree's
            // look and any other type does nothing more.
            int flags = event.getFlags();
            canvas2D.repaint(true);

            if ((flags & 1) != 0) {
                resolve(RESOLVE_FROM_SELECTION);
            }
            else if ((flags & 2) != 0) {
                resolve(RESOLVE_FROM_CONSTRUCTION);
            }
            else if (event.getType() == 0) {
                problemTree.updateUI();
            }
		}

        // Reset selected tool
        tools[FORM_TOOL].reset();
    }

	/**
	 * Pairs a model element with the painter registered for its class and its paint priority, and
	 * attaches the form registered for that class when there is one; classes without a form get a
	 * view element without one.
	 */
	private ViewElement createViewElement(ModelElement modelElement) {
        ViewElement viewElement = new ViewElement(this, modelElement, PainterManager.getPainter(modelElement.getClass()), getPaintPriority(modelElement));
        ViewElementForm form = FormManager.getForm(modelElement.getClass());
        
        if (form != null) {
           viewElement.setForm(form);
        }
        
        return viewElement;
	}

    /**
     * Updates the static value switch of the four measured-constraint painters; passing the
     * current value does nothing. No repaint is requested here.
     */
    public void showConstraintValues(boolean value) {
        if (this.showValues != value) {
            this.showValues = value;
            DistPPPainter.showValue(this.showValues);
            DistPLPainter.showValue(this.showValues);
            AngleLLPainter.showValue(this.showValues);
            RadiusPainter.showValue(this.showValues);
        }
    }
    
    public boolean showConstraintValues() {
        return this.showValues;
    }

    /**
     * Same pattern as the value switch, for the name labels.
     */
    public void showConstraintNames(boolean value) {
    	if (this.showNames != value) {
            this.showNames = value;
            DistPPPainter.showName(this.showNames);
            DistPLPainter.showName(this.showNames);
            AngleLLPainter.showName(this.showNames);
            RadiusPainter.showName(this.showNames);
    	}
    }
    
    public boolean showConstraintNames() {
       return this.showNames;
    }

    /**
     * Re-adds the form panel as the last row of the left grid and lays the panel out again; Swing
     * moves a component rather than duplicating it, so a second call keeps a single copy.
     */
    public void showFormPanel() {
		leftPanel.add(formPanel);
		leftPanel.revalidate();
    }

    /**
     * Removing the form panel leaves the problem tab as the only row, so it takes the whole left
     * side.
     */
    public void hideFormPanel() {
		leftPanel.remove(formPanel);
		leftPanel.revalidate();
    }
    
    /**
     * Both dialogs are reused and centred on the screen before each show.
     */
    public void showConfigDialog() {
        this.configDialog.setLocationRelativeTo(null);
        this.configDialog.show();
    }

    public void showInfoDialog() {
        this.infoDialog.setLocationRelativeTo(null);
        this.infoDialog.show();
    }

    public UndoRedoManager getUndoRedoManager() {
        return this.undoRedoManager;
    }
    
    public StatusBar getStatusBar() {
        return this.statusBar;
    }
    
	// Implement Editor interface
    public void update(Object source, Object object) {
		// The source decides what object means. The tool bar and the configuration dialog are
		// handled first; every other source is a tool or form whose result becomes a model change
		// and an undoable edit. Tool results are Lists whose element order each branch below
		// expects.
		if (source == toolBar) {
			// Reset selected tool
			tools[FORM_TOOL].reset();
			// Set grid text
	        String gridText;
	        // The grid text is rebuilt from the canvas in the same way as in the constructor.
	        if (canvas2D.adjustToGrid()) 
	            gridText = Gettext.__("enabled");
	        else 
	            gridText = Gettext.__("disabled");
	        statusBar.setText(Gettext.__("Grid") + " : " + ObjectFormat.format(canvas2D.getGrid().getSpacing()) + " " + gridText, 2);
		}
		else if (source == configDialog) {
			canvas2D.repaint(true);
            tools[FORM_TOOL].reset();
		}
		else {
			// EDIT stays true while the model is changed below, so update(Observable, Object)
			// selects any element added during this call; it is reset at the end of this branch.
			EDIT = true;

			// Sources are matched by identity against the tool slots; the three line tools share
			// one branch.
			if (tools[POINT_TOOL] == source) {
                addPoint((PointXY)object);
			}
			else if (tools[LINE_TOOL] == source ||
			         tools[PARALLEL_LINE_TOOL] == source ||
			         tools[PERPENDICULAR_LINE_TOOL] == source) {
                addLine((LineXY)object);
			}
			else if (tools[CIRCLE_TOOL] == source) {
                addCircle((CircleXY)object);
			}
			else if (tools[ARC_TOOL] == source) {
				// Arc and segment endpoints arrive either as a ViewElement of an existing point or
				// as a PointXY for a new position; the arc adds a third PointXY.
				List list = (List)object;
                addArc(list.get(0), list.get(1), (PointXY)list.get(2));
			}
			else if (tools[SEGMENT_TOOL] == source) {
				List list = (List)object;
                addSegment(list.get(0), list.get(1));
			}
			else if (tools[ANGLELL_TOOL] == source) {
			    List list = (List)object;
			    
		        addAngleLL((ViewElement)list.get(0), (ViewElement)list.get(1), (PointXY)list.get(2));
			}
			else if (tools[DISTPL_TOOL] == source) {
			    List list = (List)object;
			    
			    addDistPL((ViewElement)list.get(0), (ViewElement)list.get(1), (PointXY)list.get(2));
			}
            else if (tools[DISTPP_TOOL] == source) {
			    List list = (List)object;
			    
		        addDistPP((ViewElement)list.get(0), (ViewElement)list.get(1), (PointXY)list.get(2));
			}
            else if (tools[RADIUS_TOOL] == source) {
                List list = (List) object;

                addRadius((ViewElement) list.get(0), (PointXY) list.get(1));
            }
            else if (tools[CENTER_TOOL] == source) {
                List list = (List)object;

                addCenter((ViewElement)list.get(0), (ViewElement)list.get(1), (PointXY)list.get(2));
            }
            else if (tools[ONPC_TOOL] == source) {
                List list = (List) object;

                addOnPC((ViewElement) list.get(0), (ViewElement) list.get(1), (PointXY) list.get(2));
            }
            else if (tools[ONPL_TOOL] == source) {
                List list = (List) object;

                addOnPL((ViewElement) list.get(0), (ViewElement) list.get(1), (PointXY) list.get(2));
            }
			else if (tools[TANCC_TOOL] == source) {
			    List list = (List)object;
			    
			    addTanCC((ViewElement)list.get(0), (ViewElement)list.get(1), (PointXY)list.get(2));
			}
			else if (tools[TANLC_TOOL] == source) {
			    List list = (List)object;
			    
			    addTanLC((ViewElement)list.get(0), (ViewElement)list.get(1), (PointXY)list.get(2));
			}
			else if (tools[CHANGE_VALUE_TOOL] == source) {
			    List list = (List)object;
			    
			    // The list holds the constraint's view element, the value and the hold flag; the
			    // rotate-line branch below makes the same call with a LineXY value.
			    changeValue((ViewElement)list.get(0), (Double)list.get(1), (Boolean)list.get(2));
			}
			else if (tools[MOVESELECTION_TOOL] == source) {
			    List list = (List)object;
			    
	            // The list holds the selected view elements, the displacement vector and the hold
	            // flag.
	            move((List)list.get(0), (VectorXY)list.get(1), (Boolean)list.get(2));
			}
			else if (tools[ROTATE_LINE_TOOL] == source) {
			    List list = (List)object;
			    
	            changeValue((ViewElement)list.get(0), (LineXY)list.get(1), (Boolean)list.get(2));
			}
			else if (tools[REMOVE_TOOL] == source) {
			    // One element is removed directly, several go through removeElements as one edit,
			    // and an empty list does nothing.
			    List list = (List)object;
	            if (list.size() == 1) {
	                removeElement((ViewElement)list.get(0));
	            }
	            else if (list.size() > 1) {
	                removeElements(list);
	            }
			}
			else {
			    // Any other source, such as a form or dialog, sends a view element, its former
			    // attributes and its new attributes; the model is set to the new ones, then an
			    // edit holding both sets is posted.
			    List list = (List)object;

			    ModelElement modelElement = ((ViewElement)list.get(0)).getModelElement();
		        ModelElementAttributes formerValue = (ModelElementAttributes)list.get(1);
		        ModelElementAttributes newValue = (ModelElementAttributes)list.get(2);		
                
		        this.model.set(modelElement, newValue);
		        this.undoRedoManager.postEdit(new ModifyModelElementEdit(this.model, modelElement, formerValue, newValue));
			}
			
			EDIT = false;
		}
	}

    /**
     * Adds the point, then posts an AddModelElementEdit carrying the clicked position.
     */
    private void addPoint(PointXY value) {
        MEPoint modelElement = this.model.addPoint(value);
        this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, value));
    }

    /**
     * When the model returns null, no edit is posted and nothing is reported.
     */
    private void addLine(LineXY value) {
        MELine modelElement = this.model.addLine(value);
        if (modelElement != null) 
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, value));    
    }

    private void addCircle(CircleXY value) {
        MECircle modelElement = this.model.addCircle(value);
        if (modelElement != null) 
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, value));            
	}

    /**
     * Builds an arc from two endpoints and a third point. Two existing points make the model
     * return a single MEArc; otherwise it returns a list led by the new MEArc, and values follows
     * the order the branches build. For two new positions a then b, values becomes [b, a], then
     * [arc value, b, a].
     */
    private void addArc(Object object1, Object object2, PointXY value) {
        MEArc modelArc = null;
        List newPoints = null;
        List values = new ArrayList();
        PointXY value1, value2;
        
        if (object1 instanceof ViewElement) {
            MEPoint modelElement1 = (MEPoint)((ViewElement)object1).getModelElement();

            if (object2 instanceof ViewElement) {
                MEPoint modelElement2 = (MEPoint)((ViewElement)object2).getModelElement();
                
                modelArc = this.model.addArc(modelElement1, modelElement2, value);
            }
            else {
                // Existing first point, new second point: values holds only the second position.
                value1 = (PointXY)object2;
                values.add(value1);
                newPoints = this.model.addArc(modelElement1, value1, value);
            }
        }
        else {
            // New first point: its position goes in first, and a new second position is then
            // inserted in front of it.
            value2 = (PointXY)object1;
            values.add(value2);
            if (object2 instanceof ViewElement) {
                MEPoint modelElement1 = (MEPoint)((ViewElement) object2).getModelElement();
                newPoints = this.model.addArc(value2, modelElement1, value);
            }
            else {
                value1 = (PointXY)object2;
                values.add(0, value1);
                newPoints = this.model.addArc(value2, value1, value);
            }
        }
        
        // A single new arc is recorded with its circle, read from the model.
        if (modelArc != null) {
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelArc, modelArc.getCircleXY(this.model)));            
        }
        else if (newPoints != null) {
            // The arc's own value goes first, ahead of the point positions.
            values.add(0, ((MEArc)newPoints.get(0)).getValue(this.model));
            this.undoRedoManager.postEdit(new AddModelElementsEdit(this.model, newPoints, values));
        }
        else {
            // Neither an arc nor a list came back, so nothing is recorded and the arc is reported
            // as redundant.
            Messages.showErrorMessage("The arc is redundant", "Error adding geometry");
        }
    }

    /**
     * Same four-case scheme as addArc without the third point: two existing points give one
     * MESegment, recorded with its line; otherwise the list's first element is the new MESegment
     * and its value goes in front of the new positions.
     */
    private void addSegment(Object object1, Object object2) {
        MESegment modelSegment = null;
        List newPoints = null;
        List values = new ArrayList();
        PointXY value1, value2;
        
        if (object1 instanceof ViewElement) {
            MEPoint modelElement1 = (MEPoint)((ViewElement)object1).getModelElement();

            if (object2 instanceof ViewElement) {
                MEPoint modelElement2 = (MEPoint)((ViewElement)object2).getModelElement();
                
                modelSegment = this.model.addSegment(modelElement1, modelElement2);
            }
            else {
                value1 = (PointXY)object2;
                values.add(value1);
                newPoints = this.model.addSegment(modelElement1, value1);
            }
        }
        else {
            value2 = (PointXY)object1;
            values.add(value2);
            if (object2 instanceof ViewElement) {
                MEPoint modelElement1 = (MEPoint)((ViewElement) object2).getModelElement();
                newPoints = this.model.addSegment(value2, modelElement1);
            }
            else {
                value1 = (PointXY)object2;
                values.add(0, value1);
                newPoints = this.model.addSegment(value2, value1);
            }
        }
        
        if (modelSegment != null) {
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelSegment, modelSegment.getLineXY(this.model)));            
        }
        else if (newPoints != null) {
            values.add(0, ((MESegment)newPoints.get(0)).getValue(this.model));
            this.undoRedoManager.postEdit(new AddModelElementsEdit(this.model, newPoints, values));
        }
        else {
            Messages.showErrorMessage("The segment is redundant", "Error adding geometry");
        }
    }

    /**
     * Measured constraints: the model receives null as its third argument and the click position
     * wrapped in a TracePoint, and the constraint's value is read back from the model for the
     * edit. A null result records nothing and is reported as redundant.
     */
    private void addAngleLL(ViewElement viewElement1, ViewElement viewElement2, PointXY value) {
        MELine modelElement1 = (MELine)viewElement1.getModelElement();
        MELine modelElement2 = (MELine)viewElement2.getModelElement();

        MEAngleLL modelElement = this.model.addAngleLL(modelElement1, modelElement2, null, new TracePoint(value, false));
        if (modelElement != null)
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, modelElement.getValue(this.model)));
        else
            Messages.showErrorMessage("The angle is redundant", "Error adding constraint");
    }

    /**
     * Point comes first and line second, matching the order the distance tool's list delivers
     * them.
     */
    private void addDistPL(ViewElement viewElement1, ViewElement viewElement2, PointXY value) {
        MEPoint modelElement1 = (MEPoint)viewElement1.getModelElement();
        MELine modelElement2 = (MELine)viewElement2.getModelElement();

        MEDistPL modelElement = this.model.addDistPL(modelElement1, modelElement2, null, new TracePoint(value, false));
        if (modelElement != null)
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, modelElement.getValue(this.model)));
        else
            Messages.showErrorMessage("The distance is redundant", "Error adding constraint");
    }

    /**
     * Same pattern as addDistPL for two points.
     */
    private void addDistPP(ViewElement viewElement1, ViewElement viewElement2, PointXY value) {
        MEPoint modelElement1 = (MEPoint)viewElement1.getModelElement();
        MEPoint modelElement2 = (MEPoint)viewElement2.getModelElement();

        MEDistPP modelElement = this.model.addDistPP(modelElement1, modelElement2, null, new TracePoint(value, false));
        if (modelElement != null)
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, modelElement.getValue(this.model)));
        else
            Messages.showErrorMessage("The distance is redundant", "Error adding constraint");
    }

    /**
     * The radius constraint has a single circle operand; its list is the circle's view element and
     * the click position.
     */
    private void addRadius(ViewElement viewElement1, PointXY value) {
        MECircle modelElement1 = (MECircle)viewElement1.getModelElement();
        
        MERadius modelElement = this.model.addRadius(modelElement1, null, new TracePoint(value, false));
        if (modelElement != null)
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, modelElement.getValue(this.model)));
        else
            Messages.showErrorMessage("The radius is redundant", "Error adding constraint");
    }

    /**
     * Incidence and tangency constraints carry no value, so their edits get null and their model
     * calls take no null value argument.
     */
    private void addCenter(ViewElement viewElement1, ViewElement viewElement2, PointXY value) {
        MEPoint modelElement1 = (MEPoint)viewElement1.getModelElement();
        MECircle modelElement2 = (MECircle)viewElement2.getModelElement();

        MECenter modelElement = this.model.addCenter(modelElement1, modelElement2, new TracePoint(value, false));
        if (modelElement != null)
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, null));
        else
            Messages.showErrorMessage("The center is redundant", "Error adding constraint");
    }

    /**
     * Same pattern as addCenter with the point placed on the circle.
     */
    private void addOnPC(ViewElement viewElement1, ViewElement viewElement2, PointXY value) {
        MEPoint modelElement1 = (MEPoint) viewElement1.getModelElement();
        MECircle modelElement2 = (MECircle) viewElement2.getModelElement();

        MEOnPC modelElement = this.model.addOnPC(modelElement1, modelElement2, new TracePoint(value, false));
        if (modelElement != null) 
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, null));
        else 
            Messages.showErrorMessage("The coincidence is redundant", "Error adding constraint");
    }

    /**
     * Same pattern as addCenter with the point placed on the line.
     */
    private void addOnPL(ViewElement viewElement1, ViewElement viewElement2, PointXY value) {
        MEPoint modelElement1 = (MEPoint)viewElement1.getModelElement();
        MELine modelElement2 = (MELine)viewElement2.getModelElement();

        MEOnPL modelElement = this.model.addOnPL(modelElement1, modelElement2, new TracePoint(value, false));
        if (modelElement != null) 
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, null));
        else 
            Messages.showErrorMessage("The coincidence is redundant", "Error adding constraint");
    }

    /**
     * Same pattern as addCenter for two circles.
     */
    private void addTanCC(ViewElement viewElement1, ViewElement viewElement2, PointXY value) {
        MECircle modelElement1 = (MECircle) viewElement1.getModelElement();
        MECircle modelElement2 = (MECircle) viewElement2.getModelElement();

        METanCC modelElement = this.model.addTanCC(modelElement1, modelElement2, new TracePoint(value, false));
        if (modelElement != null) 
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, null));
        else 
            Messages.showErrorMessage("The tangency is redundant", "Error adding constraint");
    }

    /**
     * Same pattern as addCenter for a line and a circle.
     */
    private void addTanLC(ViewElement viewElement1, ViewElement viewElement2, PointXY value) {
        MELine modelElement1 = (MELine)viewElement1.getModelElement();
        MECircle modelElement2 = (MECircle)viewElement2.getModelElement();

        METanLC modelElement = this.model.addTanLC(modelElement1, modelElement2, new TracePoint(value, false));
        if (modelElement != null)
            this.undoRedoManager.postEdit(new AddModelElementEdit(this.model, modelElement, null));
        else
            Messages.showErrorMessage("The tangency is redundant", "Error adding constraint");
    }
    
    /**
     * With hold false the value is set at once as attribute 1, with no undo record. With hold true
     * the model is not set: the edit's former value is the passed value and its new value is
     * whatever the model holds now; for example, passing 5 while the model holds 8 records 5 as
     * former and 8 as new.
     */
    private void changeValue(ViewElement viewElement, Object value, Boolean hold) {
        ProblemModelElement modelElement = (ProblemModelElement)viewElement.getModelElement();

        if (!hold.booleanValue()) {
        	ModelElementAttribute attribute = new ModelElementAttribute(1, value);
            this.model.set(modelElement, attribute);
        }
        else {
        	ModelElementAttributes formerValue = new ModelElementAttributes();
            formerValue.add(new ModelElementAttribute(1, value));
            ModelElementAttributes newValue = new ModelElementAttributes();
            newValue.add(new ModelElementAttribute(1, modelElement.getValue(this.model)));
            this.undoRedoManager.postEdit(new ModifyModelElementEdit(this.model, modelElement, formerValue, newValue));
        }
    }
    
    /**
     * With hold false the vector becomes a translation matrix applied at once; with hold true only
     * an edit carrying the vector is posted, with no further transform.
     */
    private void move(List viewElements, VectorXY vector, Boolean hold) {
    	List modelElements = new ArrayList();
    	
    	for (int i=0; i<viewElements.size(); i++) 
    		modelElements.add(((ViewElement)viewElements.get(i)).getModelElement());

        if (!hold.booleanValue()) {
            Matrix matrix = new Matrix(vector);
            this.model.transform(modelElements, matrix);
        }
        else {
            this.undoRedoManager.postEdit(new MoveModelElementsEdit(this.model, modelElements, vector));
        }
    }
    
    /**
     * Applies one matrix to a single element, with the same immediate or recorded split as move.
     */
    private void transform(ViewElement viewElement, Matrix matrix, Boolean hold) {
        List modelElements = new ArrayList();
        modelElements.add(viewElement.getModelElement());
        
        if (!hold.booleanValue()) {
            this.model.transform(modelElements, matrix);
        }
        else {
            this.undoRedoManager.postEdit(new TransformModelElementsEdit(this.model, modelElements, matrix));
        }
    }

    /**
     * Reads the value and builds the edit while the element is still in the model, removes it, and
     * only then posts the edit.
     */
    private void removeElement(ViewElement viewElement) {
        ProblemModelElement modelElement = (ProblemModelElement)viewElement.getModelElement();
        Object value = modelElement.getValue(this.model);
        RemoveModelElementEdit removeModelElementEdit = new RemoveModelElementEdit(this.model, modelElement, value);
        this.model.remove(modelElement);
        this.undoRedoManager.postEdit(removeModelElementEdit);
    }
    
    /**
     * Accepts a non-empty list of ViewElement or of model elements, judged by the first item
     * alone. Values are read before removal and nulls are skipped, so values can be shorter than
     * modelElements: three elements, one with no value, give two values. Unlike removeElement, the
     * edit is posted before the model removal.
     */
    private void removeElements(List list) {
    	List modelElements;
    	Object object = list.get(0);
    	
    	if (object instanceof ViewElement) {
    	    modelElements = new ArrayList();
    	    modelElements.add(((ViewElement)object).getModelElement());
    	    for (int i=1; i<list.size(); i++) 
    		    modelElements.add(((ViewElement)list.get(i)).getModelElement());
    	}
    	else {
    		// A list of model elements is used as given.
    		modelElements = list;	
    	}
        
        // Values must be read here, while the elements are still in the model.
        List values = new ArrayList();
        for (int i=0; i<modelElements.size(); i++) {
            Object value = ((ProblemModelElement)modelElements.get(i)).getValue(this.model);
            if (value != null)
                values.add(value);
        }
        this.undoRedoManager.postEdit(new RemoveModelElementsEdit(this.model, modelElements, values));

        this.model.remove(modelElements);
    }

    /**
     * Removes the visible selected elements together with their dependants, as one edit; an empty
     * selection does nothing. Every addWithDependants call fills the same list, so it gathers the
     * dependants of all selected elements.
     */
    public void removeSelection() {
        List viewElements = canvas2D.getVisibleSelecteds();
        if (viewElements.size() > 0) {
            List modelElements = new ArrayList();
            for (int i=0; i<viewElements.size(); i++) {
                modelElements.add(((ViewElement)viewElements.get(i)).getModelElement());
            }

            List removedModelElements = new ArrayList();
            for (int i=0; i<modelElements.size(); i++) {
                ((ModelElement)modelElements.get(i)).addWithDependants(removedModelElements);
            }
            removeElements(removedModelElements);
        }
    }
    
    /**
     * Rebuilds the parameter assignment from the problem and the current geometry; on any
     * exception the old assignment stays and a fixed line is printed to standard output.
     */
    public void updateParametersAssig() {
        try {
        	ParametersAssig parametersAssig = AssigFactory.getInstance().createParametersAssig(model.getProblem(), model.getGeometryAssig());
        	model.setParametersAssig(parametersAssig);
        }
        catch (Exception e) { 
        	System.out.println("ProblemEditor.UPDATE PARAMETERS ASSIG");
        }
    }

    /**
     * Number iterator for the change-value tool. The instance registered in the constructor only
     * serves createIterator, which returns a new iterator seeded with a constraint's current value
     * and its class's minimum, maximum and step; the angle flag selects degree display.
     */
    private class ConstraintValueIterator extends NumberIterator {
        // Members
        private boolean angle;

        // Constructor
        public ConstraintValueIterator() {}
        
        public ConstraintValueIterator(Double value, Double min, Double max, Double step, boolean angle) {
            super(value, min, max, step);
            this.angle = angle;
        }

        /**
         * Returns null for anything that is not a view element of a point-point distance, radius,
         * line-line angle or point-line distance. The model comes from the element's own view, not
         * from this editor's field.
         */
        public ValueIterator createIterator(Object object) {
            ValueIterator iterator = null;
            
            if (object instanceof ViewElement) {
                ViewElement viewElement = (ViewElement)object;
                ProblemModelElement modelElement = (ProblemModelElement)viewElement.getModelElement();
                ProblemModel model = (ProblemModel)viewElement.getModelView().getModel();
                
                if (modelElement instanceof MEDistPP) {
                    Double value = (Double)modelElement.getValue(model);
                    // Distances and radii get a null maximum; only angles pass one.
                    iterator = new ConstraintValueIterator(value, MEDistPP.MIN_VALUE, null, MEDistPP.getStep(), false);
                }
                else if (modelElement instanceof MERadius) {
                    Double value = (Double)modelElement.getValue(model);
                    iterator = new ConstraintValueIterator(value, MERadius.MIN_VALUE, null, MERadius.getStep(), false);
                }
                else if (modelElement instanceof MEAngleLL) {
                    Double value = (Double)modelElement.getValue(model);
                    // Angles are held in radians: the limits are the radian constants, and the
                    // step, stored in degrees, is converted, so a 5 degree step becomes about
                    // 0.0873 radians.
                    iterator = new ConstraintValueIterator(value, MEAngleLL.MIN_RAD_VALUE, MEAngleLL.MAX_RAD_VALUE, new Double(MathUtils.degToRad(MEAngleLL.getStep().doubleValue())), true);
                }
                else if (modelElement instanceof MEDistPL) {
                    Double value = (Double)modelElement.getValue(model);
                    iterator = new ConstraintValueIterator(value, MEDistPL.MIN_VALUE, null, MEDistPL.getStep(), false);
                }
            }
            
            // Still null when no branch above matched.
            return iterator;
        }

        public String toString() {
            if (angle) {
                // Angle values are shown in degrees followed by the º character, so Math.PI/4 is
                // shown as 45 in ObjectFormat's number format.
                return ObjectFormat.format(new Double(MathUtils.radToDeg(((Double)getValue()).doubleValue()))) + "\u00ba";
            }

            return ObjectFormat.format(getValue());
        }
    }
    
    /**
     * Replaces Swing's built-in texts for the colour chooser, file chooser, option pane and split
     * pane with translations; UIManager values are global, so they apply to matching components
     * created afterwards anywhere in the program.
     */
    private void setupMessages() {
        // Color chooser
        UIManager.put("ColorChooser.cancelText",                  Gettext.__("Cancel"));
        UIManager.put("ColorChooser.hsbBlueText",                 Gettext.__("Blue"));
        UIManager.put("ColorChooser.hsbBrightnessText",           Gettext.__("Brightness"));
        UIManager.put("ColorChooser.hsbGreenText",                Gettext.__("Green"));
        UIManager.put("ColorChooser.hsbHueText",                  Gettext.__("Hue"));
        UIManager.put("ColorChooser.hsbNameText",                 Gettext.__("HSB"));
        UIManager.put("ColorChooser.hsbRedText",                  Gettext.__("Red"));
        UIManager.put("ColorChooser.hsbSaturationText",           Gettext.__("Saturation"));
        UIManager.put("ColorChooser.okText",                      Gettext.__("Accept"));
        UIManager.put("ColorChooser.previewText",                 Gettext.__("Preview"));
        UIManager.put("ColorChooser.resetText",                   Gettext.__("Reset"));
        UIManager.put("ColorChooser.rgbBlueText",                 Gettext.__("Blue"));
        UIManager.put("ColorChooser.rgbGreenText",                Gettext.__("Green"));
        UIManager.put("ColorChooser.rgbNameText",                 Gettext.__("RGB"));
        UIManager.put("ColorChooser.rgbRedText",                  Gettext.__("Red"));
        // The spaces around the sample text are part of the key given to Gettext.
        UIManager.put("ColorChooser.sampleText",                  Gettext.__("   This is your actual color selection   "));
        UIManager.put("ColorChooser.swatchesNameText",            Gettext.__("Swatches"));
        UIManager.put("ColorChooser.swatchesRecentText",          Gettext.__("Recent"));

        // File chooser
        UIManager.put("FileChooser.acceptAllFileFilterText",      Gettext.__("Accept all files"));
        UIManager.put("FileChooser.cancelButtonText",             Gettext.__("Cancel"));
        UIManager.put("FileChooser.cancelButtonToolTipText",      Gettext.__("Cancel operation"));
        UIManager.put("FileChooser.detailsViewButtonToolTipText", Gettext.__("Details view"));
        UIManager.put("FileChooser.directoryDescriptionText",     Gettext.__("Directory description"));
        UIManager.put("FileChooser.fileDescriptionText",          Gettext.__("File description"));
        UIManager.put("FileChooser.fileNameLabelText",            Gettext.__("Name"));
        UIManager.put("FileChooser.filesOfTypeLabelText",         Gettext.__("Type"));
        UIManager.put("FileChooser.helpButtonText",               Gettext.__("Help"));
        UIManager.put("FileChooser.helpButtonToolTipText",        Gettext.__("Show help"));
        UIManager.put("FileChooser.homeFolderAccessibleName",     Gettext.__("Home"));
        UIManager.put("FileChooser.homeFolderToolTipText",        Gettext.__("Go to Home folder"));
        UIManager.put("FileChooser.listViewButtonAccessibleName", Gettext.__("List"));
        UIManager.put("FileChooser.listViewButtonToolTipText",    Gettext.__("List view"));
        UIManager.put("FileChooser.lookInLabelText",              Gettext.__("Look in"));
        UIManager.put("FileChooser.newFolderAccessibleName",      Gettext.__("New folder"));
        UIManager.put("FileChooser.newFolderErrorText",           Gettext.__("New folder error"));
        UIManager.put("FileChooser.newFolderToolTipText",         Gettext.__("Create a new folder"));
        UIManager.put("FileChooser.openButtonText",               Gettext.__("Open"));
        UIManager.put("FileChooser.openButtonToolTipText",        Gettext.__("Open selected file"));
        UIManager.put("FileChooser.openDialogTitleText",          Gettext.__("Open file"));
        UIManager.put("FileChooser.saveButtonText",               Gettext.__("Save"));
        UIManager.put("FileChooser.saveButtonToolTipText",        Gettext.__("Save selected file"));
        UIManager.put("FileChooser.saveDialogTitleText",          Gettext.__("Save file"));
        UIManager.put("FileChooser.saveInLabelText",              Gettext.__("Save in"));
        UIManager.put("FileChooser.upFolderAccessibleName",       Gettext.__("Up folder"));
        UIManager.put("FileChooser.upFolderToolTipText",          Gettext.__("Go to parent folder"));
        UIManager.put("FileChooser.updateButtonText",             Gettext.__("Update"));
        UIManager.put("FileChooser.updateButtonToolTipText",      Gettext.__("Update dialog"));

        // Optionpane
        UIManager.put("OptionPane.cancelButtonText",              Gettext.__("Cancel"));
        UIManager.put("OptionPane.noButtonText",                  Gettext.__("No"));
        UIManager.put("OptionPane.okButtonText",                  Gettext.__("Accept"));
        UIManager.put("OptionPane.yesButtonText",                 Gettext.__("Yes"));

        // Split pane
        UIManager.put("SplitPane.leftButtonText",                 Gettext.__("Left"));
        UIManager.put("SplitPane.rightButtonText",                Gettext.__("Right"));
    }
    
    /**
     * Chooses the icon set from the platform's preferred cursor size: wider than 32 uses the 64
     * images, wider than 16 the 32 images, anything else the 16 images. A 32 by 32 cursor size
     * takes the second case and sets size to 16.
     */
    private void setupCursors() {
        int size;
        Image defaultIcon, 
              zoomIcon,
              moveIcon,
              crossIcon,
              selectionIcon,
              addSelectionIcon,
              removeSelectionIcon;

        Dimension dimension = CursorManager.getCursorSize();
        if (dimension.width > 32) {
            size = 32;
            defaultIcon = Images.DEFAULT64;
            zoomIcon = Images.ZOOM64;
            moveIcon = Images.MOVE64;
            crossIcon = Images.CROSS64;
            selectionIcon = Images.SELECTION64;
            addSelectionIcon = Images.ADD_SELECTION64;
            removeSelectionIcon = Images.REMOVE_SELECTION64;
        }
        else if (dimension.width > 16) {
            size = 16;
            defaultIcon = Images.DEFAULT32;
            zoomIcon = Images.ZOOM32;
            moveIcon = Images.MOVE32;
            crossIcon = Images.CROSS32;
            selectionIcon = Images.SELECTION32;
            addSelectionIcon = Images.ADD_SELECTION32;
            removeSelectionIcon = Images.REMOVE_SELECTION32;
        }
        else {
            size = 8;
            defaultIcon = Images.DEFAULT16;
            zoomIcon = Images.ZOOM16;
            moveIcon = Images.MOVE16;
            crossIcon = Images.CROSS16;
            selectionIcon = Images.SELECTION16;
            addSelectionIcon = Images.ADD_SELECTION16;
            removeSelectionIcon = Images.REMOVE_SELECTION16;
        }
        
        // Only the cross and move cursors get the two extra arguments, half the icon edge of the
        // chosen set (32, 16 or 8); the other cursors use the two-argument createCursor.
        CursorManager.setCrossCursor(CursorManager.createCursor("CROSS_CURSOR", crossIcon, size, size));
        CursorManager.setMoveCursor(CursorManager.createCursor("MOVE_CURSOR", moveIcon, size, size));
        CursorManager.setDefaultCursor(CursorManager.createCursor("DEFAULT_CURSOR", defaultIcon));
        CursorManager.setZoomCursor(CursorManager.createCursor("ZOOM_CURSOR", zoomIcon));
        CursorManager.setSelectionCursor(CursorManager.createCursor("SELECTION_CURSOR", selectionIcon));
        CursorManager.setAddSelectionCursor(CursorManager.createCursor("ADD_SELECTION_CURSOR", addSelectionIcon));
        CursorManager.setRemoveSelectionCursor(CursorManager.createCursor("REMOVE_SELECTION_CURSOR", removeSelectionIcon));
    }

    /**
     * Only point, point-point distance and circle elements get a dialog registered.
     */
    private void setupDialogs() {
        DialogManager.add(MEPoint.class, new PointDialog(this));
        DialogManager.add(MEDistPP.class, new DistPPDialog(this));
        DialogManager.add(MECircle.class, new CircleDialog(this));
    }
    
    /**
     * One form per element class; createViewElement looks the form up by the element's class, and
     * classes missing here get none.
     */
    private void setupForms() {
        FormManager.add(MEAngleLL.class, new AngleLLForm(this));
        FormManager.add(MEArc.class, new ArcForm(this));
        FormManager.add(MECenter.class, new CenterForm(this));
        FormManager.add(MECircle.class, new CircleForm(this));
        FormManager.add(MEDistPL.class, new DistPLForm(this));
        FormManager.add(MEDistPP.class, new DistPPForm(this));
        FormManager.add(MELine.class, new LineForm(this));
        FormManager.add(MEOnPC.class, new OnPCForm(this));
        FormManager.add(MEOnPL.class, new OnPLForm(this));
        FormManager.add(MEPoint.class, new PointForm(this));
        FormManager.add(MERadius.class, new RadiusForm(this));
        FormManager.add(MESegment.class, new SegmentForm(this));
        FormManager.add(METanCC.class, new TanCCForm(this));
        FormManager.add(METanLC.class, new TanLCForm(this));
    }

    /**
     * Must run before any tool is built: the constructor fetches preview painters from here and
     * casts them to each tool's painter type, and createViewElement fetches a painter for each
     * element's class.
     */
    private void setupPainters() {
        PainterManager.add(MEPoint.class, BasicPointPainter.create());
        PainterManager.add(MELine.class, BasicLinePainter.create());
        PainterManager.add(MECircle.class, BasicCirclePainter.create());
        PainterManager.add(MEArc.class, BasicArcPainter.create());
        PainterManager.add(MESegment.class, BasicSegmentPainter.create());
        PainterManager.add(MEDistPL.class, BasicDistPLPainter.create());
        PainterManager.add(MEDistPP.class, BasicDistPPPainter.create());
        PainterManager.add(MEAngleLL.class, BasicAngleLLPainter.create());
        PainterManager.add(MERadius.class, BasicRadiusPainter.create());
        PainterManager.add(MECenter.class, BasicCenterPainter.create());
        PainterManager.add(MEOnPC.class, BasicOnPCPainter.create());
        PainterManager.add(MEOnPL.class, BasicOnPLPainter.create());
        PainterManager.add(METanCC.class, BasicTanCCPainter.create());
        PainterManager.add(METanLC.class, BasicTanLCPainter.create());
    }
}
