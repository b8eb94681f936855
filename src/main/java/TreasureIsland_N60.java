/*
 * Runs a coin-pushing puzzle game as a MIDlet using the Nokia UI full-screen canvas. A 60 ms
 * java.util.Timer task started in startApp checks gameState and ticks one of four screens: the
 * menu canvas, the game canvas, the score-submit form or the online hall-of-fame form. The game
 * canvas paint does a whole frame in one pass: it scrolls the background and the current level's
 * objects, checks merges, moves the player or the camera, and resolves pushes against obstacles.
 * Screens share state through the outer MIDlet's fields and hand over by setting gameState and
 * calling Display.setCurrent.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the state for menus, play and scoring as fields. The inner MenuCanvas, GameCanvas and
 * forms reach these fields through a saved outer reference, so a value written by one screen is
 * read directly by the next.
 */
public class TreasureIsland_N60
        extends MIDlet {
    GameCanvas gameLoop;
    public boolean isGameOver;
    String hintText;
    String labelText;
    String[] scoreNames;
    public int lives;
    public TextField nameField;
    /**
     * Two MIDI players filled by loadSounds while the splash screen shows. Index 0 is started on
     * the title and game-over screens and index 1 while a merge's gold coin is shown.
     */
    private static Player[] players = new Player[2];
    String[] labels;
    String[] menuItems;
    /**
     * Background tile drawn nine times by drawWorld, once per cell of a 3 x 3 grid whose corners
     * are held in the gap, middle and upGap/downGap fields.
     */
    public Image background;
    public Image bomb;
    public Image door;
    public Image ladder;
    public Image lantern;
    public Image arrow2;
    public Image chest;
    public Image background2;
    public Image coin;
    public Image birdFlapImage1;
    public Image birdFlapImage2;
    public Image birdFlapImage3;
    public Image cannon;
    public Image compass;
    public Image birdLeftFrame1;
    public Image birdLeftFrame2;
    public Image birdLeftFrame3;
    public Image birdDownFrame1;
    public Image birdDownFrame2;
    public Image backWalk1Image;
    public Image rock;
    public Image cliff;
    public Image bridge;
    public Image arrow;
    public Image signImage;
    public Image box;
    public Image anchor;
    public Image bird;
    public Image barrel;
    public Image blackCoinImage;
    public Image bronzeCoinImage;
    public Image spike;
    public Image flagImage;
    public Image mapImage;
    /**
     * Shared by two uses. prepareTexts sets it to 30 as the wrap width that wrapText and scroll
     * use. SubmitForm.setResult later stores the points to submit in it, and submitScore reads
     * them from here.
     */
    int score;
    int bestScore;
    int coinCount;
    int groundY;
    int jumpHeight;
    /**
     * x of the bottom-middle background tile. initLayout sets it to 0 and drawWorld shifts it by
     * scrollDx on each frame.
     */
    int bottomMiddleX;
    int airTime;
    int tickCount;
    byte moveDir;
    byte itemKind;
    byte carryType;
    byte cursorMode;
    byte gameMode;
    byte levelIndex;
    byte lifeCount;
    boolean isRaining;
    boolean isFlipped;
    int[] levelScores;
    public String[] dialogTexts;
    public String[] hints;
    public Vector eventQueue;
    public Vector itemList;
    public Vector enemies;
    public Vector particles;
    public boolean active;
    public int menuSelectedIndex;
    int checkpointX;
    int baseY;
    int stateCounter;
    int dragDeltaX;
    int dragDeltaY;
    int hpBarWidth;
    int endX;
    int completedCombos;
    /**
     * y of the middle-left background tile. initLayout sets it to 0 and drawWorld shifts it by
     * scrollDy on each frame.
     */
    int leftMiddleY;
    int birdAnimIndexUp;
    int birdAnimIndexLeft;
    int birdAnimIndexDown;
    int birdAnimIndexRight;
    int frameDelay;
    int fuel;
    int jumpDelay;
    int bonusTimer;
    int carriedItem;
    int cloudDelay;
    int boatDelay;
    int bonusPending;
    int bombStart;
    int bonusPtsBase;
    /**
     * Net upward view shift added by scanLeft in steps of 12. finishScan takes it back down to 0
     * before a scan can end.
     */
    int scanOffsetY;
    int lifeLimit;
    int animPhase;
    int queueReadIndex;
    int dyPerTick;
    int ammo;
    int centerX;
    int centerY;
    int hitPtsBase;
    boolean downBumped;
    boolean isSpeaking;
    boolean isPressed;
    boolean helpShown;
    boolean busy;
    boolean isFinished;
    boolean isVisible;
    boolean cloudMode;
    boolean facingFlag;
    boolean combo1;
    boolean combo2;
    boolean backLimit;
    boolean birdVisible;
    int levelScore;
    int moveDelay;
    int jumpPtsBase;
    int timerMaxDepth;
    int enemyCheckDelay;
    int playerCorrY;
    int bonusTicks;
    int baseWX;
    int theme;
    int ceilStart;
    int gateOpenDelay;
    int recalcDelay;
    int mapX0;
    int mapX1;
    int mapWidth;
    int viewWidth;
    int bottomPadding;
    boolean combo3;
    boolean logicFreeze;
    boolean isFalling;
    boolean isReleased;
    boolean explodingFlag;
    boolean hasMap;
    boolean suppressFlag;
    boolean cleanupFlag;
    boolean hasCompass;
    boolean gemCollected;
    int centerCannonIdx;
    int animIdx;
    int ledgePtsBase;
    int cannonMinX;
    byte playMode;
    int cannonMaxX;
    int cloudWrapMax;
    int chestAnimFrame;
    int[] coinXs;
    int[] coinXsBackup;
    int[] coinPosA;
    int[] coinPosACopy;
    int[] boxXs;
    int[] boxXsBackup;
    int[] guardXs;
    int[] guardXsBackup;
    int[] hitTimes;
    int[] hitCounts;
    int[] cloudPos;
    int[] cloudPosCopy;
    int[] coinXsInit;
    int[] boxXsInit;
    int[] birdXsInit;
    int[] guardXsInit;
    int[] cloudPosInit;
    int[] hitTimesInit;
    int[] hitCountsInit;
    int[] coinPosAInit;
    int dragStartX;
    int dragStartY;
    int bonusRate;
    int pathStep;
    int itemSpawnMod;
    int curStartX;
    int curStartY;
    int curEndX;
    int curEndY;
    int blinkTimer;
    int pathRefX;
    int pathRefY;
    int arrowState;
    int camOffX;
    int camOffY;
    int spawnTimer;
    int cloudArrayLen;
    int terrainType;
    int renderTick;
    int goalX;
    boolean isBlinking;
    boolean keyRemoved;
    boolean onWall;
    boolean wasRaining;
    boolean hasBoat;
    boolean collToggle;
    boolean gameActive;
    boolean startFlagGrabbed;
    boolean isBossMode;
    boolean bossReached;
    boolean startPunchReset;
    boolean compassFound;
    boolean bossDotPhase;
    boolean bossDmgFX;
    boolean isBossActive;
    int bossHP;
    int bossTimer;
    int bossShakeX;
    int bossShakeY;


    /**
     * Display of this MIDlet. Screen changes in the canvases and forms all go through its
     * setCurrent.
     */
    Display display;
    /**
     * menuCanvas paints every state except play, and gameCanvas paints play. submitForm and
     * hallOfFame are replaced with new instances each time they open, so no old form content
     * carries over.
     */
    MenuCanvas menuCanvas;
    GameCanvas gameCanvas;
    SubmitForm submitForm;
    HighScores hallOfFame;
    /**
     * Opened only inside destroyApp, which appends the unlocked level and closes it again.
     */
    RecordStore recordStore;
    /**
     * Created in startApp and cancelled by pauseApp and destroyApp. A cancelled java.util.Timer
     * cannot schedule again, so startApp creates a new one on each call.
     */
    Timer timer;
    /**
     * Paints since the game screen was handed over, capped at 2. updateFrame pauses only when it
     * is 2, so a freshly shown canvas is painted at least once before the shown-check can pause
     * it.
     */
    public int gameFrames;
    /**
     * Toggled by the right soft key, or set by updateFrame when the game canvas is off screen.
     * While it is true, paint draws only the PAUSED banner and direction keys are ignored.
     */
    public boolean paused;
    /**
     * True when the player chose to submit online at the prompt. NameEntryForm then opens
     * SubmitForm instead of going back to the menu.
     */
    public boolean submittingScore;
    /**
     * Last settings string read from or written to RecordStorage. The exit path writes it as names
     * and scores joined by separators, with the unlocked level last, and parseSettings splits it
     * on the same separators.
     */
    String gameSettings;
    /**
     * Temporary name holder that sortScores uses while swapping two entries.
     */
    String message;
    /**
     * Six score-table names kept in step with scores by index. Slot 5 receives the newest entry
     * before sorting and is not drawn on the Top Score screen.
     */
    String[] playerNames = {"Allen", "Weaver", "Sachs", "Rickman ", "Enrico", "Fern"};
    /**
     * Score table kept parallel to playerNames. sortScores orders it from highest to lowest and
     * swaps the names along with the scores.
     */
    int[] scores = {0, 0, 0, 0, 0, 0};
    /**
     * Temporary score holder that sortScores uses while swapping two entries.
     */
    public int bestScoreSeen;
    /**
     * Replaced with a new instance each time the name prompt opens. Its constructor builds a fresh
     * text field, so the prompt starts empty.
     */
    public NameEntryForm nameEntryForm = new NameEntryForm();
    /**
     * Resource paths and MIME types read in index order by loadSounds. These arrays and players
     * must have the same length, since the loop runs from 0 to 1.
     */
    public InputStream[] musicStreams = new InputStream[2];
    String[] musicFiles = {"/intro.mid", "/collect.mid"};
    String[] musicTypes = {"audio/midi", "audio/midi"};
    public Image splashImage;
    public Image arrowImage;
    public Image titleImage;
    public Image backgroundImage;
    public Image blinkImage;
    public Image standRightImage;
    public Image walkRight1;
    public Image walkRight2;
    public Image walkRight3;
    public Image standLeftImage;
    public Image walkLeft1;
    public Image walkLeft2;
    public Image walkLeft3;
    public Image walkDown1;
    public Image walkDown2;
    public Image walkUp1;
    public Image walkUp2;
    public Image hudImage;
    public Image decorImage;
    public Image birdFlyFrame1;
    public Image birdFlyFrame2;
    public Image islandImage;
    public Image levelCursor;
    /**
     * Latch for a confirm press. FIRE, or the left soft key or the 1 key on screens without their
     * own action, sets it to 1 when it is 0. advanceTimer acts on it on the next tick and usually
     * clears it.
     */
    int actionPending;
    /**
     * Screen size. The GameCanvas constructor reads the real canvas size into it, and initLayout
     * then fixes it at 176 x 208, which all layout arithmetic afterwards relies on.
     */
    int screenWidth;
    int screenHeight;
    int pressJoystickTicks;
    /**
     * Text-screen layout set in prepareTexts: textTop 5, textGap 112, textLeft 10, scrollStep 8
     * and textHeight 27. scrollPos and scrollOffset carry the current scroll into
     * TextPainter.drawWrappedText.
     */
    int textTop;
    int textGap;
    int textLeft;
    int scrollPos;
    int scrollStep;
    int textHeight;
    int scrollOffset;
    /**
     * Tick counter advanced by advanceTimer or updateFrame and reset to 0 once it passes 1000.
     * Animations test its remainder by 2, 3 or 5 to run at different speeds.
     */
    int frameCounter;
    /**
     * Screen state: 0 splash, 1 title, 2 main menu, 3 to 7 text and score screens, 8 exit, 9 pause
     * menu, 10 play, 11 game over, 12 selection, 13 loading, 14 submit prompt, 15 submit form, 16
     * online hall of fame, 17 level select.
     */
    byte gameState;
    /**
     * Progress-bar steps. On the splash it counts paints, and on the loading screen it counts
     * every third tick. Passing 20 ends either screen, and the bar is 5 px wide per step.
     */
    byte loadProgress;
    /**
     * Set to 5 when the title screen paints. advanceTimer ignores confirm presses until then, so a
     * press during the splash does not act.
     */
    byte inputReady;
    /**
     * gameStarted becomes 1 once the game canvas paints. gameFinished becomes 1 after a time-out,
     * a win, a saved name or a new game from the pause menu. Together they set the first menu
     * label and decide whether Start resumes or begins again.
     */
    byte gameStarted;
    /**
     * 1-based index of the highlighted item in the main or pause menu, wrapped by the UP and DOWN
     * keys.
     */
    byte menuSelection;
    byte gameFinished;
    byte titleHeight;
    /**
     * Return value of TextPainter.drawWrappedText. The values 1, 2 and 8 decide which scroll
     * arrows paint shows and which scroll keys keyPressed accepts.
     */
    byte scrollState;
    boolean cheatToggle;
    /**
     * Toggled from the main menu, which also relabels entry 3. playSound checks it again, so
     * callers that test it first are covered twice.
     */
    boolean soundOn = true;
    /**
     * Read by scroll as textLengths[gameState - 3], or index 2 in state 6, and divided by score.
     * With every entry at 1 and score at 30, the integer division gives 0 lines.
     */
    int[] textLengths = {1, 1, 1, 1, 1, 1};
    /**
     * Texts for the scrolling screens: index 0 for state 3, 1 for state 4, 4 for state 6 and 5 for
     * state 7. Entries 2 and 3 are not wrapped. '#' marks a forced line end for wrapText, and
     * prepareTexts then turns it into a space.
     */
    public String[] helpTexts = {"Do anything 'four' gold !  Attack  the  laws  of  physics and finance by converting silver and bronze into shinning  gold ! #"
            + " Group together silver, black and bronze coins that add up to the magic number 4 and watch as they change their composition to pure gold ! Collect enough gold and buy your way through the game ! #"
            + " What are you waiting for ? #"
            + " Get Rich Now !!!",
        " Find & push the coins around to create gold coins. # Press 4 or LEFT to move left  # Press 6 or RIGHT to move right #Press 2 or UP to"
            + " move up # Press 8 or DOWN to move down # Press 0 to scan the entire area of the island # Once you\u2019ve clubbed together coins that total up to 4 points you win 1 gold coin!"
            + " # Tip: Be careful how you move the coins. If you back them up against a wall, your game may just end!",
        "", "",
        "List of top 10 players and their score.Downloading data may take some time. # Note : This function is available  only with compatible handsets & operator networks.",
        "Midlet name : TreasureIsland_N60 # Version no: 1.0 # Copyright \u00a9 Pebblesoft Ltd. For any enquiries, send an email to # games@pebblesoft.example # Visit us at "
            + "# www.pebblesoft.example    "};
    /**
     * Main menu items, where menuSelection n selects item n - 1. advanceTimer rewrites items 0 and
     * 3 on every tick to show the game and sound status.
     */
    public String[] mainMenuItems = {"Start2play", "Game2play", "How2play", "Sound(on)", "Top Score", "Hall of Fame", "About", "Exit"};
    /**
     * Pause menu items. menuSelection 1 resumes, 2 goes to level select for a new game and 3
     * returns to the main menu.
     */
    public String[] pauseMenuItems = {"Continue2play", "New Game", "Main Menu"};
    /**
     * Line-end offsets of the four wrapped texts. prepareTexts fills them once through wrapText,
     * and paint passes them to TextPainter.drawWrappedText.
     */
    public Vector introLines = new Vector();
    public Vector howToLines = new Vector();
    public Vector aboutLines = new Vector();
    public Vector hallOfFameLines = new Vector();
    /**
     * Lets the game-over tune start once per game. The game-over paint clears it, and newGame sets
     * it again.
     */
    public boolean gameOverSoundPending = true;
    /**
     * Copy of totalScore refreshed on each unpaused game frame until the level is complete. The
     * submit prompt, the score table and the name form read it after play ends.
     */
    public int finalScore;
    /**
     * Corner positions of the 3 x 3 background tiles. leftGap3/upGap2 is top-left,
     * rightGap2/upGap3 top-right, leftGap1 middle-left, rightGap1 middle-right, leftGap2/downGap2
     * bottom-left and rightGap3/downGap3 bottom-right. Walking and scanning compare them with
     * small limits to detect the map edge.
     */
    int leftGap3;
    int rightGap2;
    int leftGap1;
    int rightGap1;
    int leftGap2;
    int rightGap3;
    int upGap2;
    int upGap1;
    int upGap3;
    int downGap2;
    int downGap1;
    int downGap3;
    /**
     * Per-frame shift that drawWorld adds to every tile and to the current level's objects. paint
     * sets it from moveCommand: 3 px when walking and 12 px when scanning.
     */
    int scrollDx;
    int scrollDy;
    /**
     * Direction the player faces: 0 right, 1 left, 2 down, 3 up. It selects the walking or
     * standing branch in paint. savedFacing holds it while a merge animation runs and restores it
     * when the gold is counted.
     */
    int facing;
    int savedFacing;
    /**
     * Walk animation indexes. Right and left cycle 0 to 2 on even ticks, and down and up alternate
     * 0 and 1 on every paint.
     */
    int walkRightFrame;
    int walkLeftFrame;
    int walkDownFrame;
    int walkUpFrame;
    int bonusCounter;
    /**
     * Merge animation counter shared by the three merge kinds. It rises on ticks divisible by 5,
     * and the gold is counted when it reaches 5.
     */
    int mergeTicks;
    int birdFrame;
    int blinkFrame;
    /**
     * Set while the player is pushing a coin that way. They lower the player's on-foot limits and
     * are cleared by a press in another direction.
     */
    boolean pushingLeft;
    boolean pushingRight;
    boolean pushingUp;
    boolean pushingDown;
    /**
     * scanActive runs the scan stages in paint and hides the player. scanning stops the clock and
     * the walking branches and switches held keys to the 12 px commands. The 0 key sets both, and
     * finishScan clears both.
     */
    boolean scanning;
    boolean scanActive;
    /**
     * Set while pushing a coin up or down, and it blocks left pushes. A right press clears it, and
     * so does facing left with a coin at the player's left edge.
     */
    boolean verticalPush;
    /**
     * Stage flags for the scan chain in paint. A stage runs while its flag is set, and the chain
     * moves to the next stage once that flag is cleared.
     */
    boolean scanLeftPending;
    boolean scanRightPending;
    boolean scanUpPending;
    boolean scanDownPending;
    boolean scanReturnPending;
    /**
     * True from the detection of a merge until its gold is counted. The 0 key does not start a
     * scan meanwhile.
     */
    boolean merging;
    /**
     * Gold made in the current level. The level ends when it equals the level number (10 or more
     * on level 10), and FIRE on the summary resets it to 0.
     */
    int goldCollected;
    /**
     * Seconds left, set to 180 at the start of each level. It drops once every 17 paints outside a
     * scan, which is about a second at one paint per 60 ms tick.
     */
    int timeLeft;
    /**
     * Bird drop kind: 0 writes into the bronze slice and 1 into the silver slice. newGame sets 5,
     * which draws and stores nothing until a level from 3 up sets 0 or 1.
     */
    int birdDropType;
    /**
     * Must be 0 for the scan chain to go past scanLeft. The 0 key sets it to 0 and finishScan sets
     * it to 2.
     */
    int scanCounter;
    /**
     * Merges finished since newGame, each worth 10 points. A level change does not reset it, so it
     * keeps adding to totalScore for the whole run.
     */
    int mergeCount;
    /**
     * Draw positions of a pending merge's gold coin. drawWorld scrolls them along with the world.
     */
    int tripleMergeX;
    int birdX;
    int birdY;
    int coinMergeX;
    int coinMergeY;
    int silverMergeX;
    int silverMergeY;
    /**
     * totalScore is bankedScore plus 10 points per merge, recomputed on each frame. levelBonus is
     * the bonus shown on the summary screen, and bankedScore collects the bonuses when FIRE starts
     * the next level.
     */
    int totalScore;
    int levelBonus;
    int bankedScore;
    /**
     * Position of the coin the bird carries. It moves left 5 px per frame until it is left of the
     * screen middle, then falls 3 px per frame until the drop.
     */
    int droppedX;
    int droppedY;
    /**
     * levelComplete stops coin drawing, merge checks and the HUD, and makes FIRE start the next
     * level. gameWon is set on level 10 and makes FIRE end the game.
     */
    boolean gameWon;
    boolean levelComplete;
    /**
     * Pending merges: a black coin with a bronze coin, two silver coins, or two bronze coins with
     * a silver coin.
     */
    boolean coinMerge;
    boolean tripleMerge;
    boolean silverMerge;
    /**
     * itemsOnTop draws the coins after the player so that they cover him. playerBehind records
     * from the last frame whether a coin touched the upper strip of his sprite.
     */
    boolean itemsOnTop;
    boolean playerBehind;
    /**
     * Set for one frame when the bird leaves the screen, and the carried coin is written into the
     * level then. While it is set, coins hitting obstacles do not push the player back.
     */
    boolean birdDropping;
    /**
     * True while the player's sprite moves across the screen because the map edge is reached.
     * False while he stays centred and the world scrolls instead.
     */
    boolean movingHorizontally;
    boolean movingVertically;
    /**
     * Paint counter behind the clock. timeLeft drops when it reaches 16, and the next paint resets
     * it to 0.
     */
    int tickCounter;
    int minuteCount;
    /**
     * Landing spot of the bird's coin, copied from droppedX and droppedY on the drop frame and
     * then scrolled with the world.
     */
    int dropX;
    int dropY;
    /**
     * Scroll request applied on the next frame. 0 stops; 1 to 4 move the world 3 px right, left,
     * down or up; 5 to 8 do the same at 12 px for scans.
     */
    byte moveCommand;
    /**
     * False during scans and on the summary screens. The walking and standing branches draw
     * nothing while it is false.
     */
    boolean playerVisible;
    /**
     * Level being played, from 1 to 10. paint uses it to choose the object ranges and the gold
     * target.
     */
    int currentLevel;
    /**
     * Level picked in level select, from 1 up to unlockedLevel. newGame and the loading screen
     * copy it into currentLevel.
     */
    int selectedLevel = 1;
    /**
     * Highest level offered in level select. It rises after a game over past the starting level
     * and on exit, and it is saved in the settings string and the record store.
     */
    int unlockedLevel = 1;
    // Item and obstacle positions, stored as x, y pairs
    int[] stones = {236, 228, 146, -40, -76, 238, 120, 15, 156, -120, -46, -8, 206, 228, 176, -108, -46, -8, 236,
        228, 236, 228};
    /**
     * Start copy of stones that restoreSprites copies back. drawWorld changes the live array by
     * scrolling, so a layout change must be made in both arrays.
     */
    int[] stonesStart = {236, 228, 146, -40, -76, 238, 120, 15, 156, -120, -46, -8, 206, 228, 176, -108, -46, -8, 236,
        228, 236, 228};
    /**
     * Bronze coin pairs for all levels stored back to back, with each level using a slice.
     * Scrolling, pushes and merges change them in place, and a merged coin gets y -350 or -550, so
     * it is drawn far above the view.
     */
    int[] bronzeCoins = {50, 100, -26, 58, -26, 78, 35, 25, -300, -300, -41, -133, 176, 233, 65, 25, -300, -300, -91, 75,
        196, -113, -300, -300, -91, 75, -111, 288, 221, 208, 136, 25, -300, -300, 40, -133, 35, 25, 176, 200,
        50, 223, -300, -300, 156, 75, -126, -133, -121, 125, 196, -113, 186, 228, -26, -58, -300, -300, 40,
        -133, 35, 25, 186, 268, 176, 233, -300, -300, -91, 75, -126, -133, 10, 263, 80, -133, -76, -133, 35, 25,
        -300, -300, 35, 25};
    /**
     * Start copy of bronzeCoins read by restoreSprites. The bird's drop overwrites the last pair
     * of the live slice, and this copy restores it.
     */
    int[] bronzeCoinsStart = {50, 100, -26, 58, -26, 78, 35, 25, -300, -300, -41, -133, 176, 233, 65, 25, -300, -300, -91, 75,
        196, -113, -300, -300, -91, 75, -111, 288, 221, 208, 136, 25, -300, -300, 40, -133, 35, 25, 176, 200,
        50, 223, -300, -300, 156, 75, -126, -133, -121, 125, 196, -113, 186, 228, -26, -58, -300, -300, 40,
        -133, 35, 25, 186, 268, 176, 233, -300, -300, -91, 75, -126, -133, 10, 263, 80, -133, -76, -133, 35, 25,
        -300, -300, 35, 25};
    /**
     * Silver coin pairs stored back to back by level. Two touching silver coins, or one silver
     * coin with two bronze coins, form a gold coin.
     */
    int[] silverCoins = {55, 150, 176, 25, -136, 20, 24, 80, 226, 25, 35, 233, 40, 133, 200, 80, -134, -133, 211, 25,
        -300, -300, 40, -133, -111, 80, 0, 75, 176, 25, -300, -300, -126, -133, -111, 288, -121, 125, 176, 25,
        40, 75, 221, 208, 10, 263, 136, 25, -300, -300, -126, -133, -121, 125, 40, 75, 196, -113, 196, 45, -20,
        223, -300, -300, -26, -58, -20, 20, 200, 80, -106, -133, -111, 288, 10, 263, -20, 215, -20, 70, -300,
        -300, 126, 45, 80, 75, 40, 60, 90, 25, 16, 75, 35, 55, 35, 95, -300, -300, -95, -133, 156, -133, 0, 75,
        -111, 130, 50, 223, -116, 223, -26, -58, -146, 40, 70, -108, -111, 80, 20, 100, 176, 25, -300, -300,
        -121, 125, 176, 25, 40, 75, 221, 208, 196, -113, 20, -121, -26, -58, -20, 20, 200, 40, -106, -58, -300,
        -300, -106, -58};
    /**
     * Start copy of silverCoins read by restoreSprites.
     */
    int[] silverCoinsStart = {55, 150, 176, 25, -136, 20, 24, 80, 226, 25, 35, 233, 40, 133, 200, 80, -134, -133, 211, 25,
        -300, -300, 40, -133, -111, 80, 0, 75, 176, 25, -300, -300, -126, -133, -111, 288, -121, 125, 176, 25,
        40, 75, 221, 208, 10, 263, 136, 25, -300, -300, -126, -133, -121, 125, 40, 75, 196, -113, 196, 45, -20,
        223, -300, -300, -26, -58, -20, 20, 200, 80, -106, -133, -111, 288, 10, 263, -20, 215, -20, 70, -300,
        -300, 126, 45, 80, 75, 40, 60, 90, 25, 16, 75, 35, 55, 35, 95, -300, -300, -95, -133, 156, -133, 0, 75,
        -111, 130, 50, 223, -116, 223, -26, -58, -146, 40, 70, -108, -111, 80, 20, 100, 176, 25, -300, -300,
        -121, 125, 176, 25, 40, 75, 221, 208, 196, -113, 20, -121, -26, -58, -20, 20, 200, 40, -106, -58, -300,
        -300, -106, -58};
    /**
     * Black coin pairs stored back to back by level. A black coin touching a bronze coin forms a
     * gold coin.
     */
    int[] blackCoins = {241, 0, 186, 228, -20, 20, -126, 75, 156, -133, -116, 223, 20, 223, 166, 300, 20, -21, 156, 75,
        176, 25, 20, -121, 10, 263, 211, 25, -126, 75, 156, -133, 70, -133, -91, 75, -111, 288, 221, 208, 0,
        200, 24, 120, -136, 20, 176, 25, 176, 208, 40, 80, -116, 223, 0, 200, 20, 223, 156, 75, -111, 288, 136,
        25, 200, 25, 211, 25, -126, 75, -126, 75};
    /**
     * Start copy of blackCoins read by restoreSprites.
     */
    int[] blackCoinsStart = {241, 0, 186, 228, -20, 20, -126, 75, 156, -133, -116, 223, 20, 223, 166, 300, 20, -21, 156, 75,
        176, 25, 20, -121, 10, 263, 211, 25, -126, 75, 156, -133, 70, -133, -91, 75, -111, 288, 221, 208, 0,
        200, 24, 120, -136, 20, 176, 25, 176, 208, 40, 80, -116, 223, 156, 75, -111, 288, 136, 25, 200, 25, 211,
        25, -126, 75, -126, 75};
    /**
     * Vertical wall origins, drawn by drawWallColumn as five tree blocks going down. Collisions
     * test a box about 17 to 19 px wide and 74 px tall.
     */
    int[] vWalls = {226, -118, 40, 308, -56, 248, 50, -128, 216, 30, -46, 40, -66, 268, 226, -118, -500, -500, -500,
        -500, -500, -500, 226, -118, -146, 100, -146, 100};
    int[] vWallsStart = {226, -118, 40, 308, -56, 248, 50, -128, 216, 30, -46, 40, -66, 268, 226, -118, -500, -500, -500,
        -500, -500, -500, 226, -118, -146, 100, -146, 100};
    /**
     * Horizontal wall origins, drawn by drawWallRow as five tree blocks going right. The player is
     * tested against an 84 x 17 box and coins against a 70 to 75 px wide, 8 px tall strip.
     */
    int[] logs = {-96, -98, 50, 288, -96, -118, 40, -348, -106, -48, 50, 288, -116, 348, 40, 50, 176, -68, -96,
        348, 40, 348, -106, 40, 40, 250, 176, -68, 40, 348, 146, -68, -96, -78, 50, 288, -176, 348, 50, 288,
        -176, 348};
    int[] logsStart = {-96, -98, 50, 288, -96, -118, 40, -348, -106, -48, 50, 288, -116, 348, 40, 50, 176, -68, -96,
        348, 40, 348, -106, 40, 40, 250, 176, -68, 40, 348, 146, -68, -96, -78, 50, 288, -176, 348, 50, 288,
        -176, 348};
    /**
     * Centres of 3 x 3 tree-block squares drawn by drawWallSquare. Collision boxes start 10 px
     * left of and 13 px above the centre.
     */
    int[] trees = {90, 40, 216, -48, -46, 90, -100, 348, 40, 40, 216, -68, -106, 40, -700, -700, 160, 100, -56, 223,
        226, -118, -106, 40, -500, -500, 20, 308, -500, -500, 40, 40, 216, -68, 40, 348, -176, 348, 40, 100,
        166, 30, -86, -48, 20, 308, -56, 130, -46, 90, -111, 348, 0, -128, 216, 90, 90, 40, 216, -68, -66, 348,
        176, 120, 176, 120};
    int[] treesStart = {90, 40, 216, -68, -46, 90, -100, 348, 40, 40, 216, -68, -106, 40, -126, 348, 60, 100, -56, 223,
        226, -118, -106, 40, -500, -500, 20, 308, -500, -500, 40, 40, 216, -68, 40, 348, -176, 348, 40, 100,
        166, 30, -86, -48, 20, 308, -56, 130, -46, 90, -111, 348, 0, -128, 216, 90, 90, 40, 216, -68, -66, 348,
        176, 120, 176, 120};
    /**
     * Drawn with stoneWall1Image and tested as a tall narrow box of about 16 x 75.
     */
    int[] fences = {231, -183, -31, 233, -500, -500, 211, -183, -26, 273, 130, 90, 85, 170, 85, 170, -76, -143, 231,
        -183, 70, -78, 176, 258, -56, 208, 140, 90, -500, -500, -26, 208, 150, 90, 231, -183, 71, 233, 70, -78,
        176, 258, 176, 258};
    int[] fencesStart = {231, -183, -31, 233, -500, -500, 211, -183, -26, 273, 130, 90, 85, 170, 85, 170, -76, -143, 231,
        -183, 70, -78, 176, 258, -56, 208, 140, 90, -500, -500, -26, 208, 150, 90, 231, -183, 71, 233, 70, -78,
        176, 258, 176, 258};
    /**
     * Drawn with stoneWall2Image and tested as a wide box of about 75 x 16.
     */
    int[] hFences = {35, -38, -141, 258, 35, -103, -76, 153, -76, 153, -106, 150, 35, -38, -50, -103, 70, 190, -141,
        233, 35, -38, -106, 190, -106, 150, -106, 150};
    int[] hFencesStart = {35, -38, -141, 258, 35, -103, -76, 153, -76, 153, -106, 150, 35, -38, -50, -103, 70, 190, -141,
        233, 35, -38, -106, 190, -106, 150, -106, 150};
    /**
     * Drawn with stoneWall3Image and tested as a box of about 27 x 22.
     */
    int[] bushes = {-40, -40, 70, -118, -40, 14, 176, -3, -106, 110, 176, 258, -106, 190, 176, 258, 0, -40, 136, -3,
        -106, 190, 126, 208, 86, -3, 136, -3, 126, 208, 0, -40, 0, -40};
    int[] bushesStart = {-40, -40, 70, -118, -40, 14, 176, -3, -106, 110, 176, 258, -106, 190, 176, 258, 0, -40, 136, -3,
        -106, 190, 126, 208, 86, -3, 136, -3, 126, 208, 0, -40, 0, -40};
    /**
     * Half-open index ranges [from, to) into the matching arrays, stepping by 2. paint sets them
     * per level, and a gap of 2n means n objects.
     */
    int stoneFrom;
    int stoneTo;
    int bronzeFrom;
    int bronzeTo;
    int silverFrom;
    int silverTo;
    int blackFrom;
    int blackTo;
    int vWallFrom;
    int vWallTo;
    int logFrom;
    int logTo;
    int treeFrom;
    int treeTo;
    int fenceFrom;
    int fenceTo;
    int hFenceFrom;
    int hFenceTo;
    int bushFrom;
    int bushTo;
    /**
     * Key-down state that selects the walking branch and its animation. The matching key release
     * clears it.
     */
    boolean walkingRight;
    boolean walkingLeft;
    boolean walkingDown;
    boolean walkingUp;
    /**
     * Held state that paint turns into a moveCommand on each frame. A direction press clears the
     * other three, so at most one is set.
     */
    boolean leftHeld;
    boolean rightHeld;
    boolean upHeld;
    boolean downHeld;
    /**
     * Make the next walk in that direction go on foot until the player is back at the centre
     * column or row. The on-foot branches hand these flags between the two directions.
     */
    boolean returningRight;
    boolean returningLeft;
    boolean returningDown;
    boolean returningUp;
    /**
     * Set when the player or a pushed coin hits an obstacle in that direction. It stops scrolling
     * and pushing that way until a press in another direction, or the end of a merge, clears it.
     */
    boolean blockedLeft;
    boolean blockedRight;
    boolean blockedUp;
    boolean blockedDown;
    /**
     * Set from level 3 on once timeLeft is below 60. The bird then flies left across the top until
     * birdX passes -20.
     */
    boolean birdFlying;
    /**
     * Bottom-left anchor of the player sprite, which is drawn with anchor 36 (BOTTOM | LEFT).
     */
    int playerX;
    int playerY;

    /**
     * Builds the two canvases and fetches the Display. The MenuCanvas constructor wraps the help
     * texts and the GameCanvas constructor records the canvas size, so both are ready before
     * startApp runs.
     */
    public TreasureIsland_N60() {
        // Hands one tick to the screen that belongs to the current state
        new TimerTask() {
            private final TreasureIsland_N60 game;

            {
                game = TreasureIsland_N60.this;
            }

            public final void run() {
                if (game.gameState == 10) {
                    game.gameCanvas.updateFrame();
                    return;
                }
                if (game.gameState == 15) {
                    game.submitForm.tick();
                    return;
                }
                if (game.gameState == 16) {
                    game.hallOfFame.tick();
                    return;
                }
                game.menuCanvas.advanceTimer();
            }
        };
        new Timer();
        new Random();
        menuCanvas = new MenuCanvas();
        gameCanvas = new GameCanvas();
        display = Display.getDisplay(this);
    }

    /**
     * Full-screen canvas for every screen except play. paint draws the screen for gameState,
     * advanceTimer acts on a pending confirm and relabels the menu each tick, and keyPressed moves
     * the selection, scrolls text and handles the soft keys.
     */
    class MenuCanvas extends FullCanvas {
        private final TreasureIsland_N60 game;

        MenuCanvas() {
            game = TreasureIsland_N60.this;
            TreasureIsland_N60.this.prepareTexts();
        }

        /**
         * Anchors used here: 20 is TOP | LEFT, 17 is TOP | HCENTER, 36 is BOTTOM | LEFT and 24 is
         * TOP | RIGHT. Several screens change state from inside paint, so those transitions follow
         * the repaint rate set by the timer.
         */
        public final void paint(Graphics graphics) {
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
            switch (game.gameState) {
                case 0:
                    graphics.setColor(255, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    // The bar grows 5 px per paint. On the paint that takes loadProgress past 20,
                    // the saved record and the sounds load and the title follows.
                    game.loadProgress++;
                    game.actionPending = 0;
                    graphics.drawImage(game.splashImage, 0, 0, 20);
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(38, 195, game.loadProgress * 5, 8);
                    graphics.setColor(255, 255, 0);
                    graphics.drawRect(37, 195, 102, 9);
                    // This runs after 21 paints, so the splash is already on screen while the
                    // record and the players load.
                    if (game.loadProgress > 20) {
                        game.readSavedGame();
                        game.loadSounds();
                        game.gameState = 1;
                        game.loadProgress = 0;
                        game.inputReady = 0;
                        return;
                    }
                    break;
                case 1:
                    // Setting inputReady makes confirm presses count from now on. playSound(0) is
                    // called on every paint of the title while sound is on.
                    game.pressJoystickTicks++;
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(0, 255, 0);
                    graphics.drawImage(game.titleImage, 0, 0, 20);
                    graphics.drawString("Press Joystick", 42, 190, 20);
                    game.inputReady = 5;
                    if (game.soundOn) {
                        game.playSound(0);
                        return;
                    }
                    break;
                case 2:
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    // blinkFrame alternates 0 and 1 on every paint, so blinkImage shows on
                    // alternate frames. The menu is drawn 60 px above the centre with the arrow
                    // beside item menuSelection.
                    if (game.frameCounter % 1 == 0) {
                        game.blinkFrame++;
                    }
                    if (game.blinkFrame > 1) {
                        game.blinkFrame = 0;
                    }
                    if (game.blinkFrame == 0) {
                        graphics.drawImage(game.blinkImage, game.screenWidth / 2 - 75, game.screenHeight / 2 + 70, 36);
                    }
                    graphics.drawImage(game.decorImage, game.screenWidth / 2 - 55, game.screenHeight / 2 + 80, 36);
                    graphics.setColor(0, 0, 0);
                    graphics.drawImage(game.islandImage, game.screenWidth / 2, game.screenHeight / 2 - 70, 36);
                    TextPainter.drawMenu(graphics, game.mainMenuItems, game.screenWidth / 2, game.screenHeight / 2 - 60,
                            game.menuSelection, game.arrowImage);
                    return;
                case 3:
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(255, 255, 0);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    // The heading is mainMenuItems[gameState - 2], so state 3 shows item 1 and
                    // state 4 shows item 2.
                    graphics.drawString(game.mainMenuItems[game.gameState - 2], game.screenWidth / 2, game.textTop, 17);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    graphics.drawString(game.mainMenuItems[game.gameState - 2], game.screenWidth / 2, game.textTop, 17);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    // Passes the current scroll values in, and the returned scrollState decides
                    // the arrows below.
                    game.scrollState = TextPainter.drawWrappedText(graphics, game.introLines, game.helpTexts[0],
                            game.screenWidth, game.screenHeight, game.textTop, game.textGap, game.titleHeight,
                            game.textLeft, game.scrollPos, game.scrollOffset, game.scrollStep);
                    graphics.setClip(0, 0, game.screenWidth, game.screenHeight);
                    // scrollState 1 hides both arrows, 2 hides the up arrow and 8 hides the down
                    // arrow. keyPressed uses the same values to refuse scrolling past an end.
                    if (game.scrollState != 1) {
                        if (game.scrollState != 2) {
                            game.drawArrow(directGraphics, game.screenWidth / 2, game.textTop + game.titleHeight + 2, 6, 0);
                        }
                        if (game.scrollState != 8) {
                            game.drawArrow(directGraphics, game.screenWidth / 2, game.textHeight + game.textGap + 3, 6, 180);
                            return;
                        }
                    }
                    break;
                case 4:
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(255, 255, 0);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    graphics.drawString(game.mainMenuItems[game.gameState - 2], game.screenWidth / 2, game.textTop, 17);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    game.scrollState = TextPainter.drawWrappedText(graphics, game.howToLines, game.helpTexts[1],
                            game.screenWidth, game.screenHeight, game.textTop, game.textGap, game.titleHeight,
                            game.textLeft, game.scrollPos, game.scrollOffset, game.scrollStep);
                    graphics.setClip(0, 0, game.screenWidth, game.screenHeight);
                    if (game.scrollState != 1) {
                        if (game.scrollState != 2) {
                            game.drawArrow(directGraphics, game.screenWidth / 2, game.textTop + game.titleHeight + 2, 6, 0);
                        }
                        if (game.scrollState != 8) {
                            game.drawArrow(directGraphics, game.screenWidth / 2, game.textHeight + game.textGap + 3, 6, 180);
                            return;
                        }
                    }
                    break;
                case 5:
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(255, 255, 0);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                    graphics.drawString("Top Score", 88, 5, 17);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    graphics.drawString("Players", 15, 25, 20);
                    graphics.drawString("Points", 80, 25, 20);
                    graphics.drawString("\u00a9Pebblesoft", game.screenWidth / 2, game.screenHeight - 12, 17);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    // Draws five rows, scores[0] to scores[4], 14 px apart from y 40. Slot 5,
                    // where a new score waits before sorting, is left out.
                    for (int i = 0; i < game.scores.length - 1; i++) {
                        graphics.drawString(new StringBuffer().append("").append(game.playerNames[i]).toString(), 15,
                                i * 14 + 40, 20);
                        graphics.drawString(new StringBuffer().append("").append(game.scores[i]).toString(), 80,
                                i * 14 + 40, 20);
                    }
                    return;
                case 6:
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(255, 255, 0);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    // Heading index gameState - 1 gives item 5 here and item 6 on the about
                    // screen, because these states are one less than their menu selections.
                    graphics.drawString(game.mainMenuItems[game.gameState - 1], game.screenWidth / 2, game.textTop, 17);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    game.scrollState = TextPainter.drawWrappedText(graphics, game.hallOfFameLines, game.helpTexts[4],
                            game.screenWidth, game.screenHeight, game.textTop, game.textGap, game.titleHeight,
                            game.textLeft, game.scrollPos, game.scrollOffset, game.scrollStep);
                    graphics.setClip(0, 0, game.screenWidth, game.screenHeight);
                    if (game.scrollState != 1) {
                        if (game.scrollState != 2) {
                            game.drawArrow(directGraphics, game.screenWidth / 2, game.textTop + game.titleHeight + 2, 6, 0);
                        }
                        if (game.scrollState != 8) {
                            game.drawArrow(directGraphics, game.screenWidth / 2, game.textHeight + game.textGap + 3, 6, 180);
                        }
                    }
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    // Labels the soft keys. keyPressed maps the left key (1 or -6) to fetching
                    // online scores and the right key (3 or -7) to going back.
                    graphics.drawString("Back", getWidth() - 2, getHeight() - 12, 24);
                    graphics.drawString("Continue", 2, getHeight() - 12, 20);
                    return;
                case 7:
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(255, 255, 0);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    graphics.drawString(game.mainMenuItems[game.gameState - 1], game.screenWidth / 2, game.textTop, 17);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    game.scrollState = TextPainter.drawWrappedText(graphics, game.aboutLines, game.helpTexts[5],
                            game.screenWidth, game.screenHeight, game.textTop, game.textGap, game.titleHeight,
                            game.textLeft, game.scrollPos, game.scrollOffset, game.scrollStep);
                    graphics.setClip(0, 0, game.screenWidth, game.screenHeight);
                    if (game.scrollState != 1) {
                        if (game.scrollState != 2) {
                            game.drawArrow(directGraphics, game.screenWidth / 2, game.textTop + game.titleHeight + 2, 6, 0);
                        }
                        if (game.scrollState != 8) {
                            game.drawArrow(directGraphics, game.screenWidth / 2, game.textHeight + game.textGap + 3, 6, 180);
                            return;
                        }
                    }
                    break;
                case 8:
                    // Exit from inside paint. destroyApp cancels the timer and appends the
                    // unlocked level before the MIDlet ends.
                    game.destroyApp(false);
                    game.notifyDestroyed();
                    return;
                case 9:
                    graphics.setClip(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(0, 0, 0);
                    // The bottom arrows show on two ticks out of three, so they blink while the
                    // pause menu is open.
                    if (game.frameCounter % 3 != 0) {
                        game.drawArrow(directGraphics, 20, game.screenHeight - 12, 6, 90);
                        game.drawArrow(directGraphics, game.screenWidth - 20, game.screenHeight - 12, 6, 270);
                    }
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    if (game.frameCounter % 1 == 0) {
                        game.blinkFrame++;
                    }
                    if (game.blinkFrame > 1) {
                        game.blinkFrame = 0;
                    }
                    if (game.blinkFrame == 0) {
                        graphics.drawImage(game.blinkImage, game.screenWidth / 2 - 75, game.screenHeight / 2 + 70, 36);
                    }
                    graphics.drawImage(game.decorImage, game.screenWidth / 2 - 55, game.screenHeight / 2 + 80, 36);
                    graphics.setColor(0, 0, 0);
                    TextPainter.drawMenu(graphics, game.pauseMenuItems, game.screenWidth / 2, game.screenHeight / 2 - 60,
                            game.menuSelection, game.arrowImage);
                    return;
                case 10:
                    // Resets gameFrames so updateFrame cannot pause before the game canvas paints.
                    // If the last game ended, it starts a fresh one, then hands the screen to
                    // gameCanvas.
                    game.gameFrames = 0;
                    if (game.gameFinished == 1) {
                        game.newGame();
                        game.gameFinished = 0;
                    }
                    game.display.setCurrent(game.gameCanvas);
                    return;
                case 11:
                    // The game-over tune plays once per game. newGame sets the flag again.
                    if (game.gameOverSoundPending) {
                        if (game.soundOn) {
                            game.playSound(0);
                        }
                        game.gameOverSoundPending = false;
                    }
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(0, 0, 0);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    if (game.frameCounter % 1 == 0) {
                        game.blinkFrame++;
                    }
                    if (game.blinkFrame > 1) {
                        game.blinkFrame = 0;
                    }
                    if (game.blinkFrame == 0) {
                        graphics.drawImage(game.blinkImage, game.screenWidth / 2 - 75, game.screenHeight / 2 + 20, 36);
                    }
                    graphics.drawImage(game.decorImage, game.screenWidth / 2 - 55, game.screenHeight / 2 + 30, 36);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    graphics.drawString("GAME OVER", game.screenWidth / 2, game.screenHeight / 2 - 30, 17);
                    graphics.drawString(new StringBuffer().append("Total Score : ").append(game.totalScore).toString(),
                            game.screenWidth / 2, game.screenHeight / 2 + 50, 17);
                    // Progress is recorded only when the player got past the level the run started
                    // from, and never lowers the unlocked level.
                    if (game.currentLevel > game.selectedLevel) {
                        game.unlockedLevel = Math.max(game.unlockedLevel, game.currentLevel);
                        return;
                    }
                    break;
                case 12:
                    // The selection screen draws only its heading and artwork. A confirm press
                    // moves on to loading through advanceTimer.
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    if (game.frameCounter % 1 == 0) {
                        game.blinkFrame++;
                    }
                    if (game.blinkFrame > 1) {
                        game.blinkFrame = 0;
                    }
                    if (game.blinkFrame == 0) {
                        graphics.drawImage(game.blinkImage, game.screenWidth / 2 - 75, game.screenHeight / 2 + 20, 36);
                    }
                    graphics.drawImage(game.decorImage, game.screenWidth / 2 - 55, game.screenHeight / 2 + 30, 36);
                    graphics.setColor(255, 0, 0);
                    graphics.drawString("SELECTION ", game.screenWidth / 2, 5, 17);
                    return;
                case 13:
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    if (game.frameCounter % 1 == 0) {
                        game.blinkFrame++;
                    }
                    if (game.blinkFrame > 1) {
                        game.blinkFrame = 0;
                    }
                    if (game.blinkFrame == 0) {
                        graphics.drawImage(game.blinkImage, game.screenWidth / 2 - 75, game.screenHeight / 2 + 70, 36);
                    }
                    graphics.drawImage(game.decorImage, game.screenWidth / 2 - 55, game.screenHeight / 2 + 80, 36);
                    graphics.setColor(255, 0, 0);
                    graphics.drawString("LOADING", game.screenWidth / 2, 5, 17);
                    graphics.setColor(255, 255, 0);
                    // currentLevel is copied from selectedLevel on each paint, so the heading and
                    // the gold target follow the choice made in level select.
                    game.currentLevel = game.selectedLevel;
                    graphics.drawString(new StringBuffer().append(" LEVEL : ").append(game.currentLevel).toString(),
                            game.screenWidth / 2, 20, 17);
                    graphics.drawString(new StringBuffer().append("Collect ").append(game.currentLevel).append(" Gold Coin")
                            .toString(), 5, 80, 20);
                    graphics.drawString("in this level", 30, 95, 20);
                    // Clears any confirm press made during loading, so only a full bar starts
                    // play. About 63 ticks in, the 21st step sets actionPending and advanceTimer
                    // moves to state 10.
                    game.actionPending = 0;
                    if (game.frameCounter % 3 == 0) {
                        game.loadProgress++;
                    }
                    if (game.loadProgress > 20) {
                        game.actionPending = 1;
                    }
                    graphics.setColor(255, 255, 255);
                    graphics.drawRect(40, 196, 110, 7);
                    graphics.setColor(255, 0, 0);
                    graphics.fillRect(40, 196, game.loadProgress * 5, 8);
                    return;
                case 14:
                    // Submit prompt. Yes is the left soft key or 1, No is the right soft key or 3,
                    // and both are handled in keyPressed.
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.setColor(255, 0, 0);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    graphics.setColor(255, 255, 0);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    graphics.drawString("Wanna compete with ", game.screenWidth / 2, game.screenHeight / 2 - 28, 17);
                    graphics.drawString("other gamers?? Submit ", game.screenWidth / 2, game.screenHeight / 2 - 14, 17);
                    graphics.drawString("your score now...", game.screenWidth / 2, game.screenHeight / 2, 17);
                    graphics.setColor(255, 255, 0);
                    graphics.drawString("Yes", 5, game.screenHeight - 10, 20);
                    graphics.setColor(255, 255, 0);
                    graphics.drawString("No", game.screenWidth - 15, game.screenHeight - 10, 20);
                    return;
                case 17:
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, game.screenWidth, game.screenHeight);
                    graphics.drawImage(game.backgroundImage, -5, -25, 20);
                    graphics.setColor(255, 255, 0);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    graphics.drawString("Load Game", game.screenWidth / 2, 5, 17);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    // Lists levels 1 to 10, 15 px apart from y 35, with the cursor image beside
                    // selectedLevel. A pending confirm sends the game to the loading screen.
                    for (int i = 1; i <= 10; i++) {
                        if (i == game.selectedLevel) {
                            graphics.setColor(255, 255, 0);
                            graphics.drawImage(game.levelCursor, game.screenWidth / 2 - 40, i * 15 + 20, 20);
                            if (game.actionPending == 1) {
                                game.gameState = 13;
                                game.actionPending = 0;
                            }
                        } else {
                            graphics.setColor(0, 0, 0);
                        }
                        graphics.drawString(new StringBuffer().append("LEVEL ").append(i).toString(), game.screenWidth / 2,
                                i * 15 + 20, 17);
                    }
                    graphics.setColor(16763904);
                    graphics.drawString("Back", getWidth() - 2, getHeight() - 12, 24);
                    graphics.setColor(255, 0, 0);
                    break;
                default:
                    break;
            }
        }

        /**
         * Runs on each timer tick outside play. It advances frameCounter, acts on a pending
         * confirm for the current screen, refreshes the menu labels and requests a repaint.
         */
        public final void advanceTimer() {
            game.frameCounter++;
            if (game.frameCounter > 1000) {
                game.frameCounter = 0;
            }
            // Confirm presses act only after the title has set inputReady to 5.
            if (game.actionPending == 1 && game.inputReady == 5) {
                switch (game.gameState) {
                    case 1:
                        game.gameState = 2;
                        game.actionPending = 0;
                        break;
                    case 2:
                        game.cheatToggle = false;
                        game.scrollOffset = 0;
                        game.scrollState = 0;
                        switch (game.menuSelection) {
                            case 1:
                                // Resumes a game that is under way and not finished. Otherwise it
                                // resets through newGame and goes to level select if a level past
                                // 1 is open, or straight to loading if not.
                                if (game.gameFinished != 1 && game.gameStarted == 1) {
                                    game.gameState = 10;
                                    game.actionPending = 0;
                                    game.menuSelection = 1;
                                } else {
                                    if (game.unlockedLevel > 1) {
                                        game.gameState = 17;
                                    } else {
                                        game.gameState = 13;
                                    }
                                    game.actionPending = 0;
                                    game.menuSelection = 1;
                                    game.newGame();
                                }
                                // Resets the text scroll so the next text screen starts at its
                                // first line.
                                game.scrollPos = game.textHeight;
                                break;
                            case 2:
                                game.gameState = 3;
                                game.actionPending = 0;
                                game.scrollPos = game.textHeight;
                                break;
                            case 3:
                                game.gameState = 4;
                                game.actionPending = 0;
                                game.scrollPos = game.textHeight;
                                break;
                            case 4:
                                // Flips soundOn. The label in mainMenuItems[3] is updated at the
                                // end of this tick.
                                if (!game.soundOn) {
                                    game.soundOn = true;
                                    game.actionPending = 0;
                                    break;
                                }
                                if (game.soundOn) {
                                    game.soundOn = false;
                                    game.actionPending = 0;
                                }
                                break;
                            case 5:
                                game.gameState = 5;
                                game.actionPending = 0;
                                game.scrollPos = game.textHeight;
                                break;
                            case 6:
                                game.gameState = 6;
                                game.actionPending = 0;
                                game.scrollPos = game.textHeight;
                                break;
                            case 7:
                                game.gameState = 7;
                                game.actionPending = 0;
                                game.scrollPos = game.textHeight;
                                break;
                            case 8:
                                game.gameState = 8;
                                // Raises unlockedLevel to the level reached, then writes the table
                                // and level as one string. Its separators must stay in the order
                                // parseSettings searches for them: @ / * ~ ^ ( ) ! # % & _.
                                if (game.currentLevel > game.unlockedLevel) {
                                    game.unlockedLevel = game.currentLevel;
                                }
                                System.out.println(new StringBuffer().append("levelget val : ").append(game.unlockedLevel)
                                        .append("and level game ").append(game.currentLevel).toString());
                                game.gameSettings = new StringBuffer().append(game.playerNames[0]).append("@").append(game.scores[0]).append("/")
                                        .append(game.playerNames[1]).append("*").append(game.scores[1]).append("~").append(game.playerNames[2])
                                        .append("^").append(game.scores[2]).append("(").append(game.playerNames[3]).append(")")
                                        .append(game.scores[3]).append("!").append(game.playerNames[4]).append("#").append(game.scores[4])
                                        .append("%").append(game.playerNames[5]).append("&").append(game.scores[5]).append("_")
                                        .append(game.unlockedLevel).toString();
                                RecordStorage.saveData(game.gameSettings);
                                System.out.println(game.gameSettings.toString());
                                game.destroyApp(false);
                                game.notifyDestroyed();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 9:
                        switch (game.menuSelection) {
                            case 1:
                                game.gameState = 10;
                                game.actionPending = 0;
                                game.menuSelection = 1;
                                game.gameStarted = 1;
                                game.gameFinished = 0;
                                break;
                            // New game from the pause menu marks the game finished, so state 10
                            // will call newGame, and it reloads the saved table and unlocked level
                            // before level select.
                            case 2:
                                game.gameState = 17;
                                game.actionPending = 0;
                                game.gameStarted = 0;
                                game.gameFinished = 1;
                                game.readSavedGame();
                                break;
                            case 3:
                                game.gameState = 2;
                                game.actionPending = 0;
                                game.menuSelection = 1;
                                game.gameStarted = 1;
                                game.gameFinished = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 11:
                        // Confirming on the game-over screen opens the submit prompt.
                        game.gameState = 14;
                        game.actionPending = 0;
                        game.scrollPos = game.textHeight;
                        break;
                    case 12:
                        game.gameState = 13;
                        game.actionPending = 0;
                        game.menuSelection = 1;
                        break;
                    case 13:
                        // Waits for a full bar. Until then actionPending stays 1 and is tested
                        // again on the next tick.
                        if (game.loadProgress >= 20) {
                            game.gameState = 10;
                            game.currentLevel = game.selectedLevel;
                            game.actionPending = 0;
                            game.menuSelection = 1;
                            game.loadProgress = 0;
                        }
                        break;
                    case 17:
                        game.gameState = 13;
                        break;
                    default:
                        game.gameState = 2;
                        game.actionPending = 0;
                        game.scrollPos = game.textHeight;
                        break;
                }
            }
            // Rewrites the sound label on each tick so the menu reflects the last toggle.
            if (game.soundOn) {
                game.mainMenuItems[3] = "Sound (on)";
            } else if (!game.soundOn) {
                game.mainMenuItems[3] = "Sound (off)";
            }
            // The first main menu label shows whether Start will replay, resume or begin a game.
            if (game.gameFinished == 1) {
                game.mainMenuItems[0] = "Play again";
            } else if (game.gameStarted == 1) {
                game.mainMenuItems[0] = "Continue2play";
            } else {
                game.mainMenuItems[0] = "Start2play";
            }
            repaint();
        }

        /**
         * Menu key handler. Direction keys go through getGameAction, and the number and soft keys
         * go to the default branch by raw key code.
         */
        public final void keyPressed(int keyCode) {
            switch (getGameAction(keyCode)) {
                case UP:
                    // Text screens are states 3 to 7. Scroll axis 2 moves scrollOffset by one step
                    // unless scrollState says the top has been reached.
                    if (game.gameState > 2 && game.gameState < 8 && game.scrollState != 1 && game.scrollState != 2) {
                        game.scroll(2, -game.scrollStep);
                    }
                    // menuSelection wraps from 1 to the last item. Outside the main menu it wraps
                    // against the pause menu's length.
                    if (game.gameState == 2) {
                        game.menuSelection--;
                        if (game.menuSelection <= 0) {
                            game.menuSelection = (byte) game.mainMenuItems.length;
                        }
                    } else {
                        game.menuSelection--;
                        if (game.menuSelection <= 0) {
                            game.menuSelection = (byte) game.pauseMenuItems.length;
                        }
                    }
                    // In level select, UP lowers the number and wraps from 1 to unlockedLevel.
                    if (game.gameState == 17) {
                        if (game.selectedLevel != 1) {
                            game.selectedLevel--;
                            return;
                        }
                        game.selectedLevel = game.unlockedLevel;
                        return;
                    }
                    break;
                case LEFT:
                    return;
                case RIGHT:
                    return;
                case DOWN:
                    // DOWN scrolls text forward unless scrollState reports the bottom (8) or no
                    // scrolling (1).
                    if (game.gameState > 2 && game.gameState < 8 && game.scrollState != 1 && game.scrollState != 8) {
                        game.scroll(2, game.scrollStep);
                    }
                    if (game.gameState == 2) {
                        game.menuSelection++;
                        if (game.menuSelection > game.mainMenuItems.length) {
                            game.menuSelection = 1;
                            return;
                        }
                        break;
                    }
                    if (game.gameState == 9) {
                        game.menuSelection++;
                        if (game.menuSelection > game.pauseMenuItems.length) {
                            game.menuSelection = 1;
                            return;
                        }
                        break;
                    }
                    // In level select, DOWN raises the number up to unlockedLevel and then wraps
                    // to 1.
                    if (game.gameState == 17) {
                        if (game.selectedLevel != game.unlockedLevel) {
                            game.selectedLevel++;
                            return;
                        }
                        game.selectedLevel = 1;
                        return;
                    }
                    break;
                case FIRE:
                    // FIRE sets the confirm latch only if it is clear, so a second press before
                    // the tick does nothing more.
                    if (game.actionPending == 0) {
                        game.actionPending = 1;
                        return;
                    }
                    break;
                default:
                    // The 0 key flips cheatToggle, which any main menu choice clears again.
                    if (keyCode == KEY_NUM0) {
                        if (game.cheatToggle) {
                            game.cheatToggle = false;
                            return;
                        }
                        game.cheatToggle = true;
                        return;
                    }
                    // The 1 key acts like the left soft key. In the hall of fame it opens the
                    // score screen; at the submit prompt it starts submitting.
                    if (keyCode == KEY_NUM1) {
                        if (game.gameState == 6) {
                            // Builds a new HighScores form. tick 1 makes its first tick show the
                            // wait text and its tenth tick run the download.
                            game.hallOfFame = game.new HighScores();
                            game.hallOfFame.tick = 1;
                            game.display.setCurrent(game.hallOfFame);
                            game.gameState = 16;
                        }
                        if (game.gameState == 14) {
                            game.nameEntryForm = game.new NameEntryForm();
                            game.display.setCurrent(game.nameEntryForm);
                            game.submittingScore = true;
                            return;
                        }
                        // On other screens the 1 key confirms like FIRE.
                        if (game.actionPending == 0) {
                            game.actionPending = 1;
                            return;
                        }
                        break;
                    }
                    // The 3 key acts like the right soft key: back from the hall of fame, or
                    // decline at the submit prompt.
                    if (keyCode == KEY_NUM3) {
                        if (game.gameState == 6) {
                            game.gameState = 2;
                            game.actionPending = 0;
                            return;
                        }
                        if (game.gameState == 14) {
                            // Declining clears submittingScore, so if the name form opens it
                            // returns to the menu afterwards instead of submitting.
                            game.submittingScore = false;
                            game.scores[5] = game.finalScore;
                            // Only a score above at least one of the five listed scores goes on to
                            // the name entry form. Otherwise the menu returns.
                            if (game.finalScore <= game.scores[0] && game.finalScore <= game.scores[1]
                                    && game.finalScore <= game.scores[2] && game.finalScore <= game.scores[3]
                                    && game.finalScore <= game.scores[4]) {
                                game.gameState = 2;
                                game.display.setCurrent(game.menuCanvas);
                                return;
                            }
                            game.nameEntryForm = game.new NameEntryForm();
                            game.display.setCurrent(game.nameEntryForm);
                            return;
                        }
                        break;
                    }
                    // -6 repeats the handling of the 1 key.
                    if (keyCode == -6) {
                        if (game.gameState == 6) {
                            game.hallOfFame = game.new HighScores();
                            game.hallOfFame.tick = 1;
                            game.display.setCurrent(game.hallOfFame);
                            game.gameState = 16;
                        }
                        if (game.gameState == 14) {
                            game.nameEntryForm = game.new NameEntryForm();
                            game.display.setCurrent(game.nameEntryForm);
                            game.submittingScore = true;
                            return;
                        }
                        if (game.actionPending == 0) {
                            game.actionPending = 1;
                            return;
                        }
                        break;
                    }
                    // -7 repeats the handling of the 3 key, and it also leaves level select for
                    // the main menu.
                    if (keyCode == -7) {
                        if (game.gameState == 6) {
                            game.gameState = 2;
                            game.actionPending = 0;
                            return;
                        }
                        if (game.gameState == 14) {
                            game.submittingScore = false;
                            game.scores[5] = game.finalScore;
                            if (game.finalScore <= game.scores[0] && game.finalScore <= game.scores[1]
                                    && game.finalScore <= game.scores[2] && game.finalScore <= game.scores[3]
                                    && game.finalScore <= game.scores[4]) {
                                game.gameState = 2;
                                game.display.setCurrent(game.menuCanvas);
                                return;
                            }
                            game.nameEntryForm = game.new NameEntryForm();
                            game.display.setCurrent(game.nameEntryForm);
                            return;
                        }
                        if (game.gameState == 17) {
                            game.gameState = 2;
                        }
                    }
                    break;
            }
        }

        public final void keyReleased(int keyCode) {
            getGameAction(keyCode);
        }
    }

    /**
     * Play screen. updateFrame, called on each timer tick in state 10, advances frameCounter and
     * repaints; paint then runs a whole frame, and the key handlers only set flags that paint
     * reads.
     */
    class GameCanvas extends FullCanvas {
        private final TreasureIsland_N60 game;

        /**
         * Records the real canvas size and starts at level 1. initLayout later replaces the size
         * with 176 x 208.
         */
        GameCanvas() {
            game = TreasureIsland_N60.this;
            TreasureIsland_N60.this.screenWidth = getWidth();
            TreasureIsland_N60.this.screenHeight = getHeight();
            TreasureIsland_N60.this.currentLevel = 1;
        }

        /**
         * One game frame in a fixed order: depth choice, world scroll, clock, scroll speed, level
         * ranges and end checks, scan stage, depth tests, coins under the player with merges, the
         * player's branch with pushes and collisions, coins over the player, centring, bird, next
         * move command, HUD.
         */
        public final void paint(Graphics graphics) {
            // While paused nothing moves or counts. Only the banner at the end of this method is
            // drawn.
            if (!game.paused) {
                // Marks the game as under way so the menu offers to continue it.
                game.gameStarted = 1;
                DirectUtils.getDirectGraphics(graphics);
                game.gameFrames++;
                if (game.gameFrames >= 2) {
                    game.gameFrames = 2;
                }
                // Chooses the draw order from last frame's playerBehind. Walking down in front of
                // a coin draws coins on top, and walking up behind one draws them underneath.
                if (game.walkingDown && !game.playerBehind) {
                    game.itemsOnTop = true;
                } else if (game.walkingUp && game.playerBehind) {
                    game.itemsOnTop = false;
                }
                if (!game.walkingRight && !game.walkingLeft || game.playerBehind) {
                    if ((game.walkingRight || game.walkingLeft) && game.playerBehind) {
                        game.itemsOnTop = false;
                    }
                } else {
                    game.itemsOnTop = true;
                }
                // Applies last frame's scrollDx and scrollDy before this frame sets new ones, so a
                // move command takes effect one frame after it is issued.
                game.drawWorld(graphics);
                // The clock runs only outside scans: timeLeft drops when tickCounter reaches 16,
                // and the next paint resets the counter, giving one second per 17 paints.
                if (!game.scanning) {
                    game.tickCounter++;
                }
                if (game.tickCounter == 16 && !game.scanning) {
                    game.timeLeft--;
                }
                if (game.tickCounter > 16) {
                    game.tickCounter = 0;
                }
                if (game.tickCounter == 480) {
                    game.minuteCount++;
                }
                if (game.tickCounter > 480) {
                    game.tickCounter = 0;
                }
                // Turns moveCommand into this frame's world shift. The world moves against the
                // walk direction, so command 2 (-3 x) shows the player going right.
                switch (game.moveCommand) {
                    case 0:
                        game.scrollDx = 0;
                        game.scrollDy = 0;
                        break;
                    case 1:
                        game.scrollDx = 3;
                        game.scrollDy = 0;
                        break;
                    case 2:
                        game.scrollDx = -3;
                        game.scrollDy = 0;
                        break;
                    case 3:
                        game.scrollDy = 3;
                        game.scrollDx = 0;
                        break;
                    case 4:
                        game.scrollDy = -3;
                        game.scrollDx = 0;
                        break;
                    case 5:
                        game.scrollDx = 12;
                        game.scrollDy = 0;
                        break;
                    case 6:
                        game.scrollDx = -12;
                        game.scrollDy = 0;
                        break;
                    case 7:
                        game.scrollDy = 12;
                        game.scrollDx = 0;
                        break;
                    case 8:
                        game.scrollDy = -12;
                        game.scrollDx = 0;
                        break;
                    default:
                        break;
                }
                // Per-level object ranges and end checks. Level 3, for instance, uses bronze pairs
                // 4 to 9 (three coins), silver pairs 12 to 21 (five) and black pairs 4 to 7 (two).
                switch (game.currentLevel) {
                    case 1:
                        game.stoneFrom = 0;
                        game.stoneTo = 2;
                        game.bronzeFrom = 0;
                        game.bronzeTo = 2;
                        game.silverFrom = 0;
                        game.silverTo = 4;
                        game.blackFrom = 0;
                        game.blackTo = 2;
                        game.vWallFrom = 0;
                        game.vWallTo = -1;
                        game.logFrom = 0;
                        game.logTo = 4;
                        game.treeFrom = 0;
                        game.treeTo = 8;
                        game.fenceFrom = 0;
                        game.fenceTo = 6;
                        game.hFenceFrom = 0;
                        game.hFenceTo = 2;
                        game.bushFrom = 0;
                        game.bushTo = 2;
                        // The warning shows while timeLeft is 11 or 12 and the gold target has not
                        // been met.
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 1) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        // The level completes with exactly its number in gold while time remains.
                        // drawLevelComplete then covers the screen and sets levelComplete.
                        if (game.goldCollected == 1 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        // Running out of time with too little gold ends the game through timeUp.
                        if (game.goldCollected < 1 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 2:
                        game.stoneFrom = 2;
                        game.stoneTo = 4;
                        game.bronzeFrom = 2;
                        game.bronzeTo = 4;
                        game.silverFrom = 4;
                        game.silverTo = 12;
                        game.blackFrom = 2;
                        game.blackTo = 4;
                        game.vWallFrom = 0;
                        game.vWallTo = 0;
                        game.logFrom = 4;
                        game.logTo = 6;
                        game.treeFrom = 8;
                        game.treeTo = 12;
                        game.fenceFrom = 6;
                        game.fenceTo = 8;
                        game.hFenceFrom = 2;
                        game.hFenceTo = 4;
                        game.bushFrom = 2;
                        game.bushTo = 6;
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 2) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        if (game.goldCollected == 2 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        if (game.goldCollected < 2 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 3:
                        game.stoneFrom = 4;
                        game.stoneTo = 6;
                        game.bronzeFrom = 4;
                        game.bronzeTo = 10;
                        game.silverFrom = 12;
                        game.silverTo = 22;
                        game.blackFrom = 4;
                        game.blackTo = 8;
                        game.vWallFrom = 0;
                        game.vWallTo = 2;
                        game.logFrom = 6;
                        game.logTo = 8;
                        game.treeFrom = 12;
                        game.treeTo = 16;
                        game.fenceFrom = 8;
                        game.fenceTo = 12;
                        game.hFenceFrom = 4;
                        game.hFenceTo = 6;
                        game.bushFrom = 6;
                        game.bushTo = 8;
                        // From level 3 the bird starts once the clock is under 60. Type 0 puts its
                        // coin in the bronze slice, and level 4's type 1 uses the silver slice.
                        game.birdDropType = 0;
                        if (game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 3) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        if (game.goldCollected == 3 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        if (game.goldCollected < 3 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 4:
                        game.stoneFrom = 6;
                        game.stoneTo = 8;
                        game.bronzeFrom = 10;
                        game.bronzeTo = 18;
                        game.silverFrom = 22;
                        game.silverTo = 32;
                        game.blackFrom = 8;
                        game.blackTo = 14;
                        game.vWallFrom = 2;
                        game.vWallTo = 4;
                        game.logFrom = 8;
                        game.logTo = 14;
                        game.treeFrom = 16;
                        game.treeTo = 24;
                        game.fenceFrom = 12;
                        game.fenceTo = 14;
                        game.hFenceFrom = 6;
                        game.hFenceTo = 8;
                        game.bushFrom = 8;
                        game.bushTo = 12;
                        game.birdDropType = 1;
                        if (game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 4) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        if (game.goldCollected == 4 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        if (game.goldCollected < 4 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 5:
                        game.stoneFrom = 8;
                        game.stoneTo = 10;
                        game.bronzeFrom = 18;
                        game.bronzeTo = 24;
                        game.silverFrom = 32;
                        game.silverTo = 50;
                        game.blackFrom = 14;
                        game.blackTo = 18;
                        game.vWallFrom = 4;
                        game.vWallTo = 10;
                        game.logFrom = 14;
                        game.logTo = 18;
                        game.treeFrom = 24;
                        game.treeTo = 30;
                        game.fenceFrom = 14;
                        game.fenceTo = 18;
                        game.hFenceFrom = 8;
                        game.hFenceTo = 10;
                        game.bushFrom = 12;
                        game.bushTo = 16;
                        game.birdDropType = 1;
                        if (game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 5) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        if (game.goldCollected == 5 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        if (game.goldCollected < 5 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 6:
                        game.stoneFrom = 10;
                        game.stoneTo = 12;
                        game.bronzeFrom = 24;
                        game.bronzeTo = 34;
                        game.silverFrom = 50;
                        game.silverTo = 64;
                        game.blackFrom = 18;
                        game.blackTo = 26;
                        game.vWallFrom = 10;
                        game.vWallTo = 14;
                        game.logFrom = 18;
                        game.logTo = 22;
                        game.treeFrom = 30;
                        game.treeTo = 34;
                        game.fenceFrom = 18;
                        game.fenceTo = 24;
                        game.hFenceFrom = 10;
                        game.hFenceTo = 12;
                        game.bushFrom = 16;
                        game.bushTo = 18;
                        game.birdDropType = 0;
                        if (game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 6) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        if (game.goldCollected == 6 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        if (game.goldCollected < 6 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 7:
                        game.stoneFrom = 12;
                        game.stoneTo = 14;
                        game.bronzeFrom = 34;
                        game.bronzeTo = 44;
                        game.silverFrom = 64;
                        game.silverTo = 82;
                        game.blackFrom = 26;
                        game.blackTo = 34;
                        game.vWallFrom = 14;
                        game.vWallTo = 16;
                        game.logFrom = 22;
                        game.logTo = 24;
                        game.treeFrom = 34;
                        game.treeTo = 42;
                        game.fenceFrom = 24;
                        game.fenceTo = 28;
                        game.hFenceFrom = 12;
                        game.hFenceTo = 14;
                        game.bushFrom = 18;
                        game.bushTo = 24;
                        game.birdDropType = 1;
                        if (game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 7) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        if (game.goldCollected < 4 && game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.goldCollected == 7 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        if (game.goldCollected < 7 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 8:
                        game.stoneFrom = 14;
                        game.stoneTo = 16;
                        game.bronzeFrom = 34;
                        game.bronzeTo = 46;
                        game.silverFrom = 72;
                        game.silverTo = 88;
                        game.blackFrom = 34;
                        game.blackTo = 46;
                        game.vWallFrom = 16;
                        game.vWallTo = 22;
                        game.logFrom = 22;
                        game.logTo = 26;
                        game.treeFrom = 42;
                        game.treeTo = 48;
                        game.fenceFrom = 28;
                        game.fenceTo = 30;
                        game.hFenceFrom = 14;
                        game.hFenceTo = 20;
                        game.bushFrom = 24;
                        game.bushTo = 26;
                        game.birdDropType = 1;
                        if (game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 8) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        if (game.goldCollected == 8 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        if (game.goldCollected < 8 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 9:
                        game.stoneFrom = 16;
                        game.stoneTo = 18;
                        game.bronzeFrom = 58;
                        game.bronzeTo = 68;
                        game.silverFrom = 96;
                        game.silverTo = 122;
                        game.blackFrom = 46;
                        game.blackTo = 58;
                        game.vWallFrom = 22;
                        game.vWallTo = 26;
                        game.logFrom = 28;
                        game.logTo = 32;
                        game.treeFrom = 48;
                        game.treeTo = 56;
                        game.fenceFrom = 30;
                        game.fenceTo = 34;
                        game.hFenceFrom = 20;
                        game.hFenceTo = 24;
                        game.bushFrom = 26;
                        game.bushTo = 30;
                        game.birdDropType = 0;
                        if (game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 9) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        if (game.goldCollected == 9 && game.timeLeft > 0) {
                            game.drawLevelComplete(graphics);
                            break;
                        }
                        if (game.goldCollected < 9 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    case 10:
                        game.stoneFrom = 16;
                        game.stoneTo = 18;
                        game.bronzeFrom = 58;
                        game.bronzeTo = 68;
                        game.silverFrom = 96;
                        game.silverTo = 122;
                        game.blackFrom = 46;
                        game.blackTo = 58;
                        game.vWallFrom = 14;
                        game.vWallTo = 16;
                        game.logFrom = 22;
                        game.logTo = 24;
                        game.treeFrom = 34;
                        game.treeTo = 38;
                        game.fenceFrom = 24;
                        game.fenceTo = 28;
                        game.hFenceFrom = 12;
                        game.hFenceTo = 14;
                        game.bushFrom = 18;
                        game.bushTo = 24;
                        game.birdDropType = 0;
                        if (game.timeLeft < 60) {
                            game.birdFlying = true;
                        }
                        if (game.timeLeft > 10 && game.timeLeft < 13 && game.goldCollected != 10) {
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Time is running out , Dude ", 5, 190, 20);
                        }
                        // The last level accepts 10 or more gold, sets gameWon and shows the win
                        // screen. FIRE then ends the game.
                        if (game.goldCollected >= 10 && game.timeLeft > 0) {
                            game.gameWon = true;
                            game.drawGameWon(graphics);
                            break;
                        }
                        if (game.goldCollected < 10 && game.timeLeft <= 0) {
                            game.timeUp();
                        }
                        break;
                    default:
                        break;
                }
                // Runs one scan stage per frame: scanLeft while its flag is set, then scanRight,
                // scanUp, scanDown and scanReturn, each starting once the stage before it has
                // cleared its flag, and finishScan after scanReturn. Stages only set moveCommand,
                // which the next frame's drawWorld applies.
                if (game.scanActive) {
                    game.playerVisible = false;
                    if (game.scanLeftPending) {
                        game.scanLeft();
                        game.scanReturnPending = true;
                    } else if (!game.scanLeftPending && game.scanCounter == 0 && game.scanRightPending) {
                        game.scanRight();
                        game.scanReturnPending = true;
                    } else if (!game.scanRightPending && game.scanCounter == 0 && game.scanUpPending) {
                        game.scanUp();
                        game.scanReturnPending = true;
                    } else if (!game.scanUpPending && game.scanCounter == 0 && game.scanDownPending) {
                        game.scanDown();
                        game.scanReturnPending = true;
                    } else if (!game.scanDownPending && game.scanCounter == 0 && game.scanReturnPending) {
                        game.scanReturn();
                    } else if (!game.scanReturnPending && game.scanCounter == 0) {
                        game.finishScan();
                    }
                }
                // Depth test. A coin touching a 40 x 10 strip at the player's feet puts him in
                // front, and one touching the same strip 28 px higher puts him behind. The loops
                // run in a fixed order, so the last hit wins.
                for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                    if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.playerX - 10, game.playerY - 10, 31, 19, 40, 10)) {
                        game.playerBehind = false;
                    }
                }
                for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                    if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.playerX - 10, game.playerY - 38, 31, 19, 40, 10)) {
                        game.playerBehind = true;
                    }
                }
                for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                    if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.playerX - 10, game.playerY - 10, 31, 19, 40, 10)) {
                        game.playerBehind = false;
                    }
                }
                for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                    if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.playerX - 10, game.playerY - 38, 31, 19, 40, 10)) {
                        game.playerBehind = true;
                    }
                }
                for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                    if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.playerX - 10, game.playerY - 10, 31, 19, 40, 10)) {
                        game.playerBehind = false;
                    }
                }
                for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                    if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.playerX - 10, game.playerY - 38, 31, 19, 40, 10)) {
                        game.playerBehind = true;
                    }
                }
                // Facing left with a coin touching a 5 px strip at the player's left edge clears
                // verticalPush, which lets left pushes work again.
                for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                    if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.playerX - 10, game.playerY - 38, 31, 19, 5, 38) && game.facing == 1) {
                        game.verticalPush = false;
                    }
                }
                for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                    if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.playerX - 10, game.playerY - 38, 31, 19, 5, 38) && game.facing == 1) {
                        game.verticalPush = false;
                    }
                }
                for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                    if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.playerX - 10, game.playerY - 38, 31, 19, 5, 38) && game.facing == 1) {
                        game.verticalPush = false;
                    }
                }
                // With itemsOnTop false the coins are drawn before the player, so his sprite
                // covers them. The merge checks run in the same pass.
                if (!game.itemsOnTop && !game.levelComplete) {
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        game.drawBronzeCoin(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1]);
                    }
                    for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                        game.drawBlackCoin(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1]);
                    }
                    for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                        game.drawSilverCoin(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1]);
                    }
                    // A black coin touching a bronze coin starts a merge. The gold is drawn at the
                    // black coin's spot, and both coins get large negative y values, so they are
                    // drawn far above the view.
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 31, 19, 27, 15)) {
                                game.coinMerge = true;
                                game.coinMergeX = game.blackCoins[blackIdx];
                                game.coinMergeY = game.blackCoins[blackIdx + 1];
                                game.bronzeCoins[bronzeIdx + 1] = -350;
                                game.blackCoins[blackIdx + 1] = -450;
                                game.merging = true;
                            }
                        }
                    }
                    // mergeTicks rises on ticks divisible by 5. While it is 1 to 4 the gold shows,
                    // the gold sound plays and all four directions are blocked. At 5, about 25
                    // ticks in, the gold is counted, mergeCount adds 10 points and movement is
                    // freed.
                    if (game.coinMerge) {
                        if (game.frameCounter % 5 == 0) {
                            game.mergeTicks++;
                        }
                        if (game.mergeTicks < 5 && game.mergeTicks > 0) {
                            game.drawGoldCoin(graphics, game.coinMergeX, game.coinMergeY);
                            game.blockedLeft = true;
                            game.blockedRight = true;
                            game.blockedUp = true;
                            game.blockedDown = true;
                            game.savedFacing = game.facing;
                            if (game.soundOn) {
                                game.playSound(1);
                            }
                        }
                        if (game.mergeTicks >= 5) {
                            game.coinMerge = false;
                            game.facing = game.savedFacing;
                            game.goldCollected++;
                            game.mergeCount++;
                            game.coinMergeX = -250;
                            game.coinMergeY = -250;
                            game.blockedLeft = false;
                            game.blockedRight = false;
                            game.blockedUp = false;
                            game.blockedDown = false;
                            game.merging = false;
                            game.mergeTicks = 0;
                        }
                    }
                    for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                        for (int otherSilver = game.silverFrom; otherSilver < game.silverTo; otherSilver += 2) {
                            // Two different silver slots whose boxes touch merge, and the gold
                            // appears at the second coin of the pair.
                            if (silverIdx != otherSilver && silverIdx + 1 != otherSilver + 1 && game.rectsOverlap(graphics, game.silverCoins[otherSilver], game.silverCoins[otherSilver + 1], game.silverCoins[silverIdx],
                                    game.silverCoins[silverIdx + 1], 31, 19, 27, 15)) {
                                game.silverMerge = true;
                                game.merging = true;
                                game.silverMergeX = game.silverCoins[otherSilver];
                                game.silverMergeY = game.silverCoins[otherSilver + 1];
                                game.silverCoins[otherSilver + 1] = -350;
                                game.silverCoins[silverIdx + 1] = -450;
                            }
                        }
                    }
                    if (game.silverMerge) {
                        if (game.frameCounter % 5 == 0) {
                            game.mergeTicks++;
                        }
                        if (game.mergeTicks < 5 && game.mergeTicks > 0) {
                            game.drawGoldCoin(graphics, game.silverMergeX, game.silverMergeY);
                            game.blockedLeft = true;
                            game.blockedRight = true;
                            game.blockedUp = true;
                            game.blockedDown = true;
                            if (game.soundOn) {
                                game.playSound(1);
                            }
                            game.savedFacing = game.facing;
                        }
                        if (game.mergeTicks >= 5) {
                            game.goldCollected++;
                            game.mergeCount++;
                            game.silverMerge = false;
                            game.facing = game.savedFacing;
                            game.blockedLeft = false;
                            game.blockedRight = false;
                            game.blockedUp = false;
                            game.blockedDown = false;
                            game.mergeTicks = 0;
                            game.silverMergeY = -250;
                            game.merging = false;
                        }
                    }
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        for (int otherBronze = game.bronzeFrom; otherBronze < game.bronzeTo; otherBronze += 2) {
                            // Two bronze coins differing in both x and y, plus a silver coin,
                            // merge when formsGoldGroup finds all three stacked in one 31 x 19
                            // area.
                            if (game.bronzeCoins[otherBronze] != game.bronzeCoins[bronzeIdx] && game.bronzeCoins[otherBronze + 1] != game.bronzeCoins[bronzeIdx + 1]) {
                                for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                                    if (game.formsGoldGroup(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.bronzeCoins[otherBronze], game.bronzeCoins[otherBronze + 1], game.silverCoins[silverIdx],
                                            game.silverCoins[silverIdx + 1])) {
                                        game.tripleMerge = true;
                                        game.merging = true;
                                        game.tripleMergeX = game.silverCoins[silverIdx];
                                        game.bronzeCoins[otherBronze + 1] = -350;
                                        game.silverCoins[silverIdx + 1] = -450;
                                        game.bronzeCoins[bronzeIdx + 1] = -550;
                                    }
                                }
                            }
                        }
                    }
                    // Same timing as the other merges. The gold coin is drawn with tripleMergeX
                    // passed for both coordinates.
                    if (game.tripleMerge) {
                        if (game.frameCounter % 5 == 0) {
                            game.mergeTicks++;
                        }
                        if (game.mergeTicks < 5 && game.mergeTicks > 0) {
                            game.drawGoldCoin(graphics, game.tripleMergeX, game.tripleMergeX);
                            game.blockedLeft = true;
                            game.blockedRight = true;
                            game.blockedUp = true;
                            game.blockedDown = true;
                            if (game.soundOn) {
                                game.playSound(1);
                            }
                            game.savedFacing = game.facing;
                        }
                        if (game.mergeTicks >= 5) {
                            game.goldCollected++;
                            game.mergeCount++;
                            game.tripleMerge = false;
                            game.facing = game.savedFacing;
                            game.mergeTicks = 0;
                            game.blockedLeft = false;
                            game.blockedRight = false;
                            game.blockedUp = false;
                            game.blockedDown = false;
                            game.merging = false;
                        }
                    }
                }
                // Walking right. This branch runs only while visible, not scanning and facing
                // right, and it stops any other walk so that one walking branch animates.
                if (game.walkingRight && game.playerVisible && !game.scanning && game.facing == 0) {
                    game.walkingLeft = false;
                    game.walkingDown = false;
                    game.walkingUp = false;
                    // Camera mode: while all three right tiles still reach past 5 px and no return
                    // walk is due, the player stays put and only animates, and the world moves
                    // through moveCommand. Otherwise he walks on foot.
                    if (game.rightGap1 > 5 && game.rightGap2 > 5 && game.rightGap3 > 5 && !game.returningRight) {
                        game.movingHorizontally = false;
                        if (game.frameCounter % 2 == 0) {
                            game.walkRightFrame++;
                        }
                        if (game.walkRightFrame > 2) {
                            game.walkRightFrame = 0;
                        }
                        if (game.walkRightFrame == 0) {
                            graphics.drawImage(game.walkRight1, game.playerX, game.playerY, 36);
                        }
                        if (game.walkRightFrame == 1) {
                            graphics.drawImage(game.walkRight2, game.playerX, game.playerY, 36);
                        }
                        if (game.walkRightFrame == 2) {
                            graphics.drawImage(game.walkRight3, game.playerX, game.playerY, 36);
                        }
                    } else {
                        game.movingHorizontally = true;
                        // On foot the player advances 2 px per frame up to x 70 while pushing or x
                        // 110 otherwise, unless blockedRight is set.
                        if (game.playerX < 70 && game.pushingRight && !game.blockedRight) {
                            game.playerX += 2;
                        } else if (game.playerX < 110 && !game.pushingRight && !game.blockedRight) {
                            game.playerX += 2;
                        }
                        // Reaching the centre column (x 88) ends the on-foot return and sets
                        // returningLeft for the next leftward walk.
                        if (game.playerX >= game.screenWidth / 2) {
                            game.returningRight = false;
                            game.returningLeft = true;
                        }
                        if (game.frameCounter % 2 == 0) {
                            game.walkRightFrame++;
                        }
                        if (game.walkRightFrame > 2) {
                            game.walkRightFrame = 0;
                        }
                        if (game.walkRightFrame == 0) {
                            graphics.drawImage(game.walkRight1, game.playerX, game.playerY, 36);
                        }
                        if (game.walkRightFrame == 1) {
                            graphics.drawImage(game.walkRight2, game.playerX, game.playerY, 36);
                        }
                        if (game.walkRightFrame == 2) {
                            graphics.drawImage(game.walkRight3, game.playerX, game.playerY, 36);
                        }
                    }
                    // A coin touching the player's right edge is pushed. In camera mode it is
                    // placed 30 px right of playerX; left of x 90 it is nudged 10 px more. Its y
                    // is lined up 25 px above playerY, and pushingRight lowers the on-foot limit.
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 17, game.playerY - 26, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 5, 15, 15, 19)) {
                            game.blockedRight = false;
                            if (!game.movingHorizontally) {
                                game.bronzeCoins[bronzeIdx] = game.playerX + 30;
                            }
                            if (game.bronzeCoins[bronzeIdx] < 90) {
                                game.bronzeCoins[bronzeIdx] += 10;
                            }
                            game.bronzeCoins[bronzeIdx + 1] = game.playerY - 25;
                            game.pushingRight = true;
                        }
                    }
                    for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 17, game.playerY - 26, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 5, 15, 15, 19)) {
                            game.pushingRight = true;
                            game.blockedRight = false;
                            if (!game.movingHorizontally) {
                                game.blackCoins[blackIdx] = game.playerX + 30;
                            }
                            if (game.blackCoins[blackIdx] < 90 && !game.blockedRight) {
                                game.blackCoins[blackIdx] += 10;
                            }
                            game.blackCoins[blackIdx + 1] = game.playerY - 25;
                        }
                    }
                    for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 17, game.playerY - 26, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 5, 15, 15, 19)) {
                            game.pushingRight = true;
                            game.blockedRight = false;
                            if (!game.movingHorizontally) {
                                game.silverCoins[silverIdx] = game.playerX + 30;
                            }
                            if (game.silverCoins[silverIdx] < 90 && !game.blockedRight) {
                                game.silverCoins[silverIdx] += 10;
                            }
                            game.silverCoins[silverIdx + 1] = game.playerY - 25;
                        }
                    }
                    // Moving right into a stone stops the scroll and steps the player back 3 px. A
                    // coin touching a stone is moved back 5 px, and the player steps back too
                    // unless the bird is dropping.
                    for (int stoneIdx = game.stoneFrom; stoneIdx < game.stoneTo; stoneIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 10, game.playerY - 30, game.stones[stoneIdx], game.stones[stoneIdx + 1], 13, 26, 17, 24)) {
                            game.blockedRight = true;
                            game.moveCommand = 0;
                            game.playerX -= 3;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                game.blockedRight = true;
                                game.bronzeCoins[bronzeIdx] -= 5;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                game.blockedRight = true;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.blackCoins[blackIdx] -= 5;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                game.blockedRight = true;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.silverCoins[silverIdx] -= 5;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    // Logs test the player's 10 x 26 box against an 84 x 17 log box. Coins are
                    // tested against a 70 x 8 strip inset 5 px and moved back 10 px.
                    for (int logIdx = game.logFrom; logIdx < game.logTo; logIdx += 2) {
                        if (game.rectsOverlap(graphics, game.logs[logIdx], game.logs[logIdx + 1], game.playerX + 15, game.playerY - 30, 84, 17, 10, 26)) {
                            game.blockedRight = true;
                            game.playerX -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.logs[logIdx] + 5, game.logs[logIdx + 1] + 5, 25, 19, 70, 8)) {
                                game.blockedRight = true;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.bronzeCoins[bronzeIdx] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.logs[logIdx] + 5, game.logs[logIdx + 1] + 5, 25, 19, 70, 8)) {
                                game.blockedRight = true;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.blackCoins[blackIdx] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.logs[logIdx] + 5, game.logs[logIdx + 1] + 5, 25, 19, 70, 8)) {
                                game.blockedRight = true;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.silverCoins[silverIdx] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    // Vertical walls use a 19 x 74 box shifted 3 px left for the player, and a 17
                    // x 75 box shifted 3 px right for coins.
                    for (int vWallIdx = game.vWallFrom; vWallIdx < game.vWallTo; vWallIdx += 2) {
                        if (game.rectsOverlap(graphics, game.vWalls[vWallIdx] - 3, game.vWalls[vWallIdx + 1], game.playerX + 15, game.playerY - 30, 19, 74, 10, 26)) {
                            game.blockedRight = true;
                            game.playerX -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.vWalls[vWallIdx] + 3, game.vWalls[vWallIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 17, 75, 31, 19)) {
                                game.blockedRight = true;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.bronzeCoins[bronzeIdx] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.vWalls[vWallIdx] + 3, game.vWalls[vWallIdx + 1], game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 17, 75, 31, 19)) {
                                game.blockedRight = true;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.blackCoins[blackIdx] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.vWalls[vWallIdx] + 3, game.vWalls[vWallIdx + 1], game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 17, 75, 31, 19)) {
                                game.blockedRight = true;
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.silverCoins[silverIdx] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    // Trees test a 45 x 40 box starting 10 px left of and 13 px above the stored
                    // centre, with a smaller 30 x 30 box for coins.
                    for (int treeIdx = game.treeFrom; treeIdx < game.treeTo; treeIdx += 2) {
                        if (game.rectsOverlap(graphics, game.trees[treeIdx] - 10, game.trees[treeIdx + 1] - 13, game.playerX + 10, game.playerY - 33, 45, 40, 20, 30)) {
                            game.blockedRight = true;
                            game.playerX -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 30, 30, 31,
                                    19)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.bronzeCoins[bronzeIdx] -= 10;
                                game.blockedRight = true;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 30, 30, 31,
                                    19)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.blackCoins[blackIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 30, 30, 31,
                                    19)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.silverCoins[silverIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                    }
                    // Fences test a 16 x 75 box for the player and an 8 x 75 box shifted 3 px
                    // right for coins. Both back off as with the other obstacles.
                    for (int fenceIdx = game.fenceFrom; fenceIdx < game.fenceTo; fenceIdx += 2) {
                        if (game.rectsOverlap(graphics, game.fences[fenceIdx], game.fences[fenceIdx + 1], game.playerX + 15, game.playerY - 30, 16, 75, 10, 22)) {
                            game.blockedRight = true;
                            game.playerX -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.fences[fenceIdx] + 3, game.fences[fenceIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 8, 75, 31, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.bronzeCoins[bronzeIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.fences[fenceIdx] + 3, game.fences[fenceIdx + 1], game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 8, 75, 31, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.blackCoins[blackIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.fences[fenceIdx] + 3, game.fences[fenceIdx + 1], game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 8, 75, 31, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.silverCoins[silverIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                    }
                    // Horizontal fences test a 75 x 16 box. The player's box starts 15 px right of
                    // playerX and 30 px above his feet.
                    for (int hFenceIdx = game.hFenceFrom; hFenceIdx < game.hFenceTo; hFenceIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 15, game.playerY - 30, game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], 10, 26, 75, 16)) {
                            game.playerX -= 3;
                            game.moveCommand = 0;
                            game.blockedRight = true;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], 25, 19, 75, 16)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.bronzeCoins[bronzeIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], 25, 19, 75, 16)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.blackCoins[blackIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], 25, 19, 75, 16)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.silverCoins[silverIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                    }
                    // Bushes test a 27 x 22 box. The player's test uses an 8 x 30 box at his right
                    // side, placed 3 px further left on the bush.
                    for (int bushIdx = game.bushFrom; bushIdx < game.bushTo; bushIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 13, game.playerY - 35, game.bushes[bushIdx] - 3, game.bushes[bushIdx + 1], 8, 30, 27, 22)) {
                            game.blockedRight = true;
                            game.playerX -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 27, 22, 31, 18)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.bronzeCoins[bronzeIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 27, 22, 25, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.blackCoins[blackIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 27, 22, 25, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX -= 3;
                                }
                                game.silverCoins[silverIdx] -= 10;
                                game.moveCommand = 0;
                                game.blockedRight = true;
                            }
                        }
                    }
                } else if ((!game.walkingRight && game.facing == 0 && !game.scanning || game.blockedRight && game.facing == 0) && game.playerVisible) {
                    graphics.drawImage(game.standRightImage, game.playerX, game.playerY, 36);
                } else if (game.walkingLeft && game.playerVisible && !game.scanning && game.facing == 1) {
                    game.walkingRight = false;
                    game.walkingDown = false;
                    game.walkingUp = false;
                    // Camera mode while all three left tiles still sit below -5 and no return walk
                    // is due.
                    if (game.leftGap1 < -5 && game.leftGap2 < -5 && game.leftGap3 < -5 && !game.returningLeft) {
                        game.movingHorizontally = false;
                        if (game.frameCounter % 2 == 0) {
                            game.walkLeftFrame++;
                        }
                        if (game.walkLeftFrame > 2) {
                            game.walkLeftFrame = 0;
                        }
                        if (game.walkLeftFrame == 0) {
                            graphics.drawImage(game.walkLeft1, game.playerX, game.playerY, 36);
                        }
                        if (game.walkLeftFrame == 1) {
                            graphics.drawImage(game.walkLeft2, game.playerX, game.playerY, 36);
                        }
                        if (game.walkLeftFrame == 2) {
                            graphics.drawImage(game.walkLeft3, game.playerX, game.playerY, 36);
                        }
                    } else {
                        game.movingHorizontally = true;
                        // On foot the player goes left 2 px per frame down to x 40 while pushing
                        // or x 10 otherwise, unless blockedLeft is set.
                        if (game.playerX > 40 && game.pushingLeft && !game.blockedLeft) {
                            game.playerX -= 2;
                        } else if (game.playerX > 10 && !game.pushingLeft && !game.blockedLeft) {
                            game.playerX -= 2;
                        }
                        if (game.playerX <= game.screenWidth / 2) {
                            game.returningLeft = false;
                            game.returningRight = true;
                        }
                        if (game.frameCounter % 2 == 0) {
                            game.walkLeftFrame++;
                        }
                        if (game.walkLeftFrame > 2) {
                            game.walkLeftFrame = 0;
                        }
                        if (game.walkLeftFrame == 0) {
                            graphics.drawImage(game.walkLeft1, game.playerX, game.playerY, 36);
                        }
                        if (game.walkLeftFrame == 1) {
                            graphics.drawImage(game.walkLeft2, game.playerX, game.playerY, 36);
                        }
                        if (game.walkLeftFrame == 2) {
                            graphics.drawImage(game.walkLeft3, game.playerX, game.playerY, 36);
                        }
                    }
                    // Moving left, a stone sets blockedLeft and stops the scroll without stepping
                    // the player back. Coins pressed against it move 5 px right, and the player
                    // moves 3 px right unless the bird is dropping.
                    for (int stoneIdx = game.stoneFrom; stoneIdx < game.stoneTo; stoneIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX, game.playerY - 30, game.stones[stoneIdx], game.stones[stoneIdx + 1], 10, 26, 17, 24)) {
                            game.blockedLeft = true;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.bronzeCoins[bronzeIdx] += 5;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.blackCoins[blackIdx] += 5;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.silverCoins[silverIdx] += 5;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                    }
                    // A coin touching the player's left side is placed 40 px left of him unless it
                    // is within 25 px of the screen edge. Left pushes are skipped while
                    // verticalPush or blockedLeft is set.
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX - 7, game.playerY - 26, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 7, 15, 15, 19) && !game.verticalPush
                                && !game.blockedLeft) {
                            game.pushingLeft = true;
                            game.blockedLeft = false;
                            if (game.bronzeCoins[bronzeIdx] > 25) {
                                game.bronzeCoins[bronzeIdx] = game.playerX - 30;
                                game.bronzeCoins[bronzeIdx] -= 10;
                            }
                            game.bronzeCoins[bronzeIdx + 1] = game.playerY - 25;
                        }
                    }
                    for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX - 7, game.playerY - 26, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 7, 15, 15, 19) && !game.verticalPush
                                && !game.blockedLeft) {
                            game.pushingLeft = true;
                            if (game.blackCoins[blackIdx] > 25) {
                                game.blockedLeft = false;
                                game.blackCoins[blackIdx] = game.playerX - 30;
                                game.blackCoins[blackIdx] -= 10;
                                game.blackCoins[blackIdx + 1] = game.playerY - 25;
                            }
                        }
                    }
                    for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX - 7, game.playerY - 26, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 7, 15, 15, 19) && !game.verticalPush
                                && !game.blockedLeft) {
                            game.pushingLeft = true;
                            if (game.silverCoins[silverIdx] > 25) {
                                game.blockedLeft = false;
                                game.silverCoins[silverIdx] = game.playerX - 30;
                                game.silverCoins[silverIdx] -= 10;
                                game.silverCoins[silverIdx + 1] = game.playerY - 25;
                            }
                        }
                    }
                    // Logs on the left side test the player against a log box shifted 5 px left.
                    // Coins are moved 10 px right.
                    for (int logIdx = game.logFrom; logIdx < game.logTo; logIdx += 2) {
                        if (game.rectsOverlap(graphics, game.logs[logIdx] - 5, game.logs[logIdx + 1], game.playerX, game.playerY - 30, 84, 17, 10, 26)) {
                            game.playerX += 3;
                            game.blockedLeft = true;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.logs[logIdx], game.logs[logIdx + 1] + 5, 25, 19, 72, 8)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.bronzeCoins[bronzeIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.logs[logIdx], game.logs[logIdx + 1] + 5, 25, 19, 72, 8)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.blackCoins[blackIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.logs[logIdx], game.logs[logIdx + 1] + 5, 25, 19, 72, 8)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.silverCoins[silverIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                    }
                    // Trees on the left side use a 10 px wide player box. Coins are tested against
                    // a 35 x 33 tree box and moved 10 px right.
                    for (int treeIdx = game.treeFrom; treeIdx < game.treeTo; treeIdx += 2) {
                        if (game.rectsOverlap(graphics, game.trees[treeIdx] - 10, game.trees[treeIdx + 1] - 13, game.playerX, game.playerY - 33, 45, 40, 10, 30)) {
                            game.blockedLeft = true;
                            game.playerX += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 35, 33, 31,
                                    19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.bronzeCoins[bronzeIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 35, 33, 31,
                                    19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.blackCoins[blackIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 35, 33, 31,
                                    19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.silverCoins[silverIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                    }
                    for (int vWallIdx = game.vWallFrom; vWallIdx < game.vWallTo; vWallIdx += 2) {
                        if (game.rectsOverlap(graphics, game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], game.playerX - 5, game.playerY - 30, 17, 74, 10, 26)) {
                            game.blockedLeft = true;
                            game.playerX += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.vWalls[vWallIdx] + 3, game.vWalls[vWallIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 17, 75, 31, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.bronzeCoins[bronzeIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.vWalls[vWallIdx] + 3, game.vWalls[vWallIdx + 1], game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 17, 74, 31, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.blackCoins[blackIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.vWalls[vWallIdx] + 3, game.vWalls[vWallIdx + 1], game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 17, 74, 31, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.silverCoins[silverIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                    }
                    // Fences on the left move a bronze or black coin's pusher 5 px rather than 3
                    // px, and silver coins 3 px.
                    for (int fenceIdx = game.fenceFrom; fenceIdx < game.fenceTo; fenceIdx += 2) {
                        if (game.rectsOverlap(graphics, game.fences[fenceIdx] - 3, game.fences[fenceIdx + 1], game.playerX - 3, game.playerY - 30, 14, 75, 10, 22)) {
                            game.blockedLeft = true;
                            game.playerX += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.fences[fenceIdx], game.fences[fenceIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 14, 70, 22, 19)) {
                                game.moveCommand = 0;
                                if (!game.birdDropping) {
                                    game.playerX += 5;
                                }
                                game.bronzeCoins[bronzeIdx] += 10;
                                game.blockedLeft = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.fences[fenceIdx], game.fences[fenceIdx + 1], game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 14, 70, 22, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 5;
                                }
                                game.blackCoins[blackIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.fences[fenceIdx], game.fences[fenceIdx + 1], game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 14, 70, 22, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.silverCoins[silverIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                    }
                    for (int hFenceIdx = game.hFenceFrom; hFenceIdx < game.hFenceTo; hFenceIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX, game.playerY - 30, game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], 10, 26, 75, 16)) {
                            game.blockedLeft = true;
                            game.playerX += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], 25, 19, 70, 16)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.bronzeCoins[bronzeIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], 25, 19, 70, 16)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.blackCoins[blackIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], 25, 19, 70, 16)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.silverCoins[silverIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                    }
                    for (int bushIdx = game.bushFrom; bushIdx < game.bushTo; bushIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX, game.playerY - 35, game.bushes[bushIdx], game.bushes[bushIdx + 1], 7, 30, 27, 22)) {
                            game.blockedLeft = true;
                            game.playerX += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 27, 23, 31, 18)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.bronzeCoins[bronzeIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 27, 23, 26, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.blackCoins[blackIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 27, 23, 26, 19)) {
                                if (!game.birdDropping) {
                                    game.playerX += 3;
                                }
                                game.silverCoins[silverIdx] += 10;
                                game.moveCommand = 0;
                                game.blockedLeft = true;
                            }
                        }
                    }
                } else if ((!game.walkingLeft && game.facing == 1 && !game.scanning || game.blockedLeft && game.facing == 1) && game.playerVisible) {
                    game.moveCommand = 0;
                    graphics.drawImage(game.standLeftImage, game.playerX, game.playerY, 36);
                } else if (game.walkingDown && game.playerVisible && !game.scanning && game.facing == 2) {
                    game.walkingRight = false;
                    game.walkingLeft = false;
                    game.walkingUp = false;
                    // Camera mode while all three bottom tiles still start below 5 px and no
                    // return walk is due.
                    if (game.downGap1 > 5 && game.downGap2 > 5 && game.downGap3 > 5 && !game.returningDown) {
                        game.movingVertically = false;
                        if (game.frameCounter % 1 == 0) {
                            game.walkDownFrame++;
                        }
                        if (game.walkDownFrame > 1) {
                            game.walkDownFrame = 0;
                        }
                        if (game.walkDownFrame == 0) {
                            graphics.drawImage(game.walkDown1, game.playerX, game.playerY, 36);
                        }
                        if (game.walkDownFrame == 1) {
                            graphics.drawImage(game.walkDown2, game.playerX, game.playerY, 36);
                        }
                    } else {
                        // On foot it sets returningUp for the next upward walk. The return ends
                        // once the player is back at y 144.
                        game.returningUp = true;
                        game.movingVertically = true;
                        if (game.playerY >= game.screenHeight / 2 + 40) {
                            game.returningDown = false;
                        }
                        // On foot the player goes down 2 px per frame to y 180, or to 170 while
                        // pushing, unless blockedDown is set.
                        if (game.playerY < 180 && !game.pushingDown && !game.blockedDown) {
                            game.playerY += 2;
                        } else if (game.playerY < 170 && game.pushingDown && !game.blockedDown) {
                            game.playerY += 2;
                        }
                        if (game.frameCounter % 1 == 0) {
                            game.walkDownFrame++;
                        }
                        if (game.walkDownFrame > 1) {
                            game.walkDownFrame = 0;
                        }
                        if (game.walkDownFrame == 0) {
                            graphics.drawImage(game.walkDown1, game.playerX, game.playerY, 36);
                        }
                        if (game.walkDownFrame == 1) {
                            graphics.drawImage(game.walkDown2, game.playerX, game.playerY, 36);
                        }
                    }
                    // A coin overlapping the player's 14 x 20 body box is pushed down 10 px while
                    // its y is below 155, and it is lined up with playerX.
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 2, game.playerY - 35, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 14, 20, 25, 5) && !game.blockedDown) {
                            game.pushingDown = true;
                            game.verticalPush = true;
                            if (game.bronzeCoins[bronzeIdx + 1] < 155) {
                                game.bronzeCoins[bronzeIdx + 1] += 10;
                                game.blockedDown = false;
                                game.bronzeCoins[bronzeIdx] = game.playerX;
                            }
                        }
                    }
                    for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 2, game.playerY - 35, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 14, 20, 25, 5) && !game.blockedDown) {
                            game.pushingDown = true;
                            game.verticalPush = true;
                            if (game.blackCoins[blackIdx + 1] < 155) {
                                game.blackCoins[blackIdx + 1] += 10;
                            }
                            game.blockedDown = false;
                            game.blackCoins[blackIdx] = game.playerX;
                        }
                    }
                    for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 2, game.playerY - 35, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 14, 20, 25, 5) && !game.blockedDown) {
                            game.pushingDown = true;
                            game.verticalPush = true;
                            if (game.silverCoins[silverIdx + 1] < 155) {
                                game.silverCoins[silverIdx + 1] += 10;
                            }
                            game.blockedDown = false;
                            game.silverCoins[silverIdx] = game.playerX;
                        }
                    }
                    // Moving down into an obstacle, the player backs up 3 px and a touching coin
                    // moves up 5 px for stones or 10 px for the other obstacles.
                    for (int stoneIdx = game.stoneFrom; stoneIdx < game.stoneTo; stoneIdx += 2) {
                        if (game.rectsOverlap(graphics, game.stones[stoneIdx], game.stones[stoneIdx + 1], game.playerX + 5, game.playerY - 25, 17, 24, 10, 30)) {
                            game.blockedDown = true;
                            game.playerY -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] -= 5;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.blackCoins[blackIdx + 1] -= 5;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.silverCoins[silverIdx + 1] -= 5;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int vWallIdx = game.vWallFrom; vWallIdx < game.vWallTo; vWallIdx += 2) {
                        if (game.rectsOverlap(graphics, game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], game.playerX + 5, game.playerY - 25, 19, 74, 15, 28)) {
                            game.blockedDown = true;
                            game.playerY -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], 31, 19, 17, 74)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], 31, 19, 17, 74)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.blackCoins[blackIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], 31, 19, 17, 74)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.silverCoins[silverIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int logIdx = game.logFrom; logIdx < game.logTo; logIdx += 2) {
                        if (game.rectsOverlap(graphics, game.logs[logIdx] + 5, game.logs[logIdx + 1] + 3, game.playerX + 8, game.playerY - 20, 72, 17, 10, 25)) {
                            game.blockedDown = true;
                            game.playerY -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.logs[logIdx], game.logs[logIdx + 1] + 3, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1] + 3, 75, 8, 25, 15)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.logs[logIdx], game.logs[logIdx + 1] + 3, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1] + 3, 75, 8, 25, 15)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.blackCoins[blackIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.logs[logIdx], game.logs[logIdx + 1] + 3, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1] + 3, 75, 8, 25, 15)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.silverCoins[silverIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int treeIdx = game.treeFrom; treeIdx < game.treeTo; treeIdx += 2) {
                        if (game.rectsOverlap(graphics, game.trees[treeIdx] - 10, game.trees[treeIdx + 1] - 13, game.playerX + 10, game.playerY - 20, 45, 40, 10, 25)) {
                            game.blockedDown = true;
                            game.playerY -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 30, 30, 31,
                                    19)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 30, 30, 31,
                                    19)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.blackCoins[blackIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 9, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 30, 30, 31,
                                    19)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.silverCoins[silverIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    // Fences push the player back 5 px instead of 3 px.
                    for (int fenceIdx = game.fenceFrom; fenceIdx < game.fenceTo; fenceIdx += 2) {
                        if (game.rectsOverlap(graphics, game.fences[fenceIdx], game.fences[fenceIdx + 1], game.playerX + 10, game.playerY - 25, 20, 75, 8, 25)) {
                            game.blockedDown = true;
                            game.playerY -= 5;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx] + 4, game.bronzeCoins[bronzeIdx + 1], game.fences[fenceIdx], game.fences[fenceIdx + 1] + 4, 25, 19, 16,
                                    66)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx] + 4, game.blackCoins[blackIdx + 1], game.fences[fenceIdx], game.fences[fenceIdx + 1] + 4, 25, 19, 16,
                                    66)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.blackCoins[blackIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx] + 4, game.silverCoins[silverIdx + 1], game.fences[fenceIdx], game.fences[fenceIdx + 1] + 4, 25, 19, 16,
                                    66)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.silverCoins[silverIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int hFenceIdx = game.hFenceFrom; hFenceIdx < game.hFenceTo; hFenceIdx += 2) {
                        if (game.rectsOverlap(graphics, game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], game.playerX + 5, game.playerY - 25, 75, 16, 10, 30)) {
                            game.blockedDown = true;
                            game.playerY -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1] + 5, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 75, 8, 25, 17)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1] + 5, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 75, 8, 25, 17)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.blackCoins[blackIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1] + 5, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 75, 8, 25, 17)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.silverCoins[silverIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int bushIdx = game.bushFrom; bushIdx < game.bushTo; bushIdx += 2) {
                        if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1] - 3, game.playerX + 5, game.playerY - 32, 27, 20, 15, 32)) {
                            game.blockedDown = true;
                            game.playerY -= 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.bushes[bushIdx], game.bushes[bushIdx + 1], 31, 18, 27, 20)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.bushes[bushIdx], game.bushes[bushIdx + 1], 31, 15, 27, 20)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.blackCoins[blackIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.bushes[bushIdx], game.bushes[bushIdx + 1], 31, 15, 27, 20)) {
                                game.blockedDown = true;
                                if (!game.birdDropping) {
                                    game.playerY -= 3;
                                }
                                game.silverCoins[silverIdx + 1] -= 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                } else if ((!game.walkingDown && game.facing == 2 && !game.scanning || game.blockedDown && game.facing == 2) && game.playerVisible) {
                    graphics.drawImage(game.walkDown2, game.playerX, game.playerY, 36);
                } else if (game.walkingUp && game.playerVisible && !game.scanning && game.facing == 3) {
                    game.walkingRight = false;
                    game.walkingLeft = false;
                    game.walkingDown = false;
                    if (game.upGap1 < -5 && game.upGap2 < -5 && game.upGap3 < -5 && !game.returningUp) {
                        game.movingVertically = false;
                        if (game.frameCounter % 1 == 0) {
                            game.walkUpFrame++;
                        }
                        if (game.walkUpFrame > 1) {
                            game.walkUpFrame = 0;
                        }
                        if (game.walkUpFrame == 0) {
                            graphics.drawImage(game.walkUp1, game.playerX, game.playerY, 36);
                        }
                        if (game.walkUpFrame == 1) {
                            graphics.drawImage(game.walkUp2, game.playerX, game.playerY, 36);
                        }
                    } else {
                        game.movingVertically = true;
                        game.returningDown = true;
                        if (game.playerY <= game.screenHeight / 2 + 40) {
                            game.returningUp = false;
                        }
                        // On foot the player goes up 2 px per frame to y 60, or only to y 100
                        // while pushing, unless blockedUp is set.
                        if (game.playerY > 60 && !game.pushingUp && !game.blockedUp) {
                            game.playerY -= 2;
                        } else if (game.playerY > 100 && game.pushingUp && !game.blockedUp) {
                            game.playerY -= 2;
                        }
                        if (game.frameCounter % 1 == 0) {
                            game.walkUpFrame++;
                        }
                        if (game.walkUpFrame > 1) {
                            game.walkUpFrame = 0;
                        }
                        if (game.walkUpFrame == 0) {
                            graphics.drawImage(game.walkUp1, game.playerX, game.playerY, 36);
                        }
                        if (game.walkUpFrame == 1) {
                            graphics.drawImage(game.walkUp2, game.playerX, game.playerY, 36);
                        }
                    }
                    // A coin touching the player's head box is pushed up 10 px while its y is
                    // above 45, and it is lined up with playerX. At 45 or less it stays where it
                    // is.
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 5, game.playerY - 35, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1] + 5, 14, 20, 25, 7) && !game.blockedUp) {
                            game.pushingUp = true;
                            game.verticalPush = true;
                            if (game.bronzeCoins[bronzeIdx + 1] > 45) {
                                game.bronzeCoins[bronzeIdx + 1] -= 10;
                                game.bronzeCoins[bronzeIdx] = game.playerX;
                            } else {
                                game.bronzeCoins[bronzeIdx + 1] -= 0;
                            }
                            game.blockedUp = false;
                        }
                    }
                    for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 5, game.playerY - 35, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1] + 5, 14, 20, 25, 7) && !game.blockedUp) {
                            game.blockedUp = true;
                            game.pushingUp = true;
                            game.verticalPush = true;
                            if (game.blackCoins[blackIdx + 1] > 45) {
                                game.blackCoins[blackIdx + 1] -= 10;
                            } else {
                                game.blackCoins[blackIdx + 1] -= 0;
                            }
                            game.blockedUp = false;
                            game.blackCoins[blackIdx] = game.playerX;
                        }
                    }
                    for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                        if (game.rectsOverlap(graphics, game.playerX + 5, game.playerY - 35, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1] + 5, 14, 20, 25, 7) && !game.blockedUp) {
                            game.blockedUp = true;
                            game.pushingUp = true;
                            game.verticalPush = true;
                            if (game.silverCoins[silverIdx + 1] > 45) {
                                game.silverCoins[silverIdx + 1] -= 10;
                            } else {
                                game.silverCoins[silverIdx + 1] -= 0;
                            }
                            game.blockedUp = false;
                            game.silverCoins[silverIdx] = game.playerX;
                        }
                    }
                    // Moving up into an obstacle, the player moves down 3 px (5 px for fences) and
                    // a touching coin moves down 5 or 10 px.
                    for (int stoneIdx = game.stoneFrom; stoneIdx < game.stoneTo; stoneIdx += 2) {
                        if (game.rectsOverlap(graphics, game.stones[stoneIdx], game.stones[stoneIdx + 1], game.playerX + 5, game.playerY - 35, 17, 27, 10, 25)) {
                            game.blockedUp = true;
                            game.playerY += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] += 5;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1], 31, 19, 17, 24)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.blackCoins[blackIdx + 1] += 5;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.stones[stoneIdx], game.stones[stoneIdx + 1] + 5, 31, 19, 17, 24)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.silverCoins[silverIdx + 1] += 5;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int logIdx = game.logFrom; logIdx < game.logTo; logIdx += 2) {
                        if (game.rectsOverlap(graphics, game.logs[logIdx] + 5, game.logs[logIdx + 1] + 10, game.playerX + 8, game.playerY - 30, 72, 17, 10, 25)) {
                            game.blockedUp = true;
                            game.playerY += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.logs[logIdx], game.logs[logIdx + 1] + 5, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1] + 5, 72, 12, 25,
                                    13)) {
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] += 10;
                                game.blockedUp = true;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.logs[logIdx], game.logs[logIdx + 1] + 3, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 72, 12, 25, 19)) {
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.blackCoins[blackIdx + 1] += 10;
                                game.blockedUp = true;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.logs[logIdx], game.logs[logIdx + 1] + 3, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 72, 8, 25, 19)) {
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.silverCoins[silverIdx + 1] += 10;
                                game.blockedUp = true;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int vWallIdx = game.vWallFrom; vWallIdx < game.vWallTo; vWallIdx += 2) {
                        if (game.rectsOverlap(graphics, game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], game.playerX + 5, game.playerY - 35, 19, 74, 15, 28)) {
                            game.blockedUp = true;
                            game.playerY += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1] - 5, game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], 31, 19, 17, 75)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1] - 5, game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], 31, 19, 17, 75)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.blackCoins[blackIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1] - 5, game.vWalls[vWallIdx], game.vWalls[vWallIdx + 1], 31, 19, 17, 75)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.silverCoins[silverIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int treeIdx = game.treeFrom; treeIdx < game.treeTo; treeIdx += 2) {
                        if (game.rectsOverlap(graphics, game.trees[treeIdx] - 10, game.trees[treeIdx + 1] - 13, game.playerX + 5, game.playerY - 43, 45, 40, 7, 30)) {
                            game.blockedUp = true;
                            game.playerY += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 5, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 33, 32, 31,
                                    19)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 5, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 33, 32, 31,
                                    19)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.blackCoins[blackIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.trees[treeIdx] - 5, game.trees[treeIdx + 1] - 5, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 33, 32, 31,
                                    19)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.silverCoins[silverIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int fenceIdx = game.fenceFrom; fenceIdx < game.fenceTo; fenceIdx += 2) {
                        if (game.rectsOverlap(graphics, game.fences[fenceIdx], game.fences[fenceIdx + 1] + 10, game.playerX + 10, game.playerY - 25, 20, 75, 8, 25)) {
                            game.blockedUp = true;
                            game.playerY += 5;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.fences[fenceIdx], game.fences[fenceIdx + 1] + 4, 25, 19, 16, 66)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.fences[fenceIdx], game.fences[fenceIdx + 1] + 4, 25, 19, 16, 66)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.blackCoins[blackIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], game.fences[fenceIdx], game.fences[fenceIdx + 1] + 4, 25, 19, 16, 66)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 5;
                                }
                                game.silverCoins[silverIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int hFenceIdx = game.hFenceFrom; hFenceIdx < game.hFenceTo; hFenceIdx += 2) {
                        if (game.rectsOverlap(graphics, game.hFences[hFenceIdx], game.hFences[hFenceIdx + 1], game.playerX + 5, game.playerY - 35, 75, 19, 14, 30)) {
                            game.blockedUp = true;
                            game.playerY += 3;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.hFences[hFenceIdx] + 5, game.hFences[hFenceIdx + 1] + 5, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 65, 11, 25,
                                    16)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.hFences[hFenceIdx] + 5, game.hFences[hFenceIdx + 1] + 5, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 65, 11, 25,
                                    16)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.blackCoins[blackIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.hFences[hFenceIdx] + 5, game.hFences[hFenceIdx + 1] + 5, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 65, 11, 25,
                                    16)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.silverCoins[silverIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                    for (int bushIdx = game.bushFrom; bushIdx < game.bushTo; bushIdx += 2) {
                        if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.playerX + 5, game.playerY - 35, 27, 28, 10, 30)) {
                            game.playerY += 3;
                            game.blockedUp = true;
                            game.moveCommand = 0;
                        }
                        for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 27, 23, 31, 18)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.bronzeCoins[bronzeIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], 27, 23, 31, 18)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.blackCoins[blackIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                        for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                            if (game.rectsOverlap(graphics, game.bushes[bushIdx], game.bushes[bushIdx + 1], game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 27, 23, 31, 18)) {
                                game.blockedUp = true;
                                if (!game.birdDropping) {
                                    game.playerY += 3;
                                }
                                game.silverCoins[silverIdx + 1] += 10;
                                game.moveCommand = 0;
                            }
                        }
                    }
                } else if ((!game.walkingUp && game.facing == 3 && !game.scanning || game.blockedUp && game.facing == 3) && game.playerVisible) {
                    // Standing up reuses the second up-walk frame.
                    graphics.drawImage(game.walkUp2, game.playerX, game.playerY, 36);
                }
                // With itemsOnTop true the same coin drawing and merge checks run after the
                // player, so the coins cover him.
                if (game.itemsOnTop && !game.levelComplete) {
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        game.drawBronzeCoin(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1]);
                    }
                    for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                        game.drawBlackCoin(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1]);
                    }
                    for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                        game.drawSilverCoin(graphics, game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1]);
                    }
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        for (int blackIdx = game.blackFrom; blackIdx < game.blackTo; blackIdx += 2) {
                            if (game.rectsOverlap(graphics, game.blackCoins[blackIdx], game.blackCoins[blackIdx + 1], game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], 31, 19, 27, 15)) {
                                game.coinMerge = true;
                                game.coinMergeX = game.blackCoins[blackIdx];
                                game.coinMergeY = game.blackCoins[blackIdx + 1];
                                game.bronzeCoins[bronzeIdx + 1] = -350;
                                game.blackCoins[blackIdx + 1] = -450;
                                game.merging = true;
                            }
                        }
                    }
                    if (game.coinMerge) {
                        if (game.frameCounter % 5 == 0) {
                            game.mergeTicks++;
                        }
                        if (game.mergeTicks < 5 && game.mergeTicks > 0) {
                            game.drawGoldCoin(graphics, game.coinMergeX, game.coinMergeY);
                            game.blockedLeft = true;
                            game.blockedRight = true;
                            game.blockedUp = true;
                            game.blockedDown = true;
                            if (game.soundOn) {
                                game.playSound(1);
                            }
                            game.savedFacing = game.facing;
                        }
                        if (game.mergeTicks >= 5) {
                            game.coinMerge = false;
                            game.facing = game.savedFacing;
                            game.goldCollected++;
                            game.mergeCount++;
                            game.coinMergeX = -250;
                            game.coinMergeY = -250;
                            game.blockedLeft = false;
                            game.blockedRight = false;
                            game.blockedUp = false;
                            game.blockedDown = false;
                            game.merging = false;
                            game.mergeTicks = 0;
                        }
                    }
                    for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                        for (int otherSilver = game.silverFrom; otherSilver < game.silverTo; otherSilver += 2) {
                            if (game.silverCoins[otherSilver] != game.silverCoins[silverIdx] && game.silverCoins[otherSilver + 1] != game.silverCoins[silverIdx + 1] && game.rectsOverlap(graphics, game.silverCoins[otherSilver],
                                    game.silverCoins[otherSilver + 1], game.silverCoins[silverIdx], game.silverCoins[silverIdx + 1], 31, 19, 27, 15)) {
                                game.silverMerge = true;
                                game.merging = true;
                                game.silverMergeX = game.silverCoins[otherSilver];
                                game.silverMergeY = game.silverCoins[otherSilver + 1];
                                game.silverCoins[otherSilver + 1] = -350;
                                game.silverCoins[silverIdx + 1] = -450;
                            }
                        }
                    }
                    if (game.silverMerge) {
                        if (game.frameCounter % 5 == 0) {
                            game.mergeTicks++;
                        }
                        if (game.mergeTicks < 5 && game.mergeTicks > 0) {
                            game.drawGoldCoin(graphics, game.silverMergeX, game.silverMergeY);
                            game.blockedLeft = true;
                            game.blockedRight = true;
                            game.blockedUp = true;
                            game.blockedDown = true;
                            if (game.soundOn) {
                                game.playSound(1);
                            }
                            game.savedFacing = game.facing;
                        }
                        if (game.mergeTicks >= 5) {
                            game.goldCollected++;
                            game.mergeCount++;
                            game.silverMerge = false;
                            game.facing = game.savedFacing;
                            game.blockedLeft = false;
                            game.blockedRight = false;
                            game.blockedUp = false;
                            game.blockedDown = false;
                            game.mergeTicks = 0;
                            game.silverMergeY = -250;
                            game.merging = false;
                        }
                    }
                    for (int bronzeIdx = game.bronzeFrom; bronzeIdx < game.bronzeTo; bronzeIdx += 2) {
                        for (int otherBronze = game.bronzeFrom; otherBronze < game.bronzeTo; otherBronze += 2) {
                            if (game.bronzeCoins[otherBronze] != game.bronzeCoins[bronzeIdx] && game.bronzeCoins[otherBronze + 1] != game.bronzeCoins[bronzeIdx + 1]) {
                                for (int silverIdx = game.silverFrom; silverIdx < game.silverTo; silverIdx += 2) {
                                    if (game.formsGoldGroup(graphics, game.bronzeCoins[bronzeIdx], game.bronzeCoins[bronzeIdx + 1], game.bronzeCoins[otherBronze], game.bronzeCoins[otherBronze + 1], game.silverCoins[silverIdx],
                                            game.silverCoins[silverIdx + 1])) {
                                        game.tripleMerge = true;
                                        game.merging = true;
                                        game.tripleMergeX = game.silverCoins[silverIdx];
                                        game.bronzeCoins[otherBronze + 1] = -350;
                                        game.silverCoins[silverIdx + 1] = -450;
                                        game.bronzeCoins[bronzeIdx + 1] = -550;
                                    }
                                }
                            }
                        }
                    }
                    if (game.tripleMerge) {
                        if (game.frameCounter % 5 == 0) {
                            game.mergeTicks++;
                        }
                        if (game.mergeTicks < 5 && game.mergeTicks > 0) {
                            game.drawGoldCoin(graphics, game.tripleMergeX, game.tripleMergeX);
                            game.blockedLeft = true;
                            game.blockedRight = true;
                            game.blockedUp = true;
                            game.blockedDown = true;
                            if (game.soundOn) {
                                game.playSound(1);
                            }
                            game.savedFacing = game.facing;
                        }
                        if (game.mergeTicks >= 5) {
                            game.goldCollected++;
                            game.mergeCount++;
                            game.tripleMerge = false;
                            game.facing = game.savedFacing;
                            game.mergeTicks = 0;
                            game.blockedLeft = false;
                            game.blockedRight = false;
                            game.blockedUp = false;
                            game.blockedDown = false;
                            game.merging = false;
                        }
                    }
                }
                // When walking in camera mode with no return walk due, the player is snapped back
                // to the centre column x 88 once he is more than 3 px off. The y check does the
                // same for row y 144.
                if ((game.playerX > game.screenWidth / 2 + 3 || game.playerX < game.screenWidth / 2 - 3) && !game.movingHorizontally
                        && (game.walkingRight || game.walkingLeft || game.walkingDown || game.walkingUp) && !game.returningRight
                        && !game.returningLeft) {
                    game.playerX = game.screenWidth / 2;
                }
                if ((game.playerY > game.screenHeight / 2 + 43 || game.playerY < game.screenHeight / 2 + 37) && !game.movingVertically
                        && (game.walkingRight || game.walkingLeft || game.walkingDown || game.walkingUp)
                        && !game.returningUp && !game.returningDown) {
                    game.playerY = game.screenHeight / 2 + 40;
                }
                // The bird moves 5 px left per frame from x 195 and its coin drifts with it. From
                // x 175 the coin takes 18 frames to pass the screen middle, then falls. The bird
                // passes -20 on frame 44 (195 - 5 x 44 = -25), which starts the drop.
                if (game.birdFlying && game.birdX > -30 && !game.levelComplete) {
                    System.out.println(" bird is flying");
                    game.birdX -= 5;
                    if (game.birdX < -20) {
                        game.birdFlying = false;
                        game.birdDropping = true;
                    }
                    if (game.droppedX >= game.screenWidth / 2 && !game.birdDropping) {
                        game.droppedX -= 5;
                    } else if (game.droppedX < game.screenWidth / 2 && !game.birdDropping) {
                        game.droppedY += 3;
                    }
                    // The bird and its coin are drawn only while all three left tile x values are
                    // below 5.
                    if (game.leftGap1 < 5 && game.leftGap2 < 5 && game.leftGap3 < 5) {
                        if (game.frameCounter % 1 == 0) {
                            game.birdFrame++;
                        }
                        if (game.birdFrame > 1) {
                            game.birdFrame = 0;
                        }
                        if (game.birdFrame == 0) {
                            graphics.drawImage(game.birdFlyFrame1, game.birdX, game.birdY, 20);
                            game.drawDroppedCoin(graphics, game.birdDropType, game.droppedX, game.droppedY);
                        } else if (game.birdFrame == 1) {
                            graphics.drawImage(game.birdFlyFrame2, game.birdX, game.birdY, 20);
                            game.drawDroppedCoin(graphics, game.birdDropType, game.droppedX, game.droppedY);
                        }
                    }
                }
                // On the drop frame the coin is drawn once and written into the last x,y pair of
                // the level's bronze slice (type 0) or silver slice (type 1). It then scrolls, is
                // pushed and merges like the other coins.
                if (game.birdDropping) {
                    game.dropX = game.droppedX;
                    game.dropY = game.droppedY;
                    game.drawDroppedCoin(graphics, game.birdDropType, game.dropX, game.dropY);
                    if (game.birdDropType == 0) {
                        game.bronzeCoins[game.bronzeTo - 2] = game.dropX;
                        game.bronzeCoins[game.bronzeTo - 1] = game.dropY;
                        game.birdDropping = false;
                    } else if (game.birdDropType == 1) {
                        game.silverCoins[game.silverTo - 2] = game.dropX;
                        game.silverCoins[game.silverTo - 1] = game.dropY;
                        game.birdDropping = false;
                    }
                }
                // Held keys become next frame's scroll. The world scrolls 3 px while all three
                // tiles on that side show more than 10 px (right, left) or 5 px (up, down) and the
                // way is clear. Otherwise 0 stops the scroll and the branch walks the player on
                // foot.
                if (game.rightHeld && !game.scanning) {
                    if (game.rightGap1 > 10 && game.rightGap2 > 10 && game.rightGap3 > 10 && !game.blockedRight) {
                        game.moveCommand = 2;
                    } else {
                        game.moveCommand = 0;
                    }
                }
                if (game.leftHeld && !game.scanning) {
                    if (game.leftGap1 < -10 && game.leftGap2 < -10 && game.leftGap3 < -10 && !game.blockedLeft) {
                        game.moveCommand = 1;
                    } else {
                        game.moveCommand = 0;
                    }
                }
                if (game.upHeld && !game.scanning) {
                    if (game.upGap1 < -5 && game.upGap2 < -5 && game.upGap3 < -5 && !game.blockedUp) {
                        game.moveCommand = 3;
                    } else {
                        game.moveCommand = 0;
                    }
                }
                if (game.downHeld && !game.scanning) {
                    if (game.downGap1 > 5 && game.downGap2 > 5 && game.downGap3 > 5 && !game.blockedDown) {
                        game.moveCommand = 4;
                    } else {
                        game.moveCommand = 0;
                    }
                }
                // During a scan a held direction asks for the 12 px commands with their own
                // limits. These checks run after the scan stage and override the moveCommand it
                // set.
                if (game.rightHeld && game.scanning) {
                    if (game.rightGap1 < 10 && game.rightGap2 < 10 && game.rightGap3 < 10 && !game.blockedRight) {
                        game.moveCommand = 6;
                    } else {
                        game.moveCommand = 0;
                    }
                }
                if (game.leftHeld && game.scanning) {
                    if (game.leftGap1 > 10 && game.leftGap2 > 10 && game.leftGap3 > 10 && !game.blockedLeft) {
                        game.moveCommand = 5;
                    } else {
                        game.moveCommand = 0;
                    }
                }
                if (game.upHeld && game.scanning) {
                    if (game.upGap1 < 0 && game.upGap2 < 0 && game.upGap3 < 0 && !game.blockedUp) {
                        game.moveCommand = 7;
                    } else {
                        game.moveCommand = 0;
                    }
                }
                if (game.downHeld && game.scanning) {
                    if (game.downGap1 > 15 && game.downGap2 > 15 && game.downGap3 > 15 && !game.blockedDown) {
                        game.moveCommand = 8;
                    } else {
                        game.moveCommand = 0;
                    }
                }
                // totalScore is bankedScore plus 10 per merge, so 30 banked and 4 merges give 70.
                // finalScore copies it for the screens shown after play.
                if (!game.levelComplete) {
                    game.totalScore = game.bankedScore + game.mergeCount * 10;
                    game.finalScore = game.totalScore;
                    graphics.drawImage(game.hudImage, game.screenWidth / 2, 0, 17);
                    graphics.setColor(255, 255, 255);
                    graphics.drawString(new StringBuffer().append("Time :").append(game.timeLeft).toString(), 5, 5, 20);
                    graphics.drawString(new StringBuffer().append("Score : ").append(game.totalScore).toString(),
                            game.screenWidth / 2 + 65, 5, 24);
                    return;
                }
                return;
            }
            // Paused: a white band across the middle with the word PAUSED. Nothing else is
            // redrawn.
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, game.screenHeight / 2 - 10, game.screenWidth, 20);
            graphics.setColor(0, 0, 0);
            graphics.drawString("PAUSED", game.screenWidth / 2, game.screenHeight / 2 - 5, 17);
        }

        public final void keyPressed(int keyCode) {
            // Number keys and the soft keys fall to the default branch by raw key code.
            switch (getGameAction(keyCode)) {
                // A direction press sets held, walking and facing, and clears the block and push
                // flags of the other directions, so one direction drives moveCommand.
                case UP:
                    if (!game.paused && !game.scanActive) {
                        game.upHeld = true;
                        game.downHeld = false;
                        game.leftHeld = false;
                        game.rightHeld = false;
                        game.walkingUp = true;
                        game.facing = 3;
                        game.blockedRight = false;
                        game.blockedLeft = false;
                        game.blockedDown = false;
                        game.pushingRight = false;
                        game.pushingLeft = false;
                        game.pushingDown = false;
                        return;
                    }
                    break;
                case LEFT:
                    if (!game.paused && !game.scanActive) {
                        game.leftHeld = true;
                        game.upHeld = false;
                        game.downHeld = false;
                        game.rightHeld = false;
                        game.walkingLeft = true;
                        game.facing = 1;
                        game.blockedRight = false;
                        game.blockedUp = false;
                        game.blockedDown = false;
                        game.pushingRight = false;
                        game.pushingUp = false;
                        game.pushingDown = false;
                        return;
                    }
                    break;
                case RIGHT:
                    if (!game.paused && !game.scanActive) {
                        game.rightHeld = true;
                        game.upHeld = false;
                        game.leftHeld = false;
                        game.downHeld = false;
                        game.walkingRight = true;
                        game.facing = 0;
                        game.blockedLeft = false;
                        game.blockedUp = false;
                        game.blockedDown = false;
                        game.verticalPush = false;
                        game.pushingLeft = false;
                        game.pushingUp = false;
                        game.pushingDown = false;
                        return;
                    }
                    break;
                case DOWN:
                    if (!game.paused && !game.scanActive) {
                        game.walkingDown = true;
                        game.downHeld = true;
                        game.upHeld = false;
                        game.leftHeld = false;
                        game.rightHeld = false;
                        game.facing = 2;
                        game.blockedRight = false;
                        game.blockedLeft = false;
                        game.blockedUp = false;
                        game.pushingRight = false;
                        game.pushingLeft = false;
                        game.pushingUp = false;
                        return;
                    }
                    break;
                // FIRE starts the next level from the summary screen: the bonus is banked, the
                // level counters and clock are reset, the layout is rebuilt and the bird returns
                // to its start.
                case FIRE:
                    if (!game.paused) {
                        System.out.println("fire");
                        if (game.levelComplete) {
                            game.bankedScore += game.levelBonus;
                            game.totalScore = game.bankedScore + game.mergeCount * 10;
                            game.levelBonus = 0;
                            game.goldCollected = 0;
                            game.minuteCount = 0;
                            game.timeLeft = 180;
                            game.scanLeftPending = false;
                            game.playerVisible = true;
                            game.walkingRight = false;
                            game.leftHeld = false;
                            game.rightHeld = false;
                            game.upHeld = false;
                            game.downHeld = false;
                            game.verticalPush = false;
                            // initLayout and restoreSprites run before currentLevel rises, so they
                            // reset the finished level's ranges. paint sets the new level's ranges
                            // on the next frame.
                            game.initLayout();
                            game.restoreSprites();
                            game.coinMerge = false;
                            game.silverMerge = false;
                            game.tripleMerge = false;
                            game.scanCounter = 0;
                            game.currentLevel++;
                            game.levelComplete = false;
                            game.bonusCounter = 0;
                            game.birdX = 195;
                            game.birdY = game.playerY - 55;
                            game.droppedX = 175;
                            game.droppedY = game.playerY - 55;
                            System.out.println(game.bonusCounter);
                        }
                        // On the win screen the same press also ends the game through the submit
                        // prompt.
                        if (game.gameWon) {
                            game.finishGame();
                            return;
                        }
                    }
                    break;
                default:
                    // The 0 key starts a scan unless paused, already scanning, merging, on the
                    // summary screen, or with timeLeft from 55 to 60.
                    if (keyCode == KEY_NUM0 && !game.paused && !game.scanActive && !game.merging && !game.levelComplete
                            && (game.timeLeft > 60 || game.timeLeft < 55)) {
                        game.scanCounter = 0;
                        game.scanLeftPending = true;
                        game.scanActive = true;
                        game.scanning = true;
                        return;
                    }
                    // -6 leaves play for the pause menu once the game has started, and for the
                    // main menu otherwise.
                    if (keyCode == -6 && !game.paused) {
                        game.gameFrames = 0;
                        if (game.gameStarted == 1) {
                            game.gameState = 9;
                        } else {
                            game.gameState = 2;
                        }
                        game.menuSelection = 1;
                        game.display.setCurrent(game.menuCanvas);
                        return;
                    }
                    // -7 toggles pause and repaints at once, so the banner shows or clears.
                    if (keyCode == -7) {
                        game.paused = !game.paused;
                        repaint();
                    }
                    break;
            }
        }

        /**
         * Releasing a direction ends its held and walking state and stops the scroll. The other
         * directions' flags are left unchanged.
         */
        public final void keyReleased(int keyCode) {
            switch (getGameAction(keyCode)) {
                case UP:
                    if (!game.paused) {
                        game.upHeld = false;
                        game.moveCommand = 0;
                        game.walkingUp = false;
                        return;
                    }
                    break;
                case LEFT:
                    if (!game.paused) {
                        game.leftHeld = false;
                        game.moveCommand = 0;
                        game.walkingLeft = false;
                        return;
                    }
                    break;
                case RIGHT:
                    if (!game.paused) {
                        game.rightHeld = false;
                        game.moveCommand = 0;
                        game.walkingRight = false;
                        return;
                    }
                    break;
                case DOWN:
                    if (!game.paused) {
                        game.downHeld = false;
                        game.moveCommand = 0;
                        game.walkingDown = false;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Game tick. It auto-pauses when the canvas has been painted and is no longer on screen,
         * and otherwise advances frameCounter and repaints.
         */
        public final void updateFrame() {
            // Pauses once the canvas has been painted and is no longer on screen
            if (!game.gameCanvas.isShown() && game.gameFrames == 2) {
                game.paused = true;
                return;
            }
            game.frameCounter++;
            if (game.frameCounter > 1000) {
                game.frameCounter = 0;
            }
            repaint();
        }
    }



	/*************define the variables***************/
	String caption;

	/*************define the Images***************/
	public Image sea1Image;
	public Image sea2Image;
	public Image sea3Image;
	public Image pondImage;
	/**
	 * Block image used for every wall shape: rows, columns and 3 x 3 squares.
	 */
	public Image treeImage;
	public Image grassImage;
	public Image goldCoinImage;
	public Image silverCoinImage;
	public Image stoneWall1Image;
	public Image stoneWall2Image;
	public Image stoneWall3Image;
	/**
	 * Sparkle images drawn above coins by the coin drawing methods.
	 */
	public Image star1Image;
	public Image star2Image;

	/**************define Back ground location**********/
	int topMiddleX;
	/**
	 * Corner of the centre background tile, and the y of the middle-right tile.
	 */
	int middleX;
	int middleY;
	int rightMiddleY;
	/**
	 * Star blink phases for the three coin kinds, each owned by one drawing method.
	 */
	int bronzeBlinkPhase;
	int silverBlinkPhase;
	int blackBlinkPhase;

	/**
	 * Net leftward view shift added by scanLeft in steps of 12. finishScan takes it back up to 0.
	 */
	int scanOffsetX;

	/*************place the background tiles for a new screen***************/
	public final void initLayout()
	{
		// Fixes the screen at 176 x 208 whatever the canvas size, recentres the player and places
		// the nine background tiles one screen apart around the centre tile.
		screenWidth = 176;
		screenHeight = 208;
		playerX = screenWidth / 2;
		// playerY is 208 / 2 + 40 = 144, so the bird and chest start at y 89.
		playerY = screenHeight / 2 + 40;
		// The left column starts at x -176, the right at 176, the top row at y -208 and the bottom
		// at 208. The walk and scan limits are measured against these values.
		leftGap3 = -176;
		upGap2 = -208;
		topMiddleX = 0;
		upGap1 = -208;
		rightGap2 = 176;
		upGap3 = -208;
		leftGap1 = -176;
		leftMiddleY = 0;
		middleX = 0;
		middleY = 0;
		rightGap1 = 176;
		rightMiddleY = 0;
		leftGap2 = -176;
		downGap2 = 208;
		bottomMiddleX = 0;
		downGap1 = 208;
		rightGap3 = 176;
		downGap3 = 208;
		// The bird starts just past the right edge with its coin 20 px to its left, both 55 px
		// above the player's feet.
		birdX = 195;
		birdY = playerY - 55;
		droppedX = 175;
		droppedY = playerY - 55;
		birdFlying = false;
	}

	/*************copy the saved positions back into the level arrays***************/
	public final void restoreSprites()
	{
		// Resets only the slices named by the current from/to ranges, so those ranges must belong
		// to the level being reset when this runs.
		for (int i = stoneFrom; i < stoneTo; i += 2) {
			stones[i] = stonesStart[i];
			stones[i + 1] = stonesStart[i + 1];
		}
		for (int i = bronzeFrom; i < bronzeTo; i += 2) {
			bronzeCoins[i] = bronzeCoinsStart[i];
			bronzeCoins[i + 1] = bronzeCoinsStart[i + 1];
		}
		for (int i = silverFrom; i < silverTo; i += 2) {
			silverCoins[i] = silverCoinsStart[i];
			silverCoins[i + 1] = silverCoinsStart[i + 1];
		}
		for (int i = blackFrom; i < blackTo; i += 2) {
			blackCoins[i] = blackCoinsStart[i];
			blackCoins[i + 1] = blackCoinsStart[i + 1];
		}
		for (int i = vWallFrom; i < vWallTo; i += 2) {
			vWalls[i] = vWallsStart[i];
			vWalls[i + 1] = vWallsStart[i + 1];
		}
		// Log positions are restored from logsStart, which serves as their backup array.
		for (int i = logFrom; i < logTo; i += 2) {
			logs[i] = logsStart[i];
			logs[i + 1] = logsStart[i + 1];
		}
		for (int i = treeFrom; i < treeTo; i += 2) {
			trees[i] = treesStart[i];
			trees[i + 1] = treesStart[i + 1];
		}
		for (int i = fenceFrom; i < fenceTo; i += 2) {
			fences[i] = fencesStart[i];
			fences[i + 1] = fencesStart[i + 1];
		}
		for (int i = hFenceFrom; i < hFenceTo; i += 2) {
			hFences[i] = hFencesStart[i];
			hFences[i + 1] = hFencesStart[i + 1];
		}
		for (int i = bushFrom; i < bushTo; i += 2) {
			bushes[i] = bushesStart[i];
			bushes[i + 1] = bushesStart[i + 1];
		}
	}

	/*********************Scan the island: scroll the view out and back**********/
	public final void scanLeft()
	{
		// Hits here move scanOffsetX down by 12 or scanOffsetY up by 12. finishScan walks them
		// back one step of 12 per call, so every change must stay a multiple of 12 to land exactly
		// on 0.
		if (leftGap3 < -30)
			{moveCommand = 5;
			scanOffsetX -= 12;
			return;
			}
		if (upGap2 < -15)
		 {
			scanOffsetY += 12;
			moveCommand = 7;
			return; 
		 }
		
		 moveCommand = 0;
		 scanLeftPending = false;
	}
 	/**
 	 * Scrolls the world left at 12 px while the top-right tile's x is above 30, then up while the
 	 * middle-right tile's y is above 25. These moves are not counted in the scan offsets.
 	 */
 	public final void scanRight()
 	{
 		if (rightGap2 > 30) 
 			{
 			moveCommand = 6;
 			return;
 			}
 		
 		if (rightMiddleY > 25) 
			 {
 			 moveCommand = 8; 
			return; 
			 }
			
		 moveCommand = 0;
		 scanRightPending = false;
 		
 	}
	
	/**
	 * Scrolls the world right at 12 px while the middle-left tile's x is below -25, then clears
	 * its stage.
	 */
	public final void scanUp()
 	{
 		if (leftGap1 < -25) 
 			{
 			moveCommand = 5; 
 			return;
 			}
 		 
 		 moveCommand = 0; 
 		 scanUpPending = false;
 		
 	}
	
	/**
	 * Scrolls up while the bottom-left tile's y is above 30, then left while the bottom-right
	 * tile's x is above 25, before clearing its stage.
	 */
	public final void scanDown()
 	{
 		if (downGap2 > 30) 
			 {
 			 moveCommand = 8;
			return;
			 }
 		
 		if (rightGap3 > 25)  
			 {
 		moveCommand = 6;
			return; 
			 }	
 		 // Unlike scanUp, falling through here sets scanUpPending back to true.
 		 moveCommand = 0;
          scanUpPending = true;
          scanDownPending = false;
 		
 	}

	 
	/**
	 * Scrolls right while the top-left tile's x is below -30, then down while that tile's y is
	 * below -25, before clearing its stage.
	 */
	public final void scanReturn()
 	{
 		if (leftGap3 < -30) 
			 {
 			 moveCommand = 5; 
			return;
			 }
 		 
 		 
 		
 		if (upGap2 < -25) 
			 {
 			 moveCommand = 7;
			return; 
			 }
 		moveCommand = 0; 
 		scanReturnPending = false;
 		 
 		
 	}
	


	/**
	 * Unwinds the offsets counted by scanLeft in 12 px steps, one step per frame, before it ends
	 * the scan.
	 */
	public final void finishScan()
 	{
 		// The reset below runs only once scanOffsetX is no longer negative and scanOffsetY no longer
 		// positive. A negative scanOffsetX is unwound first, then a positive scanOffsetY.
 		if (scanOffsetX < 0)
 			{
 			moveCommand = 6;
 			scanOffsetX += 12; 
 			return;
 			}
 		
 		if (scanOffsetY > 0) {
 			moveCommand = 8;
 			scanOffsetY -= 12;
 			
 		return; }
 		
 		// Once unwound, it resets the stage flags to the values newGame gives them, clears every
 		// movement block and shows the player again. scanCounter 2 keeps the chain idle until the
 		// 0 key.
 		moveCommand = 0;
 		scanCounter = 2;
 		scanActive = false;
 		scanLeftPending = false; 
 		scanRightPending = true;
 		scanUpPending = true;
 		scanDownPending = true;
 		scanReturnPending = true;
 		blockedRight= false;
 		blockedLeft = false;
 		blockedUp = false;		
 		blockedDown = false;   
 		scanning = false;
 		scanCounter = 2;
 		playerVisible = true;
 		
 	
 		
	}
	  
	 /******************Level Screen**********************************/
	public final void drawLevelComplete(Graphics graphics) {

		// Summary screen drawn on each frame while the level's gold target is met and time
		// remains.
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, screenWidth,
				screenHeight);
		// levelComplete stops coin drawing, merges and the HUD, and makes FIRE start the next
		// level. playerVisible hides the player sprite.
		levelComplete = true;
		playerVisible = false;
		/*paint back ground*/
		graphics.drawImage(backgroundImage, -5, -25,
				Graphics.LEFT | Graphics.TOP);
		graphics.setColor(255, 255, 255);
		graphics
		.drawString(
				"LEVEL :"
				+ currentLevel,
				screenWidth / 2,
				screenHeight / 2 - 70,
				Graphics.TOP
				| Graphics.HCENTER);
		graphics
		.drawString(
				"Score : "
				+ totalScore,
				screenWidth / 2,
				screenHeight / 2 - 55,
				Graphics.TOP
				| Graphics.HCENTER);
		graphics
		.drawString(
				"Bonus Points : "
				+ levelBonus,
				screenWidth / 2,
				screenHeight / 2 - 40,
				Graphics.TOP
				| Graphics.HCENTER);
		graphics.setColor(255, 255, 0);
		// The next target shown is currentLevel + 1, matching the gold the next level requires.
		graphics.drawString("Collect "
				+ (currentLevel + 1)
				+ " Gold Coins", 5,
				160, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawString(
				"in the next level",
				30, 175, Graphics.TOP
				| Graphics.LEFT);

		// Any int % 1 is 0, so blinkFrame flips on every paint and blinkImage shows on every other
		// frame.
		if (frameCounter % 1 == 0) {
			blinkFrame++;
		}
		if (blinkFrame >1) {
			blinkFrame = 0;
		}
		if (blinkFrame == 0) {
			graphics
			.drawImage(
					blinkImage,
					screenWidth / 2 - 75,
					screenHeight / 2 + 30,
					Graphics.BOTTOM
					| Graphics.LEFT);
		}
		/*paint fire control continually*/
		graphics.drawImage(decorImage, screenWidth / 2 - 55,
				screenHeight / 2 + 40, Graphics.BOTTOM
				| Graphics.LEFT);

		/*draw the "Press Fire" text*/
		graphics.setColor(255, 0, 0);
		graphics.drawString("Press Fire",
				screenWidth / 2 + 20,
				screenHeight / 2,
				Graphics.TOP | Graphics.LEFT);
		// This is worked out after the text above is drawn, so the screen shows the value from the
		// previous paint. With minuteCount at 1 it becomes (3 - 1) * 10 = 20.
		levelBonus = (3 - minuteCount) * 10;
		// initLayout and restoreSprites run on each paint of the summary, which keeps the player
		// and this level's objects at their start while it shows.
		initLayout();
		restoreSprites();
	}
	
	/**
	 * Win screen for the last level. It sets levelComplete, so coins and the HUD stop, and FIRE
	 * then runs the level-advance code and calls finishGame.
	 */
	public final void drawGameWon(Graphics graphics) {
		levelComplete = true;
		graphics.drawImage(backgroundImage, -5, -25, Graphics.LEFT | Graphics.TOP);
		graphics.setColor(255,255, 0);	
		graphics.drawString("You\u2019re rich !!!", screenWidth / 2, screenHeight / 2-70, Graphics.TOP | Graphics.HCENTER);
		graphics.drawString("You\u2019ve found the ", screenWidth / 2, screenHeight / 2- 55, Graphics.TOP | Graphics.HCENTER);
		// blinkFrame is reset here, and blinkImage below is drawn on every call rather than
		// blinked.
		blinkFrame = 0;
		graphics.drawString("pirates loot! ", screenWidth / 2, screenHeight / 2- 40, Graphics.TOP | Graphics.HCENTER);	
		graphics.drawImage(blinkImage, screenWidth / 2 - 75,
				screenHeight / 2 + 50, Graphics.BOTTOM
				| Graphics.LEFT);
		
		graphics.drawImage(decorImage, screenWidth / 2 - 55,
				screenHeight / 2 + 60, Graphics.BOTTOM
				| Graphics.LEFT);
		playerVisible = false;
		
	}


	/**
	 * Moves the background tiles, the merge-gold spots and the current level's objects by scrollDx
	 * and scrollDy, then draws the tiles, the ponds for stones, the fixed scenery and the level's
	 * walls. Objects outside the current ranges are left where they are.
	 */
	public final void drawWorld(Graphics graphics) {

		// draw dynamic elements
		/***********Back ground********************************/
		leftGap3 += scrollDx;
		// Every tile moves by the same amount, so the grid keeps its 176 x 208 spacing while it
		// scrolls.
		topMiddleX += scrollDx;
		rightGap2 += scrollDx;
		leftGap1 += scrollDx;
		middleX += scrollDx;
		rightGap1 += scrollDx;
		leftGap2 += scrollDx;
		bottomMiddleX += scrollDx;
		rightGap3 += scrollDx;
		dropX += scrollDx;
		tripleMergeX += scrollDx;
		coinMergeX += scrollDx;
		silverMergeX += scrollDx;

		upGap2 += scrollDy;
		upGap1 += scrollDy;
		upGap3 += scrollDy;
		leftMiddleY += scrollDy;
		middleY += scrollDy;
		rightMiddleY += scrollDy;
		downGap2 += scrollDy;
		downGap1 += scrollDy;
		downGap3 += scrollDy;
		dropY += scrollDy;
		tripleMergeX += scrollDx;
		coinMergeY += scrollDy;
		silverMergeY += scrollDy;
		/********************Level element********************************/
		for (int i = stoneFrom; i < stoneTo; i += 2) {
			// Only slots inside the level's ranges move, so the collision loops and the drawing
			// read matching positions.
			stones[i] += scrollDx;
			stones[i + 1] += scrollDy;
		}
		for (int coinIdx = bronzeFrom; coinIdx < bronzeTo; coinIdx += 2) {
			bronzeCoins[coinIdx] += scrollDx;
			bronzeCoins[coinIdx + 1] += scrollDy;
		}

		for (int i = silverFrom; i < silverTo; i += 2) {
			silverCoins[i] += scrollDx;
			silverCoins[i + 1] += scrollDy;
		}
		for (int i = blackFrom; i < blackTo; i += 2) {
			blackCoins[i] += scrollDx;
			blackCoins[i + 1] += scrollDy;
		}
		for (int i = vWallFrom; i < vWallTo; i += 2) {
			vWalls[i] += scrollDx;
			vWalls[i + 1] += scrollDy;
		}
		for (int i = logFrom; i < logTo; i += 2) {
			logs[i] += scrollDx;
			logs[i + 1] += scrollDy;
		}
		for (int i = treeFrom; i < treeTo; i += 2) {
			trees[i] += scrollDx;
			trees[i + 1] += scrollDy;
		}
		for (int i = fenceFrom; i < fenceTo; i += 2) {
			fences[i] += scrollDx;
			fences[i + 1] += scrollDy;
		}
		for (int i = hFenceFrom; i < hFenceTo; i += 2) {
			hFences[i] += scrollDx;
			hFences[i + 1] += scrollDy;
		}
		for (int i = bushFrom; i < bushTo; i += 2) {
			bushes[i] += scrollDx;
			bushes[i + 1] += scrollDy;
		}

		/************************** Draw Elements ***************************/
		/**************************** BackGround ****************************/
		graphics.drawImage(background, leftGap3, upGap2,
				Graphics.LEFT | Graphics.TOP);
		// Tiles are drawn from the top row down, each at its own corner. With the initial layout
		// they sit at x -176, 0 and 176 and at y -208, 0 and 208.
		graphics.drawImage(background, topMiddleX, upGap1,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(background, rightGap2, upGap3,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(background,leftGap1, leftMiddleY,
				Graphics.LEFT | Graphics.TOP);		
		graphics.drawImage(background, middleX, middleY,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(background, rightGap1, rightMiddleY,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(background, leftGap2, downGap2,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(background, bottomMiddleX, downGap1,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(background,rightGap3, downGap3,
				Graphics.LEFT | Graphics.TOP);
		// Stone slots are drawn with pondImage, and the collision code treats them as 17 x 24
		// boxes.
		for (int i = stoneFrom; i < stoneTo; i += 2) {
			graphics.drawImage(pondImage, stones[i],
					stones[(i + 1)], Graphics.LEFT
					| Graphics.TOP);
		}
		
		// Scenery is drawn before the level's walls, so the walls cover it where they overlap.
		drawScenery(graphics);
	  	for (int i = logFrom; i < logTo; i += 2)	
		{
	  		drawWallRow(graphics, logs[i],logs[(i+1)]);
			}
		
		for (int i = vWallFrom; i < vWallTo; i += 2)	
		{
	  		drawWallColumn(graphics,vWalls[i], vWalls[(i+1)]);
			}
	    for(int i=treeFrom;i<treeTo;i+=2)
	    {
	    	drawWallSquare(graphics,trees[i], trees[(i+1)]);
	    }	
	    
	    for(int i=fenceFrom;i<fenceTo;i+=2)
	    {
	    	drawStoneWall1(graphics,fences[i], fences[(i+1)]);
	    }
	                        	

		for (int i = hFenceFrom; i < hFenceTo; i += 2)
		{
			drawStoneWall2(graphics,hFences[i],hFences[(i+1)] );
			
		}
		
		for (int i = bushFrom; i < bushTo; i += 2)
		{
			drawStoneWall3(graphics,bushes[i],bushes[(i+1)] );
		}

	}


	// true when a corner or the centre of the second box lies inside the first
	public final boolean rectsOverlap(Graphics graphics, int srcX, int srcY, int destX,
			int destY, int srcWidth, int srcHeight, int destWidth,
			int destHeight) {
		// For a 10 x 10 first box at 0,0 and a 4 x 4 second box at 8,8, the corner 8,8 is inside,
		// so the result is true. Moved to 11,0, none of its five test points is inside, so the
		// result is false.
		boolean touching = false;
		// The first box sits at srcX,srcY with size srcWidth x srcHeight, and the second at
		// destX,destY with size destWidth x destHeight. Bounds are inclusive, so boxes that only
		// share an edge count as touching. Only the second box's four corners and centre are
		// tested, so a second box that covers a smaller first one with none of those points inside
		// gives false.
		if ((destX >= srcX) && (destX <= (srcX + srcWidth))
				&& (destY >= srcY) && (destY <= (srcY + srcHeight))) {
			touching = true;
		} else if (((destX + destWidth) >= srcX)
				&& ((destX + destWidth) <= (srcX + srcWidth))
				&& (destY >= srcY) && (destY <= (srcY + srcHeight))) {
			touching = true;

		} else if (((destX + destWidth) >= srcX)
				&& ((destX + destWidth) <= (srcX + srcWidth))
				&& (destY + destHeight >= srcY)
				&& (destY + destHeight <= (srcY + srcHeight))) {
			touching = true;

		}

		else if ((destX >= srcX) && (destX <= (srcX + srcWidth))
				&& ((destY + destHeight) >= srcY)
				&& ((destY + destHeight) <= (srcY + srcHeight))) {
			touching = true;

		} else if (((destX + destWidth / 2) >= srcX)
				&& ((destX + destWidth / 2) <= (srcX + srcWidth))
				&& ((destY + destHeight / 2) >= srcY)
				&& ((destY + destHeight / 2) <= (srcY + srcHeight))) {
			touching = true;

		}
		return touching;
	}

	// overlap test of two fixed-size sprites against a 31x19 area
	public final boolean formsGoldGroup(Graphics graphics, int srcX, int srcY, int desX, int desY,
			int objX, int objY) {
		// All three coins must be stacked: the same reference point of des and obj, a corner or
		// the centre, must lie inside the 31 x 19 area at srcX,srcY, and obj's point must also lie
		// inside des's 27 x 15 area.
		boolean touching = false;

		// For src 0,0, des 5,5 and obj 10,8 this top-left test passes: 5,5 and 10,8 are inside
		// src, and 10,8 is inside des. The result is true.
		if ((desX >= srcX) && (desX <= (srcX + 31)) && (desY >= srcY)
				&& (desY <= (srcY + 19)) && (objX >= srcX)
				&& (objX <= (srcX + 31)) && (objY >= srcY)
				&& (objY <= (srcY + 19)) && (objX >= desX)
				&& (objX <= (desX + 27)) && (objY >= desY)
				&& (objY <= (desY + 15)))
			touching = true;

		else if (((desX + 27) >= srcX) && ((desX + 27) <= (srcX + 31))
				&& (desY >= srcY) && (desY <= (srcY + 19))
				&& ((objX + 29) >= srcX) && ((objX + 29) <= (srcX + 31))
				&& (objY >= srcY) && (objY <= (srcY + 19))
				&& ((objX + 29) >= desX) && ((objX + 29) <= (desX + 27))
				&& (objY >= desY) && (objY <= (desY + 15)))

		{
			touching = true;

		}

		else if (((desX + 27) >= srcX) && ((desX + 27) <= (srcX + 31))
				&& ((desY + 15) >= srcY) && ((desY + 15) <= (srcY + 19))
				&& ((objX + 29) >= srcX) && ((objX + 29) <= (srcX + 31))
				&& ((objY + 17) >= srcY) && ((objY + 17) <= (srcY + 19))
				&& ((objX + 29) >= desX) && ((objX + 29) <= (desX + 27))
				&& ((objY + 15) >= desY) && ((objY + 15) <= (desY + 15)))

		{
			touching = true;

		}

		else if ((desX >= srcX) && (desX <= (srcX + 31))
				&& ((desY + 15) >= srcY) && ((desY + 15) <= (srcY + 19))
				&& (objX >= srcX) && (objX <= (srcX + 31))
				&& ((objY + 17) >= srcY) && ((objY + 17) <= (srcY + 19))
				&& (objX >= desX) && (objX <= (desX + 27))
				&& ((objY + 15) >= desY) && ((objY + 15) <= (desY + 15)))

		{
			touching = true;

		}

		else if (((desX + 13) >= srcX) && ((desX + 13) <= (srcX + 31))
				&& ((desY + 7) >= srcY) && ((desY + 7) <= (srcY + 19))
				&& ((objX + 14) >= srcX) && ((objX + 14) <= (srcX + 31))
				&& ((objY + 8) >= srcY) && ((objY + 8) <= (srcY + 19))
				&& ((objX + 14) >= desX) && ((objX + 14) <= (desX + 27))
				&& ((objY + 7) >= desY) && ((objY + 7) <= (desY + 15)))

		{
			touching = true;

		}

		return touching;
	}
	   

	
	public final void drawWallSquare(Graphics graphics, int x, int y)
	{
		// Nine blocks 15 px apart centred on x,y form a 3 x 3 square from x - 15, y - 15 to x +
		// 15, y + 15.
		graphics.drawImage(treeImage, x,
				y, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(treeImage, x + 15 ,
				y, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(treeImage, x,
				y + 15 , Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(treeImage, x - 15 ,
				y, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(treeImage, x ,
				y - 15, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(treeImage, x - 15,
				y - 15, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(treeImage, x + 15,
				y - 15, Graphics.LEFT |
				Graphics.TOP);
	
		graphics.drawImage(treeImage, x + 15,
				y + 15, Graphics.LEFT |
				Graphics.TOP);

		graphics.drawImage(treeImage, x - 15,
				y + 15, Graphics.LEFT |
				Graphics.TOP);

}

	/**
	 * Draws five blocks at x, x + 15, x + 30, x + 45 and x + 60 along one row. Logs use it, with
	 * collision boxes about 84 px wide.
	 */
	public final void drawWallRow(Graphics graphics, int x, int y)
	{
		for (int row = 0; row < 65; row += 15) {
		
			   graphics.drawImage(treeImage, x + row, y, Graphics.LEFT | Graphics.TOP);		
	 
	}
	   
}

	/**
	 * Draws the same five blocks stacked downward from y. Vertical walls use it, with collision
	 * boxes about 74 px tall.
	 */
	public final void drawWallColumn(Graphics graphics, int x, int y)
	{
		for (int col = 0; col < 65; col += 15) {

		    graphics.drawImage(treeImage, x, y + col, Graphics.LEFT | Graphics.TOP);
		 }  
	   
}
	
	public final void drawGrassPatch(Graphics graphics, int x, int y)
	{
		// Four grass blocks form a 2 x 2 grid, 14 px apart across and 11 px down.
		graphics.drawImage(grassImage, x, y, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(grassImage, x + 14, y, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(grassImage, x, y + 11, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(grassImage, x + 14, y + 11, Graphics.LEFT | Graphics.TOP);
	 
}


	/**
	 * Fence slots are drawn with this single image at their stored corner.
	 */
	public final void drawStoneWall1(Graphics graphics, int x, int y) {
		graphics.drawImage(stoneWall1Image, x, y, Graphics.LEFT
				| Graphics.TOP);
	}
	/**
	 * Horizontal fence slots are drawn with this single image.
	 */
	public final void drawStoneWall2(Graphics graphics, int x, int y) {
		graphics.drawImage(stoneWall2Image, x, y, Graphics.LEFT
				| Graphics.TOP);
	}
	/**
	 * Bush slots and two fixed scenery spots are drawn with this image.
	 */
	public final void drawStoneWall3(Graphics graphics, int x, int y) {
		graphics.drawImage(stoneWall3Image, x, y, Graphics.LEFT
				| Graphics.TOP);
	}
	
	/**
	 * Draws the bird's coin with blackCoinImage for type 0 and bronzeCoinImage for type 1. Other
	 * types, such as the 5 set by newGame, draw nothing.
	 */
	public final void drawDroppedCoin(Graphics graphics, int type, int x,int y )
	{
		if (type == 0) {
			graphics.drawImage(blackCoinImage,x, y,
					Graphics.LEFT | Graphics.TOP);
		} else if (type == 1) {
			graphics.drawImage(bronzeCoinImage, x,y,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	
	/**
	 * Black coin with a blinking star 4 px above it.
	 */
	public final void drawBlackCoin(Graphics graphics, int x,int y)
	{graphics.drawImage(blackCoinImage, x,y, Graphics.LEFT
			| Graphics.TOP);
		// The phase flips on each call made while frameCounter is a multiple of 5, so the star
		// overlay at y - 4 appears in alternate runs of frames. Two calls in one such frame flip
		// it twice.
		if (frameCounter % 5 == 0) {
			blackBlinkPhase++;
		}
		if (blackBlinkPhase > 1) {
			blackBlinkPhase = 0;
		}
		if (blackBlinkPhase == 0) {
			graphics.drawImage(star1Image, x, y - 4,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	public final void drawBronzeCoin(Graphics graphics, int x,int y)
	{graphics.drawImage(bronzeCoinImage, x, y, Graphics.LEFT
			| Graphics.TOP);
		// This keeps its own counter, so drawBlackCoin, drawBronzeCoin and drawSilverCoin blink independently.
		if (frameCounter % 5 == 0) {
			bronzeBlinkPhase++;
		}
		if (bronzeBlinkPhase > 1) {
			bronzeBlinkPhase = 0;
		}
		if (bronzeBlinkPhase == 0) {
			graphics.drawImage(star1Image, x, y - 4,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	 
	/**
	 * Silver coin with the same star blink as the other coins, kept on its own phase.
	 */
	public final void drawSilverCoin(Graphics graphics, int x,int y)
	{ graphics.drawImage(silverCoinImage, x, y, Graphics.LEFT
			| Graphics.TOP);
		if (frameCounter % 5 == 0) {
			silverBlinkPhase++;
		}
		if (silverBlinkPhase > 1) {
			silverBlinkPhase = 0;
		}

		if (silverBlinkPhase == 0) {
			graphics.drawImage(star1Image, x, y - 4,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	public final void drawGoldCoin(Graphics graphics, int x,int y) 
	{
		graphics.drawImage(goldCoinImage, x, y, Graphics.LEFT
				| Graphics.TOP);

		// This shares blinkFrame with drawLevelComplete and flips on every call, so the two stars
		// show on every other call.
		if (frameCounter % 1 == 0) {
			blinkFrame++;
		}
		if (blinkFrame > 1) {
			blinkFrame = 0;
		}
		if (blinkFrame == 0) {

			graphics.drawImage(star1Image, x,y - 4,
					Graphics.LEFT | Graphics.TOP);

			graphics.drawImage(star2Image, x + 8, y - 6,
					Graphics.LEFT | Graphics.TOP);

		}
	}
	
	
	/**
	 * Draws fixed sea, grass and wall decorations placed relative to the tiles.
	 */
	public final void drawScenery(Graphics graphics)
	{
		// Scenery is placed relative to the background tile offsets so it scrolls with them.
		// drawWorld shifts those offsets before calling this.
		graphics.drawImage(sea3Image, topMiddleX + 90,upGap1, Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(sea3Image, leftGap3+5, upGap2, Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(sea3Image, rightGap2 + 90,upGap3, Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(sea3Image, leftGap3+110, upGap2, Graphics.LEFT
				| Graphics.TOP);

		// The bottom row gets sea2Image 180 px below each bottom tile's top edge.
		graphics.drawImage(sea2Image, leftGap2,
				downGap2 +180 , Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(sea2Image, bottomMiddleX,
				downGap1 + 180, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(sea2Image,rightGap3,
				downGap3 + 180, Graphics.LEFT | Graphics.TOP);
		
		/**********Rocks*****************/
		graphics.drawImage(sea1Image, leftGap1 - 130,
				leftMiddleY - 40, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(
				sea1Image, leftGap1 - 130,
				leftMiddleY - 170, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(
				sea1Image, leftGap1 - 130,
				leftMiddleY + 80, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(
				sea1Image, leftGap1 - 130,
				leftMiddleY + 240, Graphics.LEFT| Graphics.TOP);
		graphics.drawImage(
				sea2Image, rightGap2 + 120,
				upGap3 + 80, Graphics.LEFT| Graphics.TOP);
		graphics
		.drawImage(
				sea2Image,
				rightGap1 + 120,
				rightMiddleY + 40 , Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(
				sea2Image,rightGap3+ 120,
				downGap3, Graphics.LEFT| Graphics.TOP);
		graphics
		.drawImage(
				sea2Image,rightGap3+ 120,
				downGap3 + 130, Graphics.LEFT
				| Graphics.TOP);
		// These walls and grass patches are decoration only, since the collision loops test the
		// level arrays.
		drawWallColumn(graphics, rightGap1 + 140,rightMiddleY+120);
		  
		drawWallSquare(graphics, rightGap2 + 150,
				upGap3+170);
		
		drawGrassPatch(graphics, rightGap2 + 140, upGap3+220);
		drawGrassPatch(graphics, leftGap2 + 110, downGap2+190);
		drawGrassPatch(graphics, leftGap2 + 130, downGap2+190);
		drawGrassPatch(graphics, leftGap2 + 150, downGap2+190);
		/********************Level Elements*************************/
		drawStoneWall3(graphics, rightGap3 + 120, downGap3+184);
		drawStoneWall3(graphics, rightGap2 + 120, upGap3+55);
		
		drawStoneWall1(graphics, rightGap1 + 140, rightMiddleY+270);
		

		drawWallRow(graphics, rightGap3 -70, downGap3+190);
		
	}

	
	 
	/**
	 * Puts everything back for a fresh run: input and movement flags, scroll, layout, positions,
	 * merges, scores, clock, bird and the level-1 ranges.
	 */
	public final void newGame() {
		// The level number is taken from selectedLevel.
		currentLevel = selectedLevel;
		walkingLeft = false;
		walkingDown = false;
		walkingUp = false;
		gameOverSoundPending = true;
		coinMerge = false;
		silverMerge= false;
		tripleMerge = false;
		playerBehind = false;
		merging = false;
		movingHorizontally = false;
		movingVertically = false;
		dropX = -300;
		dropY = -300;
		scrollDx = 0;
		scrollDy = 0;
		moveCommand = 0;
		initLayout();
		// restoreSprites runs with the ranges left by the last frame, before the level-1 ranges
		// below are written.
		restoreSprites();
		scanOffsetX = 0;
		scanOffsetY = 0;
		walkingRight = false;
		playerVisible = true;
		facing = 0;
		savedFacing = 0;
		leftHeld = false;
		rightHeld = false;
		upHeld = false;
		downHeld = false;
		silverMergeX = 0;
		silverMergeY = 0;
		tripleMergeX = 10;
		coinMergeX = 40;
		coinMergeY = 90;	
		   birdX=195;
	       birdY=playerY-55;
	       droppedX=175;
	        droppedY=playerY-55;
		returningRight=false;
		returningLeft = false;
		returningDown = false;
		returningUp= false;
		blockedRight = false;
		blockedLeft = false;
		blockedUp = false;
		blockedDown= false;
		pushingLeft = false;
		pushingRight= false;
		pushingUp = false;
		pushingDown=false;
		goldCollected = 0;
		mergeCount = 0;
		bonusCounter = 0;
		// The run's scores start again at 0. Only the saved table and unlockedLevel carry over.
		totalScore = 0;
		levelBonus	= 0;
		bankedScore = 0;		
		// The bounds below are indexes into x,y pairs, so each end must stay even and the gap is
		// twice the object count. For example, 2 gives one coin, 4 gives two silver coins, 8 gives
		// four wall squares and 6 gives three stone walls.
		stoneFrom = 0;
		stoneTo = 2;
		bronzeFrom = 0;
		bronzeTo = 2;
		silverFrom = 0;
		silverTo = 4;
		blackFrom = 0;
		blackTo =2 ;
		vWallFrom = 0;
		// With an end of -1 below a start of 0, the guard loops in restoreSprites and drawWorld
		// never run.
		vWallTo = -1;
		logFrom = 0;
		logTo =4;
		treeFrom = 0;
		treeTo = 8;
		fenceFrom = 0;
		fenceTo= 6;
		hFenceFrom = 0;
		hFenceTo = 2;
		bushFrom = 0;
		bushTo = 2;
		mergeTicks = 0;	
		scanLeftPending =false;
		scanRightPending=true;
		scanUpPending=true;  
		scanDownPending=true;
		scanReturnPending=true;	 
		// 5 matches neither drop type, so no bird coin is drawn or stored until a level sets 0 or
		// 1.
		birdDropType = 5;
		levelComplete = false;
		gameWon = false;
		scanning = false;
		scanActive = false;
		birdFlying = false;
		tickCounter=0;
		// The clock restarts at 180 s, and the bird waits until it is below 60.
		timeLeft = 180;
		scanCounter = 0;
		birdDropping = false;
		itemsOnTop =false;
		verticalPush = false;
		

	}
	



/**
 * Name typed in the name form, copied into playerNames[5] before sorting.
 */
String enteredName;
/**
 * Swaps made in the current sortScores pass. A pass with none ends the sort early.
 */
public int swapCount;
/**
 * Text field created by each NameEntryForm and read back in its OK handler through the outer
 * reference.
 */
public TextField name;
int bs;

/**
 * Ends a level that ran out of time. gameFinished makes the menu offer a new game, and state 11
 * shows the game-over screen with the total.
 */
public final void timeUp() {

        gameFinished = 1;
        gameState = 11;
        display.setCurrent(menuCanvas);
    }

/**
 * Ends a won game and goes to the submit prompt (state 14) on the menu canvas.
 */
public final void finishGame() {

        gameFinished = 1;
        gameState = 14;
        display.setCurrent(menuCanvas);
    }

/**
 * Loads the images, resets the menu state, parses the saved table and starts the 60 ms timer, then
 * shows the menu canvas in the splash state.
 */
public final void startApp() {

try {

			// A failure in this outer block stops loading at that image and is printed, and the
			// images after it are not loaded.
			splashImage = Image.createImage("/loading.gif");
			arrowImage = Image.createImage("/arrow.gif");
			titleImage = Image.createImage("/intro.gif");
			backgroundImage = Image.createImage("/level.gif");
			blinkImage = Image.createImage("/blink.gif");
			background = Image.createImage("/bg.jpg");
			islandImage = Image.createImage("/treasureisland.gif");
			sea1Image = Image.createImage("/sea1.gif");
			sea2Image = Image.createImage("/sea2.gif");
			sea3Image = Image.createImage("/sea3.gif");
			pondImage = Image.createImage("/pond.gif");
			treeImage = Image.createImage("/tree.gif");
			grassImage = Image.createImage("/grass.gif");
			birdFlyFrame1 = Image.createImage("/bird1.gif");
			birdFlyFrame2 = Image.createImage("/bird2.gif");
			// The gold and star images have their own block, so a failure there does not stop the
			// rest.
			try {
				goldCoinImage = Image.createImage("/goldcoin.gif");
				star1Image = Image.createImage("/star1.gif");
				star2Image = Image.createImage("/star2.gif");
			}
			catch(Exception e) {
			}
			silverCoinImage = Image.createImage("/silvercoin.gif");
			blackCoinImage = Image.createImage("/blackcoin.gif");
			bronzeCoinImage = Image.createImage("/bronzecoin.gif");
			stoneWall1Image = Image.createImage("/stonewall1.gif");
			stoneWall2Image = Image.createImage("/stonewall2.gif");
			stoneWall3Image = Image.createImage("/stonewall3.gif");
			decorImage = Image.createImage("/treasure.gif");

			hudImage = Image.createImage("/score.gif");
			standRightImage = Image.createImage("/rstand.gif");
			walkRight1 = Image.createImage("/rwalk1.gif");
			walkRight2 = Image.createImage("/rwalk2.gif");
			walkRight3 = Image.createImage("/rwalk3.gif");
			standLeftImage = Image.createImage("/lstand.gif");
			walkLeft1 = Image.createImage("/lwalk1.gif");
			walkLeft2 = Image.createImage("/lwalk2.gif");
			walkLeft3 = Image.createImage("/lwalk3.gif");

			walkDown1 = Image.createImage("/fwalk1.gif");
			walkDown2 = Image.createImage("/fwalk2.gif");
			walkUp1 = Image.createImage("/bwalk1.gif");
			walkUp2 = Image.createImage("/bwalk2.gif");
			levelCursor = Image.createImage("/newgoldcoin.gif");
}
catch(Exception e)
{
e.printStackTrace();
System.out.println("Unable to create loading");
}
		gameState = 0;
		gameStarted = 0;
		actionPending = 0;
		soundOn = true;
		menuSelection = 1;
		// The saved string is read here and again when the splash finishes, through readSavedGame.
		gameSettings = RecordStorage.getData();
		parseSettings(gameSettings);
		// Runs every 60 ms from the start until pauseApp or destroyApp cancels it, on the timer
		// thread, not the UI thread. gameState 10 ticks the game canvas, 15 the submit form, 16 the
		// high scores, and anything else the menu canvas.
		final TimerTask timerTask = new TimerTask()
		{
    	private final TreasureIsland_N60 midlet;

			{
					midlet = TreasureIsland_N60.this;
			}

            public final void run() {

						if(midlet.gameState == 10)
						midlet.gameCanvas.updateFrame();
						else if(midlet.gameState == 15)
						midlet.submitForm.tick();
						else if(midlet.gameState == 16)
						midlet.hallOfFame.tick();
						else
						midlet.menuCanvas.advanceTimer();
			}
					};
				(timer = new Timer()).schedule(timerTask, 0L, 60L);
				// The menu canvas is shown in state 0, so the first ticks paint the splash and its
				// loading bar.
				display.setCurrent(menuCanvas);
				return;
}

/**
 * Stops the ticks. On resume startApp builds a new timer and starts again from the splash state,
 * reloading the images.
 */
public final void pauseApp() {
	timer.cancel();
}

public final void destroyApp(boolean unconditional) {
	// Cancelling first means no further tick starts while the record is written.
	timer.cancel();
	try {
		// Each exit appends a new record holding unlockedLevel as decimal text; earlier records
		// remain.
		recordStore = RecordStore.openRecordStore("islandstore", true);
		// The level is stored as decimal text bytes in a store that openRecordStore creates if it
		// is missing.
		String value = Integer.toString(unlockedLevel);
		byte[] data = value.getBytes();
		this.recordStore.addRecord(data, 0, data.length);
		recordStore.closeRecordStore();
	}
	catch (RecordStoreException e) {
		System.out.println("RecodStore Exception"+e);
	}
}

// Splits text into lines of at most width characters and stores the end offset of each line in breaks.
public final void wrapText(String text, Vector breaks, int width)
{
	// lineIndex counts the lines found. useMark is set again at the start of each pass, so a '#'
	// is searched for first.
	int lineIndex = 0;
	boolean done = false;
	boolean useMark = true;
	int previousBreak = 0;
	System.out.println("tt" + text.length());
	while(!done)
	{
		// Text longer than width is cut. cut starts at width, and head holds the first width + 1
		// characters.
		if(text.length() > width)
		{
			int cut = width;
			String head = text.substring(0, cut + 1);
			if(lineIndex != 0)
				previousBreak = ((Integer)breaks.elementAt(lineIndex - 1)).intValue();
			// A '#' marks a forced line end; without one the line is cut at the last space.
			while(head.charAt(cut) != '#' && useMark)
			{
				if(--cut <= 0)
				{
					cut = width;
					useMark = false;
				}
			}
			// With no '#' found, the cut moves back to the last space. If there is none, it falls
			// back to width - 1.
			while(head.charAt(cut) != ' ' && !useMark)
			{
				if(--cut <= 0)
				{
					cut = width - 1;
					break;
				}
			}
			// The rest after the cut is kept for the next pass. The stored offset is the previous
			// offset plus cut + 2 after a '#', or cut + 1 after a space.
			text = text.substring(cut + 1, text.length());
			if(lineIndex == 0)
			{
				if(useMark)
					breaks.addElement(new Integer(cut + 2));
				else
					breaks.addElement(new Integer(cut + 1));
			} else
			if(useMark)
				breaks.addElement(new Integer((previousBreak + cut) + 2));
			else
				breaks.addElement(new Integer((previousBreak + cut) + 1));
		} else
		{
			// The last line's end is the previous offset plus its length minus its trailing space.
			// For "aaaa bbbb cccc" with width 10, the cut falls at the space (cut 4), storing 5.
			// The rest "bbbb cccc " fits and stores 5 + 10 - 1 = 14.
			previousBreak = ((Integer)breaks.elementAt(lineIndex - 1)).intValue();
			breaks.addElement(new Integer((previousBreak + text.length()) - 1));
			done = true;
			breaks.trimToSize();
		}
		// trim drops the space left at the start by the cut, and concat adds one space at the end,
		// which the final line's - 1 takes back.
		text = text.trim();
		text = text.concat(" ");
		lineIndex++;
		useMark = true;
	}
}

// Reloads the saved record into the score table and the level gate, as startApp does.
final void readSavedGame()
{
	// Reads the stored string and lets parseSettings fill the names, scores and unlockedLevel.
	gameSettings = RecordStorage.getData();
	parseSettings(gameSettings);
}

// Reads the six name/score pairs and the level gate from the saved settings string.
final void parseSettings(String settings)
{
	try
	{
		// Each field lies between two separators found with indexOf, so each separator must appear
		// once, in the exit path's order. For example "N0@50/N1*40~N2^30(N3)20!N4#10%N5&0_3" gives
		// N0 50 first, N5 0 last, and level 3.
		playerNames[0] = settings.substring(0, settings.indexOf('@'));
		scores[0] = Integer.parseInt(settings.substring(settings.indexOf('@') + 1, settings.indexOf('/')));
		playerNames[1] = settings.substring(settings.indexOf('/') + 1, settings.indexOf('*'));
		scores[1] = Integer.parseInt(settings.substring(settings.indexOf('*') + 1, settings.indexOf('~')));
		playerNames[2] = settings.substring(settings.indexOf('~') + 1, settings.indexOf('^'));
		scores[2] = Integer.parseInt(settings.substring(settings.indexOf('^') + 1, settings.indexOf('(')));
		playerNames[3] = settings.substring(settings.indexOf('(') + 1, settings.indexOf(')'));
		scores[3] = Integer.parseInt(settings.substring(settings.indexOf(')') + 1, settings.indexOf('!')));
		playerNames[4] = settings.substring(settings.indexOf('!') + 1, settings.indexOf('#'));
		scores[4] = Integer.parseInt(settings.substring(settings.indexOf('#') + 1, settings.indexOf('%')));
		playerNames[5] = settings.substring(settings.indexOf('%') + 1, settings.indexOf('&'));
		scores[5] = Integer.parseInt(settings.substring(settings.indexOf('&') + 1, settings.indexOf('_')));
		unlockedLevel = Integer.parseInt(settings.substring(settings.indexOf('_') + 1, settings.length()));
		System.out.println("Level Gate "+unlockedLevel);
	}
	catch(Exception e)
	{
		System.out.println("Here is an exception in reading Game settings" + e);
	}
}

// Bubble-sorts the score table in descending order, keeping names with their scores.
public final void sortScores() {
        // Bubble sort: each pass moves the smallest remaining score to the end. Equal scores are
        // not swapped, so ties keep their order. For 10, 30, 20 the first pass gives 30, 20, 10
        // with two swaps, and the second pass makes none and stops.
        for(int pass = 0; pass < scores.length; pass++)
        {
            swapCount = 0;
            for(int index = 0; index < scores.length - pass - 1; index++)
                if(scores[index] < scores[index + 1]) {
                    bestScoreSeen = scores[index];
                    message = playerNames[index];
                    scores[index] = scores[index + 1];
                    playerNames[index] = playerNames[index + 1];
                    scores[index + 1] = bestScoreSeen;
                    playerNames[index + 1] = message;
                    swapCount++;
                }

            if(swapCount == 0)
                break;
        }

    }

public final void resetGame() {

        gameOverSoundPending = true;
        gameStarted = 0;
        finalScore = 0;
    }

public final void prepareTexts() {

        // textHeight 27 is where the body text begins, below the 14 px title at y 5, and scrollPos
        // starts there.
        textTop = 5;
        titleHeight = 14;
        textHeight = textTop + 22;
        scrollOffset = 0;
        scrollState = 0;
        textLeft = 10;
        scrollPos = textHeight;
        score = 30;
        // textGap becomes 14 * 8 = 112. score serves as the wrap width of 30 characters.
        scrollStep = 8;
        textGap = titleHeight * scrollStep;
        finalScore = 0;
        // Wrapping runs before '#' is replaced, so the marks still force breaks. replace keeps the
        // length, so the stored offsets still index the displayed text.
        wrapText(helpTexts[0], introLines, score);
        wrapText(helpTexts[1], howToLines, score);
        wrapText(helpTexts[4], hallOfFameLines, score);
        wrapText(helpTexts[5], aboutLines, score);
        for(int index = 0; index < helpTexts.length; index++)
            helpTexts[index] = helpTexts[index].replace('#', ' ');

		for(int index = 0; index < introLines.capacity(); index++)
			;
		for(int index = 0; index < howToLines.capacity(); index++)
			;
		for(int index = 0; index < aboutLines.capacity(); index++)
			;
    }

/**
 * Index 0 is the title and game-over tune, and 1 is the gold sound.
 */
public final void playSound(int index) {
    	try {
            // A closed player is skipped; a MediaException from start is ignored.
            if(soundOn && players[index].getState() != Player.CLOSED)
                players[index].start();
        }
        catch(MediaException mediaexception) {
        }
			}

public final void loadSounds() {
	try {
		// Opens each resource and creates, realizes and prefetches its player, so a later start
		// needs no loading. An exception stops the loop and is printed, and the players after it
		// are not created.
		for(int index = 0; index < 2; index++) {
			musicStreams[index] = getClass().getResourceAsStream(musicFiles[index]);
			players[index] = Manager.createPlayer(musicStreams[index], musicTypes[index]);
			players[index].realize();
			players[index].prefetch();
		}
	}
	catch(Exception e) {
		e.printStackTrace();
    }
	}

/**
 * Axis 1 moves scrollPos and can wrap it; axis 2 moves scrollOffset and is the one the menu keys
 * use.
 */
public final void scroll(int axis, int amount) {
        switch(axis) {
            case 1:
                 // While cheatToggle is set, axis 1 leaves scrollPos unchanged.
                 if(!cheatToggle)
                	{
                		scrollPos += amount;
                		// Once the text has scrolled up to the top margin it restarts near the bottom.
                		if (gameState != 6)
                		{
                 		// The wrap test is exact equality, with text height = textLengths / score
                 		// lines times titleHeight. With score 30, titleHeight 14, textTop
                 		// 5 and a length of 90, 3 lines give 42, so scrollPos wraps only on reaching
                 		// -28. A step that jumps over that value never wraps.
                 		if ((scrollPos + ((textLengths[gameState - 3] / score) * titleHeight) + 10) == textTop + titleHeight + 5)
                 		scrollPos = screenHeight - 30;
                 		}
                	 else
                	 {
					    	// Mode 6 reads textLengths[2]; other modes read textLengths[gameState -
					    	// 3].
					    	if ((scrollPos + ((textLengths[2] / score) * titleHeight) + 10) == textTop + titleHeight + 5)
                 		scrollPos = screenHeight - 30;
				     }
			}
                break;

            case 2:
                // scrollOffset changes by plus or minus scrollStep (8) per press, and TextPainter
                // reads it on the next paint.
                scrollOffset += amount;
                break;
	}

    }

/**
 * Draws arrowImage through DirectGraphics with anchor 20 (TOP | LEFT). Angle 0 rotates it 90, 180
 * rotates it 270, 270 leaves it unrotated, and 90 flips it (8192 is FLIP_HORIZONTAL). Other angles
 * draw nothing, and length only shifts the image by half its value.
 */
public final void drawArrow(DirectGraphics graphics, int x, int y, int length, int angle) {

        switch(angle) {

            case 0:
                graphics.drawImage(arrowImage, x - length / 2, y, 20, 90);
                break;
            case 270:
                graphics.drawImage(arrowImage, x, y + length / 2, 20, 0);
                break;

            case 180:
                graphics.drawImage(arrowImage, x, y, 20, 270);
                break;

            case 90:
                graphics.drawImage(arrowImage, x, y + length / 2, 20, 8192);
                break;
        }
    }

/**
 * Form that downloads the online top ten. The hall-of-fame key creates it with tick 1, the timer
 * calls tick in state 16, the tenth tick fetches and lists the scores, and Back returns to the
 * main menu.
 */
final class HighScores extends Form
            implements CommandListener {

        /**
         * Name and score text per row parsed from the reply, with room for 11 rows of 2.
         */
        private String scoreString[][];
        private String response;
        private Command backCommand;
        private Alert errorAlert;
        int tick;
        private final TreasureIsland_N60 owner;

        HighScores() {
        	super("Hall of fame");
            owner = TreasureIsland_N60.this;
            backCommand = new Command("Back", Command.BACK, 1);
            // Shown for 3 s after a failed download, before the menu canvas returns.
            errorAlert = new Alert("Connection Error");
            errorAlert.setString("Couldn't retrieve data from the server.");
            errorAlert.setType(AlertType.ERROR);
            errorAlert.setTimeout(3000);
            setCommandListener(this);
        }

        /**
         * tick 1 shows the wait text and tick 10 runs getScores. A successful parse sets tick to
         * 0, which stops the count. After a failure gameState becomes 2, so the timer stops
         * calling this.
         */
        public final void tick() {
            if(tick == 10)
                getScores();
            if(tick == 1)
                append("Please wait while retrieving online scores...");
            if(tick > 0)
                tick++;
        }

        /**
         * Runs on the timer thread, so the tick loop waits while the HTTP request is open.
         */
        public final void getScores() {
            HttpConnection con = null;
            InputStream is = null;
            try {
                scoreString = new String[11][2];
                response = "";
                // The host comes from the Score-Server application property, and the game, series
                // and count are fixed query values.
                String url = "http://" + owner.getAppProperty("Score-Server") + "/wapsite/ShowScore.asp?game=TreasureIsland_N60&series=60&top=10";
                con = (HttpConnection)Connector.open(url);
				is = con.openInputStream();
				con.getType();
				// With a known Content-Length the body is read with one readFully; otherwise it is
				// read byte by byte to the end of the stream. Each byte becomes one char.
				int length = (int)con.getLength();
				con.getResponseCode();
				if(length > 0)
				{
					byte data[] = new byte[length];
					new DataInputStream(is).readFully(data);
					for(int index = 0; index < data.length; index++)
						response += (char)data[index];

				} else
				{
					int read;
					while((read = is.read()) != -1)
						response += (char)read;
				}
				parseScores();
            } catch(Exception e) {
                // On failure the game returns to mode 2 and the alert shows for 3 seconds before
                // menuCanvas.
                owner.gameState = 2;
                owner.actionPending = 0;
                owner.display.setCurrent(errorAlert, owner.menuCanvas);
                for(; size() > 0; delete(size() - 1));
                e.printStackTrace();
            } finally {
                try {
                    if(is != null)
                        is.close();
                    if(con != null)
                        con.close();
                } catch(Exception e) {
                }
            }
        }

        // The server answers with name and score fields separated by "~~".
        private void parseScores() {
            try {
            	// delete(0) removes the wait text that tick appended.
            	delete(0);
            	int row = 0;
            	int column = 0;
            	scoreString[0][0] = "";
            	// A "~~" pair switches from name to score, or from score to the next row's name.
            	// For "P~~10~~Q~~7" the rows become P, 10 and Q, 7.
            	for(int index = 0; index < response.length(); index++) {
            		if(response.charAt(index) == '~' && response.charAt(index + 1) == '~') {
            			if(column == 1) {
            				row++;
            				column = 0;
            			} else {
            				column++;
            			}
            			scoreString[row][column] = "";
            			index++;
            		} else {
            			scoreString[row][column] += response.charAt(index);
            		}
            	}

                try {
                    for(; size() > 0; delete(size() - 1));
                    append("Top 10 scores\n");
                    // Lists up to ten rows, skipping rows never reached (null name) and rows with
                    // an empty name whose score text is "null".
                    for(int entry = 0; entry < 10; entry++)
                        if( scoreString[entry][0] != null &&
                                (scoreString[entry][0].length() != 0 || !"null".equals(scoreString[entry][1])))

                                	append(""+(entry + 1) + ". "+ scoreString[entry][0]+" - "+ scoreString[entry][1]+ "\n");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                addCommand(backCommand);
                // tick 0 stops the counting in tick, so the download runs once per form.
                tick = 0;
            } catch(Exception e) {
                return;
            }
        }

        /**
         * Back clears the form and removes its command, then returns to the main menu.
         */
        public final void commandAction(Command command, Displayable displayable) {
            if(command == backCommand) {
                owner.gameState = 2;
                owner.actionPending = 0;
                owner.display.setCurrent(owner.menuCanvas);
                for(; size() > 0; delete(size() - 1));
                removeCommand(backCommand);
            }
        }
    }

/**
 * Form that posts one score. setResult fills it, OK or Try Again sets tick to 1, and tick in state
 * 15 sends the request. Success or Cancel returns to the main menu.
 */
final class SubmitForm extends Form implements CommandListener
{
	private Command cancelCommand;
	private Command okCommand;
	private Command retryCommand;
	private String name;
	/**
	 * Presses of OK or Try Again since the last reset. Only the first one starts a send.
	 */
	private int count;
	public int tick;
	private final TreasureIsland_N60 owner;

	SubmitForm()
	{
		super("Submit Points");
		owner = TreasureIsland_N60.this;
		okCommand = new Command("OK", Command.SCREEN, 1);
		retryCommand = new Command("Try Again", Command.SCREEN, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	/**
	 * Increments before it tests, so from 1 it reaches 10 on the ninth call and submitScore runs
	 * once. Later calls go past 10.
	 */
	public final void tick()
	{
		if(tick > 0)
			tick++;
		if(tick == 10)
			submitScore();
	}

	/**
	 * Sends the name and score as query parameters and reads only the response code. An exception
	 * swaps OK for Try Again and shows a failure line.
	 */
	public final void submitScore()
	{
		HttpConnection con = null;
		try
		{
			// Spaces in the name become underscores before encoding. The score sent is the outer
			// score field written by setResult.
			String url = "http://" + owner.getAppProperty("Score-Server") + "/wapsite/SubmitScore.asp?game=TreasureIsland_N60&name=" + encodeParameter(name.replace(' ', '_')) + "&score=" + score + "&series=60";
			con = (HttpConnection)Connector.open(url);
			con.getResponseCode();
			for(; size() > 0; delete(size() - 1));
			removeCommand(okCommand);
			removeCommand(retryCommand);
			owner.gameState = 2;
			owner.display.setCurrent(owner.menuCanvas);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			removeCommand(okCommand);
			addCommand(retryCommand);
			for(; size() >= 1; delete(size() - 1));
			// Setting count back to 0 lets the next Try Again press start a send.
			count = 0;
			append("Connection Failed\n");
		}
		finally
		{
			try
			{
				if(con != null)
					con.close();
			}
			catch(Exception e)
			{
			}
		}
	}

	// Percent-encodes ASCII characters that could change the query string.
	private String encodeParameter(String value)
	{
		// Letters, digits, '_', '-' and '.' pass through. Other ASCII characters become % and two
		// hex digits, so '&' (38) becomes %26 and '?' (63) becomes %3F. Characters from 128 up are
		// appended unchanged.
		String hex = "0123456789ABCDEF";
		StringBuffer buffer = new StringBuffer();
		for(int index = 0; index < value.length(); index++)
		{
			char ch = value.charAt(index);
			if(ch < 128 && !((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '_' || ch == '-' || ch == '.'))
			{
				buffer.append('%');
				buffer.append(hex.charAt(ch >> 4));
				buffer.append(hex.charAt(ch & 15));
			} else
				buffer.append(ch);
		}
		return buffer.toString();
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if(command == cancelCommand)
		{
			for(; size() > 0; delete(size() - 1));
			removeCommand(okCommand);
			removeCommand(retryCommand);
			owner.gameState = 2;
			owner.display.setCurrent(owner.menuCanvas);
			count = 0;
		} else
		if(command == okCommand)
		{
			count++;
			if(count == 1)
			{
				tick = 1;
				append("Submiting your score please wait...");
			}
		} else
		if(command == retryCommand)
		{
			count++;
			if(count == 1)
			{
				tick = 1;
				// Try Again keeps item 0, the name and score line, and clears the rest before
				// showing the wait text.
				for(; size() > 1; delete(size() - 1));
				append("Submiting your score please wait...");
			}
		}
	}

	/**
	 * Writes the points into the outer score field, replacing the wrap width of 30 that
	 * prepareTexts put there, and shows the name and score with an OK command.
	 */
	public final void setResult(int points, String playerName)
	{
		score = points;
		tick = 0;
		count = 0;
		name = new String(playerName);
		append("Name " + playerName + "\nScore " + points + "\n");
		addCommand(okCommand);
	}

}



/**
 * Asks for a name of up to 7 characters. OK stores the final score under it, sorts, saves, and
 * goes on to the submit form or the menu. Cancel returns to the menu without saving.
 */
final class NameEntryForm extends Form implements CommandListener
{
	private Command cancelCommand;
	private Command okCommand;
	private final TreasureIsland_N60 owner;

	NameEntryForm()
	{
		super("Enter Your Name");
		owner = TreasureIsland_N60.this;
		okCommand = new Command("OK", Command.SCREEN, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		// Assigns the outer name field, which commandAction reads back through owner.
		name = new TextField("Your name:", "", 7, TextField.ANY);
		addCommand(okCommand);
		addCommand(cancelCommand);
		append(name);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if(command == okCommand)
		{
			// An empty name leaves the form open and changes nothing.
			if(owner.name.getString().length() == 0)
				return;
			owner.enteredName = owner.name.getString();
			// Slot 5 takes the new entry, and sortScores moves it into place, pushing the lowest
			// score into slot 5.
			owner.scores[5] = owner.finalScore;
			owner.playerNames[5] = owner.enteredName;
			owner.sortScores();
			// Writes the six names and scores with the same separators as the exit path.
			owner.gameSettings = playerNames[0] + "@" + scores[0] + "/" + playerNames[1] + "*" +
						  scores[1] + "~" + playerNames[2] + "^" + scores[2] + "(" + playerNames[3] +
						  ")" + scores[3] + "!" + playerNames[4] + "#" + scores[4] +
						  "%" + playerNames[5] + "&" + scores[5];
			RecordStorage.saveData(owner.gameSettings);
			// gameFinished 1 makes the next Start begin a new game.
			owner.gameFrames = 0;
			owner.actionPending = 0;
			owner.gameFinished = 1;
			// submittingScore decides whether the result goes on to the online submit form or straight
			// back to the game screen.
			if(owner.submittingScore)
			{
				owner.gameState = 15;
				owner.submitForm = owner.new SubmitForm();
				owner.submitForm.setResult(owner.finalScore, owner.enteredName);
				owner.display.setCurrent(owner.submitForm);
			} else
			{
				owner.gameState = 2;
				owner.display.setCurrent(owner.menuCanvas);
			}
		} else
		if(command == cancelCommand)
		{
			// Cancel leaves the table and the saved string unchanged.
			owner.gameState = 2;
			owner.display.setCurrent(owner.menuCanvas);
		}
	}

}

}
