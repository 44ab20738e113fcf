package zalvaTo.gUI.view.utils;

/**
 * Iterator over a Double that steps by a fixed step between a minimum and a
 * maximum (a null bound means no limit).
 */
public abstract class NumberIterator implements ValueIterator
{
  private double value;
  private Double min;
  private Double max;
  private double step;

  /** Creates a prototype */
  public NumberIterator()
  {
  }

  public NumberIterator(Double value, Double min, Double max, Double step)
  {
    this.value = value.doubleValue();
    this.min = min;
    this.max = max;
    this.step = step.doubleValue();
  }

  public Object getValue()
  {
    return Double.valueOf(value);
  }

  public Object next()
  {
    value += step;
    if (max != null && value > max.doubleValue())
      value = max.doubleValue();
    return getValue();
  }

  public Object previous()
  {
    value -= step;
    if (min != null && value < min.doubleValue())
      value = min.doubleValue();
    return getValue();
  }
}
