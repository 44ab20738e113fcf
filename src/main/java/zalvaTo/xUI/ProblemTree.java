/*
 * Shows a tree decomposition as a Swing tree with three fixed groups under a root: valid leaves,
 * suggested (non-valid) leaves, and conflictive internal nodes. When the pointer hovers over a row
 * or the selection changes, the tree highlights on the problem view's canvas the model elements of
 * that node's graph, and leaving the tree clears the highlight. The field actualRow is shared by
 * valueChanged, mouseMoved and mouseExited, so highlighting and repainting happen only when the
 * active row changes. With no view, every listener returns at once and the renderer shows no
 * element names.
 */
package zalvaTo.xUI;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import zalvaTo.analyzer.TDInternalNode;
import zalvaTo.analyzer.TDNode;
import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.dataEntities.problem.TanCC;
import zalvaTo.dataEntities.problem.TanLC;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;
import zalvaTo.xUI.view.img.Images;

public class ProblemTree extends JTree implements MouseListener, MouseMotionListener, TreeSelectionListener {

  /**
   * Labels are localized once, when the class loads; the renderer recognizes group nodes by
   * comparing their user object with these same strings using equals.
   */
  private static final String ROOT = Gettext.__("Root");
  private static final String VALID = Gettext.__("Valid constraints");
  private static final String SUGGESTED = Gettext.__("Suggested constraints");
  private static final String CONFLICTIVE = Gettext.__("Conflictive sets");

  /**
   * These group nodes are recreated by each createModel call, and addChilds appends to whichever
   * set the latest call made.
   */
  private DefaultMutableTreeNode complete;
  private DefaultMutableTreeNode incomplete;
  private DefaultMutableTreeNode nodecomposable;

  private ProblemView view;
  /**
   * Row currently highlighted, or -1 when none.
   */
  private int actualRow;

  /**
   * Without a view, hovering and selecting do nothing and cells show no element names.
   */
  public ProblemTree() {
      super();
      view = null;
      setEditable(false);
      setModel(createModel(null));
      setCellRenderer(new Renderer());
      addMouseListener(this);
      addMouseMotionListener(this);
      addTreeSelectionListener(this);
  }

  public ProblemTree(ProblemView view) {
     super();
     this.view = view;
     setEditable(false);
     setModel(createModel(null));
     setCellRenderer(new Renderer());
     addMouseListener(this);
     addMouseMotionListener(this);
     addTreeSelectionListener(this);
  }
  
  /**
   * Replaces the whole model, so the old expansion state and selection are lost; passing null
   * gives three empty groups.
   */
  public void updateTree(TreeDecomposition tree) {
      setModel(createModel(tree));
  }
  
  private TreeModel createModel(TreeDecomposition tree) {
        
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT);
      complete = new DefaultMutableTreeNode(VALID);
      root.add(complete);
      incomplete = new DefaultMutableTreeNode(SUGGESTED);
      root.add(incomplete);
      nodecomposable = new DefaultMutableTreeNode(CONFLICTIVE);
      root.add(nodecomposable);

      if (tree!=null) addChilds(tree.getRoot());
      
      // Rows of the old model no longer apply, so the next hover or selection always triggers a
      // highlight.
      actualRow = -1;

