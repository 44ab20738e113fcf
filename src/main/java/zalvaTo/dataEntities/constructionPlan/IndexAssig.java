package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Values of the signs of an Index. */
public class IndexAssig {
  private Index m_index;
  /**
   * Insertion-ordered: replacing a sign's value keeps that sign's original position.
   */
  private Map m_assigs = new LinkedHashMap(); // Sign -> its assig

  public IndexAssig(Index index) {m_index = index;}

  public Index getIndex() {return m_index;}

  /** Assigns a value, replacing the one its sign had. */
  public void add(SignAssig assig) {m_assigs.put(assig.getSign(),assig);}

  /** The assignment of sign, or null. */
  public SignAssig getAssig(Sign sign) {return (SignAssig) m_assigs.get(sign);}

  /**
   * Iterates a copy, so adding while walking does not fail.
   */
  public Iterator getAssigs() {return new ArrayList(m_assigs.values()).iterator();}
}//IndexAssig
