/*
 * Drives a MouseAutomata with raw AWT events sent to a canvas and checks the gestures its
 * listeners receive: moves, clicks, drags begun, continued, ended or cancelled, and exits. The
 * Recorder listener turns each callback into one string, so the whole sequence can be compared in
 * a single assertion. The second part checks that a listener removed by another listener during a
 * dispatch does not receive the call in progress.
 */
package zalvaTo.gUI.mouse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static zalvaTo.gUI.mouse.Mouse.send;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import zalvaTo.gUI.view.Canvas2D;

class MouseAutomataTest
{
  /** Writes down each call as "kind button anchor>cursor". */
  static class Recorder implements MouseAutomataListener
  {
    /**
     * Raw list of the Strings built by the callbacks, in the order the calls arrive.
     */
    List calls = new ArrayList();

    public void mouseClick(MouseAutomataEvent e) { calls.add("click " + e.getButton() + " " + at(e)); }
    public void mouseMove(MouseAutomataEvent e) { calls.add("move " + at(e)); }
    /**
     * Only click and begin lines record the button; drag, end and cancel lines give only the
     * anchor and the cursor.
     */
    public void mouseBeginDrag(MouseAutomataDragEvent e) { calls.add("begin " + e.getButton() + " " + drag(e)); }
    public void mouseDrag(MouseAutomataDragEvent e) { calls.add("drag " + drag(e)); }
    public void mouseEndDrag(MouseAutomataDragEvent e) { calls.add("end " + drag(e)); }
    public void mouseCancelDrag(MouseAutomataDragEvent e) { calls.add("cancel " + drag(e)); }
    public void mouseExit() { calls.add("exit"); }

    static String at(MouseAutomataEvent e) { return e.getCursor().getX() + "," + e.getCursor().getY(); }
    static String drag(MouseAutomataDragEvent e) { return e.getAnchor().getX() + "," + e.getAnchor().getY() + ">" + at(e); }
  }

  @Test
  void awtEventsBecomeGesturesOnTheEnabledTools()
  {
    Canvas2D canvas = new Canvas2D(new Dimension(200, 100));
    MouseAutomata automata = new MouseAutomata(canvas);
    Recorder tool = new Recorder();
    automata.addMouseAutomataListener(tool);

    // Masks for the buttons held. A press carries its own button's mask, and a release carries
    // only the buttons still held, so the last release carries 0.
    int left = InputEvent.BUTTON1_DOWN_MASK, right = InputEvent.BUTTON3_DOWN_MASK;
    send(canvas, MouseEvent.MOUSE_MOVED, 5, 5, MouseEvent.NOBUTTON, 0);
    // press, drag, release
    send(canvas, MouseEvent.MOUSE_PRESSED, 10, 10, MouseEvent.BUTTON1, left);
    // The first drag event starts the drag: expected as begin with anchor 10,10 and cursor 30,20.
    // The next drag event is a plain drag.
    send(canvas, MouseEvent.MOUSE_DRAGGED, 30, 20, MouseEvent.NOBUTTON, left);
    send(canvas, MouseEvent.MOUSE_DRAGGED, 40, 25, MouseEvent.NOBUTTON, left);
    // The release ends the drag at 40,25, the last dragged position.
    send(canvas, MouseEvent.MOUSE_RELEASED, 40, 25, MouseEvent.BUTTON1, 0);
    // a jitter of a pixel is still a click; the right button is reported as BUTTON2
    send(canvas, MouseEvent.MOUSE_PRESSED, 50, 50, MouseEvent.BUTTON3, right);
    // The click is reported at the release position 51,50, not at the press point.
    send(canvas, MouseEvent.MOUSE_DRAGGED, 51, 50, MouseEvent.NOBUTTON, right);
    send(canvas, MouseEvent.MOUSE_RELEASED, 51, 50, MouseEvent.BUTTON3, 0);
    // another button during a drag cancels it; nothing more until all are released
    send(canvas, MouseEvent.MOUSE_PRESSED, 10, 10, MouseEvent.BUTTON1, left);
    send(canvas, MouseEvent.MOUSE_DRAGGED, 20, 10, MouseEvent.NOBUTTON, left);
    // This press carries both masks and turns the drag begun from 10,10 into a cancel with cursor
    // 20,10.
    send(canvas, MouseEvent.MOUSE_PRESSED, 20, 10, MouseEvent.BUTTON3, left | right);
    send(canvas, MouseEvent.MOUSE_RELEASED, 20, 10, MouseEvent.BUTTON1, right);
    send(canvas, MouseEvent.MOUSE_RELEASED, 20, 10, MouseEvent.BUTTON3, 0);
    send(canvas, MouseEvent.MOUSE_EXITED, 0, 0, MouseEvent.NOBUTTON, 0);

    // Eight calls in order. No click follows the cancelled drag, although both buttons were
    // released at the point where they were pressed.
    assertEquals(List.of("move 5,5", "begin 1 10,10>30,20", "drag 10,10>40,25", "end 10,10>40,25",
      "click 2 51,50", "begin 1 10,10>20,10", "cancel 10,10>20,10", "exit"), tool.calls);

    // a tool disabled by an earlier one during a call does not get that call
    Recorder later = new Recorder();
    // This anonymous Recorder is added before later. Its mouseExit removes later, so by the time
    // the exit reaches later's turn, later is gone.
    automata.addMouseAutomataListener(new Recorder()
    {
      public void mouseExit() { automata.removeMouseAutomataListener(later); }
    });
    automata.addMouseAutomataListener(later);
    send(canvas, MouseEvent.MOUSE_EXITED, 0, 0, MouseEvent.NOBUTTON, 0);
    // later recorded nothing, so the removal took effect within the same dispatch.
    assertEquals(List.of(), later.calls);
  }
}
