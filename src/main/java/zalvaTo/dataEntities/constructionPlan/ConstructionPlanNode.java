package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.dataEntities.Element;

/**
 * A node of a construction plan. Its fragment constructs the geometries in a
 * frame of its own from the parameters, the signs (the index) and what the
 * children measure; each child then moves into this frame by the rigid motion
 * that carries its references (the elements it shares with this node) onto
 * their values here. The selector finds the signs from the sketch values of
 * the geometries.
 */
public class ConstructionPlanNode {
  private PlanFragment m_planFragment;
  private List m_geometries;
  private List m_parameters;
  private List m_indexs;
  /**
   * Stays empty for a node never added as a child, such as the root.
   */
  private List m_refs = new ArrayList();
  private List m_children = new ArrayList();

  public ConstructionPlanNode(PlanFragment pf, List geometries, List parameters, List indexs) {
    m_planFragment = pf;
    // The lists given are kept, not copied.
    m_geometries = geometries;
    m_parameters = parameters;
    m_indexs = indexs;
  }//ConstructionPlanNode

  /** refs: the elements the child shares with this node, as the child's fragment reads them. */
  public void addChild(ConstructionPlanNode child, List refs) {
    // The refs are stored on the child itself, replacing any it had; a node added twice keeps the
    // last ones.
    child.m_refs = refs;
    m_children.add(child);
  }//addChild

  public PlanFragment getPlanFragment() {return m_planFragment;}
  public int getNumberOfGeometries() {return m_geometries.size();}
  public Element getGeometry(int i) {return (Element) m_geometries.get(i);}
  public List getParameters() {return m_parameters;}
  public int getNumberOfIndexs() {return m_indexs.size();}
  /**
   * The index list must hold Signs; any other object fails with ClassCastException here.
   */
  public Sign getIndex(int i) {return (Sign) m_indexs.get(i);}
  public List getRefs() {return m_refs;}
  public int getNumberOfChildren() {return m_children.size();}
  public ConstructionPlanNode getChild(int i) {return (ConstructionPlanNode) m_children.get(i);}
}//ConstructionPlanNode
