package zalvaTo.gUI.view.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows a form: one editor per field above, the description of the field
 * being edited below. Type 1 fields get a text field, type 2 a check box,
 * type 6 a number spinner and type 7 a row of number spinners. Each edit is
 * passed to the form's setValue.
 */
public class FormPanel extends JSplitPane
{
  /** Form shown */
  private Form form;
  /** Panel of the field rows */
  private JPanel fieldsPanel;
  /** Description of the field being edited */
  private JTextArea description;
  /** Editor of each field: JTextField, JCheckBox, JSpinner or JSpinner[] */
  private Object[] editors;
  /** Set while the editors are loaded from the form, so that no edit is sent */
  private boolean updating;

  /**
   * @param form form shown first
   * @param continuousLayout whether the split pane lays out continuously while its divider moves
   */
  public FormPanel(Form form, boolean continuousLayout)
  {
    // Fields above, description below.
    super(VERTICAL_SPLIT, continuousLayout);
    fieldsPanel = new JPanel(new GridBagLayout());
    JPanel top = new JPanel(new BorderLayout());
    // NORTH keeps the rows at their preferred height at the top instead of stretching them over a
    // taller scroll area.
    top.add(fieldsPanel, BorderLayout.NORTH);
    setTopComponent(new JScrollPane(top));
    description = new JTextArea();
    description.setEditable(false);
    description.setLineWrap(true);
    description.setWrapStyleWord(true);
    setBottomComponent(new JScrollPane(description));
    // this.form is still null here, so any non-null form is built, not just refreshed.
    setForm(form);
  }

  /** Shows a form; showing again the form shown reloads its values */
  public void setForm(Form form)
  {
    // Identity test: only a different form rebuilds the editors; the same form just reloads its
    // values.
    if (form != this.form)
    {
      this.form = form;
      build();
    }
    refresh();
  }

  /** Sets the font of the panel and of its field editors */
  public void setFont(Font font)
  {
    super.setFont(font);
    // called by the look and feel before the panel is built
    if (fieldsPanel != null)
    {
      setFont(fieldsPanel, font);
      description.setFont(font);
    }
  }

  /**
   * Recurses into every child, so spinner text fields and the spinners of type 7 rows get the font
   * too.
   */
  private static void setFont(Component component, Font font)
  {
    component.setFont(font);
    if (component instanceof Container)
    {
      Component[] children = ((Container) component).getComponents();
      for (int i = 0; i < children.length; i++)
        setFont(children[i], font);
    }
  }

