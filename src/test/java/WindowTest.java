/*
 * Runs Solitaire.play on its own thread, as it blocks for commands, and drives the Display canvas
 * with made-up mouse events and menu actions. waitForLoop runs before each event and assertion, so
 * checks read Solitaire.game only once the loop is idle. Each test starts a fresh loop thread and
 * ends with Quit so play returns; calling play directly skips main's System.exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the program's loop on the real window (under Xvfb) and plays it as a person does: mouse
 * drags on the canvas and the menu's commands.
 */
public class WindowTest {
  static Display canvas;
  static Field currentCmd;
  Thread loop = new Thread() {
    public void run() {
      Solitaire.play();
    }
  };

  @BeforeClass
  public static void openWindow() throws Exception {
    Display.initialize();
    // The cast relies on the first frame's first component holding the Display as its first child.
    canvas = (Display)((Container)Frame.getFrames()[0].getComponent(0)).getComponent(0);
    // currentCmd is private, so reflection opens it for waitForLoop to read.
    currentCmd = Display.class.getDeclaredField("currentCmd");
    currentCmd.setAccessible(true);
  }

  /**
   * Waits until the loop has acted on the last command and waits for the next.
   */
  void waitForLoop() throws Exception {
    // Polls every 10 ms, with no timeout, until currentCmd is null and the loop thread is inside a
    // method named waitForUsersCommand.
    while (currentCmd.get(canvas) != null
      || !Arrays.toString(loop.getStackTrace()).contains("waitForUsersCommand"))
      Thread.sleep(10);
  }

  void mouse(int id, int x, int y) {
    // The event has time 0, no modifiers and a click count of 1.
    canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, x, y, 1, false));
  }

  void drag(int fromX, int fromY, int toX, int toY) throws Exception {
    waitForLoop();
    mouse(MouseEvent.MOUSE_PRESSED, fromX, fromY);
    mouse(MouseEvent.MOUSE_DRAGGED, toX, toY);
    mouse(MouseEvent.MOUSE_RELEASED, toX, toY);
    waitForLoop();
  }

  void choose(String menuItem) throws Exception {
    waitForLoop();
    canvas.actionPerformed(new ActionEvent(canvas, ActionEvent.ACTION_PERFORMED, menuItem));
  }

  void quit() throws Exception {
    choose("Quit");
    loop.join(5000);
    assertFalse(loop.isAlive());
  }

  @Test
  public void eightOffIsPlayedByDraggingCardsUntilQuit() throws Exception {
    loop.start();
    waitForLoop();
    Game game = Solitaire.game;
    PileInfo column = game.pileAt(12);
    CardInfo card = column.topCard();
    // The press at (25, 180) is taken to hit column 12's top card; cell 0 was dealt a card, so
    // nothing moves.
    drag(25, 180, 25, 35); // onto the first cell, which holds a card
    assertEquals(6, column.numCards());
    assertEquals(1, game.pileAt(0).numCards());
    // Cell 4 is drawn at x 5 + 4 * 45 = 185, so x 205 falls on it.
    drag(25, 180, 205, 35); // onto the fifth cell, which is empty
    assertEquals(5, column.numCards());
    assertSame(card, game.pileAt(4).topCard());
    quit();
  }

  @Test
  public void sixteensIsDealtFromTheMenu() throws Exception {
    loop.start();
    choose("Sixteens");
    waitForLoop();
    Game game = Solitaire.game;
    assertTrue(game instanceof Sixteens);
    for (int i = 0; i < 20; i++) {
      assertEquals(1, game.pileAt(i).numCards());
      assertEquals(0, game.pileAt(i).topCard().getFacing());
    }
    assertEquals(32, game.pileAt(20).numCards());
    assertEquals(1, game.pileAt(20).topCard().getFacing());
    assertEquals(0, game.pileAt(21).numCards());
    quit();
  }

  @Test
  public void gardenIsDealtFromTheMenu() throws Exception {
    loop.start();
    choose("Garden");
    waitForLoop();
    Game game = Solitaire.game;
    assertTrue(game instanceof Garden);
    for (int i = 0; i < 4; i++)
      assertEquals(0, game.pileAt(i).numCards());
    assertEquals(16, game.pileAt(4).numCards());
    assertEquals(2, game.pileAt(4).getLayout());
    for (int i = 5; i < 11; i++)
      assertEquals(6, game.pileAt(i).numCards());
    quit();
  }
}
