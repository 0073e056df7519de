import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Vector;

/**
 * Display manages all drawing and collects commands from the user.  Call
 * Display.initialize once from your solitaire program to create and display
 * the main window.  Position requests all refer to Java graphics coordinates
 * with the origin at the upper left.
 */
public class Display extends Canvas implements MouseListener,
  MouseMotionListener, ActionListener, WindowListener {

  /**
   * Creates and shows the main window.  Calls <code>initialize</code> with a
   * set of default games in the dropdown menu.
   */
  public static void initialize() {
    String games[] = {
      "EightOff",
      "Sixteens",
      "Garden",
    };
    initialize(games);
  }
  /**
   * Creates and shows the main window.  Games are the elements in the dropdown
   * game menu.  Only call once, otherwise there will be multiple instances of
   * the main window on screen
   */
  public static void initialize(String games[]) {
    configureWindow();
    configureMenus(games);
    // Shown only after the menus are attached, so the first layout includes the menu bar.
    sharedWindow.show();
  }
  /**
   * Turns user mouse-clicks and menu choices into Commands, such as play
   * card(s) from pile 1 to pile 2.  Blocks until the user issues one.
   */
  public static Command getCommandFromUser() {
    checkInitialized();
    return sharedCanvas.waitForUsersCommand();
  }
  public static void erase() {
    checkInitialized();
    sharedCanvas.eraseBackground();
  }
  public static void drawCardPile(PileInfo pile, int x, int y) {
    checkInitialized();
    sharedCanvas.drawCardPileAt(pile, x, y);
  }
  public static void flush() {
    checkInitialized();
    sharedCanvas.repaint();
  }
  public static void beep() {
    Toolkit.getDefaultToolkit().beep();
  }
  /**
   * Every drawing or command call needs initialize to have run first. Otherwise this throws.
   */
  private static void checkInitialized() {
    if (sharedWindow != null && sharedCanvas != null)
      return;
    throw new IllegalArgumentException(
      "SolitaireDisplay has not been initialized!");
  }
  private static void configureWindow() {
    int Margin = 10;
    sharedWindow = new Frame("Super Solitaire!");
    sharedWindow.setResizable(false);
    Panel p = new Panel();
    p.setBackground(new Color(0, 100, 0));
    p.setLayout(new FlowLayout(FlowLayout.CENTER, Margin, Margin));
    sharedCanvas = new Display();
    p.add(sharedCanvas);
    sharedWindow.add("Center", p);
    // Packs before reading the size, so the centring uses the real window size.
    sharedWindow.pack();
    sharedWindow.addWindowListener(sharedCanvas);
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension sz = sharedWindow.getSize();
    sharedWindow.setLocation((screen.width - sz.width) / 2,
      (screen.height - sz.height) / 2);
  }
  private static void configureMenus(String games[]) {
    MenuBar mb = new MenuBar();
    Menu m = new Menu("Solitaire");
    for (int i = 0; i < games.length; i++) {
      MenuItem mi = new MenuItem(games[i]);
      mi.addActionListener(sharedCanvas);
      m.add(mi);
    }
    // A "-" label gives a separator line in an AWT menu.
    String commands[] = {
      "-",
      "Open Game",
      "Save Game",
      "-",
      "Quit",
    };
    for (int i = 0; i < commands.length; i++) {
      MenuItem mi = new MenuItem(commands[i]);
      mi.addActionListener(sharedCanvas);
      m.add(mi);
    }  
    mb.add(m);
    sharedWindow.setMenuBar(mb);
    // Packs again because adding the menu bar changes the frame's height.
    sharedWindow.pack();  
  }
  private static final Image smallImages[] = new Image[CardInfo.suitStrings.length];
  private static final Image bigImages[] = new Image[CardInfo.suitStrings.length];
  private static final int CardWidth = 40; // size of cards
  private static final int CardHeight = 60;
  private static final int CardArc = 10; // small arc for rounded corners
  private static final int CardSpacing = 15; // space between cards in a pile
  private static final int LargeImage = 0; // index for big suit image array
  private static final int SmallImage = 1; // index for small suit image array
  private static final Font littleFont = new Font("Serif", Font.PLAIN, 12);
  private static final Font bigFont = new Font("Serif", Font.PLAIN, 30);
  private static boolean imagesLoaded; // Have preloaded images
  private static Frame sharedWindow; // There can be only one main window
  private static Display sharedCanvas; // There can be only one drawing area
  private Dimension sizeDesired;
  private Image offscreenImage; // to avoid flashing screen
  private Graphics offscreenG;
  private Graphics onscreenG;
  /**
   * Parallel to pileRects: element i of each belongs to the same drawn pile, so both are appended
   * together and cleared together.
   */
  private Vector piles; // of PileInfo (to match up rectangles)
  private Vector pileRects; // of rectangles to find user-clicked piles
  private Command currentCmd; // to notify waiting method
  private PileInfo mouseDownPile; // start pile for drags
  private int whichCard; // which card of top pile user dragged
  private Display() {
    if (!imagesLoaded)
      preloadImages();
    sizeDesired = new Dimension(540, 340);
    addMouseListener(this);
    addMouseMotionListener(this);
    piles = new Vector();
    pileRects = new Vector();
  }
  private void preloadImages() {
    Toolkit tk = Toolkit.getDefaultToolkit();
    MediaTracker mt = new MediaTracker(this);
    for (int i = 0; i < CardInfo.suitStrings.length; i++) {
      bigImages[i] = tk.getImage(
        "Images/" + CardInfo.suitStrings[i] + "L.gif");
      smallImages[i] = tk.getImage(
        "Images/" + CardInfo.suitStrings[i] + "S.gif");
      mt.addImage(bigImages[i], 0);
      mt.addImage(smallImages[i], 0);        
    }
    try {
      // Blocks until every suit image has loaded or failed. If interrupted, drawing goes ahead,
      // and missing images fall back to letters.
      mt.waitForID(0);
    } catch (InterruptedException e) {} // Not expecting this
    imagesLoaded = true;
  }
  public Dimension getPreferredSize() {
    return sizeDesired;
  }
  /**
   * Skips the default background clear once the offscreen image exists, which would cause
   * flashing.
   */
  public void update(Graphics g) {
    if (offscreenImage != null)
      paint(g);
    else
      super.update(g);
  }
  public void paint(Graphics g) {
    if (offscreenImage != null) {
      // Copies only the damaged region from the offscreen image.
      Rectangle r = g.getClipBounds();
      g.drawImage(offscreenImage, r.x, r.y, r.x + r.width, r.y + r.height,
        r.x, r.y, r.x + r.width, r.y + r.height, null);
    }
  }
  /**
   * Built lazily on first drawing, once the canvas has a real size on screen.
   */
  private void checkImage() { //make sure we have an offscreen image
      if (offscreenImage == null) {
        Dimension sz = getSize();
        offscreenImage = createImage(sz.width, sz.height);
        offscreenG = offscreenImage.getGraphics(); // to avoid repeated getting
        onscreenG = getGraphics();
    }
  }
  void eraseBackground() {
    checkImage();
    offscreenG.setColor(getBackground());
    offscreenG.fillRect(0, 0, offscreenImage.getWidth(null), offscreenImage.getHeight(null));
    piles.removeAllElements();
    pileRects.removeAllElements();
  }
  void drawCardPileAt(PileInfo pile, int x, int y) {
    checkImage();
    int numCards = pile.numCards();
    piles.addElement(pile);
    // An empty pile still gets an outline and a rectangle, so cards can be dropped onto it.
    if (numCards == 0) {
      drawAndFillCard(offscreenG, x, y, null, Color.gray);// outline for empty pile
      pileRects.addElement(new Rectangle(x, y, CardWidth, CardHeight));
    }
    else {
      int layout = pile.getLayout();
      switch (layout) {
      case 0: // only the top card shows
        drawCard(pile.cardAt(numCards - 1), x, y, layout);
        pileRects.addElement(new Rectangle(x, y,
          CardWidth, CardHeight));
        break;
      case 1: // cards fanned downwards
        for (int i = 0; i < numCards; i++)
          drawCard(pile.cardAt(i), x, y + i * CardSpacing, layout);
        // Covers every card. For example, 5 cards are 60 + 4 * 15 = 120 high.
        pileRects.addElement(new Rectangle(x, y,
          CardWidth, CardHeight + (numCards - 1) * CardSpacing));
        break;
      case 2: // cards fanned to the right
        for (int i = 0; i < numCards; i++)
          drawCard(pile.cardAt(i), x + i * CardSpacing, y, layout);
        pileRects.addElement(new Rectangle(x, y,
          CardWidth + (numCards - 1) * CardSpacing, CardHeight));
        break;
      }
    }
  }
  private void drawCard(CardInfo card, int x, int y, int layout) {
    int EdgeSpace = 3; // how far suit and rank images for card are inset
    if (card.getFacing() == 1) // face down: draw the card back
      drawAndFillCard(offscreenG, x, y, Color.pink, Color.black);
    else {
      int suit = card.getSuit();
      drawAndFillCard(offscreenG, x, y, Color.white, Color.black);
      drawRankString(card.getRank(), suit, x + EdgeSpace, y + littleFont.getSize());
      drawSuitImage(suit, x + 7, y + 20, LargeImage);
      // Right-fanned cards are covered from the right, so the small suit goes at the bottom left
      // to stay visible. Downward fans leave the top strip showing, so the top right is used.
      if (layout == 2)
        drawSuitImage(suit, x + EdgeSpace, y + CardHeight - 13,
          SmallImage);
      else
        drawSuitImage(suit, x + CardWidth - 13,
          y + EdgeSpace, SmallImage);
    }
  }
  private void drawSuitImage(int suit, int x, int y, int size) {
    Image image = (size == LargeImage)? bigImages[suit] : smallImages[suit];
    // drawImage returns false if the image is not fully loaded. The suit's first letter is drawn
    // instead.
    if (!offscreenG.drawImage(image, x, y, null, null)) {
      // no images available, draw suit as first letter
      String suitChar = CardInfo.suitStrings[suit].substring(0, 1);
      offscreenG.setFont((size == LargeImage)? bigFont : littleFont);
      // Shifts the text down because drawString places its baseline at y, unlike the image's top
      // edge.
      offscreenG.drawString(suitChar, x, y + ((size == LargeImage)? 20 : 9));
    }
  }
  private void drawRankString(int rank, int suit, int x, int y) {
    // suits 1 and 2 are the red ones
    offscreenG.setColor((suit == 2 || suit == 1)?
      Color.red : Color.black);
    offscreenG.setFont(littleFont);
    offscreenG.drawString(CardInfo.rankStrings[rank], x, y);
  }
  private void drawAndFillCard(Graphics g, int x, int y, Color fillColor, Color frameColor) {
    if (fillColor != null) {
      g.setColor(fillColor);
      g.fillRoundRect(x, y, CardWidth, CardHeight, CardArc, CardArc);
    }
    if (frameColor != null) {
      g.setColor(frameColor);
      g.drawRoundRect(x, y, CardWidth, CardHeight, CardArc, CardArc);
    }
  }
  private void drawGhostCards(Graphics g, int x, int y, int whichCard,
    PileInfo pile) {
    drawAndFillCard(g, x, y, null, Color.gray);
  }
  /**
   * Clears any earlier command so only one issued after this call is returned. The loop waits
   * again when notified without a command, as after a drag dropped on no pile.
   */
  synchronized Command waitForUsersCommand() {
    currentCmd = null;
    while (currentCmd == null) {
      try {
        wait();
      } catch (InterruptedException e) {} // not expecting
    }
    return currentCmd;
  }
  public synchronized void windowClosing(WindowEvent evt) {
    // Closing the window produces the same command as the Quit menu item.
    currentCmd = new Command(Command.Quit, null);
    notify();
  }
  String getFileFromUser(int mode) {
    FileDialog fd = new FileDialog(sharedWindow, "Choose Solitaire game file", mode);
    fd.setDirectory(System.getProperty("user.dir") + File.separator + "SavedGames");
    fd.show();
    if (fd.getFile() == null)
      return null;
    // Adds a separator only when the chosen directory lacks one at its end.
    String value = fd.getDirectory();
    if (!value.endsWith(File.separator))
      value = value + File.separator;
    value = value + fd.getFile();
    return value;  
  }
  public synchronized void actionPerformed(ActionEvent e) {//when user chooses menu item
    String menuChosen = e.getActionCommand();
    String filename;
    if (menuChosen.equals("Quit"))
      currentCmd = new Command(Command.Quit, null);
    else if (menuChosen.equals("Open Game")) {
      // Cancelling the dialog returns before notify, so the waiting caller keeps blocking.
      filename = getFileFromUser(FileDialog.LOAD);
      if (filename == null)
        return;
      currentCmd = new Command(Command.Open, filename);
    }
    else if (menuChosen.equals("Save Game")) {
      filename = getFileFromUser(FileDialog.SAVE);
      if (filename == null)
        return;
      currentCmd = new Command(Command.Save, filename);
    }
    else
      currentCmd = new Command(menuChosen);
    notify();
  }
  /**
   * Piles are tried in drawing order, so where rectangles overlap, the pile drawn first wins.
   */
  private PileInfo findPileUnderPoint(int x, int y) {
    for (int i = 0; i < pileRects.size(); i++) {
      Rectangle rect = (Rectangle)pileRects.elementAt(i);
      if (rect.contains(x, y))
        return (PileInfo)piles.elementAt(i);
    }
    return null;
  }
  /**
   * Maps a point inside the pile's rectangle to a card index, counting back from the far edge. The
   * last card shows in full and each card under it shows a CardSpacing strip. For example, 4 cards
   * fanned down give a 105-high rectangle: a click 10 below its top gives delta 95, so 3 - 1 - (95
   * - 60) / 15 = index 0.
   */
  private int whichCardInPile(PileInfo pile, int x, int y) {
    Rectangle rect = (Rectangle)pileRects.elementAt(piles.indexOf(pile));
    int topCard = pile.numCards() - 1;
    int delta;
    switch (pile.getLayout()) {
    case 0:
      return topCard;
    case 1:
      delta = rect.y + rect.height - y;
      if (delta < CardHeight)
        return topCard;
      return topCard - 1 - (delta - CardHeight) / CardSpacing;
    case 2:
      delta = rect.x + rect.width - x;
      if (delta < CardWidth)
        return topCard;
      return topCard - 1 - (delta - CardWidth) / CardSpacing;
    }
    // Reached only for a layout other than 0, 1 or 2.
    return -1;
  }
  public void mousePressed(MouseEvent event) {
    // Makes sure onscreenG and offscreenImage exist before a drag or release draws with them.
    checkImage();
    mouseDownPile = findPileUnderPoint(event.getX(), event.getY());
    if (mouseDownPile != null)
      whichCard = whichCardInPile(mouseDownPile, event.getX(), event.getY());
  }
  public synchronized void mouseReleased(MouseEvent event) {
    if (mouseDownPile == null)
      return;
    PileInfo mouseUpPile = findPileUnderPoint(event.getX(), event.getY());
    if (mouseUpPile != null)
      currentCmd = new Command(whichCard, mouseDownPile, mouseUpPile);
    // Restores the screen after the last ghost outline, whether or not a command was made.
    onscreenG.drawImage(offscreenImage, 0, 0, null);
    notify();
  }
  public void mouseDragged(MouseEvent event) {
    if (mouseDownPile == null)
      return;
    // Copying the whole offscreen picture wipes the ghost drawn at the previous mouse position.
    onscreenG.drawImage(offscreenImage, 0, 0, null);//restore original image
    // Offsets by half a card (20, 30) so the outline is centred on the pointer.
    drawGhostCards(onscreenG, event.getX() - CardWidth/2,
      event.getY() - CardHeight/2, whichCard, mouseDownPile);
  }
  // Empty listener methods
  public void mouseClicked(MouseEvent event) { }
  public void mouseEntered(MouseEvent event) { }
  public void mouseExited(MouseEvent event) { }
  public void mouseMoved(MouseEvent event) { }
  public void windowOpened(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
}
