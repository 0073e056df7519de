/**
 * What the user asked for, as Display makes it from a menu choice or a drag.
 */
public class Command {
  static final int NewGame = 0;
  static final int Move = 1;
  static final int Open = 2;
  static final int Save = 3;
  static final int Quit = 4;
  int type;
  String name; // the game's name for NewGame, the file's for Open and Save
  int whichCard; // for Move: card whichCard of fromPile was dropped on toPile
  PileInfo fromPile;
  PileInfo toPile;
  public Command(String game) {
    type = NewGame;
    name = game;
  }
  public Command(int whichCard, PileInfo fromPile, PileInfo toPile) {
    type = Move;
    this.whichCard = whichCard;
    this.fromPile = fromPile;
    this.toPile = toPile;
  }
  public Command(int type, String file) {
    this.type = type;
    name = file;
  }
}
