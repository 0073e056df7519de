/**
 * EightOff: eight cells ('c') of one card each, four foundations ('f') and eight columns ('t')
 * built down in suit.
 */
public class EightOff extends Game {
  public EightOff() {
    for (int i = 0; i < 8; i++)
      addPile('c', 5 + i * 45, 5, 0, (i < 4)? 1 : 0);
    for (int i = 8; i < 12; i++)
      addPile('f', 5 + i * 45, 5, 0, 0);
    for (int i = 0; i < 8; i++)
      addPile('t', 5 + i * 45, 75, 1, 6);
  }
  /**
   * An empty cell takes any card. A column takes the same suit one rank lower, and only a King
   * when empty.
   */
  boolean fits(CardInfo card, PileInfo pile) {
    CardInfo top = pile.topCard();
    if (pile.kind == 'c')
      return top == null;
    if (pile.kind != 't')
      return super.fits(card, pile);
    if (top == null)
      return card.getRank() == 13;
    return top.getSuit() == card.getSuit() && top.getRank() == card.getRank() + 1;
  }
}
