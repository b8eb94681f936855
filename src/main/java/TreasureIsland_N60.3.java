import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class TreasureIsland_N60 extends MIDlet {

	/*************define the variables***************/
	Display display;
	MenuScreen menuScreen;
	GameScreen gameScreen;
	EntryForm entryForm;
	RecordStore recordStore;
	public int gameState2;
	public boolean started;
	String message;
	String caption;

	/*************define the Images***************/
	public Image background2;
	public Image blinkImage;
	public Image backgroundImage;
	public Image rock;
	public Image cliff;
	public Image bridge;
	public Image arrow;
	public Image wallBlock;
	public Image box;
	public Image bird;
	public Image barrel;
	public Image blackCoinImage;
	public Image bronzeCoinImage;
	public Image spike;
	public Image bomb;
	public Image door;
	public Image ladder;
	public Image lantern;
	public Image arrow2;

	/*************Define the Screen Size***************/
	int screenWidth; //width
	int screenHeight; //height
	int frameCounter;
	public boolean active;
	/**************define Back ground location**********/
	int pillarX0;
	int pillarX1;
	int fuel;
	int ammo;
	int damage;
	int pillarX5;
	int jumpHeight;
	int gravity;
	int camX;
	int camY;
	int pillarY1;
	int pillarY2;
	int pathIndex;
	int pillarY4;
	int pillarY5;
	int pillarY6;
	int depth;
	int distance;
	int combo;
	int dyPerTick;
	int tickCount;
	int carriedItemBackup;
	int bonusTimer2;
	int animPhase2;
	int blinkIndex;
	int blinkPhaseB;
	int blinkPhaseC;
	int blinkPhaseD;
	boolean hasKey;
	boolean hasMap;
	boolean hasCompass;
	boolean downBumped;
	boolean isRaining;
	boolean isSpeaking;
	boolean clipBlocked;

	/*************add the Arrangement Data for the player***************/
	boolean isFlipped;
	boolean isVisible;
	boolean isLoaded;
	boolean isFinished;
	boolean downPending;
	boolean busy;
	int hitCount;
	int groundY2;
	int lifeLimit;
	int hpBarWidth;
	int completedCombos;
	int bonusTimer;
	int birdX;
	int birdY;
	int cloudDelay;
	int cloudX;
	int boatDelay;
	int boatX;
	int endX;
	int bonusPending;
	int baseScore;
	int chestX;
	int chestY;
	boolean isPressed;
	boolean isReleased;
	boolean combo1;
	boolean combo2;
	boolean combo3;
	boolean isBlinking;
	boolean facingFlag;
	boolean isFalling;
	boolean birdVisible;
	boolean pauseAnimation;
	int saveSlot;
	int lives;
	int carryX;
	int carryY;
	byte birdVelocityDir;
	boolean gameActive;
	int currentLevel;
	int frameDelay;

	/*************dynamic level elements**************/
	int [] coinXs;
	int [] coinXsBackup;
	int [] coinPosA;
	int [] coinPosACopy;
	int [] boxXs;
	int [] boxXsBackup;
	int [] birdXs;
	int [] birdXsBackup;
	int [] guardXs;
	int [] guardXsBackup;
	int [] hitTimes;
	int [] hitCounts;
	int [] cloudPos;
	int [] cloudPosCopy;
	int [] bombXs;
	int [] bombXsBackup;
	int [] keyXs;
	int [] keyXsBackup;
	int [] ghostXs;
	int [] ghostXsBackup;
	int coinStart;
	int coinEnd;
	int coinAStart;
	int coinAEnd;
	int boxStart;
	int boxEnd;
	int birdStart;
	int birdEnd;
	int dragDeltaX;
	int dragDeltaY;
	int rockStart;
	int rockEnd;
	int cloudStart;
	int cloudEnd;
	int bombStart;
	int bombEnd;
	int elapsedMillis;
	int keyEnd;
	int bestScore;
	int bestTime;
	boolean holdState;
	boolean stageCleared;
	boolean flagD;
	boolean doorUnlocked;
	boolean flagE;
	boolean flagF;
	boolean flagG;
	boolean chestOpened;
	boolean backLimit;
	boolean flagJ;
	boolean flagK;
	boolean flagL;
	boolean flagM;
	boolean flagN;
	boolean flagO;
	boolean downCarryBlocked;
	boolean layoutShifted;
	int centerX;
	int centerY;
	int debugLevel;
	int exitCode;

	/*************place the background tiles for a new screen***************/
	public final void initLayout()
	{
		// Each background tile is one screen, 176 x 208. The nine offsets below form a 3 x 3 grid
		// with the centre tile at 0,0, top-left at -176,-208 and bottom-right at 176,208.
		screenWidth = 176;
		screenHeight = 208;
		centerX = screenWidth / 2;
		// centerY is 208 / 2 + 40 = 144, so the bird and chest start at y 89.
		centerY = screenHeight / 2 + 40;
		pillarX0 = -176;
		camY = -208;
		pillarX1 = 0;
		pillarY1 = -208;
		fuel = 176;
		pillarY2 = -208;
		ammo = -176;
		pathIndex = 0;
		damage = 0;
		pillarY4 = 0;
		pillarX5 = 176;
		pillarY5 = 0;
		jumpHeight = -176;
		pillarY6 = 208;
		gravity = 0;
		depth = 208;
		camX = 176;
		distance = 208;
		birdX = 195;
		birdY = centerY - 55;
		chestX = 175;
		chestY = centerY - 55;
		layoutShifted = false;
	}

	/*************copy the saved positions back into the level arrays***************/
	public final void restoreSprites()
	{
		// Each loop copies x,y pairs from start up to end. end - start must be even and both
		// arrays at least end long, or the i + 1 access goes out of bounds.
		for (int i = coinStart; i < coinEnd; i += 2) {
			coinXs[i] = coinXsBackup[i];
			coinXs[i + 1] = coinXsBackup[i + 1];
		}
		for (int i = coinAStart; i < coinAEnd; i += 2) {
			coinPosA[i] = coinPosACopy[i];
			coinPosA[i + 1] = coinPosACopy[i + 1];
		}
		for (int i = boxStart; i < boxEnd; i += 2) {
			boxXs[i] = boxXsBackup[i];
			boxXs[i + 1] = boxXsBackup[i + 1];
		}
		for (int i = birdStart; i < birdEnd; i += 2) {
			birdXs[i] = birdXsBackup[i];
			birdXs[i + 1] = birdXsBackup[i + 1];
		}
		for (int i = dragDeltaX; i < dragDeltaY; i += 2) {
			guardXs[i] = guardXsBackup[i];
			guardXs[i + 1] = guardXsBackup[i + 1];
		}
		// Rock positions are restored from hitCounts, which serves as their backup array.
		for (int i = rockStart; i < rockEnd; i += 2) {
			hitTimes[i] = hitCounts[i];
			hitTimes[i + 1] = hitCounts[i + 1];
		}
		for (int i = cloudStart; i < cloudEnd; i += 2) {
			cloudPos[i] = cloudPosCopy[i];
			cloudPos[i + 1] = cloudPosCopy[i + 1];
		}
		for (int i = bombStart; i < bombEnd; i += 2) {
			bombXs[i] = bombXsBackup[i];
			bombXs[i + 1] = bombXsBackup[i + 1];
		}
		for (int i = elapsedMillis; i < keyEnd; i += 2) {
			keyXs[i] = keyXsBackup[i];
			keyXs[i + 1] = keyXsBackup[i + 1];
		}
		for (int i = bestScore; i < bestTime; i += 2) {
			ghostXs[i] = ghostXsBackup[i];
			ghostXs[i + 1] = ghostXsBackup[i + 1];
		}
	}

	/*********************Detect player position and collision detection**********/
	public final void checkLeftPillarHit()
	{
		// Hits here move debugLevel down by 12 or exitCode up by 12. resolveLanding walks them
		// back one step of 12 per call, so every change must stay a multiple of 12 to land exactly
		// on 0.
		if (pillarX0 < -30)
			{birdVelocityDir = 5;
			debugLevel -= 12;
			return;
			}
		if (camY < -15)
		 {
			exitCode += 12;
			birdVelocityDir = 7;
			return; 
		 }
		
		 birdVelocityDir = 0;
		 isFlipped = false;
	}
 	public final void checkRightPillarHit()
 	{
 		if (fuel > 30) 
 			{
 			birdVelocityDir = 6;
 			return;
 			}
 		
 		if (pillarY5 > 25) 
			 {
 			 birdVelocityDir = 8; 
			return; 
			 }
			
		 birdVelocityDir = 0;
		 isVisible = false;
 		
 	}
	
	public final void checkLeftWallHit()
 	{
 		if (ammo < -25) 
 			{
 			birdVelocityDir = 5; 
 			return;
 			}
 		 
 		 birdVelocityDir = 0; 
 		 isLoaded = false;
 		
 	}
	
	public final void checkRightWallHit()
 	{
 		if (pillarY6 > 30) 
			 {
 			 birdVelocityDir = 8;
			return;
			 }
 		
 		if (camX > 25)  
			 {
 		birdVelocityDir = 6;
			return; 
			 }	
 		 // Unlike checkLeftWallHit, falling through here sets isLoaded back to true.
 		 birdVelocityDir = 0;
          isLoaded = true;
          isFinished = false;
 		
 	}

	 
	public final void checkTopHit()
 	{
 		if (pillarX0 < -30) 
			 {
 			 birdVelocityDir = 5; 
			return;
			 }
 		 
 		 
 		
 		if (camY < -25) 
			 {
 			 birdVelocityDir = 7;
			return; 
			 }
 		birdVelocityDir = 0; 
 		downPending = false;
 		 
 		
 	}
	


	public final void resolveLanding()
 	{
 		// The reset below runs only once debugLevel is no longer negative and exitCode no longer
 		// positive. A negative debugLevel is unwound first, then a positive exitCode.
 		if (debugLevel < 0)
 			{
 			birdVelocityDir = 6;
 			debugLevel += 12; 
 			return;
 			}
 		
 		if (exitCode > 0) {
 			birdVelocityDir = 8;
 			exitCode -= 12;
 			
 		return; }
 		
 		// This restores every flag the four check methods clear and re-enables play.
 		birdVelocityDir = 0;
 		hpBarWidth = 2;
 		isSpeaking = false;
 		isFlipped = false; 
 		isVisible = true;
 		isLoaded = true;
 		isFinished = true;
 		downPending = true;
 		flagN= false;
 		flagM = false;
 		flagO = false;		
 		downCarryBlocked = false;   
 		isRaining = false;
 		hpBarWidth = 2;
 		gameActive = true;
 		
 	
 		
	}
	  
	 /******************Level Screen**********************************/
	public final void paintGame(Graphics graphics) {

		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, screenWidth,
				screenHeight);
		isReleased = true;
		gameActive = false;
		/*paint back ground*/
		graphics.drawImage(background2, -5, -25,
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
				+ endX,
				screenWidth / 2,
				screenHeight / 2 - 55,
				Graphics.TOP
				| Graphics.HCENTER);
		graphics
		.drawString(
				"Bonus Points : "
				+ bonusPending,
				screenWidth / 2,
				screenHeight / 2 - 40,
				Graphics.TOP
				| Graphics.HCENTER);
		graphics.setColor(255, 255, 0);
		graphics.drawString("Collect "
				+ (currentLevel + 1)
				+ " Gold Coins", 5,
				160, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawString(
				"in the next level",
				30, 175, Graphics.TOP
				| Graphics.LEFT);

		// Any int % 1 is 0, so blinkIndex flips on every paint and blinkImage shows on every other
		// frame.
		if (frameCounter % 1 == 0) {
			blinkIndex++;
		}
		if (blinkIndex >1) {
			blinkIndex = 0;
		}
		if (blinkIndex == 0) {
			graphics
			.drawImage(
					blinkImage,
					screenWidth / 2 - 75,
					screenHeight / 2 + 30,
					Graphics.BOTTOM
					| Graphics.LEFT);
		}
		/*paint fire control continually*/
		graphics.drawImage(arrow2, screenWidth / 2 - 55,
				screenHeight / 2 + 40, Graphics.BOTTOM
				| Graphics.LEFT);

		/*draw the "Press Fire" text*/
		graphics.setColor(255, 0, 0);
		graphics.drawString("Press Fire",
				screenWidth / 2 + 20,
				screenHeight / 2,
				Graphics.TOP | Graphics.LEFT);
		// This is worked out after the text above is drawn, so the screen shows the value from the
		// previous paint. With lives at 1 it becomes (3 - 1) * 10 = 20.
		bonusPending = (3 - lives) * 10;
		// Re-placing tiles and sprites on every paint of this screen means the next level always
		// starts from the initial layout.
		initLayout();
		restoreSprites();
	}
	
	public final void paintWin(Graphics graphics) {
		isReleased = true;
		graphics.drawImage(background2, -5, -25, Graphics.LEFT | Graphics.TOP);
		graphics.setColor(255,255, 0);	
		graphics.drawString("You\u2019re rich !!!", screenWidth / 2, screenHeight / 2-70, Graphics.TOP | graphics.HCENTER);
		graphics.drawString("You\u2019ve found the ", screenWidth / 2, screenHeight / 2- 55, Graphics.TOP | graphics.HCENTER);
		// blinkIndex is reset here, and blinkImage below is drawn on every call rather than
		// blinked.
		blinkIndex = 0;
		graphics.drawString("pirates loot! ", screenWidth / 2, screenHeight / 2- 40, Graphics.TOP | graphics.HCENTER);	
		graphics.drawImage(blinkImage, screenWidth / 2 - 75,
				screenHeight / 2 + 50, Graphics.BOTTOM
				| Graphics.LEFT);
		
		graphics.drawImage(arrow2, screenWidth / 2 - 55,
				screenHeight / 2 + 60, Graphics.BOTTOM
				| Graphics.LEFT);
		gameActive = false;
		
	}


	public final void paintSprites(Graphics graphics) {

		// draw dynamic elements
		/***********Back ground********************************/
		pillarX0 += combo;
		pillarX1 += combo;
		fuel += combo;
		ammo += combo;
		damage += combo;
		pillarX5 += combo;
		jumpHeight += combo;
		gravity += combo;
		camX += combo;
		carryX += combo;
		bonusTimer += combo;
		cloudDelay += combo;
		boatDelay += combo;

		camY += dyPerTick;
		pillarY1 += dyPerTick;
		pillarY2 += dyPerTick;
		pathIndex += dyPerTick;
		pillarY4 += dyPerTick;
		pillarY5 += dyPerTick;
		pillarY6 += dyPerTick;
		depth += dyPerTick;
		distance += dyPerTick;
		carryY += dyPerTick;
		bonusTimer += combo;
		cloudX += dyPerTick;
		boatX += dyPerTick;
		/********************Level element********************************/
		for (int i = coinStart; i < coinEnd; i += 2) {
			coinXs[i] += combo;
			coinXs[i + 1] += dyPerTick;
		}
		for (int coinIdx = coinAStart; coinIdx < coinAEnd; coinIdx += 2) {
			coinPosA[coinIdx] += combo;
			coinPosA[coinIdx + 1] += dyPerTick;
		}

		for (int i = boxStart; i < boxEnd; i += 2) {
			boxXs[i] += combo;
			boxXs[i + 1] += dyPerTick;
		}
		for (int i = birdStart; i < birdEnd; i += 2) {
			birdXs[i] += combo;
			birdXs[i + 1] += dyPerTick;
		}
		for (int i = dragDeltaX; i < dragDeltaY; i += 2) {
			guardXs[i] += combo;
			guardXs[i + 1] += dyPerTick;
		}
		for (int i = rockStart; i < rockEnd; i += 2) {
			hitTimes[i] += combo;
			hitTimes[i + 1] += dyPerTick;
		}
		for (int i = cloudStart; i < cloudEnd; i += 2) {
			cloudPos[i] += combo;
			cloudPos[i + 1] += dyPerTick;
		}
		for (int i = bombStart; i < bombEnd; i += 2) {
			bombXs[i] += combo;
			bombXs[i + 1] += dyPerTick;
		}
		for (int i = elapsedMillis; i < keyEnd; i += 2) {
			keyXs[i] += combo;
			keyXs[i + 1] += dyPerTick;
		}
		for (int i = bestScore; i < bestTime; i += 2) {
			ghostXs[i] += combo;
			ghostXs[i + 1] += dyPerTick;
		}

		/************************** Draw Elements ***************************/
		/**************************** BackGround ****************************/
		graphics.drawImage(backgroundImage, pillarX0, camY,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(backgroundImage, pillarX1, pillarY1,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(backgroundImage, fuel, pillarY2,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(backgroundImage,ammo, pathIndex,
				Graphics.LEFT | Graphics.TOP);		
		graphics.drawImage(backgroundImage, damage, pillarY4,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(backgroundImage, pillarX5, pillarY5,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(backgroundImage, jumpHeight, pillarY6,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(backgroundImage, gravity, depth,
				Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(backgroundImage,camX, distance,
				Graphics.LEFT | Graphics.TOP);
		for (int i = coinStart; i < coinEnd; i += 2) {
			graphics.drawImage(arrow, coinXs[i],
					coinXs[(i + 1)], Graphics.LEFT
					| Graphics.TOP);
		}
		
		drawScenery(graphics);
	  	for (int i = rockStart; i < rockEnd; i += 2)	
		{
	  		drawWallRow(graphics, hitTimes[i],hitTimes[(i+1)]);
			}
		
		for (int i = dragDeltaX; i < dragDeltaY; i += 2)	
		{
	  		drawWallColumn(graphics,guardXs[i], guardXs[(i+1)]);
			}
	    for(int i=cloudStart;i<cloudEnd;i+=2)
	    {
	    	drawWallRing(graphics,cloudPos[i], cloudPos[(i+1)]);
	    }	
	    
	    for(int i=bombStart;i<bombEnd;i+=2)
	    {
	    	drawSpike(graphics,bombXs[i], bombXs[(i+1)]);
	    }
	                        	

		for (int i = elapsedMillis; i < keyEnd; i += 2)
		{
			drawBomb(graphics,keyXs[i],keyXs[(i+1)] );
			
		}
		
		for (int i = bestScore; i < bestTime; i += 2)
		{
			drawKey(graphics,ghostXs[i],ghostXs[(i+1)] );
		}

	}


	// true when a corner or the centre of the second box lies inside the first
	public final boolean rectsOverlap(Graphics graphics, int srcX, int srcY, int destX,
			int destY, int destWidth, int destHeight, int srcWidth,
			int srcHeight) {
		int hits = 0;
		boolean touching = false;
		// The first box sits at srcX,srcY with size destWidth x destHeight, and the second at
		// destX,destY with size srcWidth x srcHeight. Bounds are inclusive, so boxes that only
		// share an edge count as touching. Only the second box's four corners and centre are
		// tested, so a second box that covers a smaller first one with none of those points inside
		// gives false.
		if ((destX >= srcX) && (destX <= (srcX + destWidth))
				&& (destY >= srcY) && (destY <= (srcY + destHeight))) {
			touching = true;
		} else if (((destX + srcWidth) >= srcX)
				&& ((destX + srcWidth) <= (srcX + destWidth))
				&& (destY >= srcY) && (destY <= (srcY + destHeight))) {
			touching = true;

		} else if (((destX + srcWidth) >= srcX)
				&& ((destX + srcWidth) <= (srcX + destWidth))
				&& (destY + srcHeight >= srcY)
				&& (destY + srcHeight <= (srcY + destHeight))) {
			touching = true;

		}

		else if ((destX >= srcX) && (destX <= (srcX + destWidth))
				&& ((destY + srcHeight) >= srcY)
				&& ((destY + srcHeight) <= (srcY + destHeight))) {
			touching = true;

		} else if (((destX + srcWidth / 2) >= srcX)
				&& ((destX + srcWidth / 2) <= (srcX + destWidth))
				&& ((destY + srcHeight / 2) >= srcY)
				&& ((destY + srcHeight / 2) <= (srcY + destHeight))) {
			touching = true;

		}
		return touching;
	}

	// overlap test of two fixed-size sprites against a 31x19 area
	public final boolean spriteHit(Graphics graphics, int srcX, int srcY, int desX, int desY,
			int objX, int objY) {
		int destWidth = 0;
		int destHeight = 0;
		int srcWidth = 0;
		int srcHeight = 0;
		int destX = 0;
		int destY = 0;
		int objWidth = 0;
		boolean touching = false;

		// The area is 31 x 19 at srcX,srcY, the des sprite 27 x 15 and the obj sprite 29 x 17.
		// Each branch takes one matching point of both sprites (top-left, top-right, bottom-right,
		// bottom-left, centre). Both points must lie in the area and the obj point inside the des
		// box.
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
	   

	
	public final void drawWallRing(Graphics graphics, int i, int j)
	{
		// Nine blocks 15 px apart centred on i,j form a 3 x 3 square from i - 15, j - 15 to i +
		// 15, j + 15.
		graphics.drawImage(wallBlock, i,
				j, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(wallBlock, i + 15 ,
				j, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(wallBlock, i,
				j + 15 , Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(wallBlock, i - 15 ,
				j, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(wallBlock, i ,
				j - 15, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(wallBlock, i - 15,
				j - 15, Graphics.LEFT |
				Graphics.TOP);
		graphics.drawImage(wallBlock, i + 15,
				j - 15, Graphics.LEFT |
				Graphics.TOP);
	
		graphics.drawImage(wallBlock, i + 15,
				j + 15, Graphics.LEFT |
				Graphics.TOP);

		graphics.drawImage(wallBlock, i - 15,
				j + 15, Graphics.LEFT |
				Graphics.TOP);

}

	public final void drawWallRow(Graphics graphics, int i, int j)
	{
		// Offsets 0, 15, 30, 45 and 60 give five blocks in a row.
		for (int row = 0; row < 65; row += 15) {
		
			   graphics.drawImage(wallBlock, i + row, j, Graphics.LEFT | Graphics.TOP);		
	 
	}
	   
}

	public final void drawWallColumn(Graphics graphics, int i, int j)
	{
		// Offsets 0, 15, 30, 45 and 60 give five blocks in a column.
		for (int col = 0; col < 65; col += 15) {

		    graphics.drawImage(wallBlock, i, j + col, Graphics.LEFT | Graphics.TOP);
		 }  
	   
}
	
	public final void drawBoxes(Graphics graphics, int i, int j)
	{
		// Four boxes form a 2 x 2 grid, 14 px apart across and 11 px down.
		graphics.drawImage(box, i, j, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(box, i + 14, j, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(box, i, j + 11, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(box, i + 14, j + 11, Graphics.LEFT | Graphics.TOP);
	 
}


	public final void drawSpike(Graphics graphics, int i, int j) {
		graphics.drawImage(spike, i, j, Graphics.LEFT
				| Graphics.TOP);
	}
	public final void drawBomb(Graphics graphics, int i, int j) {
		graphics.drawImage(bomb, i, j, Graphics.LEFT
				| Graphics.TOP);
	}
	public final void drawKey(Graphics graphics, int i, int j) {
		graphics.drawImage(door, i, j, Graphics.LEFT
				| Graphics.TOP);
	}
	
	public final void drawEnemyByType(Graphics graphics, int i, int x,int y )
	{
		// Type 0 draws the black coin and type 1 the bronze one; any other value draws nothing.
		if (i == 0) {
			graphics.drawImage(blackCoinImage,x, y,
					Graphics.LEFT | Graphics.TOP);
		} else if (i == 1) {
			graphics.drawImage(bronzeCoinImage, x,y,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	
	public final void drawGhost(Graphics graphics, int i,int j)
	{graphics.drawImage(blackCoinImage, i,j, Graphics.LEFT
			| Graphics.TOP);
		// The phase flips on each call made while frameCounter is a multiple of 5, so the ladder
		// overlay at j - 4 appears in alternate runs of frames. Two calls in one such frame flip
		// it twice.
		if (frameCounter % 5 == 0) {
			blinkPhaseD++;
		}
		if (blinkPhaseD > 1) {
			blinkPhaseD = 0;
		}
		if (blinkPhaseD == 0) {
			graphics.drawImage(ladder, i, j - 4,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	public final void drawShark(Graphics graphics, int i,int j)
	{graphics.drawImage(bronzeCoinImage, i, j, Graphics.LEFT
			| Graphics.TOP);
		// This keeps its own counter, so drawGhost, drawShark and drawBarrel blink independently.
		if (frameCounter % 5 == 0) {
			blinkPhaseB++;
		}
		if (blinkPhaseB > 1) {
			blinkPhaseB = 0;
		}
		if (blinkPhaseB == 0) {
			graphics.drawImage(ladder, i, j - 4,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	 
	public final void drawBarrel(Graphics graphics, int i,int j)
	{ graphics.drawImage(barrel, i, j, Graphics.LEFT
			| Graphics.TOP);
		if (frameCounter % 5 == 0) {
			blinkPhaseC++;
		}
		if (blinkPhaseC > 1) {
			blinkPhaseC = 0;
		}

		if (blinkPhaseC == 0) {
			graphics.drawImage(ladder, i, j - 4,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	public final void drawBirdSprite(Graphics graphics, int i,int j) 
	{
		graphics.drawImage(bird, i, j, Graphics.LEFT
				| Graphics.TOP);

		// This shares blinkIndex with paintGame and flips on every call, so the ladder and lantern
		// show on every other call.
		if (frameCounter % 1 == 0) {
			blinkIndex++;
		}
		if (blinkIndex > 1) {
			blinkIndex = 0;
		}
		if (blinkIndex == 0) {

			graphics.drawImage(ladder, i,j - 4,
					Graphics.LEFT | Graphics.TOP);

			graphics.drawImage(lantern, i + 8, j - 6,
					Graphics.LEFT | Graphics.TOP);

		}
	}
	
	
	public final void drawScenery(Graphics graphics)
	{
		// Scenery is placed relative to the background tile offsets so it scrolls with them.
		// paintSprites shifts those offsets before calling this.
		graphics.drawImage(bridge, pillarX1 + 90,pillarY1, Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(bridge, pillarX0+5, camY, Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(bridge, fuel + 90,pillarY2, Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(bridge, pillarX0+110, camY, Graphics.LEFT
				| Graphics.TOP);

		graphics.drawImage(cliff, jumpHeight,
				pillarY6 +180 , Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(cliff, gravity,
				depth + 180, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(cliff,camX,
				distance + 180, Graphics.LEFT | Graphics.TOP);
		
		/**********Rocks*****************/
		graphics.drawImage(rock, ammo - 130,
				pathIndex - 40, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(
				rock, ammo - 130,
				pathIndex - 170, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(
				rock, ammo - 130,
				pathIndex + 80, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(
				rock, ammo - 130,
				pathIndex + 240, Graphics.LEFT| Graphics.TOP);
		graphics.drawImage(
				cliff, fuel + 120,
				pillarY2 + 80, Graphics.LEFT| Graphics.TOP);
		graphics
		.drawImage(
				cliff,
				pillarX5 + 120,
				pillarY5 + 40 , Graphics.LEFT
				| Graphics.TOP);
		graphics.drawImage(
				cliff,camX+ 120,
				distance, Graphics.LEFT| Graphics.TOP);
		graphics
		.drawImage(
				cliff,camX+ 120,
				distance + 130, Graphics.LEFT
				| Graphics.TOP);
		drawWallColumn(graphics, pillarX5 + 140,pillarY5+120);
		  
		drawWallRing(graphics, fuel + 150,
				pillarY2+170);
		
		drawBoxes(graphics, fuel + 140, pillarY2+220);
		drawBoxes(graphics, jumpHeight + 110, pillarY6+190);
		drawBoxes(graphics, jumpHeight + 130, pillarY6+190);
		drawBoxes(graphics, jumpHeight + 150, pillarY6+190);
		/********************Level Elements*************************/
		drawKey(graphics, camX + 120, distance+184);
		drawKey(graphics, fuel + 120, pillarY2+55);
		
		drawSpike(graphics, pillarX5 + 140, pillarY5+270);
		

		drawWallRow(graphics, camX -70, distance+190);
		
	}

	
	 
	public final void initGame() {
		// The level number is taken from frameDelay.
		currentLevel = frameDelay;
		stageCleared = false;
		flagD = false;
		doorUnlocked = false;
		active = true;
		combo1 = false;
		combo3= false;
		combo2 = false;
		facingFlag = false;
		busy = false;
		birdVisible = false;
		pauseAnimation = false;
		// -300 places the carried item well outside the 176 x 208 screen.
		carryX = -300;
		carryY = -300;
		combo = 0;
		dyPerTick = 0;
		birdVelocityDir = 0;
		// These calls run before the ranges below are assigned, so restoreSprites uses whatever
		// bounds the previous game left. On the first game every bound is still 0 and no array is
		// touched.
		initLayout();
		restoreSprites();
		debugLevel = 0;
		exitCode = 0;
		holdState = false;
		gameActive = true;
		tickCount = 0;
		carriedItemBackup = 0;
		flagE = false;
		flagF = false;
		flagG = false;
		chestOpened = false;
		boatDelay = 0;
		boatX = 0;
		bonusTimer = 10;
		cloudDelay = 40;
		cloudX = 90;	
		   birdX=195;
	       birdY=centerY-55;
	       chestX=175;
	        chestY=centerY-55;
		backLimit=false;
		flagJ = false;
		flagK = false;
		flagL= false;
		flagN = false;
		flagM = false;
		flagO = false;
		downCarryBlocked= false;
		hasKey = false;
		hasMap= false;
		hasCompass = false;
		downBumped=false;
		hitCount = 0;
		completedCombos = 0;
		bonusTimer2 = 0;
		endX = 0;
		bonusPending	= 0;
		baseScore = 0;		
		// The bounds below are indexes into x,y pairs, so each end must stay even and the gap is
		// twice the object count. For example, 2 gives one coin, 4 gives two boxes, 8 gives four
		// wall rings and 6 gives three spikes.
		coinStart = 0;
		coinEnd = 2;
		coinAStart = 0;
		coinAEnd = 2;
		boxStart = 0;
		boxEnd = 4;
		birdStart = 0;
		birdEnd =2 ;
		dragDeltaX = 0;
		// With an end of -1 below a start of 0, the guard loops in restoreSprites and paintSprites
		// never run.
		dragDeltaY = -1;
		rockStart = 0;
		rockEnd =4;
		cloudStart = 0;
		cloudEnd = 8;
		bombStart = 0;
		bombEnd= 6;
		elapsedMillis = 0;
		keyEnd = 2;
		bestScore = 0;
		bestTime = 2;
		animPhase2 = 0;	
		isFlipped =false;
		isVisible=true;
		isLoaded=true;  
		isFinished=true;
		downPending=true;	 
		lifeLimit = 5;
		isReleased = false;
		isPressed = false;
		isRaining = false;
		isSpeaking = false;
		layoutShifted = false;
		saveSlot=0;
		groundY2 = 180;
		hpBarWidth = 0;
		isFalling = false;
		isBlinking =false;
		clipBlocked = false;
		

	}
	
}
