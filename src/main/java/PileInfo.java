import java.io.Serializable;
import java.util.Vector;

/**
 * A pile of cards at its place on the table. Card 0 is the bottom card.
 */
public class PileInfo implements Serializable {
  char kind; // which part of its game the pile is, in the letters that the game uses
  int x, y; // where the pile is drawn
  private int layout; // 0: only the top card shows, 1: fanned downwards, 2: fanned to the right
  private Vector cards = new Vector(); // of CardInfo
  PileInfo(char kind, int x, int y, int layout) {
    this.kind = kind;
    this.x = x;
    this.y = y;
    this.layout = layout;
  }
  public int numCards() {
    return cards.size();
  }
  public CardInfo cardAt(int i) {
    return (CardInfo)cards.elementAt(i);
  }
  public int getLayout() {
    return layout;
  }
  /**
   * Returns null for an empty pile.
   */
  CardInfo topCard() {
    if (cards.isEmpty())
      return null;
    return (CardInfo)cards.lastElement();
  }
  void addCard(CardInfo card) {
    cards.addElement(card);
  }
  CardInfo removeCard(int i) {
    CardInfo card = cardAt(i);
    cards.removeElementAt(i);
    return card;
  }
}
