import com.nokia.mid.ui.DirectGraphics;

import java.io.InputStream;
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
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class TreasureIsland_N60 extends MIDlet {

Display display;
gField gameField;
FrontPage frontPage;
SubmitForm submitForm;
HighScores highScores;
RecordStore recordStore;
public int gameState2;
public boolean paused2;
String gameSettings;
String message;
String message2;
String menuItems[];
int scores[];
public int bestScoreSeen;
public int swapCount;
public TextField name;
private static Player[] players = new Player[2];
public InputStream audioInput[];
String loadingAudio[];
String mp[];
public Image loadingImage;
public Image arrowImage;
public Image introImage;
public Image levelImage;
public Image blinkImage;
public Image backgroundImage;
public Image rightStandImage;
public Image rightWalk1Image;
public Image rightWalk2Image;
public Image rightWalk3Image;
public Image leftStandImage;
public Image leftWalk1Image;
public Image leftWalk2Image;
public Image leftWalk3Image;
public Image frontWalk1Image;
public Image frontWalk2Image;
public Image backWalk1Image;
public Image backWalk2Image;
public Image sea1Image;
public Image sea2Image;
public Image sea3Image;
public Image pondImage;
public Image treeImage;
public Image grassImage;
public Image scoreImage;
public Image goldCoinImage;
public Image silverCoinImage;
public Image blackCoinImage;
public Image bronzeCoinImage;
public Image stoneWall1Image;
public Image stoneWall2Image;
public Image stoneWall3Image;
public Image star1Image;
public Image star2Image;
public Image treasureImage;
public Image bird1Image;
public Image bird2Image;
public Image titleImage;
public Image newGoldCoinImage;
int actionPending;
int screenHeight;
int menuPadding;
int searchLimit;
int viewOffset;
int scrollY;
int score;
int upperLimit;
int baseY;
int treasureHeight;
byte gameMode;
byte menuCursor;
byte menuSelection;
byte cursorPosition;
byte coinIncrement;
byte coinCount;
boolean cheatModeActive;
boolean soundEnabled;
int[] textLengths;
public String[] texts;
public Vector items;
public Vector supports;
public Vector hints;
public Vector birds;
public boolean gameActive;
public int totalScore;
int bs;
int selectedOption;

public final void enterState11() {

        cursorPosition = 1;
        gameMode = 11;
        display.setCurrent(gameField);
    }

public final void enterState14() {

        cursorPosition = 1;
        gameMode = 14;
        display.setCurrent(gameField);
    }

public final void startApp() {

try {

			loadingImage = Image.createImage("/loading.gif");
			arrowImage = Image.createImage("/arrow.gif");
			introImage = Image.createImage("/intro.gif");
			levelImage = Image.createImage("/level.gif");
			blinkImage = Image.createImage("/blink.gif");
			backgroundImage = Image.createImage("/bg.jpg");
			titleImage = Image.createImage("/treasureisland.gif");
			sea1Image = Image.createImage("/sea1.gif");
			sea2Image = Image.createImage("/sea2.gif");
			sea3Image = Image.createImage("/sea3.gif");
			pondImage = Image.createImage("/pond.gif");
			treeImage = Image.createImage("/tree.gif");
			grassImage = Image.createImage("/grass.gif");
			bird1Image = Image.createImage("/bird1.gif");
			bird2Image = Image.createImage("/bird2.gif");
			// A failure here skips the rest of these three images and loading carries on. A
			// failure elsewhere in the outer block leaves every later image null.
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
			treasureImage = Image.createImage("/treasure.gif");

			scoreImage = Image.createImage("/score.gif");
			rightStandImage = Image.createImage("/rstand.gif");
			rightWalk1Image = Image.createImage("/rwalk1.gif");
			rightWalk2Image = Image.createImage("/rwalk2.gif");
			rightWalk3Image = Image.createImage("/rwalk3.gif");
			leftStandImage = Image.createImage("/lstand.gif");
			leftWalk1Image = Image.createImage("/lwalk1.gif");
			leftWalk2Image = Image.createImage("/lwalk2.gif");
			leftWalk3Image = Image.createImage("/lwalk3.gif");

			frontWalk1Image = Image.createImage("/fwalk1.gif");
			frontWalk2Image = Image.createImage("/fwalk2.gif");
			backWalk1Image = Image.createImage("/bwalk1.gif");
			backWalk2Image = Image.createImage("/bwalk2.gif");
			newGoldCoinImage = Image.createImage("/newgoldcoin.gif");
}
catch(Exception e)
{
e.printStackTrace();
System.out.println("Unable to create loading");
}
		gameMode = 0;
		menuCursor = 0;
		actionPending = 0;
		soundEnabled = true;
		menuSelection = 1;
		gameSettings = RecordStorage.getData();
		parseSettings(gameSettings);
		// Runs every 60 ms from the start on the timer thread, not the UI thread. gameMode 10
		// ticks the front page, 15 the submit form, 16 the high scores, and anything else the game
		// field.
		final TimerTask timerTask = new TimerTask()
		{
    	private final TreasureIsland_N60 midlet;

			{
					midlet = TreasureIsland_N60.this;
			}

            public final void run() {

						if(midlet.gameMode == 10)
						midlet.frontPage.tick();
						else if(midlet.gameMode == 15)
						midlet.submitForm.tick();
						else if(midlet.gameMode == 16)
						midlet.highScores.tick();
						else
						midlet.gameField.advanceTimer();
			}
					};
				Timer timer;
				(timer = new Timer()).schedule(timerTask, 0L, 60L);
				display.setCurrent(gameField);
				return;
}

public final void pauseApp() {
}

public final void destroyApp(boolean unconditional) {
	try {
		// Each exit appends a new record holding selectedOption as decimal text; earlier records
		// remain.
		recordStore = RecordStore.openRecordStore("islandstore", true);
		String value = Integer.toString(selectedOption);
		byte[] data = value.getBytes();
		this.recordStore.addRecord(data, 0, data.length);
	}
	catch (RecordStoreException e) {
		System.out.println("RecodStore Exception"+e);
	}
}

// Splits text into lines of at most width characters and stores the end offset of each line in breaks.
public final void wrapText(String text, Vector breaks, int width)
{
	int lineIndex = 0;
	boolean done = false;
	boolean useMark = true;
	int previousBreak = 0;
	System.out.println("tt" + text.length());
	while(!done)
	{
		if(text.length() > width)
		{
			int cut = width;
			// head keeps width+1 characters, so the character just past the limit can itself be
			// the '#' or space the line ends on.
			String head = text.substring(0, cut + 1);
			if(lineIndex != 0)
				previousBreak = ((Integer)breaks.elementAt(lineIndex - 1)).intValue();
			// A '#' marks a forced line end; without one the line is cut at the last space.
			while(head.charAt(cut) != '#' && useMark)
			{
				// Index 0 is never tested, so a '#' in the first position does not count. With no
				// '#' in range the search falls back to the last space.
				if(--cut <= 0)
				{
					cut = width;
					useMark = false;
				}
			}
			while(head.charAt(cut) != ' ' && !useMark)
			{
				// A line with no space at all is cut hard at width characters.
				if(--cut <= 0)
				{
					cut = width;
					break;
				}
			}
			text = text.substring(cut + 1, text.length());
			if(lineIndex == 0)
			{
				// A '#' line records one more than a space line. With width 30 and a space at
				// index 25 the first entry is 26; with '#' at 25 it is 27.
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
			// The last chunk reads the previous entry, so the text must need at least one cut
			// before reaching here.
			previousBreak = ((Integer)breaks.elementAt(lineIndex - 1)).intValue();
			// The minus one removes the space appended at the end of every pass.
			breaks.addElement(new Integer((previousBreak + text.length()) - 1));
			done = true;
			breaks.trimToSize();
		}
		// Each pass trims blanks and adds one trailing space, so the next head can end on that
		// space.
		text = text.trim();
		text = text.concat(" ");
		lineIndex++;
		useMark = true;
	}
}

// Reads the six name/score pairs and the level gate from the saved settings string.
final void parseSettings(String settings)
{
	try
	{
		// Layout is
		// name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5_gate. Each
		// delimiter is found by its first occurrence, so a name holding any of these characters
		// shifts every later field.
		menuItems[0] = settings.substring(0, settings.indexOf('@'));
		scores[0] = Integer.parseInt(settings.substring(settings.indexOf('@') + 1, settings.indexOf('/')));
		menuItems[1] = settings.substring(settings.indexOf('/') + 1, settings.indexOf('*'));
		scores[1] = Integer.parseInt(settings.substring(settings.indexOf('*') + 1, settings.indexOf('~')));
		menuItems[2] = settings.substring(settings.indexOf('~') + 1, settings.indexOf('^'));
		scores[2] = Integer.parseInt(settings.substring(settings.indexOf('^') + 1, settings.indexOf('(')));
		menuItems[3] = settings.substring(settings.indexOf('(') + 1, settings.indexOf(')'));
		scores[3] = Integer.parseInt(settings.substring(settings.indexOf(')') + 1, settings.indexOf('!')));
		menuItems[4] = settings.substring(settings.indexOf('!') + 1, settings.indexOf('#'));
		scores[4] = Integer.parseInt(settings.substring(settings.indexOf('#') + 1, settings.indexOf('%')));
		menuItems[5] = settings.substring(settings.indexOf('%') + 1, settings.indexOf('&'));
		scores[5] = Integer.parseInt(settings.substring(settings.indexOf('&') + 1, settings.indexOf('_')));
		selectedOption = Integer.parseInt(settings.substring(settings.indexOf('_') + 1, settings.length()));
		System.out.println("Level Gate "+selectedOption);
	}
	catch(Exception e)
	{
		// Parsing stops at the first bad field; slots already filled keep their new values and the
		// rest keep their old ones.
		System.out.println("Here is an exception in reading Game settings" + e);
	}
}

// Bubble-sorts the score table in descending order, keeping names with their scores.
public final void sortScores() {
        // Descending bubble sort. The strict < keeps equal scores in their order, and a pass with
        // no swap ends early. bestScoreSeen and message serve as swap temporaries and are
        // overwritten.
        for(int pass = 0; pass < scores.length; pass++)
        {
            swapCount = 0;
            for(int index = 0; index < scores.length - pass - 1; index++)
                if(scores[index] < scores[index + 1]) {
                    bestScoreSeen = scores[index];
                    message = menuItems[index];
                    scores[index] = scores[index + 1];
                    menuItems[index] = menuItems[index + 1];
                    scores[index + 1] = bestScoreSeen;
                    menuItems[index + 1] = message;
                    swapCount++;
                }

            if(swapCount == 0)
                break;
        }

    }

public final void resetGame() {

        gameActive = true;
        menuCursor = 0;
        totalScore = 0;
    }

public final void setupTextScreen() {

        menuPadding = 5;
        coinIncrement = 14;
        baseY = menuPadding + 22;
        treasureHeight = 0;
        coinCount = 0;
        viewOffset = 10;
        scrollY = baseY;
        score = 30;
        // searchLimit becomes 14 * 8 = 112. score serves as the wrap width of 30 characters.
        upperLimit = 8;
        searchLimit = coinIncrement * upperLimit;
        totalScore = 0;
        wrapText(texts[0], items, score);
        wrapText(texts[1], supports, score);
        wrapText(texts[4], birds, score);
        wrapText(texts[5], hints, score);
        // The '#' marks are replaced only after wrapping, since wrapText uses them as forced line
        // ends.
        for(int index = 0; index < texts.length; index++)
            texts[index] = texts[index].replace('#', ' ');

		for(int index = 0; index < items.capacity(); index++)
			;
		for(int index = 0; index < supports.capacity(); index++)
			;
		for(int index = 0; index < hints.capacity(); index++)
			;
    }

public final void playSound(int index) {
    	try {
            // State 0 is Player.CLOSED, so a closed player is skipped; a MediaException from start
            // is ignored.
            if(soundEnabled && players[index].getState() != 0)
                players[index].start();
        }
        catch(MediaException mediaexception) {
        }
			}

public final void loadSounds() {
	try {
		// A failure on the first sound leaves the second unloaded. players is static and shared by
		// every instance.
		for(int index = 0; index < 2; index++) {
			audioInput[index] = getClass().getResourceAsStream(loadingAudio[index]);
			players[index] = Manager.createPlayer(audioInput[index], mp[index]);
			players[index].realize();
			players[index].prefetch();
		}
	}
	catch(Exception e) {
		e.printStackTrace();
    }
	}

public final void scroll(int axis, int amount) {
        switch(axis) {
            case 1:
                 // While cheatModeActive is set, axis 1 leaves scrollY unchanged.
                 if(!cheatModeActive)
                	{
                		scrollY += amount;
                		// Once the text has scrolled up to the top margin it restarts near the bottom.
                		if (gameMode != 6)
                		{
                 		// The wrap test is exact equality, with text height = textLengths / score
                 		// lines times coinIncrement. With score 30, coinIncrement 14, menuPadding
                 		// 5 and a length of 90, 3 lines give 42, so scrollY wraps only on reaching
                 		// -28. A step that jumps over that value never wraps.
                 		if ((scrollY + ((textLengths[gameMode - 3] / score) * coinIncrement) + 10) == menuPadding + coinIncrement + 5)
                 		scrollY = screenHeight - 30;
                 		}
                	 else
                	 {
					    	// Mode 6 reads textLengths[2]; other modes read textLengths[gameMode -
					    	// 3].
					    	if ((scrollY + ((textLengths[2] / score) * coinIncrement) + 10) == menuPadding + coinIncrement + 5)
                 		scrollY = screenHeight - 30;
				     }
			}
                break;

            case 2:
                treasureHeight += amount;
                break;
	}

    }

public final void drawArrow(DirectGraphics graphics, int x, int y, int length, int angle) {

        // Anchor 20 is TOP|LEFT. The last argument is a DirectGraphics manipulation: 90 and 270
        // rotate by that many degrees, 8192 is FLIP_HORIZONTAL, and 0 draws unchanged. Angles
        // other than these four draw nothing.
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

final class HighScores extends Form
            implements CommandListener {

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
            errorAlert = new Alert("Connection Error");
            errorAlert.setString("Couldn't retrieve data from the server.");
            errorAlert.setType(AlertType.ERROR);
            errorAlert.setTimeout(3000);
            setCommandListener(this);
        }

        public final void tick() {
            // The counter stays idle at 0. Once set to 1, the wait message appears and the fetch
            // runs on tick 10, nine ticks or about 540 ms later.
            if(tick == 10)
                getScores();
            if(tick == 1)
                append("Please wait while retrieving online scores...");
            if(tick > 0)
                tick++;
        }

        public final void getScores() {
            try {
                scoreString = (String[][])null;
                // Row 0 holds the first entry; eleven rows leave one spare beyond the ten shown.
                scoreString = new String[11][2];
                response = "";
                String url = "http://203.0.113.10/wapsite/ShowScore.asp?game=TreasureIsland_N60&series=60&top=10";
                HttpConnection con = (HttpConnection)Connector.open(url);
				InputStream is = con.openInputStream();
				con.getType();
				int length = (int)con.getLength();
				con.getResponseCode();
				if(length > 0)
				{
					byte data[] = new byte[length];
					is.read(data);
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
                // gameField.
                owner.gameMode = 2;
                owner.display.setCurrent(errorAlert, owner.gameField);
                for(; size() > 0; delete(size() - 1));
                e.printStackTrace();
            }
        }

        // The server answers with name and score fields separated by "~~".
        private void parseScores() {
            try {
            	// Removes the wait message added on tick 1.
            	delete(0);
            	int row = 0;
            	int column = 0;
            	scoreString[0][0] = "";
            	for(int index = 0; index < response.length(); index++) {
            		// Each "~~" ends a field. After a score field the row advances and the next
            		// name starts as an empty string.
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
                    // Rows never reached keep a null name and are skipped, as is a row with an
                    // empty name and the text "null" as its score.
                    for(int entry = 0; entry < 10; entry++)
                        if( scoreString[entry][0] != null &&
                                (scoreString[entry][0].length() != 0 || !"null".equals(scoreString[entry][1])))

                                	append(""+(entry + 1) + ". "+ scoreString[entry][0]+" - "+ scoreString[entry][1]+ "\n");
                } catch(Exception e) {
                    e.printStackTrace();
                }
                addCommand(backCommand);
                // Stops the counter so the fetch is not repeated.
                tick = 0;
            } catch(Exception e) {
                return;
            }
        }

        public final void commandAction(Command command, Displayable displayable) {
            if(command == backCommand) {
                owner.gameMode = 2;
                owner.actionPending = 0;
                owner.display.setCurrent(owner.gameField);
                for(; size() > 0; delete(size() - 1));
                removeCommand(backCommand);
            }
        }
    }

final class SubmitForm extends Form implements CommandListener
{
	private Command cancelCommand;
	private Command okCommand;
	private Command retryCommand;
	private String name;
	private int score;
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

	public final void tick()
	{
		if(tick > 0)
			tick++;
		// tick is raised before the test, so the send runs nine ticks (about 540 ms) after OK.
		if(tick == 10)
			submitScore();
	}

	public final void submitScore()
	{
		try
		{
			// Spaces become '_' before encoding, so they reach the server as underscores.
			String url = "http://203.0.113.10/wapsite/SubmitScore.asp?game=TreasureIsland_N60&name=" + encodeParameter(name.replace(' ', '_')) + "&score=" + score + "&series=60";
			HttpConnection con = (HttpConnection)Connector.open(url);
			con.getResponseCode();
			for(; size() > 0; delete(size() - 1));
			removeCommand(okCommand);
			removeCommand(retryCommand);
			owner.gameMode = 2;
			owner.display.setCurrent(owner.gameField);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			removeCommand(okCommand);
			addCommand(retryCommand);
			for(; size() >= 1; delete(size() - 1));
			// Resetting count lets Try Again start one new send. tick is left counting past 10, so
			// nothing resends by itself.
			count = 0;
			append("Connection Failed\n");
		}
	}

	// Percent-encodes ASCII characters that could change the query string.
	private String encodeParameter(String value)
	{
		String hex = "0123456789ABCDEF";
		StringBuffer buffer = new StringBuffer();
		for(int index = 0; index < value.length(); index++)
		{
			char ch = value.charAt(index);
			// Letters, digits, '_', '-' and '.' pass through, and other ASCII becomes %XX, e.g.
			// '&' (0x26) becomes "%26". Characters from 128 up are appended unchanged. Since ch <
			// 128, ch >> 4 is at most 7.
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
			owner.gameMode = 2;
			owner.display.setCurrent(owner.gameField);
			count = 0;
		} else
		if(command == okCommand)
		{
			// Only the first press starts a send; later presses are ignored until a failure or
			// Cancel resets count.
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
				// Keeps the first item and drops the rest before showing the wait message.
				for(; size() > 1; delete(size() - 1));
				append("Submiting your score please wait...");
			}
		}
	}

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
		// This assigns the midlet's name field, which commandAction reads back through owner;
		// input is limited to 7 characters.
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
			// An empty name keeps the form open.
			if(owner.name.getString().length() == 0)
				return;
			owner.message2 = owner.name.getString();
			// The new entry always replaces the sixth, lowest slot, and sorting then moves it up
			// to its rank.
			owner.scores[5] = owner.totalScore;
			owner.menuItems[5] = owner.message2;
			owner.sortScores();
			// Uses the same delimiter layout that parseSettings reads.
			owner.gameSettings = menuItems[0] + "@" + scores[0] + "/" + menuItems[1] + "*" +
						  scores[1] + "~" + menuItems[2] + "^" + scores[2] + "(" + menuItems[3] +
						  ")" + scores[3] + "!" + menuItems[4] + "#" + scores[4] +
						  "%" + menuItems[5] + "&" + scores[5];
			RecordStorage.saveData(owner.gameSettings);
			owner.gameState2 = 0;
			owner.actionPending = 0;
			owner.cursorPosition = 1;
			// paused2 decides whether the result goes on to the online submit form or straight
			// back to the game screen.
			if(owner.paused2)
			{
				owner.gameMode = 15;
				owner.submitForm = owner.new SubmitForm();
				owner.submitForm.setResult(owner.totalScore, owner.message2);
				owner.display.setCurrent(owner.submitForm);
			} else
			{
				owner.gameMode = 2;
				owner.display.setCurrent(owner.gameField);
			}
		} else
		if(command == cancelCommand)
		{
			owner.gameMode = 2;
			owner.display.setCurrent(owner.gameField);
		}
	}

}

}
