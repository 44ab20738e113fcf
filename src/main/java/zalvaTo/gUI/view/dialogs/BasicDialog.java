package zalvaTo.gUI.view.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import zalvaTo.gUI.i18n.Gettext;

/**
 * Modal dialog with Accept and Cancel buttons at the bottom; subclasses put
 * their panel at the centre of the content pane. Accept calls accept(),
 * Cancel and closing the window call cancel().
 */
public abstract class BasicDialog extends JDialog
{
  /** The Accept button */
  protected JButton accept;

  public BasicDialog()
  {
    // There is no owner frame, and setVisible(true) blocks the caller until the dialog is hidden.
    super((Frame) null, true);
    accept = new JButton(Gettext.__("Accept"));
    accept.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        accept();
      }
    });
    JButton cancel = new JButton(Gettext.__("Cancel"));
    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancel();
      }
    });
    // The window listener's cancel() decides what closing does, so a subclass overriding cancel
    // can keep the dialog open.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        cancel();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(accept);
    buttons.add(cancel);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Enter presses Accept.
    getRootPane().setDefaultButton(accept);
  }

  /** Applies the dialog's values and hides it */
  protected abstract void accept();

  /** Hides the dialog without applying its values */
  protected void cancel()
  {
    // Hidden, not disposed, so the dialog can be shown again with the values it holds.
    setVisible(false);
  }
}
