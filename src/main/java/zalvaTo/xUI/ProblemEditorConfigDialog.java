package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.dialogs.BasicDialog;

/**
 * Preference Dialog for the ProblemEditor
 */
public class ProblemEditorConfigDialog extends BasicDialog {

    // VARIABLES

    private JRadioButton    leftButton, rightButton;                //mouse buttons 
    private JCheckBox       nameButton, valueButton;                // names, values
    private JComboBox       precisionButton ;                           //precision of values 
    private ProblemEditor   editor;

    /**
     * Constructs the config dialog for the specified constraint problem editor
     * @param editor The constraint problem editor 
     **/
    public ProblemEditorConfigDialog( ProblemEditor editor ) {
        // The editor must be stored before the constructor calls cancel(), which reads the mouse
        // button, precision and name/value flags from it.
        this.editor = editor;

        Border b = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );

        // mouse panel
        JPanel mousePanel = new JPanel( new GridLayout( 0, 2, 5, 5 ) );
        mousePanel.setBorder( b );
        leftButton = new JRadioButton( Gettext.__( "Left" ) );
        rightButton = new JRadioButton( Gettext.__( "Right" ) );

        // The group keeps left and right mutually exclusive; cancel() always selects one of them.
        ButtonGroup group = new ButtonGroup();
        group.add( leftButton );
        group.add( rightButton );

        mousePanel.add( new JLabel( Gettext.__( "Main button" ) ) );
        // With two grid columns filled row by row, this blank cell pushes the radio buttons onto
        // their own row.
        mousePanel.add( new JLabel( "" ) );    //right side of 'main button'
        mousePanel.add( leftButton );
        mousePanel.add( rightButton );

        // constraint panel
        JPanel constraintPanel = new JPanel( new GridLayout( 0, 2, 5, 5 ) );
        constraintPanel.setBorder( b );
        // Keep this order: index i stands for i+1 fraction digits, e.g. index 2 ("0.001") means 3
        // digits. accept() and cancel() both rely on this mapping, so the list only covers 1 to 6
        // digits.
        precisionButton = new JComboBox( new String[]
        {"0.1", "0.01", "0.001", "0.0001", "0.00001", "0.000001"} );
        nameButton = new JCheckBox( Gettext.__( "Show name" ) );
        nameButton.setSelected( this.editor.showConstraintNames() );
        valueButton = new JCheckBox( Gettext.__( "Show value" ) );
        valueButton.setSelected( this.editor.showConstraintValues() );

        constraintPanel.add( new JLabel( Gettext.__( "Precision" ) ) );
        constraintPanel.add( precisionButton );
        constraintPanel.add( nameButton );
        constraintPanel.add( valueButton );

        // add panels to a tabbed pane
        Container contentPane = getContentPane();
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
        tabbedPane.add( Gettext.__( "Mouse" ),       mousePanel);
        tabbedPane.add( Gettext.__( "Constraints" ), constraintPanel );

        contentPane.add( tabbedPane, BorderLayout.CENTER );  //main add for the dialog

        // cancel, set title and pack
        cancel();
        setTitle( Gettext.__( "Preferences" ) );
        pack();
    }

    /**
     * Accepts the changes into the preference dialog and updates the editor
     * settings accordingly
     */
    public void accept() {
        // check changes
        boolean update = false;

        // precision: the combo box index maps to the number of fraction digits
        int precision = precisionButton.getSelectedIndex() + 1;
        // Only a real change of precision marks the display for an update.
        if (precision != ObjectFormat.getMaximumFractionDigits()) {
            ObjectFormat.setMaximumFractionDigits( precision );
            update = true;
        }

        // mouse main button
        int mainMouseButton = MouseEvent.BUTTON1;  //default left
        if (rightButton.isSelected())
            mainMouseButton = MouseEvent.BUTTON2;  //if dialog is selected on right (button2)
        // A main button change does not set update, so it causes no repaint on its own.
        if (mainMouseButton != editor.getMouseMainButton())
            editor.setMouseMainButton( mainMouseButton );

        // constraint values
        if (editor.showConstraintValues() != valueButton.isSelected()) {
            // Name and value toggles change what is drawn, so each one marks the display for an
            // update.
            editor.showConstraintValues( valueButton.isSelected() );
            update = true;
        }

        // constraint names
        if (editor.showConstraintNames() != nameButton.isSelected()) {
            editor.showConstraintNames( nameButton.isSelected() );
            update = true;
        }

        // update display if there were any change
        if (update)
            editor.update( this, null );

        //hide dialog
        hide();
    }


    /**
     * Hides the dialog and cancels changes into the preferences dialog.
     */
    public void cancel() {
        // mouse buttons
        if (editor.getMouseMainButton() == MouseEvent.BUTTON1)
            leftButton.setSelected( true );
        else
            rightButton.setSelected( true );

        // precision
        precisionButton.setSelectedIndex( ObjectFormat.getMaximumFractionDigits() - 1 );


        // constraint names
        nameButton.setSelected( editor.showConstraintNames() );

        // constraint values
        valueButton.setSelected( editor.showConstraintValues() );

        // hide dialog
        hide();
    }


}
