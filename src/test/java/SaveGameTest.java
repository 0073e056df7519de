/*
 * Checks that a game written by the Save command comes back through Open with the same class and
 * every card in place, and that a file not holding a saved game leaves the current game alone.
 * describe turns a game into text for comparing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import org.junit.Test;

/**
 * Save Game and Open Game, through the commands that the menu sends.
 */
public class SaveGameTest {
  static String describe(Game game) {
    StringBuffer s = new StringBuffer(game.getClass().getName());
    for (int i = 0; i < game.piles.size(); i++) {
      s.append('|');
      for (int k = 0; k < game.pileAt(i).numCards(); k++) {
        CardInfo card = game.pileAt(i).cardAt(k);
        // Each card adds its suit, rank and facing digits; a '|' starts each pile, so equal
        // strings mean equal layouts.
        s.append(' ').append(card.getSuit()).append(card.getRank()).append(card.getFacing());
      }
    }
    return s.toString();
  }

  @Test
  public void aSavedGameOpensAsItWasAndPlayGoesOn() throws Exception {
    File file = File.createTempFile("game", ".sav");
    file.deleteOnExit();
    Solitaire.game = new EightOff();
    // EightOff's columns start at six cards, so index 5 is the top; cells 4 and 5 are dealt empty
    // and take any card.
    assertTrue(Solitaire.game.move(5, Solitaire.game.pileAt(12), Solitaire.game.pileAt(4)));
    assertTrue(Solitaire.game.move(5, Solitaire.game.pileAt(13), Solitaire.game.pileAt(5)));
    String saved = describe(Solitaire.game);
    Solitaire.obey(new Command(Command.Save, file.getPath()));
    Solitaire.obey(new Command("Sixteens"));
    Solitaire.obey(new Command(Command.Open, file.getPath()));
    assertEquals(saved, describe(Solitaire.game));
    assertTrue(Solitaire.game.move(5, Solitaire.game.pileAt(14), Solitaire.game.pileAt(6)));
  }

  @Test
  public void aFileThatIsNoSavedGameLeavesTheGameAsItWas() throws Exception {
    File file = File.createTempFile("game", ".sav");
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    out.write("EightOff");
    out.close();
    Game game = new Garden();
    Solitaire.game = game;
    Solitaire.obey(new Command(Command.Open, file.getPath()));
    assertSame(game, Solitaire.game);
  }
}