      return new DefaultTreeModel(root);
      
  }
 
  /**
   * Walks the decomposition depth first. Leaves whose graph has one vertex or fewer are dropped,
   * and the others go to valid or suggested by type. A conflictive internal node is listed whole
   * and not descended into; any other internal node contributes only through its children.
   * Example: an internal node whose children are a valid 3-vertex leaf, a 1-vertex leaf and a
   * conflictive node yields one valid entry, no suggested entries and one conflictive entry.
   */
  private void addChilds(TDNode node) {

      if (node.isLeaf()) {
          if (node.getGraph().numVertices()>1) {

              // type 0: complete leaf
              if (node.getType()==TDNode.VALID) {
                  complete.add(new DefaultMutableTreeNode(node));
              } else {
                  incomplete.add(new DefaultMutableTreeNode(node));
              }

          }
      } else if (node.getType()==TDNode.CONFLICTIVE) {
          // type 1: conflictive internal node, not descended into
          nodecomposable.add(new DefaultMutableTreeNode(node));
      } else {
          // Every non-leaf is cast to TDInternalNode to reach its children.
          Iterator it = ((TDInternalNode)node).children();
          while (it.hasNext()) {
              TDNode child = (TDNode)it.next();
              addChilds(child);
          }
      }
  }

   public void valueChanged(TreeSelectionEvent e) {
       
       if (view==null) return;

       TreePath path = getSelectionPath();
       // getRowForPath gives -1 for a null path, so a cleared selection only removes the
       // highlight.
       int row = getRowForPath(path);
       if (actualRow != row) {
            Canvas2D canvas2D = view.getCanvas2D();
            canvas2D.unhighlight();
            // The highlight is cleared first, so only the newly active node's elements end up
            // marked.
            if (row >= 0) {
               this.updateTreeSelection(path);
            }
            canvas2D.repaint(true);
            actualRow = row;
       }

   }

   public void mouseMoved(MouseEvent e) {
       
       if (view==null) return;

       int x = e.getX();
       int y = e.getY();
       // Row is -1 when the pointer is not over any row.
       int row = getRowForLocation(x, y);

       TreePath path = getPathForLocation(x,y);
       // Selection follows the pointer; setting it notifies valueChanged synchronously, which may
       // already have updated actualRow, so the check below then skips a second repaint.
       setSelectionPath(path);

       if (actualRow != row) {
            Canvas2D canvas2D = view.getCanvas2D();
            canvas2D.unhighlight();
            if (row >= 0) {
               this.updateTreeSelection(path);
            }
            canvas2D.repaint(true);
            actualRow = row;
       }

   }

   public void mouseExited(MouseEvent e) {
       
       if (view==null) return;

       this.setSelectionPath(null);

       // A repaint happens only if something was highlighted.
       if (actualRow >= 0) {

            Canvas2D canvas2D = view.getCanvas2D();
            canvas2D.unhighlight();
            canvas2D.repaint(true);
            actualRow = -1;
       }
   }
   /**
    * Not used; they are present only to satisfy the listener interfaces.
    */
   public void mouseDragged(MouseEvent e) {}
   public void mouseClicked(MouseEvent e) {}
   public void mousePressed(MouseEvent e) {}
   public void mouseReleased(MouseEvent e){}
   public void mouseEntered(MouseEvent e) {}

   /**
    * Reads the user object of the path's last node. Root and group nodes hold strings, so only
    * decomposition nodes highlight anything. Each vertex and edge of the node's graph is looked up
    * in the ProblemModel, and its view element is marked; callers unhighlight before this and
    * repaint after.
    */
   private void updateTreeSelection(TreePath path) {

        if (view==null) return;
       
         // Highlights the view elements associated with the selected node
          Object object = ((DefaultMutableTreeNode)path.getPathComponent(path.getPathCount()-1)).getUserObject();
          if (object instanceof TDNode) {
              
               TDNode node = (TDNode)object;
               List elements = node.getGraph().getVertices();
               elements.addAll(node.getGraph().getEdges());
               ProblemModel model = (ProblemModel)view.getModel();
               for (int j=0; j < elements.size(); j++) {
                   // Each graph vertex and edge is cast to ProblemElement.
                   ProblemModelElement pme = model.getElement((ProblemElement)elements.get(j));
                   view.getViewElement(pme).setHighlighted(true);
               }
          }
   }

   /**
    * Chooses each row's label and icon by the kind of node.
    */
   private class Renderer extends DefaultTreeCellRenderer {
       
       public Component getTreeCellRendererComponent(JTree tree,
					       Object value,
					       boolean sel,
					       boolean expanded,
					       boolean leaf,
					       int row,
					       boolean hasFocus) {
         
          // A decomposition node's label lists the names of its vertices' model elements,
          // separated by commas and skipping any the model does not know. Example: vertices named
          // A, B and C give "A, B, C".
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
          Object object = node.getUserObject();
          ImageIcon icon = Images.REMOVE;
          String cad = "";
          if (object instanceof TDNode) {
                TDNode td = (TDNode)object;
                List elements = td.getGraph().getVertices();
                // A fresh ProblemModel knows no elements, so without a view the label stays empty.
                ProblemModel model = (view==null) ? new ProblemModel() : (ProblemModel)view.getModel(); // no view: no names
                ModelElement me = model.getElement((ProblemElement)elements.get(0));
                if (me!=null) cad = me.getName();
                for (int j=1; j < elements.size(); j++) {
                   me = model.getElement((ProblemElement)elements.get(j));
                   if (me!=null) cad += ", "+me.getName();
                }

                // Only leaves get a constraint icon; conflictive internal nodes keep the REMOVE
                // icon.
                if (td.isLeaf()) {
                    elements = td.getGraph().getEdges();
                    if (elements.size()>0) {
                        // The first constraint that is not a radius defines the icon
                        icon = Images.QUESTION;
                        // Radius edges are skipped, the first other edge sets the icon, and the
                        // loop stops. If every edge is a Radius or the type is unmatched, the icon
                        // stays QUESTION.
                        for (int i=0; i<elements.size(); i++) {
                            if (elements.get(i) instanceof Radius) continue;
                            if (elements.get(i) instanceof AngleLL) {
                                icon = Images.ALL;
                            } else if (elements.get(i) instanceof DistPP) {
                                icon = Images.DPP;
                            } else if (elements.get(i) instanceof DistPL) {
                                icon = Images.DPL;
                            } else if (elements.get(i) instanceof Radius) {
                                icon = Images.RADIUS;
                            } else if (elements.get(i) instanceof OnPL) {
                                icon = Images.OPL;
                            } else if (elements.get(i) instanceof OnPC) {
                                icon = Images.OPC;
                            } else if (elements.get(i) instanceof OnPL) {
                                icon = Images.OPL;
                            } else if (elements.get(i) instanceof TanCC) {
                                icon = Images.TCC;
                            } else if (elements.get(i) instanceof TanLC) {
                                icon = Images.TLC;
                            } else if (elements.get(i) instanceof Center) {
                                icon = Images.CENTER;
                            } 
                            
                            break;
                        }
             
                    } else {
                        icon = Images.QUESTION;
                    }
                }
          } else {
                // Group nodes are grey when empty and otherwise coloured, with their child count
                // appended, e.g. "Valid constraints (2)"; any other string, which here is the
                // root, shows the view's name with the FILE icon.
                cad = (String)object;
                int children = node.getChildCount();
                if (cad!=null && cad.length()>0) {
                    if (cad.equals(VALID)) {
                            if (children==0) icon = Images.GREY;
                            else icon = Images.GREEN;
                            cad = cad + " ("+children+")";
                    } else if (cad.equals(SUGGESTED)) {
                            if (children==0) icon = Images.GREY;
                            else icon = Images.ORANGE;
                            cad = cad + " ("+children+")";
                    } else if (cad.equals(CONFLICTIVE)) { 
                            if (children==0) icon = Images.GREY;
                            else icon = Images.RED;
                            cad = cad + " ("+children+")";
                    } else {
                            icon = Images.FILE;
                            if (view!=null) cad = view.getName();
                    }
                }
          }

          // The superclass call sets the text and selection colours, and it also sets its own
          // icon, so setIcon must come after it.
          super.getTreeCellRendererComponent( tree, cad, sel, expanded, leaf, row, hasFocus );
          setIcon(icon);
          setIconTextGap(10);
          setBackgroundNonSelectionColor(tree.getBackground());
          // Adds 5 pixels of padding above and below and 2 pixels on the sides.
          setBorder(BorderFactory.createEmptyBorder(5,2,5,2));
          revalidate();

          // A single renderer component is reconfigured and returned for every cell.
          return this;
       }
   }
}
