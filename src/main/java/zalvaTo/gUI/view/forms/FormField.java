package zalvaTo.gUI.view.forms;

/**
 * Descriptor of a form field. Types and their values:
 * 1 String (arguments null); 2 Boolean (arguments null);
 * 6 Double (arguments {Double min, Double max, Double step}, a null bound means none);
 * 7 List of n Double (arguments {Integer n, Double min, Double max, Double step}).
 */
public class FormField
{
  private String label;
  private int type;
  /**
   * FormPanel reads min, max and step at indexes 0 to 2 for type 6 and 1 to 3 for type 7, so these
   * must not be null for those types.
   */
  private Object[] arguments;
  private String description;
  private boolean editable;

  /**
   * @param label name shown beside the field
   * @param type type code (see the class comment)
   * @param arguments arguments of the type
   * @param description help text
   * @param editable false for a read-only field
   */
  public FormField(String label, int type, Object[] arguments, String description, boolean editable)
  {
    this.label = label;
    this.type = type;
    this.arguments = arguments;
    this.description = description;
    this.editable = editable;
  }

  public String getLabel() { return label; }

  public int getType() { return type; }

  /**
   * Returns the stored array itself, so changes to its entries reach this field and any field
   * sharing it.
   */
  public Object[] getArguments() { return arguments; }

  /** Replaces the arguments (e.g. the step of a value after the class step changed) */
  public void setArguments(Object[] arguments) { this.arguments = arguments; }

  public String getDescription() { return description; }

  public boolean isEditable() { return editable; }
}
