/**
 * The program: opens the window, deals the menu's first game, and then draws the current game and
 * acts on each command from the user until Quit.
 */
public class Solitaire {
  static Game game; // the game being played
  public static void main(String args[]) {
    Display.initialize();
    play();
    System.exit(0);
  }
  /**
   * Returns when the user quits.
   */
  static void play() {
    game = new EightOff();
    do {
      Display.erase();
      for (int i = 0; i < game.piles.size(); i++) {
        PileInfo pile = game.pileAt(i);
        Display.drawCardPile(pile, pile.x, pile.y);
      }
      Display.flush();
    } while (obey(Display.getCommandFromUser()));
  }
  /**
   * Beeps where the command can't be done, and leaves the game as it was. Returns false for Quit.
   */
  static boolean obey(Command cmd) {
    try {
      switch (cmd.type) {
      case Command.NewGame:
        game = (Game)Class.forName(cmd.name).newInstance();
        break;
      case Command.Move:
        if (!game.move(cmd.whichCard, cmd.fromPile, cmd.toPile))
          Display.beep();
        break;
      case Command.Open:
        game = Game.open(cmd.name);
        break;
      case Command.Save:
        game.save(cmd.name);
        break;
      case Command.Quit:
        return false;
      }
    } catch (Exception e) {
      Display.beep();
    }
    return true;
  }
}
