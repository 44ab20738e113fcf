/*
 * Builds the editor's menu bar (File, Edit, Tools, Solution, Help) and sends each menu choice to a
 * method of the owning ProblemEditor. All items use this object as their action listener, and
 * actionPerformed tells them apart by comparing the event source with the stored item fields. Undo
 * and redo items come from an UndoRedoMenuItem bound to the editor's undo manager. As an
 * UndoRedoListener, the bar enables Save and Save As whenever an edit, undo or redo leaves the
 * editor's model non-empty.
 */
package zalvaTo.xUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.undo.UndoRedoListener;
import zalvaTo.gUI.view.utils.UndoRedoMenuItem;
import zalvaTo.xUI.view.img.Images;

/**
 * Menu bar for the constraint editor.
 */
public class ProblemEditorMenu extends JMenuBar 
	implements ActionListener, UndoRedoListener {

	// VARIABLES
    private ProblemEditor   editor;//parent
    /**
     * These fields are kept so that actionPerformed can match the event source by identity.
     */
    private JMenuItem       open, save, saveAs, quit,  //(File)
                            undo, redo,                //(Edit)
                            info,                      //(Help) info dialog
                            print,                     //(File) print
                            config,                    //(Tools) preference dialog
                            solution;                  //(Solution)

    /**
     * Kept apart from the plain items because its checked state decides whether the form panel is
     * shown or hidden.
     */
    private JCheckBoxMenuItem form;

    // METHODS

    /**
     * Creates the menubar for the specified editor
     */
    public ProblemEditorMenu( ProblemEditor editor ) {
        // store the editor
        this.editor = editor;

        // create a new menu: file
        JMenu fileMenu = new JMenu( Gettext.__( "File" ) );
        open = new JMenuItem( Gettext.__( "Open" ), Images.OPEN );
        open.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_O, ActionEvent.CTRL_MASK ) );
        open.addActionListener( this );
        fileMenu.add( open );

        save = new JMenuItem(Gettext.__("Save"), Images.SAVE);
        save.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, ActionEvent.CTRL_MASK ) );
        save.addActionListener( this );
        // Save and Save As start disabled and are enabled only by updateButtons, which runs on
        // undoable-edit and undo/redo events.
        save.setEnabled( false );
        fileMenu.add( save );

        saveAs = new JMenuItem( Gettext.__( "Save As ..." ), Images.SAVE );
        saveAs.addActionListener( this );
        saveAs.setEnabled( false );
        fileMenu.add( saveAs );

        fileMenu.addSeparator();

        print = new JMenuItem( Gettext.__( "Print" ), Images.PRINT );  //print option
        print.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P, ActionEvent.CTRL_MASK ) );
        print.addActionListener( this );
        fileMenu.add( print );

        add( fileMenu );  //fileMenu add (open, save etc...)

        fileMenu.addSeparator();

        quit = new JMenuItem( Gettext.__( "Quit" ) );
        quit.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Q, ActionEvent.CTRL_MASK ) );
        quit.addActionListener( this );
        fileMenu.add( quit );

        add( fileMenu );

        // edit menu
        JMenu editMenu = new JMenu( Gettext.__( "Edit" ) );

        // The undo and redo items are taken from UndoRedoMenuItem, which is built on the editor's
        // undo manager; this class only sets their shortcut, icon and text and adds itself as a
        // listener.
        UndoRedoMenuItem undoRedoMenuItem = new UndoRedoMenuItem( this.editor.getUndoRedoManager() );
        undo = undoRedoMenuItem.getUndoMenuItem();
        undo.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Z, ActionEvent.CTRL_MASK ) );
        undo.setIcon( Images.UNDO );
        undo.setText( Gettext.__( "Undo" ) );
        undo.addActionListener( this );
        editMenu.add( undo );

        redo = undoRedoMenuItem.getRedoMenuItem();
        redo.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Y, ActionEvent.CTRL_MASK ) );
        redo.setIcon( Images.REDO );
        redo.setText( Gettext.__( "Redo" ) );
        redo.addActionListener( this );
        editMenu.add( redo );

        add( editMenu ); //edit menu (redo undo etc...)

        editMenu.addSeparator();

        // Starts checked; F9 with no modifier toggles it.
        form = new JCheckBoxMenuItem( Gettext.__( "Show element form" ) );
        form.setSelected( true );
        form.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F9, 0 ) );  //key setup
        form.addActionListener( this );
        editMenu.add( form );

        add( editMenu );

        // tools menu
        JMenu toolsMenu = new JMenu( Gettext.__( "Tools" ) );
        config = new JMenuItem( Gettext.__( "Preferences..." ) );
        config.addActionListener( this );
        toolsMenu.add( config );

        add( toolsMenu );

        // solution menu
        JMenu solutionMenu = new JMenu( Gettext.__( "Solution" ) );
        solution = new JMenuItem( Gettext.__( "Show solution" ) );
        // F12 with no modifier opens the solution, like the menu entry.
        solution.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F12, 0 ) );
        solution.addActionListener( this );
        solutionMenu.add( solution );

        add( solutionMenu );

        // help menu
        JMenu helpMenu = new JMenu( Gettext.__( "Help" ) );
        info = new JMenuItem( Gettext.__( "About" ) ); 
        info.addActionListener( this );
        helpMenu.add( info );

        add( helpMenu );
    }

    /**
     * Handles the menu item actions
     */
    public void actionPerformed( ActionEvent event ) {
        // The cast holds for every item registered here, since each is a JMenuItem or a
        // JCheckBoxMenuItem subclass. Undo and redo match none of the branches below, so this
        // handler does nothing for them.
        JMenuItem mi = (JMenuItem)event.getSource();

        // menu items
        if (mi == open)
            editor.openDesign();
        else if (mi == save)
            editor.saveDesign();
        else if (mi == saveAs)
            editor.saveDesign(null);
        else if (mi == print)
            editor.printDesign();
        else if (mi == info)
            editor.showInfoDialog();
        else if (mi == config)
            editor.showConfigDialog();
        else if (mi == solution)
            editor.showSolution();
        else if (mi == quit) {
            // The application exits only when askSaveDesign returns true; otherwise the editor
            // stays open.
            if (editor.askSaveDesign()) System.exit( 0 );
        }
        else if (mi == form) {
            // Swing toggles a JCheckBoxMenuItem before firing its action, so isSelected already
            // gives the new state: checked shows the form panel, unchecked hides it.
            if (form.isSelected())
                editor.showFormPanel();
            else
                editor.hideFormPanel();
        }
    }

    /**
     * Listen to undoable edit events
     */
    public void undoableEditHappened( UndoableEditEvent ev ) {
        // An undoable edit can change the model's size, so the save items are checked again.
        updateButtons();
    }

    /**
     * Listen to undo/redo events.
     */
    public void undoRedoHappened() {
        // Undo and redo also change the model, so they share the same check as new edits.
        updateButtons();
    }

    /**
     * Updates the enabled state of the save/save as buttons
     */
    private void updateButtons() {
        // enabling save/save as buttons
        if (editor.getModel().size() == 0) {
            // An empty model disables both save items; for example, undoing the only element
            // leaves size 0 and disables them, and redoing it enables them again.
            save.setEnabled( false );
            saveAs.setEnabled( false );
        }
        else {
            save.setEnabled( true );
            saveAs.setEnabled( true );
        }
    }
}
