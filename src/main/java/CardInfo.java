import java.io.Serializable;

/**
 * A playing card: its suit, its rank and which way up it lies.
 */
public class CardInfo implements Serializable {
  // Suits 1 and 2 are the red ones. The names also name the suit pictures in Images/.
  public static final String suitStrings[] = {
    "Clubs", "Diamonds", "Hearts", "Spades"
  };
  // Indexed by rank: Ace is 1, King is 13.
  public static final String rankStrings[] = {
    "", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"
  };
  private int suit;
  private int rank;
  private int facing; // 0 is face up, 1 is face down
  public CardInfo(int suit, int rank) {
    this.suit = suit;
    this.rank = rank;
  }
  public int getSuit() {
    return suit;
  }
  public int getRank() {
    return rank;
  }
  public int getFacing() {
    return facing;
  }
  public void setFacing(int facing) {
    this.facing = facing;
  }
}