  /** Creates the label and editor of each field */
  private void build()
  {
    fieldsPanel.removeAll();
    description.setText("");
    // Slot i holds the editor of field i; refresh and getSpinnerValue rely on this matching.
    editors = new Object[form.size()];
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 4, 2, 4);
    for (int i = 0; i < editors.length; i++)
    {
      FormField field = form.getField(i);
      JLabel label = new JLabel(field.getLabel());
      label.setToolTipText(field.getDescription());
      // Row i: the label keeps its natural width in column 0, the editor takes the extra width in
      // column 1.
      c.gridy = i;
      c.gridx = 0;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;
      fieldsPanel.add(label, c);
      c.gridx = 1;
      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      fieldsPanel.add(createEditor(i, field), c);
    }
    // New components come with the look and feel's font, so the panel's font is applied to them.
    setFont(fieldsPanel, getFont());
    fieldsPanel.revalidate();
    fieldsPanel.repaint();
  }

  private JComponent createEditor(final int index, FormField field)
  {
    // Captured so that edits from editors of a form since replaced can be recognised and dropped.
    final Form owner = form;
    JComponent component;
    switch (field.getType())
    {
      case 2:
        final JCheckBox box = new JCheckBox();
        box.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            edit(owner, index, Boolean.valueOf(box.isSelected()));
          }
        });
        box.setEnabled(field.isEditable());
        editors[index] = box;
        component = box;
        describe(box, field);
        break;
      case 6:
        JSpinner spinner = createSpinner(index, field);
        editors[index] = spinner;
        component = spinner;
        break;
      case 7:
        // Index 0 of the arguments is the count; all n spinners share one field index and send the
        // whole list.
        int n = ((Integer) field.getArguments()[0]).intValue();
        JSpinner[] spinners = new JSpinner[n];
        component = new JPanel(new GridLayout(1, n, 2, 0));
        for (int k = 0; k < n; k++)
        {
          spinners[k] = createSpinner(index, field);
          component.add(spinners[k]);
        }
        editors[index] = spinners;
        break;
      // Type 1 and any unknown type get a text field.
      default:
        final JTextField text = new JTextField();
        text.setEditable(field.isEditable());
        if (field.isEditable())
        {
          text.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              edit(owner, index, text.getText());
            }
          });
          // Leaving the field also commits it; after Enter, the focus loss finds the value
          // unchanged and edit drops it.
          text.addFocusListener(new FocusAdapter()
          {
            public void focusLost(FocusEvent e)
            {
              edit(owner, index, text.getText());
            }
          });
        }
        editors[index] = text;
        component = text;
        describe(text, field);
    }
    component.setToolTipText(field.getDescription());
    return component;
  }

  private JSpinner createSpinner(final int index, FormField field)
  {
    final Form owner = form;
    // Starts unbounded at 0.0 with step 1; refresh sets the real bounds, step and value.
    JSpinner spinner = new JSpinner(new SpinnerNumberModel(0.0, null, null, 1.0));
    spinner.setEnabled(field.isEditable());
    spinner.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        // Checked before getSpinnerValue, which reads the current editors and would cast a
        // replaced form's slot wrongly.
        if (owner == form)
          edit(owner, index, getSpinnerValue(index));
      }
    });
    // Focus goes to the spinner's inner text field, not the spinner, so the description listens
    // there.
    describe(((JSpinner.DefaultEditor) spinner.getEditor()).getTextField(), field);
    return spinner;
  }

  /** Shows the field's description while the component has the focus */
  private void describe(JComponent component, final FormField field)
  {
    component.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        description.setText(field.getDescription());
      }
    });
  }

  /** Value of a spinner field: a Double, or a List of Double for type 7 */
  private Object getSpinnerValue(int index)
  {
    if (editors[index] instanceof JSpinner)
      return Double.valueOf(((Number) ((JSpinner) editors[index]).getValue()).doubleValue());
    JSpinner[] spinners = (JSpinner[]) editors[index];
    List values = new ArrayList(spinners.length);
    for (int k = 0; k < spinners.length; k++)
      values.add(Double.valueOf(((Number) spinners[k].getValue()).doubleValue()));
    return values;
  }

  /**
   * Passes an edit to the form, then reloads the values (the form may refuse it).
   * Edits from the editors of a form no longer shown are dropped.
   */
  private void edit(Form owner, int index, Object value)
  {
    // updating drops the change events that refresh's own loading fires; the equals test drops
    // edits that change nothing. The value must not be null.
    if (updating || owner != form || value.equals(form.getValue(index)))
      return;
    form.setValue(index, value);
    // Reloads everything so the editors show what the form actually kept, including a refused
    // edit.
    refresh();
  }

  /** Loads the editors from the form's values and field arguments */
  private void refresh()
  {
    updating = true;
    for (int i = 0; i < editors.length; i++)
    {
      Object value = form.getValue(i);
      Object[] args = form.getField(i).getArguments();
      if (editors[i] instanceof JTextField)
        ((JTextField) editors[i]).setText(value == null ? "" : value.toString());
      else if (editors[i] instanceof JCheckBox)
        ((JCheckBox) editors[i]).setSelected(((Boolean) value).booleanValue());
      else if (editors[i] instanceof JSpinner)
        load((JSpinner) editors[i], args[0], args[1], args[2], value);
      else
      {
        JSpinner[] spinners = (JSpinner[]) editors[i];
        for (int k = 0; k < spinners.length; k++)
          load(spinners[k], args[1], args[2], args[3], ((List) value).get(k));
      }
    }
    updating = false;
  }

  private static void load(JSpinner spinner, Object min, Object max, Object step, Object value)
  {
    // setters, as the constructor refuses a value out of the bounds
    SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
    model.setMinimum((Comparable) min);
    model.setMaximum((Comparable) max);
    model.setStepSize((Number) step);
    model.setValue(value);
  }
}
