package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/**
 * The construction of a plan node, run as a stack machine: callers push a
 * section's inputs, run it and pop its outputs in reverse order. begin() opens
 * an evaluation whose invoke() sections come in this order: one per child, its
 * references in its own frame (no outputs); the construction (parameters,
 * then signs, in; the geometries out); one per child, its references in its
 * frame and then in this one in, the Matrix between the two out.
 * execIndex() is apart: sketch values of the geometries in, one SignNP per sign out.
 */
public abstract class PlanFragment {
  private List m_stack = new ArrayList();
  private int m_section = 0;
  /**
   * Number of child sections before and after the construction.
   */
  private int m_childs;
  private List m_refs = new ArrayList();

  protected PlanFragment(int childs) {m_childs = childs;}

  public void push(Object value) {m_stack.add(value);}
  public Object pop() {return m_stack.remove(m_stack.size()-1);}

  public void begin() {
    m_stack.clear();
    m_section = 0;
    m_refs.clear();
  }//begin

  public void invoke() throws Exception {
    // Everything pushed since the last section is this section's input, and the stack starts empty
    // for its outputs.
    Object[] in = take();
    // With two children: sections 0 and 1 store references, 2 constructs, and 3 and 4 give
    // matrices.
    int section = m_section++;
    if(section < m_childs) {
      // Stored in child order for ref(child,i).
      m_refs.add(in);
    } else if(section == m_childs) {
      give(construct(in));
    } else {
      push(GetMatrix.getTransformation(in));
    }//if
  }//invoke

  /** A snapshot of the evaluation, to run the same section again from it. */
  public PlanFragmentState getPlanFragmentState() {
    // The lists are copied so later pushes leave the snapshot unchanged; the arrays inside m_refs
    // are shared.
    return new PlanFragmentState(new ArrayList(m_stack),m_section,new ArrayList(m_refs));
  }//getPlanFragmentState

  public void setPlanFragmentState(PlanFragmentState s) {
    // Copied again, so one snapshot can be restored any number of times.
    m_stack = new ArrayList(s.m_stack);
    m_section = s.m_section;
    m_refs = new ArrayList(s.m_refs);
  }//setPlanFragmentState

  public void execIndex() throws Exception {
    // Takes no section number, so it can run between sections without shifting them.
    give(index(take()));
  }//execIndex

  /** The geometries from the parameters and signs. */
  protected abstract Object[] construct(Object[] in) throws Exception;

  /** The signs that the sketch values of the geometries show. */
  protected Object[] index(Object[] sketch) throws Exception {return new Object[0];}

  /** The value of a child's i-th reference, in the child's frame. */
  protected Object ref(int child, int i) {return ((Object[]) m_refs.get(child))[i];}

  private Object[] take() {
    // In push order: the first value pushed is at index 0.
    Object[] in = m_stack.toArray();
    m_stack.clear();
    return in;
  }//take

  private void give(Object[] out) {
    // Outputs are pushed in order, so the last one is popped first.
    for(int i=0;i<out.length;i++) { push(out[i]); }
  }//give

  /** A point, or the centre of a circle. */
  protected static PointXY point(Object value) {
    return (value instanceof CircleXY) ? ((CircleXY) value).getCenter() : (PointXY) value;
  }//point

  /** p as the value of the point-like element whose value was like (a circle keeps its radius). */
  protected static Object place(Object like, PointXY p) {
    return (like instanceof CircleXY) ? new CircleXY(p,((CircleXY) like).getRadius()) : p;
  }//place

  /** p moved by t times v. */
  protected static PointXY move(PointXY p, VectorXY v, double t) {
    // Example: p=(1,2), v=(3,0), t=0.5 give (2.5,2).
    return new PointXY(p.getX()+t*v.getX(),p.getY()+t*v.getY());
  }//move

  /** The line through the origin along the x axis; its normal (0,-1) points to its right. */
  protected static LineXY axis() {return new LineXY(new VectorXY(1.,0.),new PointXY());}

  /**
   * The vector (a, b) of the line.
   */
  protected static VectorXY normal(LineXY l) {return new VectorXY(l.getA(),l.getB());}

  /**
   * A parameter value must be a Double, or the cast fails.
   */
  protected static double value(Object parameter) {return ((Double) parameter).doubleValue();}
}//PlanFragment
