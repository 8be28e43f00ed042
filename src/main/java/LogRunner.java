/*
 * Runs a log-balancing game and its menus as a Nokia MIDlet. One LogRunner instance holds all
 * state in fields, and the Intro, GameCanvas and Gameover canvases read and write those fields
 * directly. startApp loads the images and schedules a FieldMover every 70 ms. That task calls
 * GameCanvas.scroll while screen is 10 and Intro.scroll otherwise, so key handlers only raise
 * flags and the paint and scroll methods advance the state. When lives reach 0, GameCanvas.paint
 * calls End to show Gameover, whose first paint stores the score through HighScore in a record
 * store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Serves as the MIDlet and as the shared state for every canvas, so a field changed by one canvas
 * is seen by the others on their next paint.
 */
public class LogRunner extends MIDlet implements SoundListener {

    Display display;
    Intro intro;
    GameCanvas gameCanvas;
    
    Gameover gameover;
    /**
     * Field initializers run before the constructor body, so this task and timer exist from
     * construction, but startApp replaces both before scheduling.
     */
    FieldMover fieldMover = new FieldMover(this);
    Timer timer = new Timer();
  
    public Image imgjoy;
    public Image imggameover;
    public Image imgintro;
    public Image imgbg;
        
    /**
     * Counts frames on screen 1 for the joystick blink and runs from 1 to 11 before it returns to
     * 0.
     */
    int introBlink;
 	int screenW;
 	int screenH;
 	/**
 	 * Set to 1 by every GameCanvas paint and cleared by the Gameover constructor; it picks the
 	 * wording of the first menu item.
 	 */
 	int playedOnce;
 	/**
 	 * Set to 1 when lives run out. The next switch into screen 10 then calls PlayAgain and clears
 	 * it.
 	 */
 	int gameEnded;
    /**
     * Rises by one for each fall of the opponent, once its fall animation ends.
     */
    int score;
    public Image imgarrow1;
    public Image imgarrow2;
    public Image imglog1;
    public Image imglog2;
    public Image imgsplash1;
    public Image imgsplash2;
    public Image imgwaves;
    public Image imgbgwaves1;
    public Image imgbgwaves2;
    public Image imguser1;
    public Image imguser2;
    public Image imguser3;
    public Image imguser4;
    public Image imgcomp1;
    public Image imgcomp2;
    public Image imgcomp3;
    public Image imgcomp4;
    
    public Image imgface;
    public Image imguserfall1;
    public Image imguserfall2;
    public Image imguserfall3;
    public Image imguserfall4;
    
    public Image imgcompfall1;
    public Image imgcompfall2;
    public Image imgcompfall3;
    public Image imgcompfall4;
    
    /**
     * Sweep direction flag for the computer's pointer; each sweep branch in GameCanvas.paint flips
     * it near the ends of the range.
     */
    public int swing;
    /**
     * Set to 1 after a fall finishes, so that the next control prompt zeroes both offsets once.
     */
    public int falls;
    /**
     * Starts at 1 and grows each play frame until it passes 50, then stays 0 until something sets
     * it back to 1; only a 0 lets matching offsets cancel the round.
     */
    public int hits;
    /**
     * Frame counter for the blinking control prompt in game phase 2.
     */
    public int blink;
    /**
     * Set to 1 by FIRE during the control prompt, which claims control of the log for the player.
     */
    public int hit;
    /**
     * Frame counter for the fall animation; a round ends when it passes 10.
     */
    public int fall;
    /**
     * Game phase: 0 is play, 1 is a fall and 2 is the control prompt.
     */
    public int game;
    /**
     * 1 while the computer drives the log and 2 while the player does.
     */
    public int control;

    /**
     * Per-frame step of the computer's pointer, always 0 or 1.
     */
    public int rnd;
    /**
     * Its sign, drawn at each computer takeover, picks which way the computer's pointer sweeps
     * first.
     */
    public int rnd1;
    public int rnd2;
    /**
     * cnt and cnt1 pace the animation frames of the two figures.
     */
    public int cnt;
    public int cnt1;
    public int left;
    public int right;
    /**
     * Player's offset on the balance bar. keyPressed moves it by one per press and keeps it
     * between -56 and 59.
     */
    public int x = 1;    
    public int life=3;
    public int dir = 1;
    /**
     * user is the player's animation frame from 1 to 4, and user1 the magnitude of x from the last
     * paint.
     */
    public int user ;
    public int user1;
    public int userx;
    public int usery;
    /**
     * comp is the opponent's frame, comp2 its signed offset and comp1 the magnitude of comp2.
     */
    public int comp;
    public int comp1;
    public int comp2;
    public int compx;
    public int compy;
    /**
     * Stays 0 until screen 1 is painted, and Intro ignores keys until then.
     */
    int introReady;

    Random random;

    public Image imgmenu;
    /**
     * 0 is the loading bar, 1 the title, 2 the menu, 3 and 4 help pages, 5 the top score, 6 exit
     * and 10 the game.
     */
    int screen;
    /**
     * Frame counter that only screen 0 uses. It increments on every Intro paint and is reset when
     * screen 1 begins.
     */
    int count;
    /**
     * Set to 5 only while screen 1 is painted, and it gates the FIRE that opens the menu.
     */
    int ready;
    int selectx;
    int selecty;
    int selectno;
    int up;
    int down;
    int fire;
    
    int soundOff = 0;

    
    /** Name of the record store holding the top score */
    static final String DBNAME = "LogRunner7650";
    
    /** Whether the score still has to be checked against the stored one */
    public boolean highscorecheck = true;    
    
    /** Whether the last game set a new top score */
    public boolean highscoretext = false;

      
    
    /**
     * Both the bytes and the tone-format Sound are built once, when the instance is created.
     */
    byte[] soundData = hexToBytes(
                    "024A3A48C4E404001F1C8390513A20B41646A83155198A0DC400");
            Sound logSound = new Sound(soundData, Sound.FORMAT_TONE);

    
    /**
     * The GameCanvas constructor records the screen size and the starting game state in this
     * instance, so it must run before any game paint.
     */
    public LogRunner() {
    	intro = new Intro(this);
        gameCanvas = new GameCanvas(this);
    	display = Display.getDisplay(this);
    }	        
   
