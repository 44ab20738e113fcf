/*
 * Builds a Swing dialog that edits one point's name and X and Y coordinates, and chooses between a
 * basic and a texture painter. set loads a point view element into the fields and radio buttons,
 * and it must run before accept, which reads those fields back. One key listener is shared by all
 * three text fields. After every key release it colours each field red or black, and it enables
 * the inherited accept control only while no field is red. accept replaces the painter only when
 * the chosen radio button differs from the one recorded in selected. It then sends the changed
 * position and name to the editor as old and new attribute lists, or only repaints when neither
 * changed.
 */
package zalvaTo.xUI.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.Painter;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.dialogs.ViewElementDialog;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.basic.BasicPointPainter;
import zalvaTo.xUI.view.paint.tex.TexturePointPainter;

/**
 * Dialog that allows to configure the point's view element.
 * 
 */
public class PointDialog extends ViewElementDialog {
  private JRadioButton basic;

  private JRadioButton texture;

  /**
   * Records which radio button matches the painter the view element currently has, so accept can
   * tell whether the user switched painters. It starts as basic and is reset by set and by accept.
   */
  private JRadioButton selected;

  private JTextField fieldName;

  private JTextField fieldX;

  private JTextField fieldY;

  /**
   * Constructor of the dialog.
   * 
   * @param editor Editor that manages the model which contains the elements that will be used by the dialog.
   */
  public PointDialog(Editor editor) {
    super(editor);

    // One listener instance serves all three fields. keyReleased tells the name field apart from
    // the others by identity.
    Listener listener = new Listener();
    // A GridLayout with zero rows and one column stacks the labels and fields vertically, one
    // component per row.
    JPanel valuesPanel = new JPanel(new GridLayout(0, 1));
    TitledBorder border = BorderFactory.createTitledBorder(Gettext.__("Values"));
    Color color = new Color(0, 0, 150);
    border.setTitleColor(color);
    valuesPanel.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(0, 5, 5, 5)));
    valuesPanel.add(new JLabel(Gettext.__("Name") + " ", SwingConstants.LEFT));
    fieldName = new JTextField(3);
    fieldName.addKeyListener(listener);
    valuesPanel.add(fieldName);
    valuesPanel.add(new JLabel("X ", SwingConstants.LEFT));
    fieldX = new JTextField(3);
    fieldX.addKeyListener(listener);
    valuesPanel.add(fieldX);
    valuesPanel.add(new JLabel("Y ", SwingConstants.LEFT));
    fieldY = new JTextField(3);
    fieldY.addKeyListener(listener);
    valuesPanel.add(fieldY);

    JPanel painterPanel = new JPanel();
    border = BorderFactory.createTitledBorder(Gettext.__("Painter"));
    border.setTitleColor(color);
    painterPanel.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(0, 5, 5, 5)));
    painterPanel.setLayout(new GridLayout(0, 1));
    ButtonGroup group = new ButtonGroup();
    basic = new JRadioButton(Gettext.__("Basic"));
    group.add(basic);
    painterPanel.add(basic);
    texture = new JRadioButton(Gettext.__("Texture"));
    group.add(texture);
    painterPanel.add(texture);
    // Basic is the default until set picks a radio button from the element's actual painter.
    basic.setSelected(true);
    selected = basic;

    JPanel panel = new JPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel.setLayout(new BorderLayout());
    panel.add(valuesPanel, BorderLayout.NORTH);
    panel.add(painterPanel, BorderLayout.CENTER);
    getContentPane().add(panel, BorderLayout.CENTER);
    setTitle(Gettext.__("Configure point"));
    pack();
  }

  /**
   * See inherited javadoc.
   * 
   * @throws IllegalArgumentException If the specified view element is not a point.
   */
  public void set(ViewElement ve) throws IllegalArgumentException {
    // Only point elements are accepted. Any other element is rejected before a field is touched,
    // so ve keeps its previous value.
    if (ve.getModelElement() instanceof MEPoint) {
      this.ve = ve;
      ProblemModel model = (ProblemModel) editor.getModel();
      MEPoint point = (MEPoint) this.ve.getModelElement();
      // The coordinates are computed through the model, so the fields show the point's current
      // resolved position.
      PointXY p = point.getPointXY(model);
      fieldName.setText(point.getName());
      // Concatenating with an empty string gives the double's text form, for example 2.5 becomes
      // "2.5", which Double.parseDouble reads back in accept.
      fieldX.setText("" + p.getX());
      fieldY.setText("" + p.getY());
      // Any painter other than BasicPointPainter is shown as the texture option.
      if (this.ve.getPainter() instanceof BasicPointPainter) {
        basic.setSelected(true);
        selected = basic;
      }
      else {
        texture.setSelected(true);
        selected = texture;
      }
    }
    else {
      throw new IllegalArgumentException("PointDialog: illegal view element");
    }
  }

  /**
   * See inherited javadoc.
   */
  protected void accept() {
    // The dialog is hidden before the painter change and the model update run.
    hide();
    // Comparing with selected means the painter is replaced, and its appearance reset to the
    // default, only when the user actually changed the radio button.
    if (basic.isSelected() && selected != basic) {
      selected = basic;
      Painter painter = BasicPointPainter.create();
      ve.setPainter(painter);
      // The appearance is reset to the new painter's default, because the previous appearance went
      // with the other painter.
      ve.setAppearance(painter.getDefaultAppearance());
    }
    else if (texture.isSelected() && selected != texture) {
      selected = texture;
      Painter painter = TexturePointPainter.create();
      ve.setPainter(painter);
      ve.setAppearance(painter.getDefaultAppearance());
    }

    ProblemModel model = (ProblemModel) editor.getModel();
    ModelElementAttributes oldAtts = new ModelElementAttributes();
    ModelElementAttributes newAtts = new ModelElementAttributes();
    MEPoint point = (MEPoint) ve.getModelElement();
    String name = point.getName();
    String nname = fieldName.getText();
    PointXY p = point.getPointXY(model);
    // Double.parseDouble throws NumberFormatException on text that is not a number. The listener
    // disables the accept control while a coordinate field is red.
    PointXY np = new PointXY(Double.parseDouble(fieldX.getText()), Double.parseDouble(fieldY.getText()));
    // Attribute index 1 carries the position and index 0 the name, and each is added only when it
    // differs. For example, changing only X from 1 to 3 puts one entry in each list: PointXY(1,y)
    // in the old list and PointXY(3,y) in the new one.
    if (!p.equals(np)) {
      oldAtts.add(new ModelElementAttribute(1, p));
      newAtts.add(new ModelElementAttribute(1, np));
    }
    if (!name.equals(nname)) {
      oldAtts.add(new ModelElementAttribute(0, name));
      newAtts.add(new ModelElementAttribute(0, nname));
    }

    // The editor receives the view element followed by the parallel old and new lists, and it is
    // called only when at least one attribute changed.
    if (oldAtts.size() > 0) {
      List params = new ArrayList();
      params.add(ve);
      params.add(oldAtts);
      params.add(newAtts);
      editor.update(this, params);
    }
    else {
      // With no model change, a repaint still shows any painter switch made above.
      editor.getCanvas2D().repaint(true);
    }
  }

  /**
   * Listener for all the dialog's fields. It parses and checks the new values and paints the writing in red color in case of invalid
   * values or in black in case of valid values.
   * 
   */
  private class Listener implements KeyListener {
    /**
     * See inherited javadoc.
     */
    public void keyPressed(KeyEvent e) {
    }

    /**
     * See inherited javadoc.
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * See inherited javadoc.
     */
    public void keyReleased(KeyEvent e) {
      JTextField field = (JTextField) e.getSource();
      // Both coordinate fields share the numeric check. Any text that Double.parseDouble rejects,
      // including empty text, turns the field red.
      if (field != fieldName) {
        try {
          Double.parseDouble(field.getText());
          field.setForeground(Color.black);
        }
        catch (Exception ex) {
          field.setForeground(Color.red);
        }
      }
      else if (field == fieldName) {
        ProblemModel model = (ProblemModel) editor.getModel();
        String name = fieldName.getText();
        // A name is valid if it is unchanged or not used by any model element. For example, typing
        // another element's existing name turns the field red.
        if (name.equals(ve.getName()) || model.getElement(name) == null) {
          field.setForeground(Color.black);
        }
        else {
          field.setForeground(Color.red);
        }
      }

      // The accept control follows fieldsOk after every key release, so one red field is enough to
      // disable it.
      if (fieldsOk()) {
        accept.setEnabled(true);
      }
      else {
        accept.setEnabled(false);
      }
    }

    /**
     * Checks if all the fields contain valid values.
     * 
     * @return <code>True</code> if all the fields contain valid values. <code>false</code> otherwise.
     */
    private boolean fieldsOk() {
      // Validity is read back from the foreground colours set in keyReleased. The comparison is by
      // reference to the same Color.red constant assigned there.
      return (fieldName.getForeground() != Color.red && fieldX.getForeground() != Color.red && fieldY.getForeground() != Color.red);
    }
  }
}
