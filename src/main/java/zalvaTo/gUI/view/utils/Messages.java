package zalvaTo.gUI.view.utils;

import javax.swing.JOptionPane;

/**
 * Modal message boxes of the editors.
 */
public class Messages
{
  /** Shows an error message */
  public static void showErrorMessage(String message, String title)
  {
    // With a null parent the box uses the default frame and is centred on the screen.
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Shows a warning that asks the user to choose.
   * @param optionType a JOptionPane option type, e.g. YES_NO_CANCEL_OPTION
   * @return the JOptionPane option chosen; closing the box counts as CANCEL_OPTION
   */
  public static int showWarningMessage(String message, String title, int optionType)
  {
    int result = JOptionPane.showConfirmDialog(null, message, title, optionType, JOptionPane.WARNING_MESSAGE);
    // CLOSED_OPTION is -1; mapping it keeps every result among the option constants.
    if (result == JOptionPane.CLOSED_OPTION)
      return JOptionPane.CANCEL_OPTION;
    return result;
  }
}