    /**
     * Each call builds a new Gameover, whose constructor marks the game as ended and clears
     * playedOnce.
     */
    public void End(){
        gameover = new Gameover(this);
        display.setCurrent(gameover);	
    }

    
    /**
     * Stores the score if it beats the saved one; returns true when it does.
     */
    public boolean HighScore(int score) {
        // A missing record leaves this one zero byte in place, which reads as a stored score of 0.
        RecordStore recordStore = null;
        byte beforeHighScore[] = new byte[1];

        try {
            // Passing true creates the store on first use.
            recordStore = RecordStore.openRecordStore(DBNAME, true);

            try {
                beforeHighScore = recordStore.getRecord(1);

            } catch(InvalidRecordIDException irie) {
                // No score saved yet
                beforeHighScore[0] = 0;
            }

            // The score is kept in four bytes, high byte first; a one-byte record reads the same.
            int beforeScore = 0;
            // For example, the bytes 0, 0, 1, 44 give ((0·256+0)·256+1)·256+44 = 300.
            for (int i = 0; i < beforeHighScore.length; i++) {
                beforeScore = (beforeScore << 8) | (beforeHighScore[i] & 0xFF);
            }
            // The comparison is strict, so a tie with the stored score neither writes nor returns
            // true.
            if (beforeScore < score) {
            	// Replace the store with one holding only the new score
            	recordStore.closeRecordStore();
            	// Clearing the reference keeps the catch block from closing a store that is
            	// already closed if deletion fails.
            	recordStore = null;
            	// The store is closed first because RMS refuses to delete an open store. A freshly
            	// created store hands out record ID 1 to its first added record, so getRecord(1)
            	// finds the new score.
            	RecordStore.deleteRecordStore(LogRunner.DBNAME);
            	recordStore = RecordStore.openRecordStore(DBNAME, true);

            	byte scoreBytes[] = new byte[4];
                for (int i = 0; i < scoreBytes.length; i++) {
                    // The shift takes the top byte first; 300 is written as 0, 0, 1, 44.
                    scoreBytes[i] = (byte)(score >> (24 - 8 * i));
                }
                recordStore.addRecord(scoreBytes, 0, scoreBytes.length);
                recordStore.closeRecordStore();
                return true;
            }
            recordStore.closeRecordStore();
            
        } catch(RecordStoreException rse) {
            // Close the store if the failure left it open
            try {
                if (recordStore != null) recordStore.closeRecordStore();
            } catch(RecordStoreException e) {
            }
        } 
        
        return false;
    }
    
    /**
     * Returns the stored score, or 0 when there is no record or the store fails. Intro paints
     * screen 5 on every timer tick, so this opens and closes the store each frame.
     */
    public int HighScoreDisplayDB(){
    	RecordStore recordStore = null;
    	byte highScoreBytes[] = new byte[1];
        try {
            // Passing true means the first visit creates an empty store, and getRecord then throws
            // InvalidRecordIDException.
            recordStore = RecordStore.openRecordStore(DBNAME, true);
            try {
                highScoreBytes = recordStore.getRecord(1);
                recordStore.closeRecordStore();
                // Clearing the reference keeps the outer catch from closing the store a second
                // time.
                recordStore = null;
                int highScore = 0;
                for (int i = 0; i < highScoreBytes.length; i++) {
                    highScore = (highScore << 8) | (highScoreBytes[i] & 0xFF);
                }
                return(highScore);
            } catch(InvalidRecordIDException irie) {
                // No score saved yet
            	highScoreBytes[0] = 0;
                recordStore.closeRecordStore();
                recordStore = null;
                return (0);                
            }
        } catch(RecordStoreException rse) {
            // Close the store if the failure left it open
            try {
                if (recordStore != null) recordStore.closeRecordStore();
            } catch(RecordStoreException e) {
            }
            return (0);
        }
    }


    
    /**
     * Returns the game to a fresh start: score 0, three lives, and phase 2 so the control prompt
     * shows first. It also re-arms the high-score check for the next Gameover.
     */
    public void PlayAgain(){
    	highscorecheck = true;
    	highscoretext = false;
    	score = 0;
        game = 2;
        comp = 1;
        user = 1;
        x = 0;
        comp = 0;
        comp1 = 0;
        user1 = 0;
        hits = 1;
         
        blink = 0;    	       	
        x = 0;
    	life = 3;
    	hit = 0;
        swing=0;   	
    }

    
    public void soundStateChanged(Sound sound, int state) {
        // Do nothing
    }
    
    /**
     * Turns each pair of characters into one byte, first character as the high digit. Upper-casing
     * first lets a to f take the letter branch. For example, "7F" gives 7·16 + 15 = 127, and "C4"
     * gives 196, which the cast stores as -60. A trailing odd character is dropped, and characters
     * are not checked.
     */
    public static byte[] hexToBytes(String str) {
        str = str.toUpperCase();
        byte[] bytes = new byte[str.length()/2];
        for(int i=0, pos=0, index=0; i<str.length()/2; i++) {
            if (str.charAt(pos) >= '0' && str.charAt(pos) <= '9') {
                index = (str.charAt(pos) - '0') * 16;
            } else {
                index =  ((str.charAt(pos) - 'A') + 10) * 16;
            }
            if (str.charAt(pos+1) >= '0' && str.charAt(pos+1) <= '9') {
                index += (str.charAt(pos+1) - '0');
            } else {
                index += ((str.charAt(pos+1) - 'A') + 10);
            }
            bytes[i] = (byte)index;
            pos += 2;
        }
        return bytes;
    }    
      


