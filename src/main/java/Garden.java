/**
 * Garden: six beds ('b') built down whatever the suit, a bouquet ('q') whose every card is free,
 * and four foundations ('f').
 */
public class Garden extends Game {
  public Garden() {
    for (int i = 0; i < 4; i++)
      addPile('f', 5 + i * 45, 5, 0, 0);
    addPile('q', 195, 5, 2, 16);
    for (int i = 0; i < 6; i++)
      addPile('b', 25 + i * 90, 75, 1, 6);
  }
  boolean isFree(int whichCard, PileInfo pile) {
    return pile.kind == 'q' || super.isFree(whichCard, pile);
  }
  /**
   * A bed takes a card one rank lower than its top card, and any card when empty.
   */
  boolean fits(CardInfo card, PileInfo pile) {
    CardInfo top = pile.topCard();
    if (pile.kind != 'b')
      return super.fits(card, pile);
    return top == null || top.getRank() == card.getRank() + 1;
  }
}
