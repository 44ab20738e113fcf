package zalvaTo.xUI;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import zalvaTo.gUI.mouse.Mouse;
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
  /**
   * Titles of the modal dialogs in the order they showed; the constructor clears it for each
   * editor.
   */
  static final List shown = Collections.synchronizedList(new ArrayList());
  /**
   * Null means a dialog is only hidden, which its owner sees as a cancel.
   */
  static volatile Consumer<JDialog> answer;

  static
  {
    // A modal dialog blocks its caller but keeps dispatching events, so invokeAndWait still runs
    // while the test waits in it.
    Thread watcher = new Thread(() ->
    {
      while (true)
      {
        for (Window w : Window.getWindows())
        {
          // A hidden dialog is no longer showing, so each showing is answered once.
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
    // As a daemon, the watcher does not keep the JVM alive after the tests end.
    watcher.setDaemon(true);
    watcher.start();
  }

  XUIFrame frame;
  ProblemEditor ed;
  Canvas2D c;
  ProblemModel model;
  JComponent preview;

  interface Body
  {
    void run(EditorFrame f) throws Exception;
  }

  /** Runs the body on the event thread with a new editor, disposing its windows after */
  static void with(boolean advanced, Body body) throws Exception
  {
    // A lambda cannot assign a local, so this carries the body's checked exception off the event
    // thread.
    Exception[] thrown = new Exception[1];
    try
    {
      SwingUtilities.invokeAndWait(() ->
      {
        try
        {
          body.run(new EditorFrame(advanced));
        }
        catch (Exception e)
        {
          thrown[0] = e;
        }
        finally
        {
          // Every window is disposed, so the next editor's constructor finds only its own
          // displayable XUIFrame.
          for (Window w : Window.getWindows())
            w.dispose();
        }
      });
    }
    catch (InvocationTargetException e)
    {
      // Exceptions are caught inside, so only an Error, such as a failed assertion, reaches here.
      throw (Error) e.getCause(); // a failed assertion
    }
    if (thrown[0] != null)
      throw thrown[0];
  }

  private EditorFrame(boolean advanced)
  {
    // Titles and answers from the previous editor must not leak into this one.
    shown.clear();
    answer = null;
    XUIFrame.main(advanced ? new String[] { "advanced" } : new String[0]);
    // If no displayable XUIFrame is found, frame stays null and setSize throws.
    for (Frame f : Frame.getFrames())
      if (f instanceof XUIFrame && f.isDisplayable())
        frame = (XUIFrame) f;
    // as big as on a 1280x1024 screen, whatever the screen: the canvas takes the size it is laid out in
    frame.setSize(1280, 1024);
    frame.validate();
    ed = (ProblemEditor) frame.getContentPane().getComponent(0);
    c = ed.getCanvas2D();
    model = (ProblemModel) ed.getModel();
  }

  /**
   * Lets the next file chooser take this file under the filter whose
   * description holds the word; keeps the chooser's preview.
   */
  void choose(File file, String word)
  {
    // The answer stays set until it is replaced, so every later modal dialog gets it; dialogs
    // without a chooser are only hidden.
    answer = d ->
    {
      for (Object o : TestEditor.find(d, JFileChooser.class))
      {
        JFileChooser ch = (JFileChooser) o;
        // If several filters match, the last wins; if none match, the current filter stays.
        for (FileFilter ff : ch.getChoosableFileFilters())
          if (ff.getDescription().contains(word))
            ch.setFileFilter(ff);
        ch.setSelectedFile(file);
        preview = ch.getAccessory();
        ch.approveSelection();
      }
    };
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
    // Only the first match is clicked; a tooltip with no match fails loudly.
    throw new IllegalArgumentException(tip);
  }

  /** Chooses the menu item with this text; gives it back */
  JMenuItem menu(String text)
  {
    for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
      for (Object m : TestEditor.find(frame.getJMenuBar().getMenu(i).getPopupMenu(), JMenuItem.class))
        if (text.equals(((JMenuItem) m).getText()))
        {
          ((JMenuItem) m).doClick();
          return (JMenuItem) m;
        }
    throw new IllegalArgumentException(text);
  }

  /** Clicks the button with this text inside a container */
  static void press(Container in, String text)
  {
    // Unlike tool, this clicks every match and does nothing when there is none.
    for (Object b : TestEditor.find(in, AbstractButton.class))
      if (text.equals(((AbstractButton) b).getText()))
        ((AbstractButton) b).doClick();
  }

  /** The AWT button the mouse helpers press */
  int button = MouseEvent.BUTTON1;

  void mouse(int id, int x, int y, boolean down)
  {
    // Moves carry NOBUTTON; a press or drag carries the button's mask, and a release carries none.
    boolean move = id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED;
    Mouse.send(c, id, x, y, move ? MouseEvent.NOBUTTON : button, down ? InputEvent.getMaskForButton(button) : 0);
  }

  /** Moves to the pixels given, from a few pixels away, clicking at each */
  void click(int... xy)
  {
    for (int i = 0; i < xy.length; i += 2)
    {
      // The cursor arrives from 9 pixels up-left, so a move to a new pixel precedes every press.
      mouse(MouseEvent.MOUSE_MOVED, xy[i] - 9, xy[i + 1] - 9, false);
      mouse(MouseEvent.MOUSE_MOVED, xy[i], xy[i + 1], false);
      mouse(MouseEvent.MOUSE_PRESSED, xy[i], xy[i + 1], true);
      mouse(MouseEvent.MOUSE_RELEASED, xy[i], xy[i + 1], false);
    }
  }

  /** Drags from one pixel to another */
  void drag(int x0, int y0, int x1, int y1)
  {
    mouse(MouseEvent.MOUSE_MOVED, x0, y0, false);
    mouse(MouseEvent.MOUSE_PRESSED, x0, y0, true);
    // Integer midpoint: (0,224) to (320,224) passes through (160,224).
    mouse(MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, true);
    mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, true);
    mouse(MouseEvent.MOUSE_RELEASED, x1, y1, false);
  }
}
