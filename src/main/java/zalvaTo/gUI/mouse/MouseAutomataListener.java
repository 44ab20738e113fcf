package zalvaTo.gUI.mouse;

/**
 * Receives the gestures a MouseAutomata recognizes on its canvas.
 */
public interface MouseAutomataListener
{
  /** A press and release with no drag between them. */
  void mouseClick(MouseAutomataEvent event);

  /** A move with no button down. */
  void mouseMove(MouseAutomataEvent event);

  /** The first move with a button down, past a few pixels from the press. */
  void mouseBeginDrag(MouseAutomataDragEvent event);

  /** A further move of the drag. */
  void mouseDrag(MouseAutomataDragEvent event);

  /** The release of the button that began the drag. */
  void mouseEndDrag(MouseAutomataDragEvent event);

  /** Another button was pressed during the drag: the drag is given up. */
  void mouseCancelDrag(MouseAutomataDragEvent event);

  /** The pointer left the canvas with no button down. */
  void mouseExit();
}
