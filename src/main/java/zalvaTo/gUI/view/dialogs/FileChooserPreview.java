package zalvaTo.gUI.view.dialogs;

import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Accessory of a FileChooserDialog: it hears the chooser's property changes
 * (directory and selected file) to show a preview of the selected file.
 */
public abstract class FileChooserPreview extends JPanel implements PropertyChangeListener
{
}
