/*
 * Shows one button per sign of the selector's current index assignment, with each icon marking
 * whether that sign is positive, and lets the user flip single signs or step through all sign
 * combinations. update rebuilds the buttons from an IndexAssig, while actionPerformed applies a
 * user action to the selector and then notifies observers with the selector's resulting
 * assignment. Each flip goes through invert, which changes the selector and the icon together. The
 * three navigation buttons stay disabled until update has built at least one sign button.
 */
package zalvaTo.xUI.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.selector.selectors.InteractiveSelector;
import zalvaTo.xUI.view.img.Images;

public class IndexPanel extends Observable implements ActionListener {
	
	private InteractiveSelector selector;
	private JPanel indexPanel;
	/**
	 * Filled by update from the last slot backwards, so signs[0] holds the last assignment the
	 * iterator returns; next and previous treat signs[0] as the lowest position.
	 */
	private SignButton[] signs;
	private JButton next;
	private JButton previous;
	private JButton reset;
		
	private static final int BUTTON_SIZE = 20;
	private static final int BUTTON_GAP = 5;
	
	public IndexPanel(InteractiveSelector selector) {
		this.selector = selector;
		
		indexPanel = new JPanel(new BorderLayout());
		
		next = new JButton(">>");
		next.addActionListener(this);
		previous = new JButton("<<");
		previous.addActionListener(this);
		reset = new JButton(Gettext.__("RESET"));
		reset.addActionListener(this);
		
		reset.setEnabled(false);
		previous.setEnabled(false);
		next.setEnabled(false);
		
		JPanel panel = new JPanel(new java.awt.GridLayout(0,3));
		panel.add(previous);
		panel.add(reset);
		panel.add(next);
		
		// The button row is added first, so the central area is always child 1, which update
		// replaces by index.
		indexPanel.add(panel, BorderLayout.SOUTH);
		indexPanel.add(new JLabel("", JLabel.CENTER), BorderLayout.CENTER);
	}
	
	public JPanel getPanel() {
		return indexPanel;
	}

	public void update(IndexAssig indexAssig) {
		// A null assignment gives -1 and an empty index gives 0; both take the else branch, which
		// clears the panel only if it currently shows signs.
		int numberOfSigns = (indexAssig==null)?-1:indexAssig.getIndex().size();
		if (numberOfSigns>0) {
			Iterator it = indexAssig.getAssigs();
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, BUTTON_GAP, BUTTON_GAP));
			panel.setBackground(indexPanel.getBackground());
			signs = new SignButton[numberOfSigns];
			SignAssig assig;
			int i = signs.length-1;
			while (it.hasNext()) {
				assig = (SignAssig)it.next();
				signs[i] = new SignButton(assig.getSign());
				signs[i].setPreferredSize(new Dimension(BUTTON_SIZE,BUTTON_SIZE));
				if (assig.signValue().isPositive()) {
					signs[i].setIcon(Images.POSITIVE);
				} else {
					signs[i].setIcon(Images.NEGATIVE);
				}
				signs[i].addActionListener(this);
				panel.add(signs[i]);
				i--;
			}
			
			// leave room for the vertical scroll bar
			int availableWidth = indexPanel.getSize().width-20;
			// Example: width 270 leaves 250, so 250/25 = 10 buttons per row; 23 signs give 2 full
			// rows plus a remainder, hence 3 rows and a preferred height of 75.
			int rowSize = Math.max(1, availableWidth/(BUTTON_SIZE+BUTTON_GAP)); // at least one a row, even before the layout
			int numberOfRows = signs.length/rowSize;
			if (numberOfRows*rowSize<signs.length) {
				numberOfRows++;
			}
			panel.setPreferredSize(new Dimension(availableWidth, numberOfRows*(BUTTON_SIZE+BUTTON_GAP)));
			
			indexPanel.remove(1);
			indexPanel.add(new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
		
			if (!reset.isEnabled()) {
				reset.setEnabled(true);
				previous.setEnabled(true);
				next.setEnabled(true);
			}
		} else if (reset.isEnabled()) {
			reset.setEnabled(false);
			previous.setEnabled(false);
			next.setEnabled(false);
			indexPanel.remove(1);
			indexPanel.add(new JLabel("", JLabel.CENTER), BorderLayout.CENTER);
		}
		indexPanel.revalidate();
		indexPanel.repaint();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==next) {
			next();
		} else if (e.getSource()==previous) {
			previous();
		} else if (e.getSource()==reset) {
			reset();
		} else {
			SignButton source = (SignButton)e.getSource();
			invert(source);
		}	
		// Observers are notified after every action, including single sign flips.
		setChanged();
		notifyObservers(selector.getIndexAssig());
	}
	
	
	/**
	 * Counts up in binary with positive as 1 and signs[0] lowest: positives flip to negative as a
	 * carry until one sign becomes positive. Example: +,+,- becomes -,-,+; all positive wraps to
	 * all negative.
	 */
	private void next() {
		int i = 0;

		while (i < signs.length) {
			invert(signs[i]);
			if (signs[i].getIcon()==Images.POSITIVE) {
				break;
			} else {
				i++;
			}
		}
	}
	
	/**
	 * Counts down the same way: negatives flip to positive as a borrow until one becomes negative;
	 * all negative wraps to all positive.
	 */
	private void previous() {
		int i = 0;
		
		while (i < signs.length) {
			invert(signs[i]);
			if (signs[i].getIcon()==Images.NEGATIVE) {
				break;
			} else {
				i++;
			}
		}
	}
	
	/**
	 * Icons are reread from the selector after the reset rather than flipped, since a reset can
	 * change any number of signs.
	 */
	private void reset() {
		selector.reset();
		IndexAssig indexAssig = selector.getIndexAssig();
		for (int i=0; i<signs.length; i++) {
			if (indexAssig.getAssig(signs[i].getSign()).signValue().isPositive()) {
				signs[i].setIcon(Images.POSITIVE);
			} else {
				signs[i].setIcon(Images.NEGATIVE);
			}
		}
	}

	/**
	 * Icons are compared by identity with the Images constants, so next and previous rely on every
	 * icon being one of them.
	 */
	private void invert(SignButton source) {
		selector.invert(source.getSign());
		if (source.getIcon()==Images.NEGATIVE) {
			source.setIcon(Images.POSITIVE);
		} else {
			source.setIcon(Images.NEGATIVE);
		}
	}

	private class SignButton extends JButton {
		private Sign sign;

		public SignButton(Sign sign) {
			super("");
			this.sign = sign;
		}
		
		public Sign getSign() {
			return sign;
		}
	}

}
