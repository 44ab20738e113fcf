/*
 * Pairs a sign with its SignNP value; IndexAssig stores it keyed by the sign.
 */
package zalvaTo.dataEntities.constructionPlan;

import zalvaTo.mathlib.SignNP;

public class SignAssig {
  private Sign m_sign;
  private SignNP m_value;

  public SignAssig(Sign sign, SignNP value) {
    m_sign = sign;
    m_value = value;
  }//SignAssig

  public Sign getSign() {return m_sign;}
  public SignNP signValue() {return m_value;}
}//SignAssig
