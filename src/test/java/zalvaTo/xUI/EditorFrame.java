package zalvaTo.xUI;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.TestEditor;

/**
 * The problem editor as XUIFrame.main starts it. A watcher closes each modal
 * dialog as it shows (the About dialog first), noting its title, after letting
 * `answer` fill it in. The canvas has (0,0) at its top left, 32 pixels a unit, y upwards.
 */
class EditorFrame
{
  static final List shown = Collections.synchronizedList(new ArrayList());
  static volatile Consumer<JDialog> answer;

  static
  {
    Thread watcher = new Thread(() ->
    {
      while (true)
      {
        for (Window w : Window.getWindows())
        {
          if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing())
          {
            try
            {
              SwingUtilities.invokeAndWait(() ->
              {
                JDialog d = (JDialog) w;
                shown.add(d.getTitle());
                if (answer != null)
                  answer.accept(d);
                d.setVisible(false);
              });
            }
            catch (Exception e)
            {
              throw new RuntimeException(e);
            }
          }
        }
        try
        {
          Thread.sleep(20);
        }
        catch (InterruptedException e)
        {
          return;
        }
      }
    });
    watcher.setDaemon(true);
    watcher.start();
  }

  XUIFrame frame;
  ProblemEditor ed;
  Canvas2D c;
  ProblemModel model;

  /** Runs the body on the event thread with a new editor, disposing its windows after */
  static void with(boolean advanced, Consumer<EditorFrame> body)
  {
    try
    {
      SwingUtilities.invokeAndWait(() ->
      {
        EditorFrame f = new EditorFrame(advanced);
        try
        {
          body.accept(f);
        }
        finally
        {
          for (Window w : Window.getWindows())
            w.dispose();
        }
      });
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof Error)
        throw (Error) e.getCause();
      throw (RuntimeException) e.getCause();
    }
    catch (InterruptedException e)
    {
      throw new RuntimeException(e);
    }
  }

  private EditorFrame(boolean advanced)
  {
    shown.clear();
    answer = null;
    XUIFrame.main(advanced ? new String[] { "advanced" } : new String[0]);
    for (Frame f : Frame.getFrames())
      if (f instanceof XUIFrame && f.isDisplayable())
        frame = (XUIFrame) f;
    ed = (ProblemEditor) frame.getContentPane().getComponent(0);
    c = ed.getCanvas2D();
    model = (ProblemModel) ed.getModel();
  }

  /** Clicks the toolbar button with this tooltip */
  void tool(String tip)
  {
    for (Object b : TestEditor.find(ed, AbstractButton.class))
      if (tip.equals(((AbstractButton) b).getToolTipText()))
      {
        ((AbstractButton) b).doClick();
        return;
      }
    throw new IllegalArgumentException(tip);
  }

  /** Chooses the menu item with this text */
  void menu(String text)
  {
    for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
      for (Object m : TestEditor.find(frame.getJMenuBar().getMenu(i).getPopupMenu(), JMenuItem.class))
        if (text.equals(((JMenuItem) m).getText()))
        {
          ((JMenuItem) m).doClick();
          return;
        }
    throw new IllegalArgumentException(text);
  }

  void mouse(int id, int x, int y, int mods)
  {
    c.dispatchEvent(new MouseEvent(c, id, 0L, mods, x, y, 1, false,
      id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
  }

  /** Moves to the pixels given, from a few pixels away, clicking the left button at each */
  void click(int... xy)
  {
    for (int i = 0; i < xy.length; i += 2)
    {
      mouse(MouseEvent.MOUSE_MOVED, xy[i] - 9, xy[i + 1] - 9, 0);
      mouse(MouseEvent.MOUSE_MOVED, xy[i], xy[i + 1], 0);
      mouse(MouseEvent.MOUSE_PRESSED, xy[i], xy[i + 1], InputEvent.BUTTON1_DOWN_MASK);
      mouse(MouseEvent.MOUSE_RELEASED, xy[i], xy[i + 1], 0);
    }
  }

  /** Drags with the left button from one pixel to another */
  void drag(int x0, int y0, int x1, int y1)
  {
    mouse(MouseEvent.MOUSE_MOVED, x0, y0, 0);
    mouse(MouseEvent.MOUSE_PRESSED, x0, y0, InputEvent.BUTTON1_DOWN_MASK);
    mouse(MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, InputEvent.BUTTON1_DOWN_MASK);
    mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, InputEvent.BUTTON1_DOWN_MASK);
    mouse(MouseEvent.MOUSE_RELEASED, x1, y1, 0);
  }
}
