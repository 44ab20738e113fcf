package zalvaTo.gUI.model;

import java.util.List;
import java.util.Observable;

import zalvaTo.mathlib.Matrix;

/**
 * An observable container of ModelElements. Every change is announced to
 * the observers with a ModelEvent as argument.
 */
public abstract class Model extends Observable
{
  /** Number of elements. */
  public abstract int size();

  /** Replaces the whole content with the other model's. */
  public abstract void set(Model model) throws ModelException;

  public abstract boolean add(ModelElement element, Object value);

  /** Adds the elements with their values; the lists are walked from the end. */
  public abstract boolean add(List elements, List values);

  public abstract void remove(ModelElement element);

  public abstract void remove(List elements);

  public abstract void set(ModelElement element, ModelElementAttributes attributes);

  public abstract void transform(List elements, Matrix matrix);

  protected void notifyChange(ModelEvent event)
  {
    // Without setChanged, Observable.notifyObservers does nothing; it also clears the flag, so
    // each change needs both calls.
    setChanged();
    notifyObservers(event);
  }
}
