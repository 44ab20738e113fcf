package zalvaTo.gUI.view.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar with three text slots: 0 the main message (most of the width),
 * 1 live values of the current tool, 2 the grid status.
 */
public class StatusBar extends JPanel
{
  /** Text slots */
  private JLabel[] slots;

  public StatusBar()
  {
    // The centre slot gets all the width the two right slots leave over.
    super(new BorderLayout(2, 0));
    slots = new JLabel[3];
    // GridLayout gives slots 1 and 2 the same width.
    JPanel right = new JPanel(new GridLayout(1, 2, 2, 0));
    right.setOpaque(false);
    for (int i = 0; i < slots.length; i++)
    {
      // A single space, not an empty text, so a blank label keeps its text height and the bar does
      // not shrink.
      slots[i] = new JLabel(" ");
      slots[i].setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
      if (i > 0)
        right.add(slots[i]);
    }
    add(slots[0], BorderLayout.CENTER);
    add(right, BorderLayout.EAST);
  }

  /** Shows a text in the main slot */
  public void setText(String text)
  {
    setText(text, 0);
  }

  /** Shows a text in the given slot */
  public void setText(String text, int slot)
  {
    // slot must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
    slots[slot].setText(text);
  }

  /** Sets the background colour of the slots */
  public void setTextBackground(Color color)
  {
    for (int i = 0; i < slots.length; i++)
    {
      // Labels are not opaque by default, so the background shows only after this.
      slots[i].setOpaque(true);
      slots[i].setBackground(color);
    }
  }

  /** Sets the text colour of the slots */
  public void setTextForeground(Color color)
  {
    for (int i = 0; i < slots.length; i++)
      slots[i].setForeground(color);
  }

  /** Sets the font of the bar and of its slots (labels do not inherit it) */
  public void setFont(Font font)
  {
    super.setFont(font);
    // called by the look and feel before the slots exist
    if (slots != null)
      for (int i = 0; i < slots.length; i++)
        slots[i].setFont(font);
  }
}
