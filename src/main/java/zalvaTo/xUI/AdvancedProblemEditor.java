package zalvaTo.xUI;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import zalvaTo.constructor.TreeNodeEval;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.selector.selectors.InteractiveSelector;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.solver.SolverOutput;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.IndexPanel;

/**
 *  GUI for editing constraint problems.
 *
 *  AdvancedProblemEditor: ProblemEditor + SolTree + Index panel
 */
public class AdvancedProblemEditor extends ProblemEditor {

    private IndexPanel        indexPanel;
    private SolutionTree solutionTree;

    /**
     * Creates a new constraint editor for the specified constraint problem 
     * @param prob The constraint problem
     * @param size The initial dimension for the editor
     */
    public AdvancedProblemEditor( ProblemModel prob, Dimension size ) {
        super( prob, size );

        // replace the solver with an interactive solver
        InteractiveSelector sel = new InteractiveSelector( new SelectorFromSketch() );
        // The same selector is handed to the index panel below, so sign choices made there act on
        // what the solver uses.
        solver.set( sel );

        // instantiate the solution tree
        solutionTree = new SolutionTree( solutionView );
        solutionTree.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
        tabPanel.addTab( Gettext.__( "Solution" ), new JScrollPane( solutionTree ) );

        // index panel
        indexPanel = new IndexPanel( sel );
        indexPanel.getPanel().setBackground( Color.white );
        tabPanel.addTab( Gettext.__( "Signs" ), indexPanel.getPanel() );
        // Registering here routes index panel changes through update(), which re-resolves the
        // problem.
        indexPanel.addObserver( this );
    }

    @Override
    public void update( Observable obs, Object arg ) {
        // a change in the index panel re-resolves the problem
        if (obs == indexPanel)
            resolve( RESOLVE_FROM_CONSTRUCTION );

        // otherwise call super's update()
        else
            super.update( obs, arg );
    }

    /**
     * Calls the resolver engine and updates the GUI accordingly.
     * @param solutionType how to resolve, one of the RESOLVE_FROM_ constants
     * @return the solver output
     */
    @Override
    protected SolverOutput resolve( int solutionType ) {
        // call the super's method
        SolverOutput out = super.resolve( solutionType );

        // update also the sign panel and the solution tree
        if (solutionType == RESOLVE_FROM_ANALYSIS) {
            // A null output clears both the sign panel and the solution tree, so neither keeps
            // showing a stale result.
            if (out != null) {
                indexPanel.update( out.getIndexAssig() );
                // Without a construction plan there is nothing to draw, so the tree is emptied
                // while the signs still update.
                if (out.getConstructionPlan() != null) {
                    TreeNodeEval root = solver.getConstructor()
                            .getTreeNodeEval();
                    solutionTree.updateTree( root );
                    // The row count is re-read on every pass, so rows revealed by expanding
                    // earlier rows are expanded too, opening the whole tree.
                    for(int row = 0; row < solutionTree.getRowCount(); row++){
                        solutionTree.expandRow(row);
                    }
                }
                else solutionTree.updateTree(null);
            }
            else {
                indexPanel.update( null );
                solutionTree.updateTree(null);
            }
        }
        else solutionTree.updateTree();
        return out;
    }


}
