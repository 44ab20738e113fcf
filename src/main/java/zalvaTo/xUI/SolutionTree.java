/*
 * Shows a TreeNodeEval hierarchy as a Swing tree and, when given a ProblemView, mirrors the
 * selected node onto that view. updateTree(TreeNodeEval) rebuilds the model recursively, wrapping
 * each evaluation in an SNode that caches whether its complete result is a partial solution of the
 * view's problem. updateTree() re-checks those cached flags in place. Selecting a row colours the
 * view's border, shows only the canvas elements that node's geometry assignment uses, and passes
 * that assignment to the ProblemModel. The renderer labels nodes by their plan fragment's simple
 * class name, with an icon from state and flag.
 */
package zalvaTo.xUI;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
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

import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeNodeEval;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;
import zalvaTo.xUI.view.img.Images;

public class SolutionTree extends JTree implements TreeSelectionListener
{
  /**
   * Row last applied to the view, so a selection event on the same row does not redo the view
   * update; updateTree resets it to 0.
   */
  private int actualRow;
  /**
   * With no view, complete evaluations are marked correct unchecked and selection changes nothing
   * on screen.
   */
  private ProblemView view;
	
  public SolutionTree()
  { super();
    setEditable(false);
    // The model starts with a null root until updateTree supplies an evaluation.
    setModel(createModel(null));
    setCellRenderer(new Renderer());
    addTreeSelectionListener(this);
  }
  
  public SolutionTree(ProblemView view)
  { this.view=view;
    setEditable(false);
    setModel(createModel(null));
    setCellRenderer(new Renderer());
    addTreeSelectionListener(this);
  }
  
  public void updateTree(TreeNodeEval tree)
  { setModel(createModel(tree));
    // actualRow is set to 0 before row 0 is selected, so valueChanged sees no change and the
    // explicit call below is what refreshes the view.
    actualRow=0;
    setSelectionRow(0);
    updateTreeSelection(getSelectionPath());
  }
  
  private TreeModel createModel(TreeNodeEval eval)
  { DefaultMutableTreeNode root;
  
    if (eval!=null)
    { root=createNode(eval);
      addChilds(root,eval);
      return new DefaultTreeModel(root);
    }
    else
    { return new DefaultTreeModel(null);
    }
  }
  
  /**
   * Depth-first: each child's subtree is built before the next sibling, so Swing child order
   * follows the evaluation's child indexes.
   */
  private void addChilds(DefaultMutableTreeNode pNode,TreeNodeEval eval)
  { DefaultMutableTreeNode hNode;
    TreeNodeEval childEval;
    
    for (int i=0;i<eval.getNumberOfChilds();i++)
    { childEval=eval.getChild(i).getNodeEval();
      hNode=createNode(childEval);
      pNode.add(hNode);
      addChilds(hNode,childEval);
    }
  }
  
  /**
   * Only COMPLETE evaluations can be correct: the node's geometry assignment, with the model's
   * current parameter assignment, must pass isPartialSolution, and any exception from that check
   * counts as not correct.
   */
  private DefaultMutableTreeNode createNode(TreeNodeEval node)
  { if (node.getEvalState()==EvalState.COMPLETE)
    { if (view==null) return new DefaultMutableTreeNode(new SNode(node,true));
      
      ProblemModel pModel=(ProblemModel)view.getModel();
      ParametersAssig pAssig=pModel.getParametersAssig();
      GeometryAssig gAssig=node.getContextResultat().getGeometryAssig(pModel.getProblem().getGeometry());
      boolean v;
      try
      { v=pModel.getProblem().isPartialSolution(gAssig,pAssig);
      }
      catch (Exception e)
      { v=false;
      }
      return new DefaultMutableTreeNode(new SNode(node,v));
    }
    else
    { return new DefaultMutableTreeNode(new SNode(node,false));
    }
  }
  
  /**
   * Refreshes cached flags against current parameters without rebuilding the model, so expansion
   * and selection survive, then reapplies the selection and repaints so icons change; an empty
   * model is left alone.
   */
  public void updateTree()
  { DefaultMutableTreeNode root=(DefaultMutableTreeNode)getModel().getRoot();
    
    if (root!=null)
    { updateChilds(root);
      updateTreeSelection(getSelectionPath());
      repaint();
    }
  }
  
  /**
   * Same check as createNode, written into the existing SNode; without a view the flags set at
   * creation stay.
   */
  private void updateChilds(DefaultMutableTreeNode pNode)
  { boolean v;
    SNode hNode=(SNode)pNode.getUserObject();
    
    if (hNode.getNode().getEvalState()==EvalState.COMPLETE && view!=null)
    { ProblemModel pModel=(ProblemModel)view.getModel();
      ParametersAssig pAssig=pModel.getParametersAssig();
      GeometryAssig gAssig=hNode.getNode().getContextResultat().getGeometryAssig(pModel.getProblem().getGeometry());
      try
      { v=pModel.getProblem().isPartialSolution(gAssig,pAssig);
      }
      catch (Exception e)
      { v=false;
      }
      hNode.setCorrect(v);
    }
    
    for (int i=0;i<pNode.getChildCount();i++)
    { updateChilds((DefaultMutableTreeNode)pNode.getChildAt(i));
    }
  }
  
