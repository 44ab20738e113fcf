/*
 * Builds a modal, non-resizable dialog that shows a fixed sample constraint problem in a
 * ProblemView, with an OK button that only hides the dialog. The constructor fills a ProblemModel
 * first, then wraps it in the view, lays out the panel and packs the window, and only then styles
 * and zooms the view's canvas.
 */
package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Constraint Editor GUI (Java Swing)
 */
public class ProblemEditorDialog extends JDialog {

    /**
     * Creates a new constraint editor dialog
     */
    public ProblemEditorDialog() {

    	// Continue Button
        JButton continueButton = new JButton( Gettext.__( "OK" ) );
        continueButton.setBackground( new Color( 225, 225, 225 ) );//styling
        continueButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                hide();//dialog close 
            }
        });

        // create an example problem for the editor
        ProblemModel prob = new ProblemModel();

        // Each addPoint returns an MEPoint handle, and these handles are what the segments, arc
        // and constraints below refer to.
        MEPoint pointA = prob.addPoint( new PointXY( -9, -1 ));
        MEPoint pointB = prob.addPoint( new PointXY( -4, -4 ));
        MEPoint pointC = prob.addPoint( new PointXY( 0, -4 ) );
        MEPoint pointD = prob.addPoint( new PointXY( -3, 2 ) );
        PointXY coord_e = new PointXY( -2, -4 );
        // coord_e is reused below as an arc argument, as the circle's centre and as a trace point,
        // so these all refer to the same coordinate.
        MEPoint  pointE = prob.addPoint( coord_e );
        MELine line = prob.addLine( new LineXY( -0.45, 0.9, -3.13 ) );
        MESegment segmentCD = prob.addSegment( pointC, pointD );
        prob.addSegment( pointB, pointA );
        prob.addArc( pointC, pointB, coord_e );
        // The circle is created inline and passed straight to addCenter together with pointE, so
        // no separate handle for it is kept.
        prob.addCenter(pointE, prob.addCircle(new CircleXY(coord_e, 1)),
                new TracePoint(coord_e, false));
        // Two constraints are added, a distance between A and B and an angle between the line and
        // segment CD; each passes null as its third argument.
        prob.addDistPP( pointA, pointB, null, new TracePoint( new PointXY(0,-0.3), true ) );
        prob.addAngleLL( line, segmentCD, null, new TracePoint( new PointXY(-0.6,1.4), true ) );

        // 400x300 is the view's initial size; the 5-pixel bottom border separates it from the OK
        // button below.
        ProblemView problemView = new ProblemView( prob, new Dimension(400,300) );
        problemView.setBorder( BorderFactory.createEmptyBorder( 0, 0, 5, 0 ) );

        // setup main panel
        Container contentPane = getContentPane();
        JPanel panel = new JPanel( new BorderLayout() );
        panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
        panel.add( problemView, BorderLayout.CENTER );
        panel.add( continueButton, BorderLayout.SOUTH  );

        // add to content
        contentPane.setLayout( new BorderLayout() );
        contentPane.add( panel, BorderLayout.CENTER );

        // configure the window
        setTitle("zalvaTo");
        // A modal dialog blocks the caller of setVisible(true) until the OK button hides it.
        setModal(true);
        setResizable(false);
        pack();

        // configure the canvas
        Canvas2D c2D = problemView.getCanvas2D();
        // The canvas setup comes after every element has been added, so zoomToFit fits the whole
        // sample problem, and repaint(true) then redraws it.
        c2D.setBackground( new Color( 50, 50, 50 ) );
        c2D.showGrid( false );
        c2D.zoomToFit();
        c2D.repaint( true );
    }
}
