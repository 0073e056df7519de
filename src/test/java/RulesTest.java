/*
 * Each test clears chosen piles with lay, puts known cards on them and checks which calls to move
 * succeed and what the piles hold afterwards. Cards that lay clears are dropped, so a game under
 * test no longer holds all 52 cards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules of each game's moves, on piles laid out by hand.
 */
public class RulesTest {
  static final int Clubs = 0, Diamonds = 1, Hearts = 2, Spades = 3;

  /**
   * Makes pile i of the game hold just these cards, the last on top.
   */
  static PileInfo lay(Game game, int i, CardInfo... cards) {
    PileInfo pile = game.pileAt(i);
    // Cards the constructor dealt are removed from the bottom up and kept nowhere.
    while (pile.numCards() > 0)
      pile.removeCard(0);
    for (int k = 0; k < cards.length; k++)
      pile.addCard(cards[k]);
    return pile;
  }

  // EightOff: cells 0 to 7, foundations 8 to 11, columns 12 to 19.
  @Test
  public void eightOffFoundationsTakeAnAceThenTheNextRankOfItsSuit() {
    EightOff game = new EightOff();
    PileInfo column = lay(game, 12, new CardInfo(Clubs, 2), new CardInfo(Clubs, 1));
    PileInfo cell = lay(game, 4, new CardInfo(Diamonds, 2));
    PileInfo foundation = lay(game, 8);
    // Index 0 is the Club Two, under the Ace, so isFree rejects it.
    assertFalse(game.move(0, column, foundation)); // not the top card
    assertTrue(game.move(1, column, foundation));
    assertFalse(game.move(0, cell, foundation)); // another suit
    assertEquals(1, cell.numCards());
    // The column now holds only the Two, which goes on the Club Ace.
    assertTrue(game.move(0, column, foundation));
    assertFalse(game.move(1, foundation, lay(game, 5))); // cards on foundations stay
    assertEquals(2, foundation.numCards());
  }

  @Test
  public void eightOffCellsHoldOneCardAndColumnsBuildDownInSuit() {
    EightOff game = new EightOff();
    PileInfo column = lay(game, 12, new CardInfo(Hearts, 9));
    PileInfo other = lay(game, 13, new CardInfo(Hearts, 8), new CardInfo(Spades, 8));
    PileInfo empty = lay(game, 14);
    PileInfo full = lay(game, 0, new CardInfo(Spades, 13));
    assertFalse(game.move(1, other, full));
    assertFalse(game.move(1, other, column)); // another suit
    assertTrue(game.move(1, other, lay(game, 4)));
    assertTrue(game.move(0, other, column));
    assertFalse(game.move(0, lay(game, 15, new CardInfo(Spades, 12)), empty)); // only a King
    // A cell's lone card is its top card, so the King leaves cell 0 for the empty column.
    assertTrue(game.move(0, full, empty));
    assertEquals(2, column.numCards());
  }

  // Sixteens: the grid 0 to 19, five across, then the stock (20) and the discard pile (21).
  @Test
  public void sixteensDiscardsNeighboursThatMakeSixteenOrAnAceWithATwo() {
    Sixteens game = new Sixteens();
    PileInfo king = lay(game, 0, new CardInfo(Clubs, 13));
    PileInfo four = lay(game, 1, new CardInfo(Clubs, 4));
    PileInfo farThree = lay(game, 2, new CardInfo(Hearts, 3));
    assertFalse(game.move(0, king, four)); // no pair
    // Pile i sits in column i % 5, row i / 5: piles 2 and 10 are two steps from pile 0, so King
    // plus Three is refused twice.
    assertFalse(game.move(0, king, farThree)); // not neighbours
    assertFalse(game.move(0, king, lay(game, 10, new CardInfo(Spades, 3))));
    assertFalse(game.move(0, king, game.pileAt(20)));
    assertEquals(0, game.pileAt(21).numCards());
    assertTrue(game.move(0, king, lay(game, 6, new CardInfo(Spades, 3)))); // diagonal
    // The first discard closed up the grid, so pile 0 is laid again; pile 5 is just below it and 1
    // + 2 = 3.
    assertTrue(game.move(0, lay(game, 0, new CardInfo(Clubs, 1)),
      lay(game, 5, new CardInfo(Hearts, 2))));
    assertEquals(4, game.pileAt(21).numCards());
  }

  @Test
  public void sixteensClosesUpTheGridAndRefillsItFromTheStock() {
    Sixteens game = new Sixteens();
    CardInfo second = game.pileAt(1).topCard();
    CardInfo eighth = game.pileAt(7).topCard();
    CardInfo last = game.pileAt(19).topCard();
    PileInfo stock = game.pileAt(20);
    CardInfo fromStock = stock.topCard();
    assertTrue(game.move(0, lay(game, 0, new CardInfo(Clubs, 8)),
      lay(game, 6, new CardInfo(Hearts, 8))));
    // Discarding piles 0 and 6 shifts the rest down in reading order: pile 1 moves to 0, pile 7 to
    // 5 and pile 19 to 17.
    assertEquals(second, game.pileAt(0).topCard());
    assertEquals(eighth, game.pileAt(5).topCard());
    assertEquals(last, game.pileAt(17).topCard());
    // Places 18 and 19 are filled from the stock's top, turned face up, leaving 32 - 2 = 30 in the
    // stock.
    assertEquals(fromStock, game.pileAt(18).topCard());
    assertEquals(0, fromStock.getFacing());
    assertEquals(1, game.pileAt(19).numCards());
    assertEquals(30, stock.numCards());
  }

  // Garden: foundations 0 to 3, the bouquet 4, beds 5 to 10.
  @Test
  public void gardenPlaysAnyBouquetCardAloneOntoABed() {
    Garden game = new Garden();
    PileInfo bouquet = lay(game, 4, new CardInfo(Clubs, 2), new CardInfo(Hearts, 7),
      new CardInfo(Spades, 9));
    PileInfo bed = lay(game, 5, new CardInfo(Spades, 8));
    // The Heart Seven is not the bouquet's top card, yet it is free, and a bed checks only rank: 8
    // = 7 + 1.
    assertTrue(game.move(1, bouquet, bed)); // another suit
    assertEquals(7, bed.topCard().getRank());
    assertEquals(9, bouquet.topCard().getRank());
  }

  @Test
  public void gardenBedsBuildDownAndNothingGoesOntoTheBouquet() {
    Garden game = new Garden();
    PileInfo bed = lay(game, 5, new CardInfo(Clubs, 5), new CardInfo(Clubs, 9));
    PileInfo six = lay(game, 6, new CardInfo(Hearts, 6));
    assertFalse(game.move(1, bed, six));
    assertFalse(game.move(0, bed, six)); // not the top card
    // The bouquet is no foundation, so Game.fits refuses it; its 16 dealt cards are untouched.
    assertFalse(game.move(1, bed, game.pileAt(4)));
    assertTrue(game.move(1, bed, lay(game, 7)));
    assertEquals(1, bed.numCards());
    assertEquals(16, game.pileAt(4).numCards());
  }
}