    /**
     * Runs on first start and on every resume, so each resume restarts at the loading bar. The
     * images load in order inside one try, and an exception stops the loading at that image.
     */
    public void startApp() {

        try {
        	
            imgintro = Image.createImage("/intro.png");            
            imgbg = Image.createImage("/bg.png");
            imggameover = Image.createImage("/gameover.png");
            imgjoy = Image.createImage("/joystick.png");
            imgmenu = Image.createImage("/bgmenu.png");
            imglog1 = Image.createImage("/log1.png");
            imglog2 = Image.createImage("/log2.png");
            imgsplash1 = Image.createImage("/splash1.png");
            imgsplash2 = Image.createImage("/splash2.png");
            imgwaves = Image.createImage("/waves.png");
            imgbgwaves1 = Image.createImage("/bgwaves1.png");
            imgbgwaves2 = Image.createImage("/bgwaves2.png");
            imguser1 = Image.createImage("/user1.png");
            imguser2 = Image.createImage("/user2.png");
            imguser3 = Image.createImage("/user3.png");
            imguser4 = Image.createImage("/user4.png");
            imgcomp1 = Image.createImage("/comp1.png");
            imgcomp2 = Image.createImage("/comp2.png");
            imgcomp3 = Image.createImage("/comp3.png");
            imgcomp4 = Image.createImage("/comp4.png");            
            
            imguserfall1 = Image.createImage("/userfallbk1.png");
            imguserfall2 = Image.createImage("/userfallbk2.png");
            imguserfall3 = Image.createImage("/userfallfrnt1.png");
            imguserfall4 = Image.createImage("/userfallfrnt2.png");
            
            imgcompfall1 = Image.createImage("/compfallbk1.png");
            imgcompfall2 = Image.createImage("/compfallbk2.png");
            imgcompfall3 = Image.createImage("/compfallfrnt1.png");
            imgcompfall4 = Image.createImage("/compfallfrnt2.png");
            
            
            imgface = Image.createImage("/face.png");
            imgarrow1 = Image.createImage("/arrow1.png");
            imgarrow2 = Image.createImage("/arrow2.png");

        } catch (Exception e) {
    	}
    	// The highlight at y 83 sits on the first menu item, drawn at y 85. Rows are 15 px apart,
    	// matching the steps taken in Intro.scroll.
    	screen = 0;
    	// Resets the menu navigation, pending key flags and sound setting to their start values.
    	count = 0;
   	    up = 0;
   	    down = 0;
   	    fire = 0;
    	soundOff = 0;
 	    selectx = 15;
	    selecty = 83;
	    selectno = 1;
	    
        logSound.setGain(255);
        // A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so
        // both are rebuilt here before scheduling.
        fieldMover = new FieldMover(this);
 	    timer = new Timer();
	    // Drive the screens every 70 ms
	    timer.schedule(fieldMover, 0, 70);
	    display.setCurrent(intro);	    
    }    
    
    public void pauseApp() {
        // startApp schedules a new timer on resume
        timer.cancel();
    }
    
    public void destroyApp(boolean unconditional) {
        // Also called from Intro.paint on screen 6, just before notifyDestroyed.
        timer.cancel();
    }
    
    // Timer task that repaints the current screen
    static class FieldMover extends TimerTask {
        /**
         * The task runs on the Timer thread and only changes fields and requests repaints; drawing
         * happens later in the canvases' paint methods.
         */
        private final LogRunner app;
        
        FieldMover(LogRunner app) {
            this.app = app;
        }
        
        /**
         * GameCanvas.scroll only repaints, so game logic advances once per GameCanvas paint.
         */
        public void run() {
        	// Screen 10 is the game. Every other screen goes through Intro.scroll, which handles menu
        	// input and repaints.
        	if(app.screen == 10){
        	    app.gameCanvas.scroll();
        	}
        	else{
           		app.intro.scroll();
   		}        	
    	    
    	            
        }
    }
    
    
    /**
     * Draws every screen except the game, and its paint also performs the transitions for screens
     * 0, 6 and 10.
     */
    public static class Intro  extends FullCanvas {
        private final LogRunner app;

        public Intro(LogRunner app) {
            this.app = app;
        }
        
