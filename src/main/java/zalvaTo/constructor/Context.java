/*
 * Holds element values in a map that keeps them in the order they were added, so print and
 * getGeometryAssig list them in that order. The add... methods load values from assignments, and
 * the get... methods build assignments back from them. The Constructor fills one Context with
 * parameters and signs before each evaluation.
 */
package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.mathlib.SignNP;

/** Values of Elements: PointXY, LineXY, CircleXY, Double (parameters), SignNP (signs). */
public class Context {
  /**
   * Adding a value again for an element already held replaces it but keeps its first position.
   */
  private Map m_values = new LinkedHashMap();

  public void clear() {m_values.clear();}
  public void add(Element e, Object value) {m_values.put(e,value);}
  /** The value of e, or null. */
  public Object get(Element e) {return m_values.get(e);}
  /**
   * Where both contexts hold a value for the same element, other's value wins.
   */
  public void union(Context other) {m_values.putAll(other.m_values);}

  /** One line per value, after indent. */
  public String print(String indent) {
    String auxRet = "";
    for(Iterator i=m_values.keySet().iterator();i.hasNext();) {
      Object e = i.next();
      // An element held with a null value prints as "null".
      auxRet += indent+e+": "+m_values.get(e)+"\n";
    }//for
    return auxRet;
  }//print

  public void addGeometryAssig(GeometryAssig ga) {
    for(Iterator i=ga.getAssigs();i.hasNext();) {
      GeometricElementAssig a = (GeometricElementAssig) i.next();
      add(a.getElement(),a.elementValue());
    }//for
  }//addGeometryAssig

  public void addParametersAssig(ParametersAssig pa) {
    for(Iterator i=pa.getAssigs();i.hasNext();) {
      ParameterAssig a = (ParameterAssig) i.next();
      add(a.getParameter(),a.parameterValue());
    }//for
  }//addParametersAssig

  public void addIndexAssig(IndexAssig ia) {
    for(Iterator i=ia.getAssigs();i.hasNext();) {
      SignAssig a = (SignAssig) i.next();
      add(a.getSign(),a.signValue());
    }//for
  }//addIndexAssig

  /** A value for every sign of index: positive where this context has none. */
  public IndexAssig getIndexAssig(Index index) {
    // The signs come in the index's own order, and a sign is assigned even when this context holds
    // no value for it.
    IndexAssig ia = new IndexAssig(index);
    for(Iterator i=index.getElements();i.hasNext();) {
      Sign sign = (Sign) i.next();
      SignNP value = (SignNP) get(sign);
      ia.add(new SignAssig(sign,(value == null) ? new SignNP() : value));
    }//for
    return ia;
  }//getIndexAssig

  /** The values of the elements of g. */
  public GeometryAssig getGeometryAssig(Geometry g) {
    GeometryAssig ga = new GeometryAssig(g);
    List elements = new ArrayList();
    for(Iterator i=g.getElements();i.hasNext();) { elements.add(i.next()); }
    // Walks this context's keys, not g's, so the result follows the order values were added, and
    // elements of g with no value are left out.
    for(Iterator i=m_values.keySet().iterator();i.hasNext();) {
      Object e = i.next();
      if(elements.contains(e)) { ga.add(((GeometricElement) e).createAssig(get((Element) e))); }
    }//for
    return ga;
  }//getGeometryAssig
}//Context
