package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.Element;

/** The input and output symbols of a fragment section, in push order. */
public class TreeElement {
  /**
   * Both lists keep insertion order: inputs are pushed in this order and outputs popped in
   * reverse.
   */
  private List m_inputs = new ArrayList();
  private List m_outputs = new ArrayList();

  public void addInputSimbol(Element e) {m_inputs.add(e);}
  public void addOutputSimbol(Element e) {m_outputs.add(e);}
  public int inputSize() {return m_inputs.size();}
  public Element inputGet(int i) {return (Element) m_inputs.get(i);}
  public int outputSize() {return m_outputs.size();}
  public Element outputGet(int i) {return (Element) m_outputs.get(i);}
}//TreeElement
