import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * A game of solitaire: its piles in drawing order and the rules of a move. Each game's class has
 * the name of its menu item, so that the name makes the game.
 */
public abstract class Game implements Serializable {
  Vector piles = new Vector(); // of PileInfo
  private PileInfo deck = new PileInfo('-', 0, 0, 0); // the cards still to deal
  /**
   * Puts all 52 cards in the deck, from which addPile deals them in random order.
   */
  Game() {
    for (int suit = 0; suit < CardInfo.suitStrings.length; suit++)
      for (int rank = 1; rank <= 13; rank++)
        deck.addCard(new CardInfo(suit, rank));
  }
  /**
   * Adds a pile and deals it count cards, face up, each picked at random from the deck.
   */
  PileInfo addPile(char kind, int x, int y, int layout, int count) {
    PileInfo pile = new PileInfo(kind, x, y, layout);
    for (int i = 0; i < count; i++)
      pile.addCard(deck.removeCard((int)(Math.random() * deck.numCards())));
    piles.addElement(pile);
    return pile;
  }
  PileInfo pileAt(int i) {
    return (PileInfo)piles.elementAt(i);
  }
  /**
   * Plays card whichCard of fromPile alone onto toPile when the rules allow it. Returns false, and
   * changes nothing, when they don't.
   */
  boolean move(int whichCard, PileInfo fromPile, PileInfo toPile) {
    if (whichCard < 0 || !isFree(whichCard, fromPile) || !fits(fromPile.cardAt(whichCard), toPile))
      return false;
    toPile.addCard(fromPile.removeCard(whichCard));
    return true;
  }
  /**
   * Only the top card may be played, and none from a foundation ('f').
   */
  boolean isFree(int whichCard, PileInfo pile) {
    return pile.kind != 'f' && whichCard == pile.numCards() - 1;
  }
  /**
   * Foundations ('f') take an Ace when empty, then the next rank up of the same suit. Games add
   * the rules of their other piles.
   */
  boolean fits(CardInfo card, PileInfo pile) {
    CardInfo top = pile.topCard();
    if (pile.kind != 'f')
      return false;
    if (top == null)
      return card.getRank() == 1;
    return top.getSuit() == card.getSuit() && top.getRank() + 1 == card.getRank();
  }
  /**
   * Writes the whole game, which game it is and every card of every pile, to file.
   */
  void save(String file) throws IOException {
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
    out.writeObject(this);
    out.close();
  }
  static Game open(String file) throws Exception {
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
    try {
      return (Game)in.readObject();
    } finally {
      in.close();
    }
  }
}
