import java.util.Vector;

/**
 * Sixteens: a grid of twenty places, five across and four down (piles 0 to 19), then the stock
 * and the discard pile. Neighbouring cards that add up to 16, or an Ace with a Two, are discarded.
 */
public class Sixteens extends Game {
  public Sixteens() {
    for (int i = 0; i < 20; i++)
      addPile('g', 20 + i % 5 * 60, 5 + i / 5 * 65, 0, 1);
    PileInfo stock = addPile('s', 380, 5, 0, 32);
    for (int i = 0; i < stock.numCards(); i++)
      stock.cardAt(i).setFacing(1);
    addPile('d', 440, 5, 0, 0);
  }
  static boolean isPair(CardInfo a, CardInfo b) {
    int sum = a.getRank() + b.getRank();
    return sum == 16 || sum == 3;
  }
  /**
   * Discards a pair of neighbours in the grid. The grid's other cards then close up in reading
   * order, and the stock fills the places left at the end.
   */
  boolean move(int whichCard, PileInfo fromPile, PileInfo toPile) {
    int from = piles.indexOf(fromPile);
    int to = piles.indexOf(toPile);
    if (from == to || from >= 20 || to >= 20 || fromPile.numCards() == 0
      || toPile.numCards() == 0 || Math.abs(from % 5 - to % 5) > 1
      || Math.abs(from / 5 - to / 5) > 1 || !isPair(fromPile.topCard(), toPile.topCard()))
      return false;
    PileInfo stock = pileAt(20);
    pileAt(21).addCard(fromPile.removeCard(0));
    pileAt(21).addCard(toPile.removeCard(0));
    Vector cards = new Vector();
    for (int i = 0; i < 20; i++)
      if (pileAt(i).numCards() > 0)
        cards.addElement(pileAt(i).removeCard(0));
    while (cards.size() < 20 && stock.numCards() > 0) {
      CardInfo card = stock.removeCard(stock.numCards() - 1);
      card.setFacing(0);
      cards.addElement(card);
    }
    for (int i = 0; i < cards.size(); i++)
      pileAt(i).addCard((CardInfo)cards.elementAt(i));
    return true;
  }
}
