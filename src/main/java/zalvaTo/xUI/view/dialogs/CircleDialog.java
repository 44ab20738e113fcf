/*
 * Edits one circle element: set loads the element's name, center, radius and painter type into the
 * dialog, and accept writes them back. Each key release validates the edited field, colors it red
 * when invalid and enables the accept button only when no field is red, so the text color is the
 * validity state that accept relies on when it parses the numbers. Changes of name and geometry go
 * to the editor as paired lists of old and new attributes, while the painter choice is applied to
 * the view element directly. set must run before accept or any key event, since both read the view
 * element it stores.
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
import javax.swing.border.TitledBorder;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.ModelElementAttribute;
import zalvaTo.gUI.model.ModelElementAttributes;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.Painter;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.dialogs.ViewElementDialog;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.basic.BasicCirclePainter;
import zalvaTo.xUI.view.paint.tex.TextureCirclePainter;

public class CircleDialog extends ViewElementDialog {
	private JRadioButton basic;
	private JRadioButton texture;
	/**
	 * Holds the radio button of the last loaded or accepted painter choice; set and accept keep it
	 * in step with the group.
	 */
	private JRadioButton selected;

	private JTextField fieldName;
	private JTextField fieldX;
	private JTextField fieldY;	
	private JTextField fieldR;

	public CircleDialog(Editor editor) {
		super(editor);
		Listener listener = new Listener();
		JPanel valuesPanel = new JPanel(new GridLayout(0,1));
		TitledBorder titledBorder = BorderFactory.createTitledBorder(Gettext.__("Values"));
		Color customColor = new Color(0, 0, 150); 
		titledBorder.setTitleColor(customColor);
		valuesPanel.setBorder(BorderFactory.createCompoundBorder(titledBorder, BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		valuesPanel.add(new JLabel(Gettext.__("Name") + " ", JLabel.LEFT));
		fieldName = new JTextField(3);
		fieldName.addKeyListener(listener);
		valuesPanel.add(fieldName);

		valuesPanel.add(new JLabel(Gettext.__("Center X"), JLabel.LEFT));
		fieldX = new JTextField(3);
		fieldX.addKeyListener(listener);
		valuesPanel.add(fieldX);
		
		valuesPanel.add(new JLabel(Gettext.__("Center Y"), JLabel.LEFT));
		fieldY = new JTextField(3);
		fieldY.addKeyListener(listener);
		valuesPanel.add(fieldY);
		
		valuesPanel.add(new JLabel(Gettext.__("Radius") + " ", JLabel.LEFT));
		fieldR = new JTextField(3);
		fieldR.addKeyListener(listener);
		valuesPanel.add(fieldR);
		
		JPanel painterPanel = new JPanel();
		titledBorder = BorderFactory.createTitledBorder(Gettext.__("Painter"));
		titledBorder.setTitleColor(customColor);
		painterPanel.setBorder(BorderFactory.createCompoundBorder(titledBorder, BorderFactory.createEmptyBorder(0, 5, 5, 5)));
		painterPanel.setLayout(new GridLayout(0,1));
		
		ButtonGroup painterGroup = new ButtonGroup();
		basic = new JRadioButton(Gettext.__("Basic"));
		painterGroup.add(basic);
		painterPanel.add(basic);
		texture = new JRadioButton(Gettext.__("Texture"));
		painterGroup.add(texture);
		painterPanel.add(texture);		
		// Basic stays the default until set finds a different painter on the element.
		selected = basic;
		basic.setSelected(true);
				
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setLayout(new java.awt.BorderLayout());
		panel.add(valuesPanel, BorderLayout.NORTH);
		panel.add(painterPanel, BorderLayout.CENTER);
		
		getContentPane().add(panel, BorderLayout.CENTER);
		setTitle(Gettext.__("Configure circle"));
		this.pack();
	}
	
	public void set(ViewElement ve) throws IllegalArgumentException {
		if (ve.getModelElement() instanceof MECircle) {
			this.ve = ve;			
			ProblemModel problemModel = (ProblemModel)(this.ve.getModelView().getModel());
			MECircle mc = (MECircle)this.ve.getModelElement();
			
			CircleXY circle = mc.getCircleXY(problemModel);
			fieldName.setText(mc.getName());
			fieldX.setText(""+circle.getCenterX());
			fieldY.setText(""+circle.getCenterY());
			fieldR.setText(""+circle.getRadius());
			
			// Any painter other than BasicCirclePainter is shown as the texture choice.
			if (this.ve.getPainter() instanceof BasicCirclePainter) {
				basic.setSelected(true);
				selected = basic;
			} else {
				texture.setSelected(true);
				selected = texture;
			}	
		} else {
			throw new IllegalArgumentException("CircleDialog: illegal view element");
		}
	}

	protected void accept() {
		hide();
		// A fresh painter with its default appearance is installed on every accept, even when the
		// choice did not change, so any other appearance is replaced.
		if (basic.isSelected()) {
			selected = basic;
			Painter painter = BasicCirclePainter.create();
			ve.setPainter(painter);
			ve.setAppearance(painter.getDefaultAppearance());
		} else {
			selected = texture;
			Painter painter = TextureCirclePainter.create();
			ve.setPainter(painter);
			ve.setAppearance(painter.getDefaultAppearance());
		}
		
		ProblemModel problemModel = (ProblemModel)editor.getModel();
		ModelElementAttributes oldAttributes = new ModelElementAttributes();
		ModelElementAttributes newAttributes = new ModelElementAttributes();
		
		MECircle mc = (MECircle)ve.getModelElement();
		String oldName = mc.getName();
		String newName = fieldName.getText();
		CircleXY oldCXY = mc.getCircleXY(problemModel);
		// Parsing expects valid numbers; the listener keeps accept disabled while any numeric
		// field is red.
		CircleXY newCXY = new CircleXY(Double.parseDouble(fieldX.getText()), Double.parseDouble(fieldY.getText()), Double.parseDouble(fieldR.getText()));
		// attribute 1: circle geometry, attribute 0: name
		if (!oldCXY.equals(newCXY)) {
			// Only changed attributes are listed, each at the same position in both lists, so old
			// and new entries pair up for the editor.
			oldAttributes.add(new ModelElementAttribute(1, oldCXY));
			newAttributes.add(new ModelElementAttribute(1, newCXY));
		}
		if (!oldName.equals(newName)) {
			oldAttributes.add(new ModelElementAttribute(0, oldName));
			newAttributes.add(new ModelElementAttribute(0, newName));
		}
		// With no model change the editor is not updated, but the canvas is still repainted so a
		// newly installed painter shows.
		if (oldAttributes.size()>0) {
			List data = new ArrayList();
			data.add(ve);
			data.add(oldAttributes);
			data.add(newAttributes);
			editor.update(this, data);
		} else {
			editor.getCanvas2D().repaint(true);
		}
	}
	
	private class Listener implements KeyListener {           
		public void keyReleased(KeyEvent e){
			JTextField field = (JTextField)e.getSource();
			// Example for the radius: "abc" fails to parse and "0" or "-2" fail the lessEq check,
			// so each turns red, while "2.5" turns black. The center fields only need to parse, so
			// negative centers are accepted.
			if (field!=fieldName) { //fieldX, fieldY, fieldR
				try {
					double value = Double.parseDouble(field.getText());
					if (field==fieldR) {
						if (MathUtils.lessEq(value, 0.))
							throw new Exception();
					}
					field.setForeground(Color.black);
				} catch (Exception exc) {
					field.setForeground(Color.red);
				}
			} else if (field==fieldName) {
				ProblemModel problemModel = (ProblemModel)editor.getModel();
				String text = fieldName.getText();
				// A name is rejected only when it differs from the element's own name and another
				// element already has it, so keeping the current name stays valid.
				if ((!text.equals(ve.getName())) && (problemModel.getElement(text)!=null)) {
					field.setForeground(Color.red);
				} else {
					field.setForeground(Color.black);
				}
			}

			// Recomputed from all four colors on each key release, so fixing one field does not
			// enable accept while another is still red.
			if (fieldsOk()) 
				accept.setEnabled(true);
			else
				accept.setEnabled(false);
		}

		private boolean fieldsOk() {
			return ((fieldName.getForeground()!=Color.red) &&
			        (fieldR.getForeground()!=Color.red) &&
			        (fieldX.getForeground()!=Color.red) &&
			        (fieldY.getForeground()!=Color.red));
		}
		
		public void keyPressed(KeyEvent e){}
		public void keyTyped(KeyEvent e){}
	}

}
