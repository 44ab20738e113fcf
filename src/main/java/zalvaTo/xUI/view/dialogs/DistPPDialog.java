/*
 * Edits a distance-between-points element: set loads its name and current value into two fields,
 * and accept sends the changed ones to the editor as paired old and new attribute lists. A key
 * listener colors the value red unless it parses as a number above zero, and the name red if
 * another element already uses it, enabling accept only when neither is red. set must run first,
 * because accept and the name check both read the view element it stores.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.dialogs.ViewElementDialog;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.ProblemModel;

public class DistPPDialog extends ViewElementDialog {
	private JTextField fieldName;
	private JTextField fieldValue;

	public DistPPDialog(Editor editor) {
		super(editor);
		Listener listener = new Listener();
		JPanel valuesPanel = new JPanel(new GridLayout(0,1));
		TitledBorder borderv = BorderFactory.createTitledBorder(Gettext.__("Values"));
		borderv.setTitleColor(new Color(0, 0, 150));
		valuesPanel.setBorder(BorderFactory.createCompoundBorder(borderv, BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		valuesPanel.add(new JLabel(Gettext.__("Name") + " ", JLabel.LEFT));
		fieldName = new JTextField(3);
		fieldName.addKeyListener(listener);
		valuesPanel.add(fieldName);
		
		valuesPanel.add(new JLabel(Gettext.__("Value") + " ", JLabel.LEFT));
		fieldValue = new JTextField(3);
		fieldValue.addKeyListener(listener);
		valuesPanel.add(fieldValue);
		
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setLayout(new java.awt.BorderLayout());
		panel.add(valuesPanel, BorderLayout.NORTH);
		
		getContentPane().add(panel, BorderLayout.CENTER);
		setTitle(Gettext.__("Configure distance between points"));
		this.pack();
	}
	
	public void set(ViewElement ve) throws IllegalArgumentException {
		if (ve.getModelElement() instanceof zalvaTo.xUI.model.MEDistPP) {
			this.ve = ve;			
			ProblemModel problemModel = (ProblemModel)(editor.getModel());
			MEDistPP mdpp = (MEDistPP)this.ve.getModelElement();
			
			// The value comes from the problem model through getParameterValue and is shown as a
			// plain double.
			Double value = mdpp.getParameterValue(problemModel);
			fieldName.setText(mdpp.getName());
			fieldValue.setText(""+value.doubleValue());
		} else {
			throw new IllegalArgumentException("DistPPDialog: illegal view element");
		}
	}

	protected void accept() {
		hide();
		ProblemModel problemModel = (ProblemModel)editor.getModel();
		ModelElementAttributes oldAttributes = new ModelElementAttributes();
		ModelElementAttributes newAttributes = new ModelElementAttributes();
		
		MEDistPP mdpp = (MEDistPP)ve.getModelElement();
		Double oldValue = mdpp.getParameterValue(problemModel);
		// Double.equals compares the parsed values, so typing "5" for a stored 5.0 gives an equal
		// value and adds no attribute.
		Double newValue = new Double(Double.parseDouble(fieldValue.getText()));
		String oldName = mdpp.getName();
		String newName = fieldName.getText();
		
		// attribute 1: distance value, attribute 0: name
		if (!oldValue.equals(newValue)) {
			oldAttributes.add(new ModelElementAttribute(1, oldValue));
			newAttributes.add(new ModelElementAttribute(1, newValue));
		}
		if (!oldName.equals(newName)) {
			oldAttributes.add(new ModelElementAttribute(0, oldName));
			newAttributes.add(new ModelElementAttribute(0, newName));
		}
		// When neither attribute changed, accept only hides the dialog and the editor is not told.
		if (oldAttributes.size()>0) {
			List data = new ArrayList();
			data.add(ve);
			data.add(oldAttributes);
			data.add(newAttributes);
			editor.update(this, data);
		}
	}
	
	private class Listener implements KeyListener {           
		public void keyReleased(KeyEvent e){
			JTextField field = (JTextField)e.getSource();
			if (field==fieldValue) {
				try {
					double value = Double.parseDouble(field.getText());
	       			// Zero and negative distances are rejected along with unparseable text: "0"
	       			// and "-1" turn red while "3.5" turns black.
	       			if (MathUtils.lessEq(value, 0.))
	       				throw new Exception();
	       			field.setForeground(Color.black);
				} catch (Exception exc) {
					field.setForeground(Color.red);
				}
			} else {
				ProblemModel problemModel = (ProblemModel)(editor.getModel());
				String text = fieldName.getText();
				if ((!text.equals(ve.getName())) && (problemModel.getElement(text)!=null)) {
					field.setForeground(Color.red);
				} else {
					field.setForeground(Color.black);
				}
			}

			if (fieldsOk()) 
				accept.setEnabled(true);
			else
				accept.setEnabled(false);
		}

		/**
		 * The colors set above are the only validity record; accept parses the value assuming this
		 * check kept the button disabled while it was red.
		 */
		private boolean fieldsOk() {
			return ((fieldName.getForeground()!=Color.red) &&
			        (fieldValue.getForeground()!=Color.red));
		}
		
		public void keyPressed(KeyEvent e){}
		public void keyTyped(KeyEvent e){}
	}

}
