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
    // Value and step are unboxed, so neither may be null; only the bounds may be.
    this.value = value.doubleValue();
    this.min = min;
    this.max = max;
    this.step = step.doubleValue();
  }

  /** The value, within the bounds */
  public Object getValue()
  {
    // Only the returned value is clamped. With max 10, value 9 and step 2, next returns 10 (value
    // 11), then previous returns 9.
    if (max != null && value > max.doubleValue())
      return max;
    if (min != null && value < min.doubleValue())
      return min;
    return Double.valueOf(value);
  }

  /** Steps up; past a bound the steps are still counted, so as many steps back give the value before them */
  public Object next()
  {
    value += step;
    return getValue();
  }

  public Object previous()
  {
    value -= step;
    return getValue();
  }
}