  public void valueChanged(TreeSelectionEvent e)
  { TreePath path=getSelectionPath();
    // A cleared selection gives row -1; it is stored, but the view keeps the last node, so
    // reselecting that row later still counts as a change.
    int actualSelection=getRowForPath(path);
    
    if (actualRow!=actualSelection)
    { if (actualSelection>=0) updateTreeSelection(path);
      actualRow=actualSelection;
    }
  }
 
  private void updateTreeSelection(TreePath path)
  { SNode node=null;
    TreeNodeEval eval=null;
    
    if (view==null) return;
    
    try
    { node=(SNode)((DefaultMutableTreeNode)path.getPathComponent(path.getPathCount()-1)).getUserObject();
    }
    catch (Exception e)
    { }
    
    if (node!=null)
    { eval=node.getNode();
      // Green only for a complete evaluation whose cached check passed; incomplete, non-evaluable
      // or failed nodes get red.
      if (eval.getEvalState()==EvalState.COMPLETE && node.isCorrect())
      { view.setBorder(BorderFactory.createLineBorder(Color.green,5));
      }
      else
      { view.setBorder(BorderFactory.createLineBorder(Color.red,5));
      }
    }
    else
    { view.setBorder(BorderFactory.createLineBorder(Color.red,5));
    }
    
    List visibles=new ArrayList();
    
    GeometryAssig gAssig=null;
    
    ProblemModelElement element;
    ProblemModel pModel=(ProblemModel)view.getModel();
    
    try
    { gAssig=eval.getContextResultat().getGeometryAssig(pModel.getProblem().getGeometry());
      List elements=gAssig.getAssignedElements();
      for (int i=0;i<elements.size();i++)
      { element=pModel.getElement((ProblemElement)elements.get(i));
        // Several problem elements can map to one model element; the indexOf check keeps each
        // once.
        if (visibles.indexOf(element)<0) visibles.add(element);
      }
    }
    catch (Exception e)
    { }
    
    Canvas2D canvas=view.getCanvas2D();
    
    // A canvas element is visible exactly when its model element is in visibles, so with no
    // assignment all are hidden.
    for (int i=0;i<canvas.numElements();i++)
    { ViewElement viewElement=(ViewElement)canvas.getElement(i);
      
      if (visibles.indexOf(viewElement.getModelElement())<0)
      { viewElement.setVisible(false);
      }
      else
      { viewElement.setVisible(true);
      }
    }
    
    // Only if setGeometryAssig throws is the canvas repainted here, so the visibility changes
    // still appear.
    try
    { pModel.setGeometryAssig(gAssig);
    }
    catch (Exception e)
    { canvas.repaint(true);
    }
  }

  /**
   * Tree user object pairing an evaluation with its cached correctness flag, written by createNode
   * and updateChilds and read by the renderer and updateTreeSelection.
   */
  private class SNode
  { private TreeNodeEval node;
    private boolean correct;
	
    public SNode(TreeNodeEval node,boolean correct)
    { this.node=node;
      this.correct=correct;
    }
    
    public TreeNodeEval getNode()
    { return node;
    }
    
    public boolean isCorrect()
    { return correct;
    }
    
    public void setCorrect(boolean aCorrect)
    { correct=aCorrect;
    }
  }
  
  private class Renderer extends DefaultTreeCellRenderer
  { public String getName(PlanFragment pf)
    { int p;
      Class clases=pf.getClass();
      String nombre=clases.getName();
      p=nombre.lastIndexOf(".");
      if (p>0) return nombre.substring(p+1,nombre.length());
      else return nombre;
    }
    
    public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,boolean leaf,int row,boolean hasFocus)
    { Object hValue=((DefaultMutableTreeNode)value).getUserObject();
      TreeNodeEval node=((SNode)hValue).getNode();
      String nombre=getName(node.getPlanFragment());
      ImageIcon icono=null; 
      EvalState state=node.getEvalState();
	  
      // Complete nodes, the only remaining state case, use the cached flag to choose between the
      // ok and failed icons.
      if (state==EvalState.INCOMPLETE)
      { icono=Images.INCOMPLETE;
      }
      else if (state==EvalState.NO_EVALUABLE)
      { icono=Images.NOEVALUABLE;
      }
      else
      { if (((SNode)hValue).isCorrect()) icono=Images.COMPLETEOK;
        else icono=Images.COMPLETEKO;
      }
	  
      // The fragment name, not the node, is passed as the value, so it becomes the label; the icon
      // set afterwards replaces the default leaf or folder icon.
      super.getTreeCellRendererComponent(tree,nombre,sel,expanded,leaf,row,hasFocus);
      this.setIcon(icono);
      this.setIconTextGap(10);
      this.setBackgroundNonSelectionColor(tree.getBackground());
      this.setBorder(BorderFactory.createEmptyBorder(5,2,5,2));
      return this;
    }
  }
}