        public void paint(Graphics g) {
        	DirectUtils.getDirectGraphics(g);
	   	    // The count rises on every paint, but only the loading bar reads it.
	   	    app.count++;
			if(app.screen == 0){
				g.drawImage(app.imgintro, 0, 0, Graphics.LEFT|Graphics.TOP);
				app.ready += 1;
				g.setColor(255,0,0);
				g.fillRect(39,162,105,8);
				g.setColor(0,0,0);
				// The black fill grows 5 px per frame over the 105 px red bar. At count 21 it
				// covers the bar exactly, and the test below moves to screen 1, about 21 × 70 ms ≈
				// 1.5 s after start.
				g.fillRect(39,162,app.count*5,8);
				app.ready = 0;
				if(app.count > 20){
					app.screen = 1;
					app.count = 0;
					app.ready = 0;
				}
			}
			else if(app.screen == 1){
				// From here on keyPressed accepts keys.
				app.introReady = 1;
				g.drawImage(app.imgintro, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.setColor(0,0,0);
			    g.fillRect(39,162,105,8);
				g.setColor(255,255,255);
				
				// Taanmetsu jikan
				app.introBlink += 1;
				// introBlink runs through 1 to 11, so the joystick is hidden on the frames where
				// it is 5 or 10.
				if(app.introBlink%5 != 0 ){
					g.drawImage(app.imgjoy, 42, 162, Graphics.LEFT|Graphics.TOP);					
				}
				if(app.introBlink>10){
					app.introBlink = 0;
				}				
				// ready 5 lets FIRE move from this screen to the menu in scroll.
				app.ready = 5;
			}
			else if(app.screen == 2){
				// The highlight is 14 px high at selecty, behind menu rows drawn every 15 px from
				// y 85.
				g.drawImage(app.imgmenu, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.setColor(0xffcc00);
				g.fillRect(app.selectx,app.selecty,145,14);
				g.setColor(0x000000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
	                Font.STYLE_BOLD, Font.SIZE_SMALL));
				// playedOnce 1 shows "Continue2play" whether or not a game ended. Otherwise "Play
				// Again" shows after a game over and "Start2Play" before any game.
				if(app.gameEnded==1){
						if(app.playedOnce==1){
        				   g.drawString("Continue2play",40,85,Graphics.LEFT|Graphics.TOP);
						}
						else{
						   g.drawString("Play Again",40,85,Graphics.LEFT|Graphics.TOP);
						}
				}
				if(app.gameEnded!=1){
					if(app.playedOnce==1){
					   g.drawString("Continue2play",40,85,Graphics.LEFT|Graphics.TOP);
					}
					else{					   
					   g.drawString("Start2Play",40,85,Graphics.LEFT|Graphics.TOP);
					}					
				}
				
				g.drawString("Game2play",40,100,Graphics.LEFT|Graphics.TOP);
				g.drawString("How2play",40,115,Graphics.LEFT|Graphics.TOP);
				if(app.soundOff==0){
					g.drawString("Sound(on)",40,130,Graphics.LEFT|Graphics.TOP);
				}
				else{
					g.drawString("Sound(off)",40,130,Graphics.LEFT|Graphics.TOP);
				}
				g.drawString("Top Score",40,145,Graphics.LEFT|Graphics.TOP);				
				g.drawString("Exit",40,160,Graphics.LEFT|Graphics.TOP);
			}
			else if(app.screen == 3){
				g.drawImage(app.imgmenu, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.setColor(0x000000);								
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
	                Font.STYLE_BOLD, Font.SIZE_MEDIUM));				
   				g.drawString("Game2play ",getWidth()/2,40,Graphics.HCENTER|Graphics.TOP);				
   				g.setFont(Font.getFont(Font.FACE_SYSTEM,
		                Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("Think you can take up the",5,60,Graphics.LEFT|Graphics.TOP);
				g.drawString("older boys up the river? Well",5,72,Graphics.LEFT|Graphics.TOP);
				g.drawString("this is your chance to prove",5,84,Graphics.LEFT|Graphics.TOP);
				g.drawString("that your runners got the razor",5,96,Graphics.LEFT|Graphics.TOP);
				g.drawString("edge. Balance yourself on the",5,108,Graphics.LEFT|Graphics.TOP);
				g.drawString("log and try not to fall. Try",5,120,Graphics.LEFT|Graphics.TOP);
				g.drawString("and make the other lad fall",5,132,Graphics.LEFT|Graphics.TOP);
				g.drawString("down.",5,144,Graphics.LEFT|Graphics.TOP);
			}
			else if(app.screen == 4){
				g.drawImage(app.imgmenu, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.setColor(0x000000);								
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
	                Font.STYLE_BOLD, Font.SIZE_MEDIUM));				
   				g.drawString("How2play",getWidth()/2,40,Graphics.HCENTER|Graphics.TOP);				
   				g.setFont(Font.getFont(Font.FACE_SYSTEM,
		                Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("To balance yourself on the log ",5,60,Graphics.LEFT|Graphics.TOP);
				g.drawString("press: Left or key 4 to run",5,72,Graphics.LEFT|Graphics.TOP);
				g.drawString("ahead. Right or ket 6 to run",5,84,Graphics.LEFT|Graphics.TOP);
				g.drawString("Backward. Fire key to take",5,96,Graphics.LEFT|Graphics.TOP);
				g.drawString("control of log. The Balance Bar",5,108,Graphics.LEFT|Graphics.TOP);
				g.drawString("shows you the direction and",5,120,Graphics.LEFT|Graphics.TOP);
				g.drawString("speed. Blue Pointer is yours",5,132,Graphics.LEFT|Graphics.TOP);
				g.drawString("& White Pointer is opponents",5,144,Graphics.LEFT|Graphics.TOP);
			}			
			
			else if (app.screen == 5){
				g.drawImage(app.imgmenu, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.setColor(0x000000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("High Score:",getWidth()/2,85,Graphics.HCENTER|Graphics.TOP);
				// Reads the record store on every repaint of this screen.
				g.drawString( app.HighScoreDisplayDB() +" Points",getWidth()/2,100,Graphics.HCENTER|Graphics.TOP);
			}
			
			else if (app.screen == 6){
					// The app exits on the first paint after FIRE picks Exit.
					app.destroyApp(false);
					app.notifyDestroyed();
			}
			else if(app.screen == 10){
					// A finished game is reset before play resumes, while a game left through the
					// menu keeps its state.
					if(app.gameEnded == 1){
       					app.PlayAgain();
                        app.gameEnded = 0;
           			}
					// From now on FieldMover calls GameCanvas.scroll, because screen stays 10.
					app.display.setCurrent(app.gameCanvas);
			}
		
			
        }
        
        /**
         * Consumes the flags set by keyPressed, applies at most one menu action per tick and
         * repaints.
         */
        public void scroll() {
      	    		  
        	if(app.up == 1){
  			  // selectno stays between 1 and 6, and each step moves the highlight 15 px. For item
  			  // 6, selecty is 83 + 5 × 15 = 158, behind "Exit" at y 160.
  			  if((app.selectno > 1) && (app.screen==2)){
  				app.selectno -= 1;  	
   				app.selecty -= 15;
                            }
   				app.up = 0;
        	}	
        	 		  
 			if(app.down == 1){
			  if((app.selectno < 6) && (app.screen==2)){
 				app.selectno += 1;
 				app.selecty += 15;
			  }
				app.down = 0;
 			}	 			

  			// The else-if chain lets one FIRE trigger a single transition, and each handled branch
  			// clears the flag.
  			if((app.fire == 1) && (app.ready==5)){
  			  app.screen = 2;
  			  app.ready = 0;
  			  app.fire = 0;
  			  }
  			else if((app.fire == 1) && (app.screen==2)&&(app.selectno==1)){
  			  // Item 1 starts the game; the switch itself happens in the next Intro paint.
  			  app.screen = 10;
  			  app.fire=0;
  			}
  			else if((app.fire == 1) && (app.screen==2)&&(app.selectno==2)){
  			  app.screen = 3;
  			  app.fire=0;
  			}
  			else if((app.fire == 1) && (app.screen==3)&&(app.selectno==2)){
  			  // Up and down are ignored outside screen 2, so selectno still names the item that
  			  // opened screens 3, 4 and 5, and FIRE returns to the menu.
  			  app.screen = 2;
  			  app.fire=0;
  			}
  			else if((app.fire == 1) && (app.screen==2)&&(app.selectno==3)){
  			  app.screen = 4;
  			  app.fire=0;
  			}
  			else if((app.fire == 1) && (app.screen==4)&&(app.selectno==3)){
    			  app.screen = 2;
    			  app.fire=0;
    			}
 			else if((app.fire == 1) && (app.screen==2)&&(app.selectno==4)&&(app.soundOff==0)){
 			  // The two branches test opposite soundOff values, so each FIRE on item 4 flips it
 			  // once.
 			  app.soundOff = 1;
 			  app.fire=0;
 			}
 			else if((app.fire == 1) && (app.screen==2)&&(app.selectno==4)&&(app.soundOff==1)){
 			  app.soundOff = 0;
 			  app.fire=0;
 			}
 			else if((app.fire == 1) && (app.screen==2)&&(app.selectno==5)){
  			  app.screen = 5;
  			  app.fire=0;
  			}  			  			  			  
 			else if((app.fire == 1) && (app.screen==5)&&(app.selectno==5)){
  			  app.screen = 2;
  			  app.fire=0;
  			}  			  	
 			else if((app.fire == 1) && (app.screen==2)&&(app.selectno==6)){
  			  // The fire flag stays set here; the screen 6 paint ends the app.
  			  app.screen = 6;
  			}  			  	
 			
  			// Repaints on every tick, even without input, so the loading bar and the blink keep
  			// moving.
  			repaint();
  	    	
        }
        
        /**
         * Raises the up, down and fire flags, but only while they are 0 and only after the title
         * screen has been shown.
         */
        public void keyPressed(int keyCode){
  		  // Keys on screen 0 are dropped, so the loading bar cannot be skipped.
  		  if(app.introReady == 1){
  			switch (this.getGameAction(keyCode))
  			{
  		    case LEFT  :
  		        break;
  		    case UP  :
  		    	// Flags are only raised here; scroll lowers them.
  		    	if(app.up == 0 ){
  		    		app.up = 1;
  		    	}
                break;
  		    case DOWN  :
  		    	if(app.down == 0 ){
  		    		app.down = 1;
  		    	}
                break;
  		    case RIGHT :
  		        break;
  		    case FIRE :
  		    	if(app.fire == 0 ){
  		    		app.fire = 1;
  		    	}
                break;
  		    default :
  		    	//Softkeys
  		    	if((keyCode == -6)){
  		    		if(app.fire == 0 ){
  		    			app.fire = 1;
  		    		}
  		    	}
  		    	break;
  			}
  		  }
        }    	      
        
    }
    
    /**
     * Shown by End when lives run out, it shows the final score and returns to the menu on FIRE.
     */
    public static class Gameover extends FullCanvas {
        private final LogRunner app;

        /**
         * Sets gameEnded and clears playedOnce, so the menu then offers "Play Again".
         */
        public Gameover(LogRunner app) {
            this.app = app;
            app.gameEnded = 1;
            app.playedOnce = 0;
        }
        
        public void paint(Graphics g) {        	     
      	    // The flag makes HighScore run once per game however often this screen is painted.
      	    // PlayAgain and the GameCanvas constructor set it again.
      	    if(app.highscorecheck){
          	    app.highscoretext = app.HighScore(app.score);
          	    app.highscorecheck = false;
          	}        	
     	    
   			g.drawImage(app.imggameover, 0, 0, Graphics.LEFT|Graphics.TOP);
 		    g.setColor(255,255,255);
   			// screenW and screenH come from the GameCanvas constructor.
   			g.drawString("Score: " + app.score,app.screenW/2,app.screenH-20,Graphics.HCENTER|Graphics.TOP);			  
        }
                        
  	  public void keyPressed(int keyCode){
  		  switch (this.getGameAction(keyCode))
  			{
  		    case FIRE :
	    		// gameEnded stays 1, so choosing the first menu item resets the game through
	    		// PlayAgain before play starts.
	    		app.screen = 2;
				app.display.setCurrent(app.intro);
                break;
  		    default :
  				if((keyCode == -6)){
  				    app.screen = 2;
  				    app.display.setCurrent(app.intro);
  				}
  				break;
  			}
        }  	  
    }
    
    /**
     * Runs the game, and each paint is one tick: the HUD, then the step for the current phase,
     * then the arrows and score.
     */
    public static class GameCanvas extends FullCanvas {
        private final LogRunner app;

        /**
         * Runs inside the LogRunner constructor. It stores the canvas size and sets phase 2, so
         * the first frame shows the control prompt.
         */
        public GameCanvas(LogRunner app) {
            this.app = app;
        	app.highscorecheck = true;
        	app.highscoretext = false;
     	    app.screenW = getWidth();
     	    app.screenH = getHeight();
            app.game = 2;
            app.comp = 1;
            app.user = 1;
            app.x = 0;
            app.comp1 = 0;
            app.user1 = 0;
            app.hits = 1;            
        }
               
        public void scroll() {        	
			repaint();    	    
        }
        
        public void paint(Graphics g) {
        	DirectUtils.getDirectGraphics(g);        
              	    
			// Set on every frame, so leaving by the menu key makes the menu show "Continue2play".
			app.playedOnce = 1;			
			
			g.setColor(0,0,0);
			// The balance bar is 115 px wide from x 55, centred at 112. The white fill runs from
			// the centre to the player's offset; for x = -10 it spans from 102 for 10 px.
			g.fillRect(0, 0, app.screenW, 20);
			g.setColor(255, 0, 0);
			g.drawRect(55, 7, 115, 5);
			g.drawLine(112, 7, 112, 12);
			if(app.x >= 0){
				g.setColor(255, 255, 255);
				g.fillRect(112,7,app.x,5);
			}
			else if(app.x < 0){
				g.setColor(255, 255, 255);
				g.fillRect(112+app.x,7,-app.x,5);				
			}
			
			g.setColor(0,255,255);
			// The cyan tick below the bar marks the player and the white tick above marks the
			// opponent's comp2.
			g.drawLine(112+app.x, 12, 112+app.x, 20);
	  	    
			g.setColor(255, 255, 255);
			g.drawLine(112+app.comp2, 0, 112+app.comp2, 6);

			g.drawImage(app.imgbg, 0, 20, Graphics.LEFT|Graphics.TOP);
			
			if(app.life == 3){
				g.drawImage(app.imgface, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.drawImage(app.imgface, 15, 0, Graphics.LEFT|Graphics.TOP);
				g.drawImage(app.imgface, 30, 0, Graphics.LEFT|Graphics.TOP);
			}
			else if(app.life == 2){
				g.drawImage(app.imgface, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.drawImage(app.imgface, 15, 0, Graphics.LEFT|Graphics.TOP);
			}
			else if(app.life == 1){
				g.drawImage(app.imgface, 0, 0, Graphics.LEFT|Graphics.TOP);
			}
			else if(app.life == 0){
				// End switches the display to Gameover, so this canvas is no longer shown.
				app.gameEnded = 1;
				app.End();
			}
		    
			//Background Waves
			if(app.dir == 1){
				// dir picks the wave and log frames; the figure that holds control sets it from
				// its animation frame, so the log rolls in step with that figure.
				g.drawImage(app.imgbgwaves1, 0, 100, Graphics.LEFT|Graphics.TOP);
				g.drawImage(app.imglog1, 25, 115, Graphics.LEFT|Graphics.TOP);
				g.drawImage(app.imgsplash1, 15, 115, Graphics.LEFT|Graphics.TOP);
			}
			else if(app.dir == 2){	        
				g.drawImage(app.imgbgwaves2, 0, 100, Graphics.LEFT|Graphics.TOP);
				g.drawImage(app.imglog2, 25, 115, Graphics.LEFT|Graphics.TOP);
				g.drawImage(app.imgwaves, 15, 115, Graphics.LEFT|Graphics.TOP);
				g.drawImage(app.imgsplash2, 15, 120, Graphics.LEFT|Graphics.TOP);			
			}
												
  	  	  if(app.game==0){
  	  	        //Core game play mechanism
  	  	        if((app.user1 < (app.comp1-10)) || ((app.user1 >(app.comp1+10)))){
  	  	        	// A round ends when the magnitudes from the last frame differ by more than 10;
  	  	        	// for example, user1 25 and comp1 12 gives 25 > 22. Signs are ignored here, so
  	  	        	// x -20 and comp2 20 still count as matched.
  	  	        	app.game = 1;
  	  	        }
  	  	  
  	  	        // After the hits counter has run out, offsets on the same side within 1 of each
  	  	        // other send play back to the control prompt.
  	  	        if((app.hits == 0) && 
  	  	        	(((app.x < 0) && (app.comp2 < 0)) ||
  	  			    ((app.x >= 0) && (app.comp2 >= 0))) && 
  	  	           (app.user1 > (app.comp1 - 2))&&(app.user1 < (app.comp1 + 2))){
  	  	        		
  	  	        	//Cancels bumping
  	  	        	app.game=2;
  	  	            app.hit=0;
  	  	            app.blink=0;  	  	        			
  	  	        }
	
  	  	        // Starting from 1, hits passes 50 after 50 play frames, about 3.5 s, and then
  	  	        // stays 0.
  	  	        if(app.hits > 0){
  	  		        app.hits += 1;
  	  	        }
	
  	  	        if(app.hits > 50){
  	  		        app.hits = 0;
  	  	        }
	
  	  	   // nextInt() % 2 gives -1, 0 or 1, and mapping -1 to 1 leaves 0 or 1 with about even
  	  	   // odds.
  	  	   app.random = new Random();
  	  	   app.rnd = app.random.nextInt() % 2;
  	  	   if (app.rnd<0){app.rnd = 1;}
  	  	   // comp1 feeds the figure pacing below and the next frame's distance test.
  	  	   app.comp1 = app.comp2;
  	  	   if(app.comp1 < 0){
  	  	   	   app.comp1 = app.comp1 * -1;
  	  	   }   
  		  	   
  	  	   // Under computer control comp2 sweeps back and forth, turning near ±56. The arrow shows
  	  	   // the sweep's way: arrow1 while comp2 rises and arrow2 while it falls.
  	  	   if(app.control == 1){
  	  	        //Computer controlled movement by default
  	  		    if(app.rnd1<0){
  	  		   	
  	  		    	// With rnd1 below 0 the first sweep rises; above 55 it clamps to 55 and turns
  	  		    	// down, and below -56 it turns up again.
  	  		    	if((app.comp2 < 56)&&(app.swing == 0)){
  	  		    		app.comp2 = app.comp2 + app.rnd;
  	           	    g.drawImage(app.imgarrow1, 130, 105, Graphics.LEFT|Graphics.TOP);
  	  		    	}		   	
	
  	  		    	if((app.comp2 < 56)&&(app.swing == 1)){
  	  		    		app.comp2 = app.comp2 - app.rnd;
    	           	    g.drawImage(app.imgarrow2, 130, 105, Graphics.LEFT|Graphics.TOP);
  	  		    	}
	
  	  	    		if(app.comp2>=56){
  	  	    	  	   app.comp2 = 55;
  	  	    	  	   app.swing = 1;
  	  	    		}            
	
  	  	    		if(app.comp2<-56){
  	  	    	   	   app.swing = 0;
  	  	    		}         	  	    	       	   	      	     	      	          		 	
  	  	    	}
  	  	   	else if(app.rnd1>=0){
  	  	   	
  	  	   		// With rnd1 at 0 or more the first sweep falls; at -56 or lower it clamps to -55
  	  	   		// and turns up, and at 56 or more it turns down.
  	  	   		if(app.comp2>-56 && app.swing == 0){
  	  	   			app.comp2 = app.comp2 - app.rnd;
  	          	    g.drawImage(app.imgarrow2, 130, 105, Graphics.LEFT|Graphics.TOP);
  	  	   		}		  	   		   	   	  	   		    
	
  	  	   		if(app.comp2>-56 && app.swing == 1){
  	  	   			app.comp2 = app.comp2 + app.rnd;
      	            g.drawImage(app.imgarrow1, 130, 105, Graphics.LEFT|Graphics.TOP);
  	  	   		}
	
  	  	   		if(app.comp2<=-56){
  	  	   	   		app.comp2 = -55;
  	  	   	   		app.swing = 1;
  	  	   		}            
	
  	  	   		if(app.comp2>=56){
  	  	   	       	   app.swing = 0;
  	  		    }
  	  	   	}
  	  	   }	
  	  	  
  	  	   //Computer Stick Person Movement 
  	  	   if(app.comp1 < 20){
  	  	  	 // Advances the figure once per cycle of cnt, and the cycle is 5, 4, 3 or 2 frames as
  	  	  	 // comp1 crosses 20, 30 and 40. At comp1 = 45 the figure steps every 2 frames, 140 ms.
  	  	  	 // Because cnt is shared across the ranges, a range change can find cnt past the new
  	  	  	 // trigger, and it then just resets.
  	  	  	 app.cnt += 1;  	  		  
  	  	  	 if(app.cnt == 4){
  	  	         app.comp += 1;
  	  	  	 }
  	  	  	 else if (app.cnt > 4){
  	  	  		 app.cnt = 0;
  	  	  	 }
  	  	   }
  	  	   else if((app.comp1 >= 20)&&(app.comp1 < 30)){
  	           app.cnt += 1;  	  		  
  	    	   if(app.cnt == 3){
  	    		   app.comp += 1; 
  	    	   }
  	    	   else if (app.cnt > 3){
  		  		   app.cnt = 0;
  		  	   }
  	  	   }
  	  	   else if((app.comp1 >= 30)&&(app.comp1 < 40)){
  	           app.cnt += 1;  	  		  
  	    	   if(app.cnt == 2){
  	      	       app.comp += 1;
  	    	   }
  	    	   else if (app.cnt > 2){
  		  		   app.cnt = 0;
  		  	   }  	    	
  	  	   }
  	  	   else if(app.comp1 >= 40){ 	  		  
  	           app.cnt += 1;  	  		  
  	    	   if(app.cnt == 1){
  	    		   app.comp += 1;
  	    	   }
  	    	   else if (app.cnt > 1){
  		  		   app.cnt = 0;
  		  	   }  		  		
  	  	   }
  	
  	  	   // Wraps the four-frame walk cycle back to the first frame.
  	  	   if(app.comp > 4){ 
  	  	  	   app.comp = 1; 
  	  	   }
  	  	   
  	  	   // While the computer has control, odd frames set dir 2 and even frames dir 1.
  	  	   if(app.comp == 1){
  	  		 if(app.control == 1){
  	  		 	app.dir = 2;  	  			
  	  		 }
  	  		 g.drawImage(app.imgcomp1, 80, 60, Graphics.LEFT|Graphics.TOP);  	     	  		 
  	  	   }
  	  	   else if(app.comp == 2){
  	  	     if(app.control == 1){
  	  		   app.dir = 1;
   	  	     }
  	  	     g.drawImage(app.imgcomp2, 80, 60, Graphics.LEFT|Graphics.TOP);
  	  	   }  	  			  	  		 
  	  	   else if(app.comp == 3){
  	  	     if(app.control == 1){
  	  		   app.dir = 2;
   	  	     }
  	  	     g.drawImage(app.imgcomp3, 80, 60, Graphics.LEFT|Graphics.TOP);
  	  	   
  	  	   }  	  			  	  		 
  	  	   else if(app.comp == 4){
   	  	     if(app.control == 1){
   		   		app.dir = 1;
   	  	 	 }
			 g.drawImage(app.imgcomp4, 80, 60, Graphics.LEFT|Graphics.TOP);			   
  	  	   }

  	  	   //Player Stick Person Movement
  	  	   app.user1 = app.x;
  	  
  	  	   // The player's figure is paced by |x| just as the opponent's is by |comp2|.
  	  	   if(app.user1 < 0){
  	  	   	 app.user1 = app.user1 * -1;
  	  	   }
  	  	 	  	 
  	  	   if(app.user1 < 20){
  	  	  	 app.cnt1 += 1;  	  		  
  	  	  	 if(app.cnt1 == 4){
  	  	  		app.user += 1;
  	  	  	 }
  	  	  	 else if (app.cnt1 > 4){
  	  		    app.cnt1 = 0;
  	  	  	 }  	  		  	  	
  	  	   }
  	  	   else if((app.user1 >= 20)&&(app.user1 < 30)){
  	           app.cnt1 += 1;  	  		  
  	    	   if(app.cnt1 == 3){
  	    		   app.user += 1;
  	    	   }
  	    	   else if (app.cnt1 > 3){
  		  		   app.cnt1 = 0;
  		  	   }  	    	
  	  	   }
  	  	   else if((app.user1 >= 30)&&(app.user1 < 40)){
  	           app.cnt1 += 1;  	  		  
  	           if(app.cnt1 == 2){
  	      	       app.user += 1;
  	    	   }
  	    	   else if (app.cnt1 > 2){
  		  		   app.cnt1 = 0;
  		  	   }
			  
  	  	   }
  	  	   else if(app.user1 >= 40){
  	           app.cnt1 += 1;  	  		  
  	    	   if(app.cnt1 == 1){
  	    		   app.user += 1;
  	    	   }
  	    	   else if (app.cnt1 > 1){
  		  		   app.cnt1 = 0;
  		  	   }    	    	
  	  	   }
  	
  	  	   // Wraps the player's walk cycle back to its first frame.
  	  	   if(app.user > 4){
  	  		  app.user = 1;
  	  	   }
  	  	 
	 	   // While the player has control, the player's frames set dir in the same odd and even
	 	   // pattern.
	 	   if(app.user == 1){
    	     if(app.control == 2){
  	          app.dir = 2;
   	         }
  	         g.drawImage(app.imguser1, 20, 65, Graphics.LEFT|Graphics.TOP);
	 	   }
	 	   else if(app.user == 2){
	 	     if(app.control == 2){
	 		     app.dir = 1;
	 	     }
	 	     g.drawImage(app.imguser2, 20, 65, Graphics.LEFT|Graphics.TOP);		 	  		 
	 	   }
	 	   else if(app.user == 3){
	 	     if(app.control == 2){
	 		    app.dir = 2;
	  	     }
 	         g.drawImage(app.imguser3, 20, 65, Graphics.LEFT|Graphics.TOP);
	 	   }
	     else if(app.user == 4){
 	       if(app.control == 2){
	  	     app.dir = 1;
  	       }
		   g.drawImage(app.imguser4, 20, 65, Graphics.LEFT|Graphics.TOP);
	     }
	    if(app.soundOff == 0){
	    	     	 	
	    }	   	 
      }
  	  else if(app.game==1){
  		  // Under computer control a lost round means the player falls, with the fall side given
  		  // by the sign of comp2.
  		  if (app.control==1){
  			  g.drawImage(app.imgcomp4, 80, 60, Graphics.LEFT|Graphics.TOP);
  			  if(app.fall==0){
  				  if(app.comp2>=0){
  					if(app.soundOff==0){
  						// Stopping first restarts the sound from the beginning for each fall.
  						app.logSound.stop();
  					    app.logSound.play(1);
  					}
  					g.drawImage(app.imguserfall1, 5, 85, Graphics.LEFT|Graphics.TOP);
  				  }
  				  if(app.comp2<0){
  					if(app.soundOff==0){
  						app.logSound.stop();
 			            app.logSound.play(1);
  					}
  					g.drawImage(app.imguserfall3, 60, 95, Graphics.LEFT|Graphics.TOP);
			      }
  				  app.fall = 1;
  			  }
  			  else if(app.fall>=1){
  				  if(app.comp2>=0){
  					 g.drawImage(app.imguserfall2, -5, 85, Graphics.LEFT|Graphics.TOP);
  					 }
  				  else if(app.comp2<0){
  					 g.drawImage(app.imguserfall4, 70, 95, Graphics.LEFT|Graphics.TOP);
  			      }
			  }
  			  // The first fall frame sets fall to 1 and this adds 1, so frames give 2, 3 and so
  			  // on. The test passes on the tenth frame, about 700 ms.
  			  app.fall += 1;
                 if(app.fall > 10){
                    // Costs a life, then returns to the control prompt with the offsets zeroed and
                    // falls set.
                    app.life -= 1;
                    app.game = 2;
                    app.falls = 1;
                    app.comp=1;
                    app.user=1;
                    app.x=0;
                    app.comp2=0;
                    app.comp1=0;
                    app.user1=0;
                    app.fall=0;
                    app.hit=0;
                    app.hits=1;
                    app.blink=0;
                    app.swing=0;
                 }
  		  }
  		  else if (app.control==2){
  			  // Under player control the opponent falls instead, on the side given by the sign of
  			  // x.
  			  if(app.fall==0){
  				  if(app.x>=0){
   					if(app.soundOff==0){
   						app.logSound.stop();
  					    app.logSound.play(1);
   					}
   					g.drawImage(app.imgcompfall1, 30, 75, Graphics.LEFT|Graphics.TOP);
 				  }
  				  else if(app.x<0){
  					if(app.soundOff==0){
  						app.logSound.stop();
  	 			        app.logSound.play(1);
  					}
  				    g.drawImage(app.imgcompfall3, 100, 95, Graphics.LEFT|Graphics.TOP);
			      }
  			      app.fall = 1;
  			  }
  			  else if(app.fall>=1){
  				  if(app.x>=0){
  				    g.drawImage(app.imgcompfall2, 25, 75, Graphics.LEFT|Graphics.TOP);
  			      }
  				  else if(app.x<0){
  	  				g.drawImage(app.imgcompfall4, 100, 100, Graphics.LEFT|Graphics.TOP);
  			      }
			  }
  			  g.drawImage(app.imguser4, 20, 65, Graphics.LEFT|Graphics.TOP);
  			  app.fall += 1;
                 if(app.fall > 10){
                    // The opponent's fall scores one point instead of costing a life.
                    app.score += 1;
                    app.game = 2;
                    app.falls = 1;
                    app.comp=1;
                    app.user=1;
                    app.x=0;
                    app.comp2=0;
                    app.comp1=0;
                    app.user1=0;
                    app.fall=0;
                    app.hit=0;
                    app.hits=1;
                    app.blink=0;
                    app.swing=0;
                 }			  			  
  		  }
  	  }
  	  else if(app.game==2){
  	      // Both figures stand while the prompt decides who controls the log.
  	      g.drawImage(app.imgcomp4, 80, 60, Graphics.LEFT|Graphics.TOP);
  	      g.drawImage(app.imguser4, 20, 65, Graphics.LEFT|Graphics.TOP);

   		  app.blink +=1;
 		  // "Control" is drawn on blink values 1 to 14, white on odd values and black on even
 		  // ones, about a second in all.
 		  if(app.blink<15){
 			  if(app.blink%2==0){
 				  g.setColor(0,0,0);
 			  }
 			  else{
 				  g.setColor(255,255,255);
 			  }
 			  g.drawString("Control",app.screenW-60,app.screenH-20,Graphics.LEFT|Graphics.TOP);

 			  // A FIRE during the prompt gives the player control and starts play at once.
 			  if(app.hit==1){
  	              app.control=2;
 	              app.game=0;
 	              app.blink=0;
 	              app.hits=1;
 	              app.swing=0;
 	 	          if(app.falls==1){
 	 	         	  app.comp1=0;
 			          app.user1=0;
 			          app.x=0;
 			          app.comp2=0;
 			          app.falls=0;
 			          app.hit=0;
 	 	          }
 	 	      }
 		  }
 		  else if(app.blink >= 15){
  	      app.random = new Random();
  	      // rnd1 is -1 about one time in four, so the computer's first sweep rises about one time
  	      // in four and falls otherwise.
  	      app.rnd1 = app.random.nextInt() % 2;
 		  // Clears the offsets once after a fall, then hands control to the computer.
 		  if(app.falls==1){
 	  		 app.comp2=0;
 			 app.comp1=0;
 			 app.user1=0;
 			 app.x=0;
 			 app.falls=0;
 		  }
 	  	  app.swing=0;
  	      app.control=1;
 		  app.game=0;
 		  app.blink=0;
    	  app.hits = 1;
    	  app.hit = 0;
 	  }
  	  }

  	  // Under player control the arrow shows the last direction key instead of the computer's
  	  // sweep.
  	  if (app.control==2){
  		  if(app.right==1){
  	        g.drawImage(app.imgarrow1, 130, 105, Graphics.LEFT|Graphics.TOP);
  		  }
  		  else if(app.left==1){
	        g.drawImage(app.imgarrow2, 130, 105, Graphics.LEFT|Graphics.TOP);  			  
  		  }
  	  }

      g.setColor(0,0,0);    			            
      g.drawString("Score:" + app.score,0,20,Graphics.LEFT|Graphics.TOP);    			
        }
        
  	  /**
  	   * Left and right count only in play; FIRE counts only during the control prompt.
  	   */
  	  public void keyPressed(int keyCode){
  		  switch (this.getGameAction(keyCode))
  			{
  		    case LEFT  :
                if(app.game==0){
                   app.left=1;
                   app.right=0;
                   // Each press moves x by one. The checks keep it between -56 and 59.
                   if(app.x >= -55){
                      app.x-=1;
	                  }
 		           app.random = new Random();
 		           // nextInt() % 3 gives -2 to 2 and negatives become 1, so the step is 0, 1 or 2,
 		           // with 1 about half the time.
 		           app.rnd2 = app.random.nextInt() % 3;
 		           if (app.rnd2<0){app.rnd2 = 1;}
 		           // Under computer control, pressing against the shown arrow starts the player's
 		           // fall. Left fails while comp2 rises and right fails while it falls.
 		           if(app.control == 1){
 		        	if(app.rnd1<0){		  	  	
	 			  	  if((app.comp2 < 56)&&(app.swing == 0)){
	 			  		  app.game=1;
		 			  }      
	 			  	}
 		        	else if(app.rnd1>=0){
	 			  	  if(app.comp2 > -56 && app.swing == 1){
	 				  	  app.game=1;
	 				  }
 		        	}
 		           }      
 		           else if (app.control==2){
 		        	 // Under player control each press also drags comp2 by 0 to 2, so the gap
 		        	 // widens. With x = -12 and comp2 = -23, 12 < 23 - 10 ends the round with the
 		        	 // opponent's fall.
 		        	 if(app.comp2>-56){
 		                 app.comp2=app.comp2-app.rnd2;
 		        	 }
					  		            		  
				  }
                }
  		        break;
  		    case RIGHT :
                if(app.game==0){
                   app.right=1;
                   app.left=0;
                   if(app.x <= 58){
                      app.x+=1;
                   }
                   app.random = new Random();
                   app.rnd2 = app.random.nextInt() % 3;
                   if (app.rnd2<0){app.rnd2 = 1;}
                   if(app.control == 1){
                	   if(app.rnd1<0){        	
    	  			  	  if((app.comp2 < 56)&&(app.swing == 1)){
    		  					  app.game=1;
                          }
    	  		        }
                	   else if(app.rnd1>=0){
                		   if(app.comp2 > -56 && app.swing == 0){
	   		                   app.game=1;
      			           }
                	   }
                   }
                   else if (app.control==2){
               		 if(app.comp2<56){
                       app.comp2=app.comp2+app.rnd2;
               		 }
                   }
                   				
				}
  		        break;
  		    case FIRE :
  	            // Only raises hit; the next paint in phase 2 hands over control.
  	            if(app.game==2){
   		           if(app.hit==0){
  		              app.hit=1;
  		           }
  	            }
                break;
  		    default :
  				// Leaves for the menu with all game state kept, so "Continue2play" resumes the
  				// same game.
  				if((keyCode == -6)){
  				    app.screen = 2;
  				    app.display.setCurrent(app.intro);
  				}
  				break;
  			}
        }  	  
    }

}
