/*
 * Keeps signs in the order added, duplicates included; getElements walks the live list, not a
 * copy.
 */
package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The signs of a construction plan. */
public class Index {
  private List m_signs = new ArrayList();

  public void add(Sign sign) {m_signs.add(sign);}
  public Iterator getElements() {return m_signs.iterator();}
  public int size() {return m_signs.size();}
}//Index
