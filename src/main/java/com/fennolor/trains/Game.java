package com.fennolor.trains;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The activity itself keeps only the state that threads share: the dialog timing fields and
 * fdialog, the sound switches read by hsound, and the flags taken from the starting intent and the
 * save slot. All game lists and counters live in DrawThread, which is created anew for each
 * surface.
 */
public class Game extends Activity {
	DialogFragment df;
	/**
	 * dstartTime is set by hdialog just before a dialog is shown and dendTime by the dismiss
	 * listener. Their difference goes into dTime for the draw loop.
	 */
	long dstartTime;
	long dendTime;
	long dTime;
	/**
	 * While fdialog is true the draw loop keeps drawing but skips prepareElements, so no car moves
	 * and the year stays put until the dialog is dismissed.
	 */
	boolean fdialog;
	AlertDialog dialog;
	/**
	 * The OK button needs no action of its own. Pressing it dismisses the dialog, and the dismiss
	 * listener does the time bookkeeping.
	 */
	DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which)
        { }
    };
    // Time spent in a dialog is added to the game start time so it does not count
    DialogInterface.OnDismissListener myDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dendTime = System.currentTimeMillis();
            // Only stores the length of the dialog; the draw loop adds it to startTime on the next
            // unpaused, dialog-free frame and then resets dTime to 0. It is stored before fdialog
            // is cleared, so that frame cannot reset it unread.
            dTime = dendTime-dstartTime;
            fdialog = false;
        }
    };
	/**
	 * fsaved is read from the save slot in onCreate, and only when a new game was asked for. run
	 * uses it once to move the result stored with that save into the top-score table and then
	 * clears it.
	 */
	boolean fsaved;
	/**
	 * fnewGame comes from the "newGame" intent extra and defaults to true. run forces it true when
	 * no save exists and sets it false once a fresh game has started, so a later surface of the
	 * same activity loads the saved state instead of starting over.
	 */
	boolean fnewGame;
	/**
	 * fsavetops is set after prepareSaveTops has written a game-over result.
	 */
	boolean fsavetops;
	/**
	 * fstr and fsserv hold the "SoundTrain" and "SoundServ" settings read in run, where 1 enables
	 * that group. hsound checks fstr for codes 1, 2 and 4 and fsserv for codes 3 and 5.
	 */
	int fstr;
	int fsserv;
    /**
     * soundPool plays the five effects, and each soundIDn field holds the ID that load returned
     * and that hsound passes to play.
     */
    SoundPool soundPool;
	int soundID1;
	int soundID2;
	int soundID3;
	int soundID4;
	int soundID5;
    /**
     * hsound and hdialog are built in onCreate, so their handleMessage runs on the UI thread. The
     * draw thread sends them bare message codes with sendEmptyMessage.
     */
    Handler hsound;
    int sc;
    Handler hdialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation is fixed to landscape and the window is full screen, so the canvas size
		// read in run is the whole landscape screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new DrawView(this));
		fdialog = false;
		fsavetops = false;
		Intent intent = getIntent();
		fnewGame = intent.getBooleanExtra("newGame", true);
		// Asking for a new game clears the save flag, so run will not load the old game. The
		// result fields stored with that save, "TopYears" and the rest, are left in place, and run
		// reads them when fsaved is true.
		if(fnewGame) {
			SharedPreferences sPref = getSharedPreferences("Save",MODE_PRIVATE);
			fsaved = sPref.getBoolean("savedGame", false);
			Editor ed = sPref.edit();
			ed.putBoolean("savedGame", false);
			// commit writes synchronously, so the cleared flag is in place before the draw thread
			// reads "savedGame" in run.
			ed.commit();
		}
        // Up to five effects can sound at once on the music stream. The last argument is the
        // sample-rate quality, here 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // load returns the ID at once while the sample is decoded in the background.
        soundID1 = soundPool.load(getApplicationContext(), R.raw.goelectr, 1);
        soundID2 = soundPool.load(getApplicationContext(), R.raw.waitelectr, 1);
        soundID3 = soundPool.load(getApplicationContext(), R.raw.crash, 1);
        soundID4 = soundPool.load(getApplicationContext(), R.raw.kassa, 1);
        soundID5 = soundPool.load(getApplicationContext(), R.raw.repair, 1);
        // Codes map one to one onto the five sounds. Code 1 comes from createTrain and
        // createServTrain, 2 when a new train must wait at a busy entrance, 3 from checkCollision,
        // 4 when a car leaves with income and 5 from removeAccident. Any other code does nothing.
        hsound = new Handler() {
        	public void handleMessage(Message msg)  {
        		switch (msg.what) {
        	    	case 1:
        	    		if (fstr == 1) {
        	    			// The arguments are left and right volume 1, priority 1, no loop and
        	    			// normal rate.
        	    			soundPool.play(soundID1, 1, 1, 1, 0, 1);	
        	    		}
        	    		break;
        	    	case 2:
        	    		if (fstr == 1) {
        	    			soundPool.play(soundID2, 1, 1, 1, 0, 1);	
        	    		}
        	    		break;
        	    	case 3:
        	    		if (fsserv == 1) {
        	    			soundPool.play(soundID3, 1, 1, 1, 0, 1);	
        	    		}
        	    		break;
        	    	case 4:
        	    		if (fstr == 1) {
        	    			soundPool.play(soundID4, 1, 1, 1, 0, 1);	
        	    		}
        	    		break;
        	    	case 5:
        	    		if (fsserv == 1) {
        	    			soundPool.play(soundID5, 1, 1, 1, 0, 1);	
        	    		}
        	    		break;
        	    		
        		}
        	}
        };
        // Dialogs must be built on the UI thread, so the draw thread asks for them by code. Code 1
        // comes from checkCollision on a new accident, and codes 2 and 3 come from prepareElements
        // in the game years 1929 and 1939. Each case records dstartTime and raises fdialog before
        // show, which freezes the game until the dismiss listener runs.
        hdialog = new Handler() {
        	public void handleMessage(Message msg)  {
  		        AlertDialog.Builder adb;
        		switch (msg.what) {
        	    	case 1:
        				dstartTime = System.currentTimeMillis();
        				fdialog = true;
        	            adb = new AlertDialog.Builder(Game.this);
        	            adb.setTitle(R.string.dialog_accident);
        	            adb.setMessage(R.string.dialog_accident2);
        	            adb.setIcon(R.drawable.warn1);
        	            adb.setPositiveButton(R.string.dialog_ok, myClickListener);
        	            adb.setOnDismissListener(myDismissListener);
        	            // The field holds only the latest dialog, and every dialog still closes
        	            // through its own dismiss listener.
        	            dialog = adb.create();  
        	            dialog.show();
        	    		break;
        	    	case 2:
        				dstartTime = System.currentTimeMillis();
        				fdialog = true;
        	            adb = new AlertDialog.Builder(Game.this);
        	            adb.setTitle(R.string.dialog_depression_start);
        	            adb.setMessage(R.string.dialog_depression_start2);
        	            adb.setIcon(R.drawable.stock_down);
        	            adb.setPositiveButton(R.string.dialog_ok, myClickListener);
        	            adb.setOnDismissListener(myDismissListener);
        	            dialog = adb.create();  
        	            dialog.show();
        	    		break;
        	    	case 3:
        	    		dstartTime = System.currentTimeMillis();
        	    		fdialog = true;
        	            adb = new AlertDialog.Builder(Game.this);
        	            adb.setTitle(R.string.dialog_depression_end);
        	            adb.setMessage(R.string.dialog_depression_end2);
        	            adb.setIcon(R.drawable.stock_up);
        	            adb.setPositiveButton(R.string.dialog_ok, myClickListener);
        	            adb.setOnDismissListener(myDismissListener);
        	            dialog = adb.create();  
        	            dialog.show();
        	    		break;
        		}
        	}
        };
	}

	/**
	 * Nothing is restarted here. The game loop starts from surfaceCreated when the view's surface
	 * appears.
	 */
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the native resources of the sound pool when the activity is destroyed.
		soundPool.release();
	}

	/**
	 * DrawView registers itself for surface callbacks and forwards touches. It starts a DrawThread
	 * for each new surface and saves and joins that thread when the surface is destroyed.
	 */
	class DrawView extends SurfaceView implements SurfaceHolder.Callback {

	    private DrawThread drawThread;
	    private TouchThread touchThread;

	    public DrawView(Context context) {
	        super(context);
	        getHolder().addCallback(this);
	    }

	    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	    }

	    /**
	     * Each new surface gets a fresh DrawThread with empty lists. A game carries over a surface
	     * loss only through saveState in surfaceDestroyed and loadState in run.
	     */
	    public void surfaceCreated(SurfaceHolder holder) {
	        drawThread = new DrawThread(getHolder());
	        drawThread.setRunning(true);
	        drawThread.start();
	    }
	    
	    /**
	     * getAction is compared with the plain DOWN, UP and MOVE codes, so other actions, such as
	     * those of a second finger, fall to default. Returning true keeps the rest of the gesture
	     * coming to this view.
	     */
	    public boolean onTouchEvent(MotionEvent event) {
	    	int action = event.getAction();
	    	switch(action) {
	    		case MotionEvent.ACTION_DOWN:
	    			drawThread.buttonsPressed(event);
	    			break;
	    		case MotionEvent.ACTION_UP:
	    			drawThread.UpAction(event);
	    			break;
	    		case MotionEvent.ACTION_MOVE:	    			
	                drawThread.MoveAction(event);
	    			break;
	    		default:
	    			break;
	    	}
	        return true;
	    }  
	    /**
	     * The game is saved before the loop is told to stop. The join is repeated after every
	     * interrupt, so the method returns only after the thread has ended, because a surface must
	     * not be drawn on once this callback returns.
	     */
	    public void surfaceDestroyed(SurfaceHolder holder) {
		    drawThread.saveState();
	        boolean retry = true;
	        drawThread.setRunning(false);
	        while (retry) {
	            try {
	            	drawThread.join();
	                retry = false;
	            } catch (InterruptedException e) {
	            }
	        }
	        // touchThread is set by buttonsPressed when OK places a section; a placement still
	        // running is waited for too.
	        if (touchThread != null) {
		        retry = true;
		        while (retry) {
		            try {
		            	touchThread.join();
		                retry = false;
		            } catch (InterruptedException e) {
		            }
		        }	        	
	        }
	    }
	    /**
	     * TouchThread runs trackPlace off the UI thread, because trackPlace waits in a loop for
	     * the draw thread to finish its current frame before it changes the lists.
	     */
	    public class TouchThread extends Thread {
	    	int ntrk; 
	    	public TouchThread(int ntk) { ntrk = ntk; };
	    	public void run() {
	    		// The view's drawThread field is read when the thread runs, not when it was
	    		// created.
	    		if(drawThread != null)
	    			drawThread.trackPlace(ntrk);
	    	}
	    }
	    /**
	     * DrawThread owns every game list and counter. run calls prepareElements and drawElements
	     * each frame, the UI thread calls buttonsPressed, MoveAction, UpAction and saveState
	     * through DrawView, and a TouchThread calls trackPlace.
	     */
	    public class DrawThread extends Thread {
		    /**
		     * fsounds is the in-game sound switch, toggled by the sound button and saved as
		     * "sounds", and every sound request checks it. trackPlace raises fdrawStop so the loop
		     * skips both the game step and the drawing while the lists change.
		     */
		    public boolean fsounds, fdrawStop;
		    /**
		     * ftrackPlaceStop is true only while drawElements runs. It is volatile so that the
		     * wait loop in trackPlace sees the writes the draw thread makes.
		     */
		    public volatile boolean ftrackPlaceStop;
		    /**
		     * startTime is the wall-clock millisecond counted as game year 1830, and
		     * prepareElements derives the year from it. Pause and dialog spans are added to it,
		     * and a load sets it to now minus the saved elapsed time.
		     */
		    public long startTime;
		    /**
		     * pstartTime is taken when pause is pressed. pTime receives the pause length on resume
		     * and is added to startTime on the next unpaused frame.
		     */
		    public long pstartTime;
		    public long pTime;
		    /**
		     * timerepair is the moment a service car last cleared an accident. frepair stays set
		     * until 9000 ms after it.
		     */
		    public long timerepair;
		    /**
		     * fgOver is set by gameOver. While it is set, drawElements shows the out-of-money
		     * banner and saveState writes nothing.
		     */
		    public boolean fgOver;

		    /**
		     * w and h are the canvas size in pixels, and a and b are one percent of each. The
		     * integer division happens before widening, so a width of 1280 and a width of 1281
		     * both give a as 12.0.
		     */
		    public int w, h;
		    public float a, b;
		    /**
		     * The game is laid out on a logical screen of 320 by 180 units, and scale is the whole
		     * number of pixels per unit that fits both ways. For 1280 by 720 both ratios are 4.
		     * For 2400 by 1080 they are 7 and 6, so scale is 6. Later code divides by scale, so
		     * the canvas must be at least 320 by 180 pixels.
		     */
		    public int scaleW, scaleH;
		    public int scale;
		    SharedPreferences sPrefSet;
		    SharedPreferences sPrefTop;
		    SharedPreferences sPrefSave;
		    public final int xsize = 320, ysize = 180;
		    /**
		     * sww and swh size the switches in logical units, and semw and semh size the
		     * semaphores. workw and workh are the pixel size of the grid, set by setCPMatrix.
		     */
		    public int sww, swh, semw, semh, workh, workw;
		    /**
		     * leftEdge and topEdge come from setCPMatrix and bound where MoveAction may drag a
		     * track that is being built.
		     */
		    public int leftEdge, topEdge;
		    Bitmap bmenddn, bmendup, bmhouse, bmtrackdel;
		    Bitmap bmctrack1,bmctrack2, bmctrack3, bmctrack4, bmctrack5, bmctrack6;
		    Bitmap bmtrack, bmtrackok;
		    Bitmap bmsw, bmacc1, bmacc2, bmservicon;
		    Bitmap bmsem;
		    /**
		     * These sizes scale with the width only. For a of 12.0, buttonConstrLeft is 120,
		     * buttonConstrW and buttonConstrH are 48, and buttonSize is 60 pixels.
		     */
		    public int buttonConstrLeft, buttonConstrW, buttonConstrH, buttonSize;
		    Bitmap bmsnd_on, bmsnd_off;
		    Bitmap bmpause;
		    Bitmap bitmap;
		    Canvas canvas;

		    /**
		     * Each car is its own Train entry. Cars of one train share trnum, wagnum 1 marks the
		     * car that leads, and nwags is the number of cars. createTrain appends a train's cars
		     * in order with the head first.
		     */
		    ArrayList<Train> trainList = new ArrayList<Train>();
		    /**
		     * The first entries are the fixed grid points from setCPMatrix, and trackPlace appends
		     * any other point that a placed track ends on. Indexes into this list are stored in
		     * Train.ncplock and Entrance.ncp.
		     */
		    ArrayList<ConPoints> conPointsList = new ArrayList<ConPoints>();
		    /**
		     * A track's index in this list is its number everywhere else: in lway and rway values,
		     * Train.ntrk, Entrance.trackNum and the switch and semaphore links. Removing an entry
		     * shifts the numbers of every later track.
		     */
		    ArrayList<Track> trackList = new ArrayList<Track>();
		    /**
		     * Six scaled track images, in the order track1 to track6, which Track.draw receives.
		     */
		    ArrayList<Bitmap> bmtrackList = new ArrayList<Bitmap>();
		    /**
		     * Twenty-four switch images, an l and an r version for each of the twelve switch
		     * types, in type order.
		     */
		    ArrayList<Bitmap> bmswList = new ArrayList<Bitmap>();

		    ArrayList<TSwitch> swList = new ArrayList<TSwitch>();
		    /**
		     * Eight semaphore images, loaded in a fixed order at the end of initBitmaps and passed
		     * to Semafore.draw.
		     */
		    ArrayList<Bitmap> bmsemList = new ArrayList<Bitmap>();
		    ArrayList<Semafore> semList = new ArrayList<Semafore>();
		    /**
		     * entrList holds the entrances opened so far, at most six. entrListAll holds the six
		     * planned by createEntrList, and createEntrance opens them in list order.
		     */
		    ArrayList<Entrance> entrList = new ArrayList<Entrance>();
		    ArrayList<Entrance> entrListAll = new ArrayList<Entrance>();
		    ArrayList<Bitmap> bmhouseList = new ArrayList<Bitmap>();

		    /**
		     * These are working arrays of createEntrList: candidate grid indexes, a track type per
		     * candidate and the colours still free. entrleft is the number of entrances to plan.
		     */
		    public int[] entrtype;
		    public int[] posentr;
		    public int[] entrclr;
		    public int entrleft;

		    /**
		     * accList holds the accidents standing on the track, drawn with the two images in
		     * bmaccList.
		     */
		    ArrayList<Accident> accList = new ArrayList<Accident>();
		    ArrayList<Bitmap> bmaccList = new ArrayList<Bitmap>();
		    
		    /**
		     * One hundred car images in ten groups of ten. The trainserv group comes first, then
		     * the lok1 to lok5 groups, then the wg1 to wg4 groups.
		     */
		    ArrayList<Bitmap> bmtrainList = new ArrayList<Bitmap>();

		    public int uddistance, lrdistance;
		    public final int track1w = 70, track1h = 12;
		    public final int track2w = 20, track2h = 38;
		    public final int track3w = 70, track3h = 12;
		    public final int track4w = 20, track4h = 38;
		    public final int train1w = 18, train1h = 13;
		    /**
		     * constrtrk is the index of the track being built, or -13 when none is being built.
		     */
		    public int constrtrk;
		    Paint p;
		    /**
		     * oldx and oldy hold the last MoveAction position, and -5 means there was no earlier
		     * point in this gesture. tapx and tapy hold where a down touch landed while building,
		     * also -5 when unset.
		     */
		    public int oldx, oldy;
		    public int tapx, tapy;
		    /**
		     * fcp is the "ShowCP" setting, and 1 makes drawElements draw the connection points.
		     */
		    public int fcp;


		    Typeface typeface;
		    /**
		     * Nine small images, three quarters of semw by semw units, which Train.draw receives.
		     */
		    ArrayList<Bitmap> bmbalList = new ArrayList<Bitmap>();


		    /**
		     * year is recomputed from startTime every frame. yearold is the previous frame's year,
		     * so a difference of exactly 1 marks the first frame of a new year. servbutx and
		     * servbuty place the service-call button.
		     */
		    public int year, money, level, yearold, servbutx, servbuty;
		    /**
		     * duration is the number of real minutes for 200 game years. 200 years in 25 minutes
		     * is one game year every 7.5 seconds.
		     */
		    public final int duration = 25;
		    /**
		     * timeold is the previous frame's whole seconds since startTime, and per-second work
		     * runs when the difference is exactly 1.
		     */
		    public long timeold;
		    /**
		     * psi scales the vertical part of every track formula, which flattens the curves on
		     * screen. dt is the time step of one frame.
		     */
		    public final double psi = 0.5636, dt = 1;
		    /**
		     * st1 to st3 are drawn every frame at fixed pixel positions. message carries the text
		     * of the next toast to the UI thread.
		     */
		    String st1, st2, st3;
		    public String message;

		    /**
		     * r is the radius of the track under the car that prepareWagon is moving.
		     */
		    double r;

		    /**
		     * These thresholds switch on further rules in createEntrList, createTrain,
		     * prepareElements and prepareWagon once the level reaches them.
		     */
		    public final int LEVEL_RAINBOW = 3;
		    public final int LEVEL_CONVENIENT_ENTR = 5;
		    public final int LEVEL_DEPRESSION = 7;
		    public final int LEVEL_CAM = 7;
		    public final int LEVEL_AGIT = 9;
		    
		    /**
		     * These feed the yearly spawn chance in prepareElements, where any level above
		     * LEVEL_MAX_RAISE counts as that level.
		     */
		    public final int TRAIN_RAISE_BASE = 36;
		    public final int LEVEL_MAX_RAISE = 20;
		    public double lmax;
		    /**
		     * maxentr is the number of candidate entrance positions, two for each inner grid row.
		     */
		    public int maxentr;
		    

		    /**
		     * trainsOut and wagsOut count the trains and cars that left with income. startlevel is
		     * the "StartLevel" setting, and it also selects which top-score table is used.
		     */
		    public int trainsOut, wagsOut, startlevel;
		    /**
		     * Both are angles in the unit of Train.fi. fiwag is the spacing between the cars of
		     * one train, and fiend is the margin before a closed track end at which a head turns
		     * back.
		     */
		    public double fiend, fiwag;
		    /**
		     * serventr is the entrance whose service-call button is showing.
		     */
		    public int serventr;
		    /**
		     * ncpx and ncpy count the grid cells across and down. setCPMatrix sets them.
		     */
		    public int ncpx, ncpy;

		    /**
		     * constrx and constry are the pixel position of the track being built, moved by
		     * MoveAction.
		     */
		    public int constrx, constry;
		    /**
		     * fconstr means a track is being built, and fshowOk means an end has snapped so OK is
		     * shown. fservbutshow shows the call button, flevel marks the level-end year, frepair
		     * marks a repair slowdown in progress, and fpause means the game is paused.
		     */
		    public boolean fconstr, fshowOk, ftrackbut, fservbutshow, flevel, frepair, fpause, fserv;

		    /**
		     * running is volatile so that a call to setRunning from another thread is seen by the
		     * loop.
		     */
		    private volatile boolean running = false;
		    private SurfaceHolder surfaceHolder;

		    public DrawThread(SurfaceHolder surfaceHolder) {
		        this.surfaceHolder = surfaceHolder;
		    }

		    public void setRunning(boolean running) {
		        this.running = running;
		    }

		    /**
		     * run reads the canvas size and settings and builds the bitmaps. It then records any
		     * stored result in the top scores, starts a new game or loads the saved one, opens the
		     * first entrance when none exists, and loops until running is cleared.
		     */
		    @Override
		    public void run() {
		        // One canvas is locked only to read the surface size and is posted at once,
		        // because every size below depends on w and h.
		        canvas = surfaceHolder.lockCanvas(null);
		        sPrefSet = Game.this.getSharedPreferences("Settings", MODE_PRIVATE);
		        fstr = sPrefSet.getInt("SoundTrain", 1);
		        fsserv = sPrefSet.getInt("SoundServ", 1);
		        fcp = sPrefSet.getInt("ShowCP", 1);
		        // startlevel must be known before a new game or a load, since both use it for the
		        // level and for the top-score keys.
		        startlevel = sPrefSet.getInt("StartLevel", 1);
		        p = new Paint();
		        w = canvas.getWidth();
		        h = canvas.getHeight();
		        // The integer division happens first, so a and b are whole numbers of pixels.
		        a = w/100;
		        b = h/100;
		        scaleH = h/ysize;
		        scaleW = w/xsize;
		        scale = Math.min(scaleH, scaleW);
		        surfaceHolder.unlockCanvasAndPost(canvas);
		        p.setStrokeWidth(1);
		        buttonConstrLeft = Math.round(a*10);
		        buttonConstrW = Math.round(a*4);
		        buttonConstrH = Math.round(a*4);
		        buttonSize = Math.round(a*5);
		        fconstr = false;
		        fshowOk = false;
		        ftrackbut = false;
		        fservbutshow = false;
		        fgOver = false;
		        flevel = false;
		        frepair = false;
		        fpause = false;
		        fsounds = true;
		        fdrawStop = false;
		        ftrackPlaceStop = false;
		        // -5 marks that no touch point has been recorded yet.
		        oldx = -5;
		        oldy = -5;
		        tapx = -5;
		        tapy = -5;
		        pTime = 0;
		        // -13 is the value constrtrk holds when no track is being built.
		        constrtrk = -13;
		        // These are angles in the unit of Train.fi, used for the end margin and the car
		        // spacing.
		        fiend = 0.19198621771937624;
		        fiwag = 0.3839724354387525;
		        // semw is half of sww and semh is twice semw, so 7 and 14 logical units.
		        sww = 14;
		        swh = 12;
		        semw = sww/2;
		        semh = semw*2;
		        st1 = new String();
		        st2 = new String();
		        st3 = new String();
		        message = new String();
		        // initBitmaps needs w, h, scale, buttonSize, sww, swh and semw, all of which are
		        // set above.
		        initBitmaps();
		        // This local variable shadows the sPrefSave field.
		        SharedPreferences sPrefSave = Game.this.getSharedPreferences("Save", MODE_PRIVATE);
		        boolean fcanLoad = sPrefSave.getBoolean("savedGame", false);
		        // A finished game left in the save slot goes to the top list, once
		        if (fsaved) {
		        	int topYears = sPrefSave.getInt("TopYears", 0);
		        	int topMoney = sPrefSave.getInt("TopMoney", 0);
		        	int topTrains = sPrefSave.getInt("TopTrains", 0);
		        	String topDate = sPrefSave.getString("TopDate", "");
		        	String topTime = sPrefSave.getString("TopTime", "");
		        	saveTops(topYears, topMoney, topTrains, topDate, topTime);
		        	fsaved = false;
		        }
		        // Without a save the game starts fresh, whatever the intent asked for.
		        if (!fcanLoad) {
		        	fnewGame = true;
		        }
		        // A new game starts in 1830 with 500 money at the start level, with the clock
		        // reading now.
		        if (fnewGame) {
		        	trainsOut = 0;
		        	wagsOut = 0;
		        	money = 500;
		        	yearold = 1830;
		        	startTime = System.currentTimeMillis();
		        	level = startlevel;
		        	fnewGame = false;
		        } else {
		        	// The geometry is recomputed for this screen but no grid points are added.
		        	// loadState restores the whole point list, grid points included, with the
		        	// pixel positions that were saved.
		        	setCPMatrix(false);
		        	loadState();
		        }
		        // An empty entrance list means no layout exists yet. The grid is built, six
		        // entrances are planned and the first one is opened.
		        if (entrList.size() == 0) {
		        	setCPMatrix(true);
		        	createEntrList();
		        	createEntrance();
		        }
		        while (running) {
		            canvas = null;
		            try {
		                // lockCanvas can return null while the surface is not ready. continue then
		                // tries again at once without the sleep, and the finally block has nothing
		                // to post.
		                canvas = surfaceHolder.lockCanvas(null);
		                if (canvas == null)
		                    continue;
		                // The game step, the drawing and the sleep all run while the holder's lock
		                // is held.
		                synchronized (surfaceHolder) {
		                	// Paused and dialog time is moved into the start time
		                	if (!fpause && !fdialog) {
		                		startTime = startTime + dTime + pTime;
		                		pTime = 0;
		                		dTime = 0;
		                		// fdrawStop, raised by trackPlace, also skips the step while the
		                		// lists are changing.
		                		if (!fdrawStop) {
		                			prepareElements();
		                		}
		                	}
		                	if (!fdrawStop) {
		                		// Raising ftrackPlaceStop around drawElements lets trackPlace,
		                		// which sets fdrawStop first, wait for this frame to finish. After
		                		// that no new frame draws until fdrawStop is cleared.
		                		ftrackPlaceStop = true;
		                		drawElements(canvas);
		                		ftrackPlaceStop = false;
		                	}
		                	try {
		                		// The 40 ms sleep holds the loop to about 25 frames a second. Each
		                		// frame moves cars by one dt step, so train speed follows the
		                		// frame rate while the year follows the wall clock.
		                		TimeUnit.MILLISECONDS.sleep(40);
		                	} catch (InterruptedException e) {
		                	}
		                }
		            } finally {
		                // Only a canvas that was actually locked is posted.
		                if (canvas != null) {
		                    surfaceHolder.unlockCanvasAndPost(canvas);
		                }
		            }
		        }
		    }

	        /**
	         * Each image is decoded and then scaled to a pixel size derived from scale, buttonSize
	         * or a. The order of the additions fixes the indexes that other classes use in these
	         * lists.
	         */
	        private void initBitmaps()
				{
					
					Bitmap bmtmp;
					// The "Background" setting picks one of three images with 1, 2 or 3. Any other
					// value gets the same image as 3.
					int bck=sPrefSet.getInt("Background", 3);
					switch (bck)
					{
					case 1: bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.backgrnd); break;
					case 2: bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.backgrnd_snow); break;
					case 3: bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.backgrass); break;
					default: bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.backgrass); break;
					}
			        // The background is stretched to fill the whole canvas.
			        bitmap=Bitmap.createScaledBitmap(bmtmp, w, h , true);
			        // Car images are stored at scale times their size in logical units, so at
			        // scale 4 this one is 72 by 48 pixels.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv1);   
			        Bitmap bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true);
			        bmtrainList.add(bmtrain);	
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true);
			        bmtrainList.add(bmtrain);			        			        
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*15, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale *11, scale *15, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale *15, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*15, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*13, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*15, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*15, true); 
			        bmtrainList.add(bmtrain);			        			        
			       
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale *12, scale *14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale *14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);						        			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*19, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*16, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*16, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*19, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*16, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*16, scale*14, true); 
			        bmtrainList.add(bmtrain);				        			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        // Entries seven to ten of this group reuse the lok4_2 to lok4_5 resources.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);				        			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);				        			        
			        
			        
			        
			        
			        // The second half of this group repeats the first five wg1 images.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*11, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*11, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);			        
			        
			        
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*9, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*9, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*12, true); 
			        bmtrainList.add(bmtrain);				        			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*10, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*10, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);				        
			        
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_r); 
							        
			        // The integer arithmetic runs left to right: semw times 3 is 21, and 21
			        // divided by 4 is 5. At scale 4 each image is therefore 20 by 28 pixels.
			        Bitmap bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_g);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_b);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_y);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_c);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_w);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);	
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_rain);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_cam);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_ag);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);	
			        

			        // The four round buttons are squares of buttonSize pixels.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.serv_icon);   
			       bmservicon=Bitmap.createScaledBitmap(bmtmp, buttonSize, buttonSize, true); 
			       bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.pause);   
			       bmpause=Bitmap.createScaledBitmap(bmtmp, buttonSize, buttonSize, true); 
			       bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.snd_on);   
			       bmsnd_on=Bitmap.createScaledBitmap(bmtmp, buttonSize, buttonSize, true); 
			       bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.snd_off);   
			       bmsnd_off=Bitmap.createScaledBitmap(bmtmp, buttonSize, buttonSize, true); 
			       
			       // Six house shapes in each of six colour suffixes, r, g, b, y, c and w, make
			       // thirty-six images in that order. Shapes 4 and 6 are stored wider than tall
			       // and the other shapes taller than wide.
			       Bitmap bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);
			       
			       
				   // Both accident images are squares semw units on a side.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.warn1);   
				   bmacc1=Bitmap.createScaledBitmap(bmtmp2, semw*scale, semw*scale, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.warn2);   
				   bmacc2=Bitmap.createScaledBitmap(bmtmp2, semw*scale, semw*scale, true); 
				   bmaccList.add(bmacc1);
				   bmaccList.add(bmacc2);
				   // These are the build, OK and delete buttons, then the six track-type buttons
				   // shown while building.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track_constr);   
				   bmtrack=Bitmap.createScaledBitmap(bmtmp2, buttonSize, buttonSize, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.trackok);   
				   bmtrackok=Bitmap.createScaledBitmap(bmtmp2, buttonSize, buttonSize, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track_del);   
				   bmtrackdel=Bitmap.createScaledBitmap(bmtmp2, (int) Math.round(buttonSize*0.9), (int) Math.round(buttonSize*0.9), true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track1);   
				   // The buttons for types 1 and 3 are twice as wide and three quarters as tall as
				   // the others.
				   bmctrack1=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW*2, (int) Math.round(buttonConstrH*0.75), true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track2);   
				   bmctrack2=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW, buttonConstrH, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track3);   
				   bmctrack3=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW*2, (int) Math.round(buttonConstrH*0.75), true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track4);   
				   bmctrack4=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW, buttonConstrH, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track5);   
				   bmctrack5=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW, buttonConstrH, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track6);   
				   bmctrack6=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW, buttonConstrH, true); 
				   
				   // Placed tracks use fixed logical sizes, so at scale 4 track1 is 272 by 48
				   // pixels.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track1);   
				   Bitmap bmtmp3=Bitmap.createScaledBitmap(bmtmp2, scale*68, scale*12, true); 
				   bmtrackList.add(bmtmp3);			   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track2);   
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, scale*20, scale*38, true); 
				   bmtrackList.add(bmtmp3);			   			   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track3);   
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, scale*69, scale*12, true); 
				   bmtrackList.add(bmtmp3);				   			   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track4);   
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, scale*20, scale*39, true); 
				   bmtrackList.add(bmtmp3);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track5);   
				   // 73*scale/2 is integer division done before Math.round, so an odd scale loses
				   // the half pixel: scale 5 gives 182.
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, Math.round(73*scale/2), 43*scale/2, true); 
				   bmtrackList.add(bmtmp3);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track6);   
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, Math.round(72*scale/2), 43*scale/2, true); 
				   bmtrackList.add(bmtmp3);								   
				     

				   // These end markers are drawn by drawElements at track ends that are not linked
				   // to anything.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.endup);
				   bmendup=Bitmap.createScaledBitmap(bmtmp2, scale*5, scale*5, true);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.enddn);
				   bmenddn=Bitmap.createScaledBitmap(bmtmp2, scale*5, scale*5, true);

				   // Switch images are added as l and r pairs, one switch type after another.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw1l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+0)*scale, (swh+1)*scale, true); 
				   bmswList.add(bmsw);
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw1r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+0)*scale, (swh+1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw2l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+1)*scale, (swh+1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw2r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+1)*scale, (swh+1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw3l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+1)*scale, (swh-1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw3r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+1)*scale, (swh-1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw4l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+0)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw4r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+0)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw5l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw5r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw6l);   
				   // These switch widths are a fixed 28 scale units and do not follow sww.
				   // Changing sww leaves them unchanged.
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, 28*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw6r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, 28*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw7l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw7r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw8l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, 28*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw8r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, 28*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw9l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, 28*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw9r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, 28*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw10l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw10r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw11l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, 28*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw11r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, 28*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw12l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw12r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);				   				    				    				    
				   // Eight semaphore images, each semw by semh units.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetldr);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetldg);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetrdr);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetrdg);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetlur);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetlug);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetrur);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetrug);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);

				}		

			/**
			 * setCPMatrix centres a grid of 62 by 34 unit cells on the screen, and with fnew true
			 * it appends the grid's points to conPointsList. Main points come first, column by
			 * column, so point (i, j) has index i*(ncpy+1)+j. A point in the middle of each cell
			 * follows them. For 1280 by 720 at scale 4 this gives 30 main points and 20 middle
			 * points.
			 */
			public void setCPMatrix(boolean fnew) {

				// One column fewer than fits is used. 320 units across hold 5 cells, so ncpx is 4.
				ncpx = w / scale / 62 - 1;
				workw = ncpx * 62 * scale;
				// The leftover width is split evenly: 1280 minus 992 leaves 144 pixels on each
				// side.
				int cpx1 = (w - workw) / 2;
				// Because scale is never more than h/180, h/scale is at least 180, and ncpy is
				// therefore at least 5.
				ncpy = h / scale / 34;
				workh = ncpy * 34 * scale;
				// cpy1 is the top margin: 720 minus 680, halved, is 20 pixels.
				int cpy1 = (h - workh) / 2;
				// For the same example, leftEdge is 64, topEdge is -76, lrdistance is 1216 and
				// uddistance is 748 pixels.
				leftEdge = cpx1 - 20 * scale;
				topEdge = cpy1 - 24 * scale;
				lrdistance = w - cpx1 + 20 * scale;
				uddistance = h - cpy1 + 12 * scale;

				// With fnew false only the sizes above are set, and loadState supplies the points.
				if (fnew) {
					for (int i = 0; i <= ncpx; i++) {
						for (int j = 0; j <= ncpy; j++) {
							conPointsList.add(new ConPoints());
							int n = conPointsList.size() - 1;
							conPointsList.get(n).x = i * 62 * scale + cpx1;
							conPointsList.get(n).y = j * 34 * scale + cpy1;
						}

					}
					// Middle points lie half a cell right of and below each main point, with one
					// fewer in each direction.
					for (int i = 0; i <= ncpx - 1; i++) {
						for (int j = 0; j <= ncpy - 1; j++) {
							conPointsList.add(new ConPoints());
							int n = conPointsList.size() - 1;
							conPointsList.get(n).x = i * 62 * scale + cpx1
									+ 31 * scale;
							conPointsList.get(n).y = j * 34 * scale + cpy1
									+ 17 * scale;
						}
					}
				}

			}

			/**
			 * createEntrList plans six entrances on the left-most and right-most grid columns,
			 * leaving out each column's top and bottom point. Each planned entrance gets a track
			 * type and a colour from 1 to 6 that no other entrance has, and all six are appended
			 * to entrListAll.
			 */
			public void createEntrList() {
				Random rnd = new Random();

				// There are two candidates per inner row, so ncpy of 5 gives 8. Six distinct
				// positions need ncpy to be at least 4, which the bound on ncpy always gives.
				maxentr = (ncpy - 1) * 2;
				entrleft = 6;
				posentr = new int[maxentr];
				entrtype = new int[maxentr];
				entrclr = new int[entrleft];

				// The left-column candidates are indexes 1 to ncpy-1.
				for (int i = 0; i <= maxentr / 2 - 1; i++) {
					posentr[i] = 1 + i;
				}
				// j is the index of the top point of the right column. For ncpx 4 and ncpy 5 it is
				// 24, so the right-side candidates are 25 to 28.
				int j = (ncpx + 1) * (ncpy + 1) - 1 - ncpy;
				for (int i = maxentr / 2; i <= maxentr - 1; i++) {
					posentr[i] = j + 1 + i - maxentr / 2;
				}
				st2 = " ";
				for (int i = 0; i <= entrleft - 1; i++) {
					entrclr[i] = i + 1;
				}
				// round(f*k+0.5)-1 turns a float f in [0,1) into a whole number from 0 to k-1, and
				// the clamps hold the edge values in range. Only the parity of entrnum is used
				// below.
				int entrnum = (int) Math.round(rnd.nextFloat() * maxentr
						/ 2.0F + 0.5) - 1;
				if (entrnum > maxentr / 2 - 1)
					entrnum = maxentr / 2 - 1;
				if (entrnum < 0)
					entrnum = 0;
				// Up to LEVEL_CONVENIENT_ENTR, the left entrances alternate between two types from
				// row to row, starting at a random one. The right entrances alternate between 1
				// and 3 by their index.
				if (level <= LEVEL_CONVENIENT_ENTR) {
					// f*2+0.5 rounds to 1 or 2, which gives type 1 or 3, and 4 minus that value
					// gives the other.
					int ttype = ((int) Math.round(rnd.nextFloat() * 2 + 0.5)) * 2 - 1;
					for (int i = 0; i <= maxentr / 2 - 1; i++) {
						if (entrnum % 2 == 0) {
							if (i % 2 == 0) {
								entrtype[i] = ttype;
							} else {
								entrtype[i] = 4 - ttype;
							}
						} else {
							if (i % 2 == 0) {
								entrtype[i] = 4 - ttype;
							} else {
								entrtype[i] = ttype;
							}
						}
					}
					for (int i = maxentr / 2; i <= maxentr - 1; i++) {
						if (i % 2 == 0) {
							entrtype[i] = 1;
						} else {
							entrtype[i] = 3;
						}
					}
				} else {
					// Above that level each candidate independently gets type 1 or 3 at random.
					for (int i = 0; i <= maxentr - 1; i++) {
						int ttype = ((int) Math.round(rnd.nextFloat() * 2 + 0.5)) * 2 - 1;
						entrtype[i] = ttype;
					}
				}
				// Each pass draws one remaining colour and one remaining position, so nothing
				// repeats. The range of each draw shrinks by one per pass, and the chosen items
				// are removed by shifting the rest left.
				for (int i = 0; i <= entrleft - 1; i++) {
					int eclr = (int) Math.round(rnd.nextFloat()
							* (entrleft - i) + 0.5) - 1;
					if (eclr > entrleft - 1)
						eclr = entrleft - 1;
					if (eclr < 0)
						eclr = 0;
					// The position is drawn from the maxentr-i candidates still left in the
					// arrays.
					entrnum = (int) Math.round(rnd.nextFloat()
							* (maxentr - i) + 0.5) - 1;
					if (entrnum > maxentr - 1)
						entrnum = maxentr - 1;
					if (entrnum < 0)
						entrnum = 0;
					int pentr = posentr[entrnum];

					int entrAllNums = entrListAll.size();
					// Indexes up to ncpy lie in the left column, so that entrance gets side 1. All
					// others get side 2.
					if (pentr <= ncpy) {
						entrListAll.add(new Entrance(entrtype[entrnum],
								entrclr[eclr], 1));
					} else {
						entrListAll.add(new Entrance(entrtype[entrnum],
								entrclr[eclr], 2));
					}
					// ncp is an index into conPointsList, which createEntrance uses to place the
					// track.
					entrListAll.get(entrAllNums).ncp = pentr;
					// j is reused here as a loop counter.
					for (j = eclr; j <= entrleft - 2; j++) {
						entrclr[j] = entrclr[j + 1];
					}
					for (j = entrnum; j <= maxentr - 2; j++) {
						posentr[j] = posentr[j + 1];
						entrtype[j] = entrtype[j + 1];
					}

				}
			}

			/**
			 * createEntrance opens the next planned entrance, up to six in all. It adds the
			 * entrance and a track of its type: a left entrance's track ends on the grid point at
			 * its second end and a right one's at its first. The track is linked by trackPlace
			 * unless tripleswCheck refuses it, and only a linked track gets a house. It is always
			 * called on the draw thread outside drawElements, so ftrackPlaceStop is false and
			 * trackPlace does not wait.
			 */
			public void createEntrance() {
				int nentr = entrList.size();
				// entrListAll holds six entries after createEntrList, so index nentr exists
				// whenever fewer than six are open.
				if (nentr < 6) {
					int ttype = entrListAll.get(nentr).ttype;
					int eclr = entrListAll.get(nentr).clr;
					int lr = entrListAll.get(nentr).lr;
					int ncp = entrListAll.get(nentr).ncp;
					entrList.add(new Entrance(ttype, eclr, lr));
					int ntrk = trackList.size();
					// The new track takes the next free index, and the entrance stores it as
					// trackNum.
					trackList.add(new Track(ttype));
					Track tr = trackList.get(ntrk);
					tr.clr = eclr;
					tr.setSize();
					// An ncp of at most ncpy means a point in the left column.
					if (ncp <= ncpy) {
						tr.cpx2 = conPointsList.get(ncp).x;
						tr.cpy2 = conPointsList.get(ncp).y;
						tr.setXY2(scale);
						tr.setConPoints(scale);
						entrList.get(nentr).y = tr.cpy2;
						entrList.get(nentr).cpx = tr.cpx2;
						entrList.get(nentr).trackNum = ntrk;
					} else {
						tr.cpx1 = conPointsList.get(ncp).x;
						tr.cpy1 = conPointsList.get(ncp).y;
						tr.setXY1(scale);
						tr.setConPoints(scale);
						entrList.get(nentr).y = tr.cpy1;
						entrList.get(nentr).cpx = tr.cpx1;
						entrList.get(nentr).trackNum = ntrk;
					}
					// A track refused here stays in trackList and entrList, but it is not linked
					// and gets no house.
					if (!tripleswCheck(ntrk)) {
						trackPlace(ntrk);
						entrList.get(nentr).buildHouse(scale);
					}
					// A track end past the screen edge gets -200, the value prepareWagon treats as
					// an exit where trains may leave. 70 units is used as the track's width.
					if (tr.x < 0) {
						tr.lway = -200;
					}
					if (tr.x + 70 * scale > w) {
						tr.rway = -200;
					}
				}
			}

			/**
			 * createTrain adds n cars at entrance entr. The colour decides where the train may
			 * leave, and it is taken from another open entrance. At certain levels, chance or
			 * special years change it to 10, 20 or 30 plus a colour. The cars are appended head
			 * first and spaced along the entrance track by fiwag.
			 */
			public void createTrain(int n, int entr) {
				boolean fagit = false;
				Random rnd = new Random();
				int nentr = entrList.size();

				// The colours are copied, and entr's own colour is shifted out, which leaves the
				// other entrances in the first nentr-1 slots. Colours 3, 1, 5 with entr 1 become
				// 3, 5, 5, and rndclr picks slot 0 or 1. At least two entrances are needed, which
				// canStart in prepareElements ensures.
				int[] arrclr = new int[nentr];
				for (int i = 0; i <= nentr - 1; i++) {
					arrclr[i] = entrList.get(i).clr;
				}
				for (int i = entr; i <= nentr - 2; i++) {
					arrclr[i] = arrclr[i + 1];
				}
				// f*(nentr-1)+0.5 rounds to a value from 1 to nentr-1, so rndclr runs from 0 to
				// nentr-2.
				int rndclr = (int) Math
						.round(rnd.nextFloat() * (nentr - 1) + 0.5) - 1;
				int clr = arrclr[rndclr];

				// rndrain runs from 0 to 4, so one train in five gets the entrance's own colour
				// plus 10. prepareWagon lets colours 11 to 16 leave at any exit whose colour
				// differs from clr%10.
				if (level >= LEVEL_RAINBOW) {
					int rndrain = (int) Math.round(rnd.nextFloat() * 5 + 0.5) - 1;
					if (rndrain < 1) {
						clr = entrList.get(entr).clr + 10;
					}
				}

				// In the game years 1913 to 1918 and 1939 to 1945 the drawn colour gets 20 added,
				// which replaces any rainbow colour. prepareWagon lets colours 21 to 26 leave only
				// at the exit of their own colour.
				if (level >= LEVEL_CAM) {
					boolean firstWar = (year >= 1913) & (year <= 1918);
					boolean secondWar = (year >= 1939) & (year <= 1945);
					if (firstWar | secondWar) {
						clr = arrclr[rndclr] + 20;
					}
				}

				// In 1880, 1920, 1960 and 2000 the train gets its own entrance colour plus 30,
				// exactly two cars and the fe marks below. This overrides both rules above.
				if (level >= LEVEL_AGIT) {
					if ((year == 1880) | (year == 1920) | (year == 1960) | (year == 2000)) {
						clr = entrList.get(entr).clr + 30;
						fagit = true;
						n = 2;
					}
				}

				// A new train number is one more than the last car's number, or 1 when the list is
				// empty.
				int ntrk, trnum, ntr = trainList.size() - 1;
				if (ntr >= 0) {
					trnum = trainList.get(ntr).trnum + 1;
				} else {
					trnum = 1;
				}

				// The type given here is replaced right after: chooseEngine picks an engine for
				// the year and the type is set to it.
				trainList.add(new Train(trnum, n, clr, 25));
				ntr = trainList.size() - 1;
				trainList.get(ntr).wagnum = 1;
				trainList.get(ntr).chooseEngine(year);
				trainList.get(ntr).setParams();
				int engine = trainList.get(ntr).engine;
				trainList.get(ntr).type = engine;
				// fe holds one flag per colour. All six are set, the colours of open entrances are
				// then cleared, and the train's own colour is set again. prepareWagon sets each
				// further colour at the exits the train reaches and lets it leave once all six are
				// set.
				if (fagit) {
					for (int i = 0; i <= 5; i++) {
						trainList.get(ntr).fe[i] = true;
					}
					for (int i = 0; i <= entrList.size() - 1; i++) {
						int eclr = entrList.get(i).clr;
						trainList.get(ntr).fe[eclr - 1] = false;
					}
					trainList.get(ntr).fe[clr - 30 - 1] = true;
				}

				// Trains from right-side entrances start with or set to 2.
				if (entrList.get(entr).lr == 2) {
					trainList.get(ntr).or = 2;
				}

				for (int i = 2; i <= n; i++) {

					// The other cars get a random type from 11 to 14, and both cars of a 30-colour
					// train get type 12.
					int type = (int) Math.round(rnd.nextFloat() * 4 + 0.5) + 10;
					if (fagit) {
						type = 12;
					}
					trainList.add(new Train(trnum, n, clr, type));
					// The head sits at index ntr, so car i sits at ntr+i-1.
					trainList.get(ntr + i - 1).wagnum = i;
					trainList.get(ntr + i - 1).engine = engine;
					trainList.get(ntr + i - 1).setParams();

					if (fagit) {
						for (int j = 0; j <= 5; j++) {
							trainList.get(ntr + i - 1).fe[j] = true;
						}
						for (int j = 0; j <= entrList.size() - 1; j++) {
							int eclr = entrList.get(j).clr;
							trainList.get(ntr + i - 1).fe[eclr - 1] = false;
						}

						trainList.get(ntr + i - 1).fe[clr - 30 - 1] = true;
					}

				}
				ntrk = entrList.get(entr).trackNum;
				Track tr = trackList.get(ntrk);

				// Each car is added at entry side 1 of the entrance track (side 2 for right
				// entrances). It is then moved in by fiwag for every car behind it, so the head is
				// furthest in: three cars get offsets of 2, 1 and 0 times fiwag. Right-side trains
				// are moved the other way.
				if (entrList.get(entr).lr == 1) {
					for (int i = 0; i <= n - 1; i++) {
						tr.addTrain(trainList.get(ntr + i), 1, ntrk, 0.0);
						trainList.get(ntr + i).fi += fiwag * (n - i - 1)
								* tr.dir;
					}
				} else {
					for (int i = 0; i <= n - 1; i++) {
						tr.addTrain(trainList.get(ntr + i), 2, ntrk, 0.0);
						trainList.get(ntr + i).fi -= fiwag * (n - i - 1)
								* tr.dir;
					}
				}
				// No start sound is played from 2030 on.
				if (year < 2030 && fsounds == true) {
					hsound.sendEmptyMessage(1);
				}

			}

			/**
			 * createServTrain adds a one-car service train with colour and engine 50 at entrance
			 * entr, but only when no car is on that entrance's track. Otherwise it does nothing.
			 */
			public void createServTrain(int entr) {
				boolean free = true;

				int ntrk, trnum, ntr = trainList.size() - 1;
				if (ntr >= 0) {
					trnum = trainList.get(ntr).trnum + 1;
				} else {
					trnum = 1;
				}

				ntrk = entrList.get(entr).trackNum;
				Track tr = trackList.get(ntrk);
				// Any car on the entrance track blocks the call.
				for (int i = 0; i <= trainList.size() - 1; i++) {
					if (trainList.get(i).ntrk == ntrk) {
						free = false;
						break;
					}
				}
				if (free) {
					if (fsounds == true) {
						hsound.sendEmptyMessage(1);
					}
					trainList.add(new Train(trnum, 1, 50, 50));

					ntr += 1;
					trainList.get(ntr).wagnum = 1;
					trainList.get(ntr).clr = 50;
					trainList.get(ntr).engine = 50;
					trainList.get(ntr).setParams();

					if (entrList.get(entr).lr == 1) {
						tr.addTrain(trainList.get(ntr), 1, ntrk, 0.0);
						// The car starts one fiwag in from the track's start.
						trainList.get(ntr).fi += fiwag * tr.dir;

					} else {
						tr.addTrain(trainList.get(ntr), 2, ntrk, 0.0);
						trainList.get(ntr).fi -= fiwag * tr.dir;
						trainList.get(ntr).or = 2;
					}

				}
			}

			/**
			 * prepareElements is one game step. It derives the year from the clock, runs the
			 * per-second and per-year work, moves every car, clears repaired accidents and detects
			 * crashes. It then drops the cars marked to leave and checks for game over and the
			 * level end.
			 */
			public void prepareElements() {
				Random rand = new Random();

				boolean fanother = false;
				boolean free = true;

				long currentTime = System.currentTimeMillis();
				// 450 seconds after startTime the year is 1830 plus 200*450/25/60, which is 1890.
				long time = (currentTime - startTime) / 1000L;
				year = (int) Math.round(1830.0 + 200.0 * time / duration / 60.0);

				// Nine seconds after a repair, every service car gets its acceleration of 0.016
				// back.
				if (frepair && (currentTime - timerepair > 9000)) {
					frepair = false;
					for (int i = 0; i <= trainList.size() - 1; i++) {
						if (trainList.get(i).clr == 50) {
							trainList.get(i).a = 0.016;
						}
					}
				}

				// This runs once per second. A frame that comes two or more seconds after the
				// previous one skips that second's work.
				if (time - timeold == 1) {
					// A waiting entrance releases its train once no car is on its track, and its
					// wait count is reset.
					for (int i = 0; i <= entrList.size() - 1; i++) {
						if (entrList.get(i).waitnums > 0) {
							for (int j = 0; j <= trainList.size() - 1; j++) {
								if (trainList.get(j).ntrk == entrList
										.get(i).trackNum) {
									free = false;
									break;
								}
							}
							if (free) {
								createTrain(entrList.get(i).waitnums, i);
								entrList.get(i).waitnums = 0;
							}
							free = true;
						}
					}
				}

				// This runs on the first frame of each new game year.
				if (year - yearold == 1) {
					// Entrances open in 1831 and then every 40 years from 1870. With the first
					// already open, the sixth opens in 1990, and the call in 2030 finds six and
					// does nothing.
					if (year - 1830 == 1) {
						createEntrance();
					}
					if ((year - 1830) % 40 == 0) {
						createEntrance();
					}
					if (level >= LEVEL_DEPRESSION && year == 1929) {
						hdialog.sendEmptyMessage(2);
					}
					if (level >= LEVEL_DEPRESSION && year == 1939) {
						hdialog.sendEmptyMessage(3);
					}
					// While flevel is clear, each entrance with a waiting train costs 1 money per
					// year and is counted for the toast.
					int nwait = 0;
					for (int i = 0; i <= entrList.size() - 1; i++) {
						if (entrList.get(i).waitnums > 0 & !flevel) {
							money -= 1;
							nwait += 1;
						}
					}
					if (nwait > 0 & !flevel) {
						if (nwait == 1) {
							message = "1 train is waiting";
						} else {
							message = Integer.toString(nwait) + " trains are waiting";
						}
						// A toast must be shown from the UI thread.
						runOnUiThread(new Runnable() {
							  public void run() {
							        Toast.makeText(getBaseContext(), message,Toast.LENGTH_SHORT).show();
							  }
							});
					}
					free = true;
					int numEntries = entrList.size();
					int currentLevel = level;
					if (currentLevel > LEVEL_MAX_RAISE) {currentLevel = LEVEL_MAX_RAISE;}
					// In the special years fanother forces a spawn attempt.
					if (level >= LEVEL_AGIT) {
						if ((year == 1880) | (year == 1920) | (year == 1960) | (year == 2000)) { 
							fanother = true;} 
						}
					// A train is tried when rnd is below 1, so the yearly chance is about 1/36
					// multiplied by both divisors. With 2 entrances at level 1 that is close to
					// one in 36. With 6 entrances at level 20, 36/2.0025/3.85 is about 4.67, so
					// the chance is nearly one in five.
					double rnd = (rand.nextFloat() * TRAIN_RAISE_BASE) / (1 + (numEntries - 1.99) / 4) / (1 + (currentLevel - 0.99) * 3/20);
					
					// Trains start only after 1834 and with at least two entrances, which
					// createTrain needs in order to pick another colour.
					boolean canStart = (entrList.size() >= 2) & year > 1834;
					// While the list of cars is empty, an attempt is made every year.
					if ((1 > rnd | trainList.size() == 0 | fanother) & canStart) {
						// nwag is from 1 to 4 cars, and entrnum is any open entrance.
						int nwag = (int) Math.round(rand.nextFloat() * 4 + 0.5);
						int entrnum = (int) Math.round(rand.nextFloat()
								* entrList.size() + 0.5) - 1;
						int trk = entrList.get(entrnum).trackNum;
						for (int i = 0; i <= trainList.size() - 1; i++) {
							if (trainList.get(i).ntrk == trk) {
								free = false;
								break;
							}
						}
						if (free) {
							createTrain(nwag, entrnum);
						} else {
							// If the entrance track is busy the train waits there, and a later
							// wait at the same entrance replaces the count.
							entrList.get(entrnum).waitnums = nwag;
							if (year < 2030 & fsounds == true) {
								hsound.sendEmptyMessage(2);
							}
						}
					}

				}

				if (time - timeold == 1) {
					// Accidents change state once per second.
					for (int i = 0; i <= accList.size() - 1; i++) {
						accList.get(i).changeState();
					}
				}

				// The current year and second are stored to compare with on the next frame.
				yearold = year;
				timeold = time;

				// The first track belongs to the first entrance, whose type from createEntrList is
				// 1 or 3.
				if (trackList.get(0).tType <= 4) {
					// fback is cleared every frame. trainBack sets it on every car of a train that
					// turned back this frame, so none of them moves again in this step.
					for (int i = 0; i <= trainList.size() - 1; i++) {
						trainList.get(i).fback = false;
					}
					// Heads move first so that the trailing cars copy speeds already updated this
					// frame.
					for (int i = 0; i <= trainList.size() - 1; i++) {
						if (trainList.get(i).wagnum == 1 & !trainList.get(i).fback) {
							prepareWagon(trainList.get(i));
						}

					}
					for (int i = 0; i <= trainList.size() - 1; i++) {
						if (trainList.get(i).wagnum != 1 & !trainList.get(i).fback) {
							prepareWagon(trainList.get(i));
						}
					}

				}

				// Accidents that a service car has reached are removed before other cars are
				// tested against them.
				this.removeAccident();
				checkCollision();

				// The loop runs backwards so that remove(i) does not shift elements still to
				// be visited; every car marked ftrout is removed in this pass.
				for (int i = trainList.size() - 1; i >= 0; i--) {
					if (trainList.get(i).ftrout == true) {
						trainList.remove(i);
					}
				}
				trainList.trimToSize();

				// Negative money ends the game.
				if (money < 0) {
					gameOver();
				}
				// Every frame of 2030 stops all trains, and from 2031 the next level is built.
				if (year == 2030) {
					newLevelStart();
				}
				if (year > 2030) {
					newLevelFin();
				}

			}

			/**
			 * removeAccident lets a service car on the same track, within 2*scale pixels, clear an
			 * accident. Each clearing costs 1 money and slows the car to 0.01 in its own
			 * direction. Its acceleration stays 0 until prepareElements ends the repair time.
			 */
			public void removeAccident() {

				for (int i = 0; i <= accList.size() - 1; i++) {
					for (int j = 0; j <= trainList.size() - 1; j++) {
						if (trainList.get(j).clr == 50
								&& trainList.get(j).ftrout == false
								&& trainList.get(j).ntrk == accList.get(i).ntrk
								& Math.abs(trainList.get(j).x - accList.get(i).x) < 2 * scale
								& Math.abs(trainList.get(j).y - accList.get(i).y) < 2 * scale) 
						    {
							accList.get(i).fremove = true;
							// Math.signum keeps the car's direction while setting its speed to
							// 0.01.
							trainList.get(j).v = Math.signum(trainList
									.get(j).v) * 0.01;
							money -= 1;
							if (fsounds == true) {
								hsound.sendEmptyMessage(5);
							}
							timerepair = System.currentTimeMillis();
							frepair = true;
							trainList.get(j).a = 0.0;
						}
					}

				}

				// After a removal the next entry moves into slot i and is not checked in this
				// pass. Its fremove flag stays set, so a later call removes it.
				for (int i = 0; i <= accList.size() - 1; i++) {
					if (accList.get(i).fremove == true) {
						accList.remove(i);
					}
				}
				accList.trimToSize();
			}

            /**
             * checkCollision finds cars of ordinary trains within 2*scale pixels of an accident on
             * their own track, and pairs of cars from different trains on one track that are too
             * close. Each train found releases the locks its head holds, and every one of its cars
             * is marked to leave at a cost.
             */
            public void checkCollision (){
                boolean faccident = false;
                int trnum1 = -1;
                int trnum2 = -1;
                ArrayList<Integer> trnums = new ArrayList<Integer>(); // every train hit in this check
                int ntr = trainList.size();
                // Only ordinary trains are tested against accidents, because colour 50 service
                // cars clear them instead.
                for (int i = 0; i <= accList.size() - 1 ;i++){
                    for (int j = 0; j <= ntr - 1; j++){
                        if (trainList.get(j).clr != 50
                                & trainList.get(j).ntrk == accList.get(i).ntrk
                                & Math.abs(trainList.get(j).x - accList.get(i).x) < scale * 2
                                & Math.abs(trainList.get(j).y - accList.get(i).y) < scale * 2){
                            trnum1 = (trainList.get(j).trnum);
                            trnums.add(trnum1);
                            if (fsounds){
                                hsound.sendEmptyMessage(3);
                            }
                            // Locks are held by the head alone, so the head's switch and point
                            // locks are released, which lets other trains use them.
                            for (int k = 0; k <= trainList.size() - 1; k++){
                                if (trainList.get(k).trnum == trnum1
                                        & trainList.get(k).wagnum == 1){
                                    if (trainList.get(k).ncplock >= 0){
                                        conPointsList.get(trainList.get(k).ncplock).flock = false;
                                    }
                                    if (trainList.get(k).nswlock1>= 0){
                                        swList.get(trainList.get(k).nswlock1).flock = false;
                                    }
                                    if (trainList.get(k).nswlock2>= 0){
                                        swList.get(trainList.get(k).nswlock2).flock = false;
                                    }
                                    trainList.get(k).ncplock = -1;
                                    trainList.get(k).nswlock1 = -1;
                                    trainList.get(k).nswlock2 = -1;
                                }
                            }
                        }
                    }
                }
                // Every ordered pair is tested, so a single collision matches as (i, j) and again
                // as (j, i); each pair matched is kept in trnums.
                for (int i = 0; i <= ntr - 1; i++){
                    for (int j = 0; j <= ntr - 1; j++){
                        // Two cars touch when they are on the same track and their angles differ
                        // by less than two thirds of fiwag.
                        if (trainList.get(i).trnum != trainList.get(j).trnum
                                & Math.abs(trainList.get(i).fi - trainList.get(j).fi) < fiwag * 2.0 / 3.0
                                & trainList.get(i).ntrk == trainList.get(j).ntrk){
                            trnum1 = (trainList.get(i).trnum);
                            trnum2 = (trainList.get(j).trnum);
                            trnums.add(trnum1); trnums.add(trnum2);
                            //****** Stopping blocking train****
                            for (int k = 0; k <= trainList.size() - 1; k++){
                                if (trainList.get(k).trnum == trnum1
                                        & trainList.get(k).wagnum == 1){
                                    if (trainList.get(k).ncplock >= 0){
                                        conPointsList.get(trainList.get(k).ncplock).flock = false;
                                    }
                                    if (trainList.get(k).nswlock1>= 0){
                                        swList.get(trainList.get(k).nswlock1).flock = false;
                                    }
                                    if (trainList.get(k).nswlock2>= 0){
                                        swList.get(trainList.get(k).nswlock2).flock = false;
                                    }
                                    trainList.get(k).ncplock = -1;
                                    trainList.get(k).nswlock1 = -1;
                                    trainList.get(k).nswlock2 = -1;
                                }
                            }
                            //****** Stopping blocked train****
                            for (int k = 0; k <= trainList.size() - 1; k++){
                                if (trainList.get(k).trnum == trnum2
                                        & trainList.get(k).wagnum == 1){
                                    if (trainList.get(k).ncplock >= 0){
                                        conPointsList.get(trainList.get(k).ncplock).flock = false;
                                    }
                                    if (trainList.get(k).nswlock1>= 0){
                                        swList.get(trainList.get(k).nswlock1).flock = false;
                                    }
                                    if (trainList.get(k).nswlock2>= 0){
                                        swList.get(trainList.get(k).nswlock2).flock = false;
                                    }
                                    trainList.get(k).ncplock = -1;
                                    trainList.get(k).nswlock1 = -1;
                                    trainList.get(k).nswlock2 = -1;
                                }
                            }
                            // Only the first pair found adds an accident and raises the dialog and
                            // the sound. Later pairs in the same check only add their trains to
                            // trnums.
                            if (!faccident){
                                setAccident(trainList.get(i).x, trainList.get(i).y, trainList.get(i).ntrk);
                                faccident = true;
                                hdialog.sendEmptyMessage(1);
                                if (fsounds){
                                    hsound.sendEmptyMessage(3);
                                }
                            }
                        }
                    }
                }
                // trnum1 stays -1 only when nothing was hit. Every train in trnums, whether it hit
                // an accident or another train, has its wagons marked.
                if (trnum1 >= 0){
                    for (int i = 0; i <= ntr - 1; i++){
                        if (trnums.contains(trainList.get(i).trnum)){
                            trainList.get(i).ftrout = true;
                            // Each car of a crashed train costs twice its money value, so three
                            // cars worth 10 each cost 60.
                            money = money - trainList.get(i).money * 2;
                        }
                    }
                }
            }
            /**
             * The accident is placed at the first car's pixel position and remembers the track it
             * blocks.
             */
            private void setAccident(int x, int y, int ntrk) {
                accList.add(new Accident(x, y, ntrk));
            }

			// prepare wagons
			private void prepareWagon(Train tr) {
				// trhead starts as the car itself. For a trailing car the loop finds its head, and
				// for a head it finds the train's last car, which becomes the head if the train
				// turns back at a closed end. In a one-car train both are the same car.
				Train trhead = tr;
				int trackn, xc1, xc2, yc1, yc2;
				double trainacc;
				double dft, dfi, rsc;
				int dirt;
				double xr, yr, fiold;
				boolean ftrchange=false;
				boolean fg_out = false;
				// find the wagon that leads this train
				for (int i = 0; i <= trainList.size() - 1; i++) {
					if ((trainList.get(i).trnum == tr.trnum) && (trainList.get(i).wagnum == 1) & (tr.wagnum != 1))
						trhead = trainList.get(i);
					if ((trainList.get(i).trnum == tr.trnum) && (trainList.get(i).wagnum == tr.nwags) & (tr.wagnum == 1))
						trhead = trainList.get(i);

				}
				// From LEVEL_DEPRESSION on, income in the years 1929 to 1939 is a fifth.
				double moneyrate = 1;
				if ((year >= 1929) & (year <= 1939) && (level>=LEVEL_DEPRESSION)) // lower income in 1929-1939 from level 7 on
					moneyrate=0.2;

				trackn = tr.ntrk;
				xc1 = tr.cpx1;
				yc1 = tr.cpy1;
				xc2 = tr.cpx2;
				yc2 = tr.cpy2;


				r = trackList.get(trackn).r;
				// reference point of the track the wagon is on
				switch (trackList.get(trackn).tType) {
					// xr and yr are the reference point: the centre of the arc for the curved
					// types 1 to 4, and the first end for the straight types 5 and 6. The halving
					// is integer arithmetic, so an odd sum loses half a pixel.
					case 1:
						xr = (xc2 + xc1) / 2;
						yr = yc1 + r * psi / Math.sqrt(2.0);
						break;
					case 2:
						xr = xc1 + r / Math.sqrt(2.0);
						yr = (yc1 + yc2) / 2;
						break;
					case 3:
						xr = (xc2 + xc1) / 2;
						yr = yc1 - r * psi / Math.sqrt(2.0);
						break;
					case 4:
						xr = xc1 - r / Math.sqrt(2.0);
						yr = (yc1 + yc2) / 2;
						break;
					case 5:
						xr = xc1;
						yr = yc1;
						break;
					case 6:
						xr = xc1;
						yr = yc1;
						break;
					default:
						xr = (xc2 + xc1) / 2;
						yr = yc1 + r * psi / Math.sqrt(2.0);
						break;
				}


				// rsc is the radius in logical units, so dfi = v*dt/rsc turns a speed along the
				// track into a change of angle.
				rsc = r / scale;

				// The acceleration is shared among the cars: a of 0.016 with four cars gives 0.004
				// per frame. The head speeds up in its own direction. A speed of exactly 0 stays
				// 0, since Math.signum(0) is 0.
				trainacc = tr.a / tr.nwags;
				if (tr.wagnum == 1) {
					tr.v = tr.v + Math.signum(tr.v) * trainacc * dt;

					// The head's speed is capped at vmax. Trailing cars copy the head's speed on
					// the same track, and on another track they take its size with their own sign,
					// because the angle may run the other way there.
					if (Math.abs(tr.v) > tr.vmax)
						tr.v = Math.signum(tr.v) * tr.vmax;
				} else if (tr.ntrk == trhead.ntrk)
					tr.v = trhead.v;
				else
					tr.v = Math.abs(trhead.v) * Math.signum(tr.v);
				dft = tr.v * dt;
				dfi = (dft / rsc);
				// In both layouts below, a positive dirt*dfi means the car is moving toward the
				// track's second end.
				dirt = trackList.get(trackn).dir;

				// fiold lets a head that turns back return to its last angle.
				fiold = tr.fi;
				tr.fi = tr.fi + dfi;

				// on curved tracks, crossing 0 or pi flips the wagon's orientation
				boolean vschange = false;
				vschange = ((Math.signum(fiold) != Math.signum(tr.fi)) | (Math.signum(fiold - Math.PI) != Math.signum(tr.fi - Math.PI))) & ((trackList.get(trackn).tType != 5) & (trackList.get(trackn).tType != 6)) ;

				if (vschange) {

						tr.changeOr();
					}
				// Curved types follow an ellipse, x = r cos fi + xr and y = r sin fi times psi +
				// yr. Straight type 5 runs down to the right on screen and type 6 runs up, because
				// screen y grows downward.
				if (trackList.get(trackn).tType <= 4) {
					tr.x = (int) Math.round(r * Math.cos(tr.fi) + xr);
					tr.y = (int) Math.round(r * Math.sin(tr.fi) * psi + yr);
				} else {
					if (trackList.get(trackn).tType == 5) {
						tr.x = (int) Math.round(tr.fi * r / Math.sqrt(2) + xr);
						tr.y = (int) Math.round(tr.fi * r / Math.sqrt(2) * psi + yr);
					}
					if (trackList.get(trackn).tType == 6) {
						tr.x = (int) Math.round(tr.fi * r / Math.sqrt(2) + xr);
						tr.y = (int) Math.round(yr - tr.fi * r / Math.sqrt(2) * psi);
					}
				}


		// Which checks apply depends on the direction fi runs, and here it grows from end 1 to end
		// 2. A negative way value is a closed end: -10 from setRoutes for a switch set the other
		// way, -20 from setSemRoutes for a red light, -100 for an end drawElements marks as
		// unlinked, and -200 for an exit.
		if (trackList.get(trackn).fi1 < trackList.get(trackn).fi2) {
			// A car moving toward a closed end 2 and within fiend of it: a head turns its train
			// back, and a trailing car already past the end follows the reserve way.
			if ((dirt * dfi > 0) & (tr.fi > trackList.get(trackn).fi2 - fiend) & (trackList.get(trackn).rway < 0)) {

				    // The head steps back to fiold and trades numbers with the last car, which
				    // becomes the new head. Middle cars keep their numbers. trainBack then
				    // reverses every car.
				    if (tr.wagnum==1){
						tr.fi = fiold;
						tr.wagnum=tr.nwags;
						trhead.wagnum=1;
						trainBack(tr.trnum, tr.nwags);
						// Only -200, the off-screen end set by createEntrance, can take a train
						// out. At any other closed end the train only turns back.
						if ((trackList.get(trackn).rway==-200)) { //ЭТО ТУПИК
							// Service trains and trains of this exit's colour leave here.
							if (((tr.clr==50) | (trackList.get(trackn).clr==tr.clr))) {fg_out=true;}
							// Colours 11 to 16 leave at any exit except their own, so 13 does not
							// leave at an exit of colour 3.
							if ((tr.clr>=11) & (tr.clr<=16) & ((tr.clr%10)!=trackList.get(trackn).clr))  {fg_out=true;}
							// Colours 21 to 26 leave only at their own exit, so 23 leaves at
							// colour 3.
							if ((tr.clr>=21) & (tr.clr<=26) & ((tr.clr%20)==trackList.get(trackn).clr))  {fg_out=true;}
							// Colours 31 to 36 set this exit's colour in fe on every car of the
							// train. Once all six flags are set the train leaves and pays five
							// times.
							if ((tr.clr>=31) & (tr.clr<=36) & ((tr.clr%30)!=trackList.get(trackn).clr))  {
								tr.fe[trackList.get(trackn).clr-1]=true;
									for (int i=0;i<=trainList.size()-1;i++){
										if (trainList.get(i).trnum==tr.trnum) {
												for (int i1 = 0; i1 <= 5; i1++)
													trainList.get(i).fe[i1] = tr.fe[i1];
										}
									}
									if (tr.fe[0] & tr.fe[1] & tr.fe[2] & tr.fe[3] & tr.fe[4] & tr.fe[5]) {
										fg_out = true;
										moneyrate*=5;
									}
								}

		// Every car of the leaving train is marked, and each non-service car adds its money times
		// moneyrate. A car worth 10 in a depression year adds 2.
		if (fg_out) {
			for (int i=0;i<=trainList.size()-1;i++)
				if (trainList.get(i).trnum == tr.trnum) {
					trainList.get(i).ftrout=true;
					if (tr.clr!=50) {
						money += Math.round(trainList.get(i).money * moneyrate);
					if (fsounds)
						hsound.sendEmptyMessage(4);
					}
				}
			// The counters count the train once, together with all its cars.
			if (tr.clr!=50) {
				trainsOut++;
				wagsOut = wagsOut + tr.nwags;

			}
		}

							}
					}


				else if (tr.fi > trackList.get(trackn).fi2) { ////нормальный режим
					// A trailing car past a closed end 2 moves to the track in rwayres, which
					// setSemRoutes fills when it closes a way, and carries the overshoot. The
					// train is therefore not split by a light turned red after its head passed.
					double deltafiend = tr.fi - trackList.get(trackn).fi2;
					int next = trackList.get(trackn).rwayres;
					int nextlr = trackList.get(trackn).rwayreslr;
					trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
					ftrchange=true;
			}
			}
			else if (tr.fi > trackList.get(trackn).fi2) { ////нормальный режим
				// Past an open end 2 the car moves onto the next track with the overshoot angle,
				// entering on the side given by rwaylr.
				double deltafiend = tr.fi - trackList.get(trackn).fi2;
				int next = trackList.get(trackn).rway;
				int nextlr = trackList.get(trackn).rwaylr;
				trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
				ftrchange=true;

/////////////// if train enters switch, lock it
				if (tr.wagnum==1){
					// A switch counts when it stands at this track's end 2 and names this track
					// among its three links. It is locked so that buttonsPressed refuses to change
					// it, and its index goes to nswlock1.
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx2==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy2==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  |  (swList.get(i).l2==trackn)) ? true : false;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=true;
							tr.nswlock1=i;
							// link numbers from 1000 on point to a coupled switch
							if (swList.get(i).l1>=1000){
								// A coupled switch, linked as 1000 plus its index, is locked with
								// it and recorded in nswlock2.
								swList.get(swList.get(i).l1-1000).flock=true;
								tr.nswlock2=swList.get(i).l1-1000;
							}
						}
					}
				} // lock
/////////////// if train leaves switch, unlock it

				if (tr.wagnum==tr.nwags){
					// When the last car passes the same end, the switch and any coupled switch are
					// unlocked and the head's lock fields are cleared.
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx2==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy2==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  |  (swList.get(i).l2==trackn)) ? true : false;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).nswlock1=-1;
									trainList.get(k).nswlock2=-1;
								}
							}
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=false;
							}

						}
					}
				} // unlock
				// The head also locks the point at this end, and buttonsPressed will not place a
				// track that ends on a locked point.
				if (tr.wagnum==1){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx2==conPointsList.get(i).x) ? true : false;
						boolean lmc =(trackList.get(trackn).cpy2==conPointsList.get(i).y )  ? true : false;
						if (lcpx & (lmc ==true)) {
							conPointsList.get(i).flock=true;
							tr.ncplock=i;
						}
					}
				} // CP lock
/////////////// if train leaves cp, unlock it

				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =trackList.get(trackn).cpx2==conPointsList.get(i).x ? true : false;
						boolean lmc =trackList.get(trackn).cpy2==conPointsList.get(i).y ? true : false;
						if ((lcpx & lmc)==true) {
							conPointsList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).ncplock=-1;
								}
							}
						}
					}
				} // cp unlock

				}

			// A car that has already changed track skips the end 1 checks, because its angle now
			// belongs to the new track.
			if (!ftrchange)

			if ((dirt * dfi < 0 ) & (tr.fi < trackList.get(trackn).fi1 + fiend) & (trackList.get(trackn).lway < 0)) {

				// This is the same turn-back as at end 2, applied to a closed end 1 while the car
				// moves toward it.
				if (tr.wagnum==1){
					tr.fi = fiold;
					tr.wagnum=tr.nwags;
					trhead.wagnum=1;
					trainBack(tr.trnum, tr.nwags);
					if ((trackList.get(trackn).lway==-200)) { //ЭТО ТУПИК
						if (((tr.clr==50) | (trackList.get(trackn).clr==tr.clr))) {fg_out=true;}
						if ((tr.clr>=11) & (tr.clr<=16) & ((tr.clr%10)!=trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=21) & (tr.clr<=26) & ((tr.clr%20)==trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=31) & (tr.clr<=36) & ((tr.clr%30)!=trackList.get(trackn).clr))  {
							tr.fe[trackList.get(trackn).clr-1]=true;
							for (int i=0;i<=trainList.size()-1;i++){
								if (trainList.get(i).trnum==tr.trnum) {
									for (int i1 = 0; i1 <= 5; i1++)
										trainList.get(i).fe[i1] = tr.fe[i1];
								}
							}
							if (tr.fe[0] & tr.fe[1] & tr.fe[2] & tr.fe[3] & tr.fe[4] & tr.fe[5]) {
								fg_out = true;
								moneyrate*=5;
							}
						}
						if (fg_out)	{
							for (int i=0;i<=trainList.size()-1;i++)
							if (trainList.get(i).trnum == tr.trnum) {
								trainList.get(i).ftrout=true;
								if (tr.clr!=50) {
									money += Math.round(trainList.get(i).money * moneyrate);
									if (fsounds)
										hsound.sendEmptyMessage(4);
								}
							}
							if (tr.clr!=50) {
								trainsOut++;
								wagsOut = wagsOut + tr.nwags;

							}
							// A train that has left needs nothing more in this call.
							return;
						}
					}
				}




				else if (tr.fi <trackList.get(trackn).fi1){
				// A trailing car past a closed end 1 takes the track in lwayres and carries the
				// overshoot.
				int next = trackList.get(trackn).lwayres;
				int nextlr = trackList.get(trackn).lwayreslr;
				double deltafiend = trackList.get(trackn).fi1-tr.fi;
				trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
			}
			}
			else if (tr.fi<trackList.get(trackn).fi1){
			// Past an open end 1 the car moves to lway, entering on the side given by lwaylr.
			int next = trackList.get(trackn).lway;
			int nextlr = trackList.get(trackn).lwaylr;
			double deltafiend = trackList.get(trackn).fi1-tr.fi;
			trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
				// if train enters switch, lock it

				if (tr.wagnum==1){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx1==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy1==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  | (swList.get(i).l2==trackn))  ? true  : false ;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=true;
							tr.nswlock1=i;
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=true;
								tr.nswlock2=swList.get(i).l1-1000;
							}
						}
					}
				} // lock
			// if train leaves switch, unlock it

			if (tr.wagnum==tr.nwags){
				for (int i=0; i<=swList.size()-1; i++) {
					boolean lcpx =((trackList.get(trackn).cpx1==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy1==swList.get(i).cpy) ? true : false);
					boolean lmca =((swList.get(i).l1==trackn)  | (swList.get(i).l2==trackn))  ? true  : false ;
					boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
					if ((lmca | lmcb)& (lcpx ==true)) {
						swList.get(i).flock=false;
						for (int k=0; k<=trainList.size()-1;k++){
							if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
								trainList.get(k).nswlock1=-1;
								trainList.get(k).nswlock2=-1;
							}
						}
						if (swList.get(i).l1>=1000){
							swList.get(swList.get(i).l1-1000).flock=false;
						}
					}
				}
			} // unlock
				if (tr.wagnum==1){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx1==conPointsList.get(i).x)) ? true : false;
						boolean lmc = ((trackList.get(trackn).cpy1==conPointsList.get(i).y))  ? true : false;

						if (lcpx & (lmc ==true)) {
							conPointsList.get(i).flock=true;
							tr.ncplock=i;
						}
					}
				} // CP lock
				// if train leaves cp, unlock it
				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx1==conPointsList.get(i).x) ? true : false;
						boolean lmc = (trackList.get(trackn).cpy1==conPointsList.get(i).y) ? true : false;
						if (lcpx & lmc) {
							conPointsList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).ncplock=-1;
								}
							}
						}
					}
				} // cp unlock

			}

		} else {

			// Here fi falls from end 1 to end 2, so the tests are mirrored: moving toward end 1
			// means fi rising to fi1, and being past it means above fi1.
			if (!ftrchange)

			if ((dirt * dfi < 0 ) & (tr.fi > trackList.get(trackn).fi1 - fiend) & (trackList.get(trackn).lway < 0)) {

				// A head turns its train back at a closed end 1, exactly as in the other layout.
				if (tr.wagnum==1){
					tr.fi = fiold;
					tr.wagnum=tr.nwags;
					trhead.wagnum=1;
					trainBack(tr.trnum, tr.nwags);
					if ((trackList.get(trackn).lway==-200)) { //ЭТО ТУПИК
						if (((tr.clr==50) | (trackList.get(trackn).clr==tr.clr))) {fg_out=true;}
						if ((tr.clr>=11) & (tr.clr<=16) & ((tr.clr%10)!=trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=21) & (tr.clr<=26) & ((tr.clr%20)==trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=31) & (tr.clr<=36) & ((tr.clr%30)!=trackList.get(trackn).clr))  {
							tr.fe[trackList.get(trackn).clr-1]=true;
							for (int i=0;i<=trainList.size()-1;i++){
								if (trainList.get(i).trnum==tr.trnum) {
									for (int i1 = 0; i1 <= 5; i1++)
										trainList.get(i).fe[i1] = tr.fe[i1];
								}
							}
							if (tr.fe[0] & tr.fe[1] & tr.fe[2] & tr.fe[3] & tr.fe[4] & tr.fe[5]) {
								fg_out = true;
								moneyrate*=5;
							}
						}
						if (fg_out)	{
							for (int i=0;i<=trainList.size()-1;i++)
							if (trainList.get(i).trnum == tr.trnum) {
								trainList.get(i).ftrout=true;
								if (tr.clr!=50) {
									money += Math.round(trainList.get(i).money * moneyrate);
									if (fsounds)
										hsound.sendEmptyMessage(4);
								}
							}
							if (tr.clr!=50) {
								trainsOut++;
								wagsOut = wagsOut + tr.nwags;

							}
						}
					}
				}

				else if (tr.fi > trackList.get(trackn).fi1) { ////нормальный режим
					// A trailing car past a closed end 1 takes the track in lwayres with the
					// overshoot.
					int next = trackList.get(trackn).lwayres;
					int nextlr = trackList.get(trackn).lwayreslr;
					double deltafiend = tr.fi - trackList.get(trackn).fi1;
					trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
					ftrchange=true;
				}
			}
			else if (tr.fi > trackList.get(trackn).fi1) { ////нормальный режим
				// Past an open end 1 the car moves to lway with the mirrored overshoot, fi minus
				// fi1.
				int next = trackList.get(trackn).lway;
				int nextlr = trackList.get(trackn).lwaylr;
				double deltafiend = tr.fi - trackList.get(trackn).fi1;
				trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
				ftrchange=true;

				// if train enters switch, lock it
				if (tr.wagnum==1){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx1==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy1==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  | (swList.get(i).l2==trackn))  ? true  : false ;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=true;
							tr.nswlock1=i;
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=true;
								tr.nswlock2=swList.get(i).l1-1000;
							}
						}
					}
				} // lock
				// if train leaves switch, unlock it

				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx1==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy1==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  | (swList.get(i).l2==trackn))  ? true  : false ;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).nswlock1=-1;
									trainList.get(k).nswlock2=-1;
								}
							}
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=false;
							}
						}
					}
				} // unlock
				if (tr.wagnum==1){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx1==conPointsList.get(i).x) ? true : false;
						boolean lmc = (trackList.get(trackn).cpy1==conPointsList.get(i).y) ? true : false;
						if (lcpx & (lmc ==true)) {
							conPointsList.get(i).flock=true;
							tr.ncplock=i;
						}
					}
				} // CP lock
				// if train leaves cp, unlock it
				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx1==conPointsList.get(i).x) ? true : false;
						boolean lmc = (trackList.get(trackn).cpy1==conPointsList.get(i).y) ? true : false;
						if (lcpx & lmc) {
							conPointsList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).ncplock=-1;
								}
							}
						}
					}
				} // cp unlock
			}

			// End 2 is checked last, and here a car reaches it as fi falls toward fi2.
			if (!ftrchange)

			if ((dirt * dfi > 0) & (tr.fi < trackList.get(trackn).fi2 + fiend) & (trackList.get(trackn).rway < 0)) {

				if (tr.wagnum==1){
					tr.fi = fiold;
					tr.wagnum=tr.nwags;
					trhead.wagnum=1;
					trainBack(tr.trnum, tr.nwags);
					if ((trackList.get(trackn).rway==-200)) { //ЭТО ТУПИК
						if (((tr.clr==50) | (trackList.get(trackn).clr==tr.clr))) {fg_out=true;}
						if ((tr.clr>=11) & (tr.clr<=16) & ((tr.clr%10)!=trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=21) & (tr.clr<=26) & ((tr.clr%20)==trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=31) & (tr.clr<=36) & ((tr.clr%30)!=trackList.get(trackn).clr))  {
							tr.fe[trackList.get(trackn).clr-1]=true;
							for (int i=0;i<=trainList.size()-1;i++){
								if (trainList.get(i).trnum==tr.trnum) {
									for (int i1 = 0; i1 <= 5; i1++)
										trainList.get(i).fe[i1] = tr.fe[i1];
								}
							}
							if (tr.fe[0] & tr.fe[1] & tr.fe[2] & tr.fe[3] & tr.fe[4] & tr.fe[5]) {
								fg_out = true;
								moneyrate*=5;
							}
						}
						if (fg_out)	{
							for (int i=0;i<=trainList.size()-1;i++)
							if (trainList.get(i).trnum == tr.trnum) {
								trainList.get(i).ftrout=true;
								if (tr.clr!=50) {
									money += Math.round(trainList.get(i).money * moneyrate);
									if (fsounds)
										hsound.sendEmptyMessage(4);
								}
							}
							if (tr.clr!=50) {
								trainsOut++;
								wagsOut = wagsOut + tr.nwags;

							}
							return;
						}
					}
				}

				else if (tr.fi < trackList.get(trackn).fi2){
					// A trailing car past a closed end 2 takes the track in rwayres with the
					// overshoot fi2 minus fi.
					int next = trackList.get(trackn).rwayres;
					int nextlr = trackList.get(trackn).rwayreslr;
					double deltafiend = trackList.get(trackn).fi2-tr.fi;
					trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
				}
			}
			else if (tr.fi < trackList.get(trackn).fi2){
				// Past an open end 2 the car moves to rway and the same switch and point locking
				// follows.
				int next = trackList.get(trackn).rway;
				int nextlr = trackList.get(trackn).rwaylr;
				double deltafiend = trackList.get(trackn).fi2-tr.fi;
				trackList.get(next).addTrain(tr, nextlr, next, deltafiend);

				// if train enters switch, lock it
				if (tr.wagnum==1){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx2==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy2==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  |  (swList.get(i).l2==trackn)) ? true : false;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=true;
							tr.nswlock1=i;
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=true;
								tr.nswlock2=swList.get(i).l1-1000;
							}
						}
					}
				} // lock
				// if train leaves switch, unlock it

				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx2==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy2==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  |  (swList.get(i).l2==trackn)) ? true : false;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).nswlock1=-1;
									trainList.get(k).nswlock2=-1;
								}
							}
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=false;
							}
						}
					}
				} // unlock
				if (tr.wagnum==1){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx2==conPointsList.get(i).x) ? true : false;
						boolean lmc =(trackList.get(trackn).cpy2==conPointsList.get(i).y) ? true : false;
						if (lcpx & (lmc ==true)) {
							conPointsList.get(i).flock=true;
							tr.ncplock=i;
						}
					}
				} // CP lock
				// if train leaves cp, unlock it
				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =trackList.get(trackn).cpx2==conPointsList.get(i).x ? true : false;
						boolean lmc =trackList.get(trackn).cpy2==conPointsList.get(i).y ? true : false;
						if ((lcpx & lmc)==true) {
							conPointsList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).ncplock=-1;
								}
							}
						}
					}
				} // cp unlock
			}
		}

			}

			/**
			 * trainBack marks every car of the train and reverses it with a speed close to zero,
			 * so the train starts again from rest in the other direction. A car whose speed is 0
			 * keeps 0.
			 */
			private void trainBack(int trnum, int nwags) {
				for (int i=0; i<=trainList.size()-1; i++) {
					if (trainList.get(i).trnum == trnum) {
						trainList.get(i).fback = true;
						trainList.get(i).v = -Math.signum(trainList.get(i).v)*0.00000000000000000001d;
					}
				}		
			}
			
			/**
			 * drawElements paints in layers, each over the one before it. The order is background,
			 * buttons, tracks, end markers, switches, texts, points, accidents, houses of type-3
			 * entrances, semaphores of types 2 and 4, then cars sorted by height. Houses of type-1
			 * entrances, semaphores of types 1 and 3, the call button and the banners come last.
			 */
			public void drawElements(Canvas canvas) {
				int i;
				int n;
				// reset clears the colour, style, size and alignment that the banners of the
				// previous frame left on p.
				p.reset();
				canvas.drawBitmap(bitmap, 0, 0, p);
				// The sound button sits at the top right, half a button in from both edges.
				if (fsounds) {
					canvas.drawBitmap(bmsnd_on, w-Math.round(1.5*buttonSize), Math.round(0.5*buttonSize), p);
				} else {
					canvas.drawBitmap(bmsnd_off, w-Math.round(1.5*buttonSize), Math.round(0.5*buttonSize), p);
				}
				// Outside building mode, pause sits at the bottom centre with a build button on
				// each side. While building, the delete buttons take the corners and the six type
				// buttons lie between them.
				if (!fconstr) {
					canvas.drawBitmap(bmpause, w / 2 - buttonSize / 2, h - buttonSize, p);
					canvas.drawBitmap(bmtrack,buttonConstrLeft+Math.round(a*5),h-buttonSize,p);
					canvas.drawBitmap(bmtrack, w - buttonConstrLeft - buttonSize - Math.round(a*5), h - buttonSize, p);
				}
				if (fconstr) {
					canvas.drawBitmap(bmtrackdel,Math.round(a*2),h-buttonSize, p);
					canvas.drawBitmap(bmtrackdel,w-buttonConstrW-Math.round(a*2),h-buttonSize,p);
					canvas.drawBitmap(bmctrack1,buttonConstrLeft+Math.round(a*13),h-buttonConstrH,p);
					canvas.drawBitmap(bmctrack2,buttonConstrLeft+Math.round(a*25),h-buttonConstrH,p);
					canvas.drawBitmap(bmctrack3,buttonConstrLeft+Math.round(a*33),h-buttonConstrH,p);
					canvas.drawBitmap(bmctrack4,buttonConstrLeft+Math.round(a*45),h-buttonConstrH,p);
					canvas.drawBitmap(bmctrack5,buttonConstrLeft+Math.round(a*55),h-buttonConstrH,p);
					canvas.drawBitmap(bmctrack6,buttonConstrLeft+Math.round(a*65),h-buttonConstrH,p);
				}
				// The two OK buttons appear once an end of the track being built has snapped to a
				// point.
				if (fshowOk) {
					canvas.drawBitmap(bmtrackok,w-buttonConstrLeft-buttonSize-buttonSize/2,h-buttonSize,p);
					canvas.drawBitmap(bmtrackok,buttonConstrLeft+buttonSize/2,h-buttonSize,p);
				}
				n = trackList.size() - 1;
				for (i=0; i<=n; i++) {
					trackList.get(i).draw(canvas, bmtrackList, scale);
				}
				// mark unconnected track ends
				for (i=0; i<=n; i++) {
	        		// Markers show ends whose way is -100. Whether the up or the down image is
	        		// used depends on the track type and the end.
	        		switch (trackList.get(i).tType) {
	        		case 1:
	        			if (trackList.get(i).lway == -100) {
	        				canvas.drawBitmap(bmendup,trackList.get(i).cpx1 - scale*2,trackList.get(i).cpy1-scale*4,p);
	        			}
	        			if (trackList.get(i).rway == -100) {
	        				canvas.drawBitmap(bmenddn,trackList.get(i).cpx2-scale*2,trackList.get(i).cpy2-scale*4,p);
	        			}
	        			break;
	        		case 2:
	        			if (trackList.get(i).lway == -100) {
	        				canvas.drawBitmap(bmendup,trackList.get(i).cpx1-scale*2,trackList.get(i).cpy1-scale*4,p);
	        			}
	        			if (trackList.get(i).rway == -100) {
	        				canvas.drawBitmap(bmenddn,trackList.get(i).cpx2-scale*2,trackList.get(i).cpy2-scale*4,p);
	        			}
	        			break;
	        		case 3:
	        			if (trackList.get(i).lway == -100) {
	        				canvas.drawBitmap(bmenddn,trackList.get(i).cpx1-scale*2,trackList.get(i).cpy1-scale*4,p);
	        			}
	        			if (trackList.get(i).rway == -100) {
	        				canvas.drawBitmap(bmendup,trackList.get(i).cpx2-scale*2,trackList.get(i).cpy2-scale*4,p);
	        			}
	        			break;
	        		case 4:
	        			if (trackList.get(i).lway == -100) {
	        				canvas.drawBitmap(bmenddn,trackList.get(i).cpx1-scale*2,trackList.get(i).cpy1-scale*4,p);
	        			}
	        			if (trackList.get(i).rway == -100) {
	        				canvas.drawBitmap(bmendup,trackList.get(i).cpx2-scale*2,trackList.get(i).cpy2-scale*4,p);
	        			}
	        			break;
	        		case 5:
	        			if (trackList.get(i).lway == -100) {
	        				canvas.drawBitmap(bmenddn,trackList.get(i).cpx1-scale*2,trackList.get(i).cpy1-scale*4,p);
	        			}
	        			if (trackList.get(i).rway == -100) {
	        				canvas.drawBitmap(bmenddn,trackList.get(i).cpx2-scale*2,trackList.get(i).cpy2-scale*4,p);
	        			}
	        			break;
	        		case 6:
	        			if (trackList.get(i).lway == -100) {
	        				canvas.drawBitmap(bmendup,trackList.get(i).cpx1-scale*2,trackList.get(i).cpy1-scale*4,p);
	        			}
	        			if (trackList.get(i).rway == -100) {
	        				canvas.drawBitmap(bmendup,trackList.get(i).cpx2-scale*2,trackList.get(i).cpy2-scale*4,p);
	        			}
	        			break;
	        		}
	        		
	        	}
				
				// Switches are drawn over the tracks they join.
				n = swList.size() - 1;
				for (i=0; i<=n; i++) {
					swList.get(i).draw(canvas, bmswList);
				}
				p.setTextSize(Math.round(a*3.0));
				p.setTextAlign(Paint.Align.CENTER);
				// These three texts use fixed pixel positions and are not scaled.
				canvas.drawText(st1, 650, 300, p);
				canvas.drawText(st2, 650, 200, p);
				canvas.drawText(st3, 650, 140, p);
				
				// numbers panel
				canvas.drawText("Level",Math.round(a*5),Math.round(b*8),p);
				canvas.drawText("Year",Math.round(a*30),Math.round(b*8),p);
				canvas.drawText("Trains",Math.round(a*43),Math.round(b*8),p);
				canvas.drawText("Cars",Math.round(a*55),Math.round(b*8),p);
				canvas.drawText("Money",Math.round(a*68),Math.round(b*8),p);
				// Labels sit at 8 percent of the height and values, in slightly smaller text, at
				// 14 percent. The columns stand at 5, 30, 43, 55 and 68 percent of the width.
				p.setTextSize(Math.round(a*2.6));
				canvas.drawText(Integer.toString(level),Math.round(a*5),Math.round(b*14),p);
				canvas.drawText(Integer.toString(year),Math.round(a*30),Math.round(b*14),p);
				canvas.drawText(Integer.toString(trainsOut),Math.round(a*43),Math.round(b*14),p);
				canvas.drawText(Integer.toString(wagsOut),Math.round(a*55),Math.round(b*14),p);
				canvas.drawText(Integer.toString(money),Math.round(a*68),Math.round(b*14),p);

				if (fcp == 1) { // draw connection points
					for (i=0; i<=conPointsList.size()-1; i++) {
						conPointsList.get(i).draw(canvas);
					}
				}
			
				// Accidents receive half the semaphore width in pixels as a size.
				for (i=0; i<=accList.size()-1; i++) {
					accList.get(i).draw(canvas,bmaccList,semw*scale/2);
				}
				for (i=0; i<=entrList.size()-1; i++) {
					if (entrList.get(i).ttype == 3) {
						entrList.get(i).draw(canvas, bmhouseList);
					}
				}

				boolean fsort;
				int temp;
				n = semList.size()-1;
				for (i=0; i<=n; i++) {
					if ((semList.get(i).semType == 2) | (semList.get(i).semType == 4)) {
						semList.get(i).draw(canvas,bmsemList,scale);
					}
				}
				// sort trains by y so lower ones are drawn on top
				n = trainList.size();
				// A bubble sort on indexes orders the cars by y, smallest first, so cars lower on
				// screen are drawn over those above them. It stops after a pass with no swap.
				int trList[] = new int[n];
				for (i=0; i<=n-1; i++) {
					trList[i] = i;
				}
				do {
					fsort = false;		
					for (i=0; i<=n-2; i++) {
						if (trainList.get(trList[i]).y > trainList.get(trList[i+1]).y) {
							temp = trList[i];
							trList[i] = trList[i+1];
							trList[i+1] = temp;
							fsort = true;
						}
					}
				} while (fsort); 
				for (i=0; i<=trainList.size()-1; i++) {
					trainList.get(trList[i]).draw(canvas, bmtrainList, bmbalList, scale);
				}

				for (i=0; i<=entrList.size()-1; i++) {
					if (entrList.get(i).ttype == 1) {
						entrList.get(i).draw(canvas, bmhouseList);
					}
				}
				n = semList.size()-1;
				for (i=0; i<=n; i++) {
					if ((semList.get(i).semType == 1) | (semList.get(i).semType == 3)) {
						semList.get(i).draw(canvas,bmsemList,scale);
					}
				}
				// The call button shows while fservbutshow is set, at the place buttonsPressed
				// chose.
				if (fservbutshow) {
					canvas.drawBitmap(bmservicon, servbutx, servbuty, p);	
				}

				String gOver, nLevel; // game over string
				int tWidth; // text width ... centered gameover
				int xPos1; // x position

				// Each banner is drawn twice, first as filled red text and then as an outline in
				// another colour on top. measureText gives the width used to centre it.
				if (fgOver) {
					gOver = "Out of money!";
					p.setTextAlign(Paint.Align.LEFT);
					p.setStyle(Paint.Style.FILL_AND_STROKE); 
					p.setTextSize(a * 8);
					p.setColor(Color.RED);
					tWidth = (int) p.measureText(gOver);
					xPos1 = (w - tWidth) / 2;
					canvas.drawText(gOver, xPos1, a * 15, p);
					p.setStrokeWidth(1);
					p.setStyle(Paint.Style.STROKE);
					p.setColor(0xff26778f);
					canvas.drawText(gOver, xPos1, a * 15, p);
				}
				
				if (flevel) {
					nLevel = "New level!";
					p.setTextAlign(Paint.Align.LEFT);
					p.setStyle(Paint.Style.FILL_AND_STROKE); 
					p.setTextSize(a * 8);
					p.setColor(Color.RED);
					tWidth = (int) p.measureText(nLevel);
					xPos1 = (w - tWidth) / 2;
					canvas.drawText(nLevel, xPos1, a * 15, p);
					p.setStrokeWidth(1);
					p.setStyle(Paint.Style.STROKE);
					p.setColor(0xff26778f);
					canvas.drawText(nLevel, xPos1, a * 15, p);
				}

				// pause	

				if (fpause) {
					nLevel = "Pause";
					p.setTextAlign(Paint.Align.LEFT);
					p.setStyle(Paint.Style.FILL_AND_STROKE); 
					p.setTextSize(a * 8);
					p.setColor(Color.RED);
					tWidth = (int) p.measureText(nLevel);
					xPos1 = (w - tWidth) / 2;
					canvas.drawText(nLevel, xPos1, a * 18, p);
					p.setStrokeWidth(1);
					p.setStyle(Paint.Style.STROKE);
					p.setColor(0xff26778f);
					canvas.drawText(nLevel, xPos1, a * 18, p);
				}

			}

			/**
			 * buttonsPressed handles a down touch. A tap on pause while paused only resumes the
			 * game. Otherwise every button region is tested in turn in one pass, and a test may
			 * read state that an earlier test in the same pass just changed.
			 */
			public void buttonsPressed(MotionEvent event) {
				boolean ftriple = false;
				boolean f = false;
				boolean flr = false;
				boolean flock = false;
				int i;
				//тут мы проверяем, попали ли в нужную кнопку, и если да, то выполняем действие, привязанное к ней
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Resuming needs the game paused and not building, with the tap in the pause
				// button's region at the bottom centre.
				boolean f2 = !fconstr&fpause & y >= h - buttonSize & x >= w / 2 - buttonSize / 2;
				if ((x <= w / 2 + buttonSize / 2) & (f2)) {
					long pendTime = System.currentTimeMillis();
					// The pause length goes to pTime, which the loop adds to startTime.
					pTime=pendTime-pstartTime;
					fpause = false;
				} else {
					//пауза
					f = fconstr ? false : true & // проверяем что нет строительства
					(y >= h - buttonSize) &
					(x >= w / 2 - buttonSize / 2);
					// ?: binds more loosely than &, so the expression above reads fconstr ? false
					// : (true & region tests). Pause therefore cannot start while building.
					f = f& (x <= w / 2 + buttonSize / 2);
					if (f) {
						pstartTime = System.currentTimeMillis();
						fpause = true;
					}

					//звуки - кнопка
					f = fconstr ? false : true & // проверяем что нет строительства
					(y >= Math.round(0.5*buttonSize)) &
					(y <= Math.round(1.5*buttonSize)) &
					(x >= w - Math.round(1.5*buttonSize));
					// The same form is used for the sound button: a tap on the top-right square
					// toggles fsounds.
					f = f& ((x <= w - Math.round(0.5*buttonSize)));
					if (f) {
						if (fsounds){fsounds=false;} else {fsounds = true;}
					}

					//строительство - левая кнопка

					f = fshowOk ? false : true & 					 //проверка на нет OK
					fconstr ? false : true & // проверяем что нет строительства
					(y >= h - buttonSize) &
					(x >= buttonConstrLeft + Math.round(a*5));
					// Unbracketed, the expression above reads fshowOk ? false : ((true & fconstr)
					// ? false : region tests). So the build button works only when OK is not
					// showing and nothing is being built.
					f = f& (x <= buttonConstrLeft + Math.round(a*5) + buttonSize);
					if (f) {
						//начинаем строительство.
						if (money>=20){
						// Building needs 20 money up front, and the 20 is charged only when the
						// track is placed with OK.
						fconstr = true;										//включаем режим строительства
						// The new track is type 1 and is appended, so its index is the list size
						// before the add.
						int k = trackList.size();							//порядковый номер создаваемого участка
						trackList.add(new Track(1));						//добавляем участок

						constrtrk = k;									//запоминаем номер участка который будем двигать
						// The track starts just left of the build button and above the button row.
						constrx = buttonConstrLeft - Math.round(a*2);	//создаем изначальные координаты отрезка
						constry = h - buttonConstrH - Math.round(a*5);		//создаем изначальные координаты отрезка
						
						
						trackList.get(k).x = constrx;
						trackList.get(k).y = constry;
						trackList.get(k).setConPoints(scale);
						} else {
							
							// message is a field, so the toast shows whatever text it holds when
							// the UI thread runs it.
							message = "Not enough money";
							runOnUiThread(new Runnable() {
							    public void run() {
							        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
							    }
							});								
						}
					}

					//строительство - правая кнопка

					f = fshowOk ? false : true & 					 //проверка на нет OK
					fconstr ? false : true & // проверяем что нет строительства
					(y >= h - buttonSize) &
					(x >= w - buttonConstrLeft - buttonSize - Math.round(a*5));
					// This matches the left button, except that the track starts near the right
					// side.
					f = f& (x <= w - buttonConstrLeft - buttonSize - Math.round(a*5) + buttonSize);
					if (f) {
						//начинаем строительство.
						if (money>=20){
						fconstr = true;															//включаем режим строительства
						int k = trackList.size();												//порядковый номер создаваемого участка
						trackList.add(new Track(1));
						constrtrk = k;														//запоминаем номер участка который будем двигать
						constrx = w - buttonConstrLeft - buttonConstrW-Math.round(a*12);	//создаем изначальные координаты отрезка
						constry = h - buttonConstrH - Math.round(a*5);		//создаем изначальные координаты отрезка
						
						trackList.get(k).x = constrx;
						trackList.get(k).y = constry;
						trackList.get(k).setConPoints(scale);						

						} else {
							
							message = "Not enough money";
							runOnUiThread(new Runnable() {
							    public void run() {
							        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
							    }
							});								
						}
					}


					//выбор типа строительства
					f2 = fconstr&
					(y >= h - buttonConstrH) &
					(x >= buttonConstrLeft + Math.round(a*12));
					f2 = f2& (x<= buttonConstrLeft + Math.round(a*65) + buttonSize);
					// The six type buttons lie from buttonConstrLeft plus a*12 to a*65 plus
					// buttonConstrW. With a of 12 and buttonConstrLeft of 120, type 1 covers 264
					// to 420 pixels, type 2 up to 516, type 3 up to 660, type 4 up to 780, type 5
					// up to 900 and type 6 up to 948.
					if (f2) {
						f = (x >= buttonConstrLeft + Math.round(a*12));
						f = f& (x < buttonConstrLeft + Math.round(a*25));
						if (f)
							trackList.get(constrtrk).tType = 1;

						f = (x >= buttonConstrLeft + Math.round(a*25));
						f = f& (x < buttonConstrLeft + Math.round(a*33));
						if (f)
							trackList.get(constrtrk).tType = 2;

						f = (x >= buttonConstrLeft + Math.round(a*33));
						f = f& (x < buttonConstrLeft + Math.round(a*45));
						if (f)
							trackList.get(constrtrk).tType = 3;

						f = (x >= buttonConstrLeft + Math.round(a*45));
						f = f& (x < buttonConstrLeft + Math.round(a*55));
						if (f)
							trackList.get(constrtrk).tType = 4;

						f = (x >= buttonConstrLeft + Math.round(a*55));
						f = f& (x < buttonConstrLeft + Math.round(a*65));
						if (f)
							trackList.get(constrtrk).tType = 5;

						f = (x >= buttonConstrLeft + Math.round(a*65));
						f = f& (x <= buttonConstrLeft + Math.round(a*65) + buttonConstrW);
						if (f)
							trackList.get(constrtrk).tType = 6;
						// Size and ends are recomputed for the chosen type every time this row is
						// hit.
						trackList.get(constrtrk).setSize(); //если меняем тип трассы, то надо изменить ее размер
						trackList.get(constrtrk).setConPoints(scale);
					}
					boolean f3;
					//отмена строительства
					f3 = fconstr&
					(y >= h - buttonSize);
					// The delete zones are a button wide, starting a*2 in from the left edge or
					// ending a*2 in from the right edge, in the bottom row while building.
					f = x >= Math.round(a*2);
					f = f& (x <= Math.round(a*2) + buttonSize);
					f = f | ((x >= w - Math.round(a*2) - buttonSize) & (x <= w - Math.round(a*2)));

					f = f& f3;
					if (f) {
						//отменяем строительство
						fconstr = false;
						fshowOk = false;
						// Only the track under construction is removed, and its index is
						// constrtrk.
						trackList.remove(constrtrk);
						trackList.trimToSize();
					}

					//стрелки

					f3 = (fshowOk ? false : true) & // проверка на нет OK
					(fconstr ? false : true);
					// Switches and semaphores respond only when nothing is being built and no OK
					// is showing.
					if (f3) {
						int count = swList.size() - 1;
						for (i = 0; i <= count; i++) {
							// Each switch type senses a sww by swh unit rectangle on one side of
							// its point: right and above for types 1, 5 and 6, left and below for
							// 2, 7 and 8, right and below for 3, 9 and 10, and left and above for
							// 4, 11 and 12. At scale 4 that is 56 by 48 pixels.
							switch (swList.get(i).swType) {
							case 1:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f& (x < swList.get(i).cpx + sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									// A switch locked by a passing train is left unchanged, and a
									// single toast is shown after the loop.
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock =true;
									}
								}
								break;

							case 2:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f& (y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f){
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock =true;
									}


								}
								break;

							case 3:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f&
										(x < swList.get(i).cpx + sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;

							case 4:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
							case 5:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f& (x < swList.get(i).cpx + sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock=true;
									}

								}
								break;
							case 6:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f& (x < swList.get(i).cpx + sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
							case 7:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 8:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 9:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f&
										(x < swList.get(i).cpx + sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 10:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f&
										(x < swList.get(i).cpx + sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 11:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 12:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;

							}

						}
						if (flock) {
							message = "Switch is locked by train";
							runOnUiThread(new Runnable() {
							    public void run() {
							        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
							    }
							});
						}
												//проверяем светофоры;
						count = semList.size() - 1;
						// Semaphore sensors are semw by semh unit rectangles offset from the
						// semaphore's x and y by type. A hit flips the light, and setSemRoutes
						// opens or closes the way it guards at once.
						for (i = 0; i <= count; i++) {
							switch (semList.get(i).semType) {
							case 1:
								
								//проверяем попадание по сенсору светофора
								f = (x > semList.get(i).x+(3)*scale);
								f = f& (x < semList.get(i).x +(3+semw)*scale);
								f = f& (y > semList.get(i).y-1*scale);
								f = f& (y < semList.get(i).y +(semh-1)*scale);
								if (f) {
										semList.get(i).changeLight();
										setSemRoutes(semList.get(i));
									
								}
								break;

							case 2:
								//проверяем попадание по сенсору светофора
								f = (x > semList.get(i).x+(7)*scale);
								f = f& (x < semList.get(i).x +(7+semw)*scale);
								f = f& (y > semList.get(i).y+4*scale);
								f = f& (y < semList.get(i).y +(4+semh)*scale);
								if (f) {
									
									semList.get(i).changeLight();
									setSemRoutes(semList.get(i));
									
								}
								break;
							
							case 3:
								//проверяем попадание по сенсору светофора
								f = (x > semList.get(i).x-1*scale);
								f = f& (x < semList.get(i).x +(semw-1)*scale);
								f = f& (y > semList.get(i).y-1*scale);
								f = f& (y < semList.get(i).y +(semh-1)*scale);
								if (f) {
									semList.get(i).changeLight();
									setSemRoutes(semList.get(i));
									
								}
								break;
							case 4:
								//проверяем попадание по сенсору светофора
								f = (x > semList.get(i).x+(5)*scale);
								f = f& (x < semList.get(i).x +(semw+5)*scale);
								f = f& (y > semList.get(i).y);
								f = f& (y < semList.get(i).y +(semh)*scale);
								if (f) {
									semList.get(i).changeLight();
									setSemRoutes(semList.get(i));
									
								}
								break;
							}
						}

						

					}
					

					f3 = (fshowOk ? false : true) & // проверка на нет OK
					(fconstr ? false : true);
					if (f3) {
						// The first tap within 6 units of an entrance's height and within sww
						// units of its screen edge shows the call button. Once the button is
						// shown, only a tap on it hides it, and that tap calls a service train.
						if (!fservbutshow){
							for (i=0; i<=entrList.size()-1; i++){
								f = (y > entrList.get(i).y -6*scale);
								f = f&(y < entrList.get(i).y +6*scale);
								//проверяем попадание по сенсорам входов
								f = f&((x < sww*scale)&(entrList.get(i).lr==1)|(entrList.get(i).lr==2)&(x>w-sww*scale));
								if (f) {
									//показываем кнопку вызова поезда
									fservbutshow = true;
									if(entrList.get(i).lr==1){
										servbutx = 0;
									} else {
										servbutx = w-sww*scale;
									}
									 // The button sits 5 units above the entrance line.
									 servbuty = entrList.get(i).y-5*scale;
									 serventr = i;
								}
							}
						} else {
							f = (x > servbutx);
							f = f & (x < servbutx + (buttonSize));
							f = f & (y > servbuty);
							f = f & (y < servbuty + buttonSize);
							if (f) {
								//нажали на кнопку, создаем поезд
								fservbutshow = false;								
								createServTrain(serventr);
								// Off-screen coordinates keep a later tap from matching the
								// button's old place.
								servbutx = -1000; servbuty = -1000;	
							};
						}
					}
					

					// OK runs when either OK button is hit: from half a button to one and a half
					// buttons right of buttonConstrLeft, or the mirrored zone on the right.
					if (fshowOk) {
						f = y >= h - buttonSize;
						boolean fleft = (x >= buttonConstrLeft + (buttonSize/2)) & //нажали на OK
								(x <= buttonConstrLeft + (buttonSize*1.5));

						f2 = (x >= w - buttonConstrLeft - (buttonSize*1.5)) &
								(x <= w - buttonConstrLeft - (buttonSize*0.5));
						f = f & (f2 | fleft);
						if (f) {							
							
							// tripleswCheck refuses a track that would meet a switch point as a
							// further branch.
							ftriple = tripleswCheck(constrtrk);

							// A diagonal whose first end lies on the right-most grid column, or
							// whose second end lies on the left-most, is refused with the same
							// message.
							if ((trackList.get(constrtrk).tType == 5) | (trackList
									.get(constrtrk).tType == 6)) {
								// Index (ncpx+1)*(ncpy+1)-1 is the last main grid point, on the
								// right-most column, and index 0 is the top-left point.
								if ((trackList.get(constrtrk).cpx1 == conPointsList
										.get((ncpx + 1) * (ncpy + 1) - 1).x)
										| (trackList.get(constrtrk).cpx2 == conPointsList
												.get(0).x)) {
									flr = true;
								}

							}

							

							if (flr | ftriple) { //трек строится под трижды стрелочным поворотом
								Game.this.runOnUiThread(new Runnable() {
								    public void run() {
								        Toast.makeText(getBaseContext(), "No triple switches allowed", Toast.LENGTH_LONG).show();
								    }
								});
								
							} else {
								// f3 is false here, since it was last set from !fshowOk while
								// fshowOk is true. It turns true when either end lies on a point
								// locked by a train.
								for (i = 0; i <= conPointsList.size() - 1; i++) {
									f = (trackList.get(constrtrk).cpx1 == conPointsList
											.get(i).x) &
											(trackList.get(constrtrk).cpy1 == conPointsList
													.get(i).y);
									if (conPointsList.get(i).flock & f) {
										f3 = true;
									}
								}
								for (i = 0; i <= conPointsList.size() - 1; i++) {
									f = (trackList.get(constrtrk).cpx2 == conPointsList
											.get(i).x) &
											(trackList.get(constrtrk).cpy2 == conPointsList
													.get(i).y);
									if (conPointsList.get(i).flock & f) {
										f3 = true;
									}
								}
								// On success the 20 money is paid, building ends and the track is
								// linked on a TouchThread, which waits for the draw loop before
								// changing the lists.
								if (!f3) {

									fconstr = false;
									money = money-20;
									touchThread = new TouchThread(constrtrk);
									touchThread.start();
									
									// The track is no longer under construction, so its index is
									// dropped here.
									constrtrk = -13;
									fshowOk = false;
								} else {
									Game.this.runOnUiThread(new Runnable() {
									    public void run() {
									        Toast.makeText(getBaseContext(), "Place is locked by train", Toast.LENGTH_LONG).show();
									    }
									});

								}
							}
						}
					}
					// While building, a down touch above the type buttons records its place so
					// that UpAction can tell a tap from a drag.
					if (fconstr) if
					(!(y >= h - buttonConstrH)) {
						tapx = x;
						tapy = y;
					}
				}
			}

			/**
			 * MoveAction drags the track being built by the finger's movement since the last event
			 * and keeps it within bounds. It snaps each end to a nearby point and shows OK only if
			 * something snapped and no track of the same type already stands in the same place.
			 */
			public void MoveAction (MotionEvent event) {
				int movx, movy;
				int ntk = constrtrk;
				int x = (int) event.getX();
				int y = (int) event.getY();

				movx = 0;
				movy = 0;
				// The first move of a gesture has no earlier point, so it moves nothing and only
				// records the position.
				if (oldx >= 0) movx = x - oldx;
				if (oldy >= 0) movy = y - oldy;

				if (fconstr) {
					constrx = constrx + movx;
					constry = constry + movy;
					// The track is held between leftEdge and the mirrored right bound less its own
					// width. Vertically it is held from topEdge plus 46 units down to uddistance
					// less its height.
					if (constrx < leftEdge) constrx = leftEdge;
					if (constrx > w - leftEdge - trackList.get(ntk).xsize * scale)
						constrx = w - leftEdge - trackList.get(ntk).xsize * scale;
					if (constry < topEdge + 46 * scale)
						constry = Math.round(topEdge + 46 * scale);
					if (constry > topEdge + uddistance - trackList.get(ntk).ysize * scale)
						constry = topEdge + uddistance - trackList.get(ntk).ysize * scale;
					trackList.get(ntk).x = constrx;
					trackList.get(ntk).y = constry;
					trackList.get(ntk).setConPoints(scale);

					// try to fit to similar conPoints
					int np = conPointsList.size() - 1;
					fshowOk = false;
					for (int i = 0; i <= np; i++) {						
						// An end snaps to a point within 10 units across and 7 units down, and
						// only to points at least 52 units below topEdge. topEdge is 24 units
						// above the top row, so the top row and the first row of middle points are
						// skipped. When several points match, the last one wins.
						if (conPointsList.get(i).y >= topEdge + 26*2*scale & Math.abs(trackList.get(ntk).cpx1 - conPointsList.get(i).x) < 5*2*scale
								& Math.abs(trackList.get(ntk).cpy1 - conPointsList.get(i).y) < 7*scale ) { 
							fshowOk = true;
							trackList.get(ntk).cpx1 = conPointsList.get(i).x;
							trackList.get(ntk).cpy1 = conPointsList.get(i).y;
							trackList.get(ntk).setXY1(scale);
							trackList.get(ntk).setConPoints(scale);
						}						
					}
					// End 2 snaps after end 1 and may move the track again, so when both ends
					// match, end 2's point fixes the position.
					for (int i = 0; i <= np; i++) {    						
						if (conPointsList.get(i).y >= topEdge + 26*2*scale & Math.abs(trackList.get(ntk).cpx2 - conPointsList.get(i).x) < 5*2*scale 
								& Math.abs(trackList.get(ntk).cpy2 - conPointsList.get(i).y) < 7*scale ) { 
							fshowOk = true;
							trackList.get(ntk).cpx2 = conPointsList.get(i).x;
							trackList.get(ntk).cpy2 = conPointsList.get(i).y;
							trackList.get(ntk).setXY2(scale);
							trackList.get(ntk).setConPoints(scale);
						}						
					}					 
					
					// don't place over an existing element
					for (int i = 0; i <= ntk-1; i++) {    						
						// Only earlier tracks are compared, and equal x, y and type mean the same
						// place.
						if (trackList.get(ntk).x == trackList.get(i).x
								& trackList.get(ntk).y == trackList.get(i).y
								& trackList.get(ntk).tType == trackList.get(i).tType	) { 
							fshowOk = false;
						}						
					}					 
	 
				}

				// The position is kept so that the next move event can compute its delta.
				oldx = x;
				oldy = y;
			}

			/**
			 * UpAction resets all touch fields for the next gesture. Before that, if building and
			 * the finger went down and up within one scale pixel above the type buttons, it cycles
			 * the track's type through 1 to 6 and back to 1.
			 */
			public void UpAction (MotionEvent event) {

				if (fconstr) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// a tap on the constructed track cycles its type
					if (y < h - buttonConstrH & tapx > 0 & tapy > 0 
							& Math.abs(x - tapx) < 1*scale & Math.abs(y - tapy) < 1*scale ) { 

						// At scale 4 the finger must move less than 4 pixels between down and up
						// for the touch to count as a tap.
						int ntk = constrtrk;
						if (trackList.get(ntk).tType == 6)
							trackList.get(ntk).tType = 1;
						else
							trackList.get(ntk).tType++;
						// A new type changes the size and the end points, so both are recomputed.
						trackList.get(ntk).setSize();
						trackList.get(ntk).setConPoints(scale);
					}
				}
				oldx = -5;
				oldy = -5;
				tapx = -5;
				tapy = -5;
			}

			/**
			 * tripleswCheck returns true when an end stands on a switch whose type is paired with
			 * this track's type. At end 1 the pairs are switch 1 with type 6, 3 with 5, 5 with 1,
			 * 8 with 2, 9 with 4 and 10 with 3. At end 2 they are switch 2 with 6, 4 with 5, 6
			 * with 4, 7 with 3, 11 with 2 and 12 with 1.
			 */
			private boolean tripleswCheck (int ntrk) {
				int tt, cpx, cpy;
				boolean freturn = false;

				tt = trackList.get(ntrk).tType;
				cpx = trackList.get(ntrk).cpx1;
				cpy = trackList.get(ntrk).cpy1;
				for (int i = 0; i <= swList.size() - 1; i++) {
					if (cpx == swList.get(i).cpx & cpy == swList.get(i).cpy)
						switch (swList.get(i).swType) {
						case 1:
							if (tt == 6) freturn = true;
							break;
						case 3:
							if (tt == 5) freturn = true;
							break;
						case 5:
							if (tt == 1) freturn = true;
							break;
						case 8:
							if (tt == 2) freturn = true;
							break;
						case 9:
							if (tt == 4) freturn = true;
							break;
						case 10:
							if (tt == 3) freturn = true;
							break;
						}
				}

				// The second end is checked against the other six switch types.
				cpx = trackList.get(ntrk).cpx2;
				cpy = trackList.get(ntrk).cpy2;
				for (int i = 0; i <= swList.size() - 1; i++) {
					if (cpx == swList.get(i).cpx & cpy == swList.get(i).cpy)
						switch (swList.get(i).swType) {
						case 2:  
							if (tt == 6) freturn = true;
							break;
						case 4:
							if (tt == 5) freturn = true;
							break;
						case 6:
							if (tt == 4) freturn = true;
							break;
						case 7:
							if (tt == 3) freturn = true;
							break;
						case 11:
							if (tt == 2) freturn = true;
							break;
						case 12:
							if (tt == 1) freturn = true;
							break;
						}
				}
				return freturn;
			}			

			/**
			 * trackPlace links track ntk into the layout. It stops drawing and waits for the
			 * current frame, then records both ends at their points, adding a point where none
			 * exists. It sets ways and semaphores with setWays, adds switches at both ends with
			 * swCheck and resumes drawing.
			 */
			public void trackPlace (int ntk) {
				int cpx1, cpy1;
				int cpx2, cpy2;
				int tt, cpm, n;

				fdrawStop = true;
				// This spins until drawElements clears ftrackPlaceStop, while fdrawStop, set just
				// before, keeps a new frame from starting.
				while (ftrackPlaceStop) { // wait until placing is finished
				}

				cpx1 = trackList.get(ntk).cpx1;
				cpy1 = trackList.get(ntk).cpy1;
				tt = trackList.get(ntk).tType;
				// cpMatch returns -1 when no point exists at this end, and a new point is then
				// added for it.
				cpm = cpMatch(cpx1, cpy1);
				if (cpm == -1) {
					conPointsList.add(new ConPoints());
					n = conPointsList.size() - 1;
					conPointsList.get(n).x = cpx1;
					conPointsList.get(n).y = cpy1;
					conPointsList.get(n).setType(ntk, tt, 1);
				} else {
					conPointsList.get(cpm).setType(ntk, tt, 1);
				}

				cpx2 = trackList.get(ntk).cpx2;
				cpy2 = trackList.get(ntk).cpy2;
				cpm = cpMatch(cpx2, cpy2);
				if (cpm == -1) {
					conPointsList.add(new ConPoints());
					n = conPointsList.size() - 1;
					conPointsList.get(n).x = cpx2;
					conPointsList.get(n).y = cpy2;
					conPointsList.get(n).setType(ntk, tt, 2);
				} else {
					conPointsList.get(cpm).setType(ntk, tt, 2);
				}

				// setWays needs both ends registered, and swCheck runs after it because swCheck
				// removes any semaphores setWays made at a point that becomes a switch.
				setWays(ntk);
				swCheck(cpx1, cpy1);
				swCheck(cpx2, cpy2);

				fdrawStop = false;
			}

            //проверка переключателей
            public void swCheck(int x, int y) {
                // swCheck inspects the point at x, y. When its tracks form exactly one switch
                // pattern that is not yet placed there, it adds that switch, couples it to a
                // matching switch at the same point, replaces the point's semaphores and sets the
                // routes.
                int swt1 = 0;
                int swt2 = 0;
                int swt3 = 0;
                int swt4 = 0;
                int swt5 = 0;
                int swt6 = 0;
                int swt7 = 0;
                int swt8 = 0;
                int swt9 = 0;
                int swt10 = 0;
                int swt11 = 0;
                int swt12 = 0;
                int swType = 0;
                boolean notEq = true;
                boolean eq = false;
                // If no point matches, point 0 is used. Otherwise the last matching point wins.
                ConPoints cPoints = conPointsList.get(0); //TODO потенциально может вывать ошибку
                // Each group has three track links and their end flags, and l1 to l3 and lr1 to
                // lr3 receive the chosen group's values.
                int la1 = -1, la2 = -1, la3 = -1, lar1 = -1, lar2 = -1, lar3 = -1;
                int lb1 = -1, lb2 = -1, lb3 = -1, lbr1 = -1, lbr2 = -1, lbr3 = -1;
                int lc1 = -1, lc2 = -1, lc3 = -1, lcr1 = -1, lcr2 = -1, lcr3 = -1;
                int ld1 = -1, ld2 = -1, ld3 = -1, ldr1 = -1, ldr2 = -1, ldr3 = -1;
                int le1 = -1, le2 = -1, le3 = -1, ler1 = -1, ler2 = -1, ler3 = -1;
                int lf1 = -1, lf2 = -1, lf3 = -1, lfr1 = -1, lfr2 = -1, lfr3 = -1;
                int lg1 = -1, lg2 = -1, lg3 = -1, lgr1 = -1, lgr2 = -1, lgr3 = -1;
                int lh1 = -1, lh2 = -1, lh3 = -1, lhr1 = -1, lhr2 = -1, lhr3 = -1;
                int li1 = -1, li2 = -1, li3 = -1, lir1 = -1, lir2 = -1, lir3 = -1;
                int lj1 = -1, lj2 = -1, lj3 = -1, ljr1 = -1, ljr2 = -1, ljr3 = -1;
                int lk1 = -1, lk2 = -1, lk3 = -1, lkr1 = -1, lkr2 = -1, lkr3 = -1;
                int ll1 = -1, ll2 = -1, ll3 = -1, llr1 = -1, llr2 = -1, llr3 = -1;
                int l1 = -1, l2 = -1, l3 = -1, lr1 = -1, lr2 = -1, lr3 = -1;

                for (int i = 0; i <= conPointsList.size() - 1; i++) {
                    if ((conPointsList.get(i).x == x) & (conPointsList.get(i).y == y)) {
                        cPoints = conPointsList.get(i);
                    }
                }

                //1
                if ((cPoints.type[0] == 1) & (cPoints.type[2] == 1) & (cPoints.type[7] == 1)) {
                    // Each group has three variants that share two slots and differ in the third,
                    // and the last variant that matches sets the links. Every variant pairs an
                    // even slot with flag 0 and an odd slot with 1. setRoutes reads flag 0 as a
                    // track's lway end and 1 as its rway end.
                    swt1 = 1;
                    la1 = cPoints.nums[2];
                    lar1 = 0;
                    la2 = cPoints.nums[7];
                    lar2 = 1;
                    la3 = cPoints.nums[0];
                    lar3 = 0;
                    eq = true;
                }
                if ((cPoints.type[0] == 1) & (cPoints.type[5] == 1) & (cPoints.type[7] == 1)) {
                    swt1 = 1;
                    la1 = cPoints.nums[5];
                    lar1 = 1;
                    la2 = cPoints.nums[7];
                    lar2 = 1;
                    la3 = cPoints.nums[0];
                    lar3 = 0;
                    eq = true;
                }
                if ((cPoints.type[0] == 1) & (cPoints.type[11] == 1) & (cPoints.type[7] == 1)) {
                    swt1 = 1;
                    la1 = cPoints.nums[11];
                    lar1 = 1;
                    la2 = cPoints.nums[7];
                    lar2 = 1;
                    la3 = cPoints.nums[0];
                    lar3 = 0;
                    eq = true;
                }

                //2
                if ((cPoints.type[0] == 1) & (cPoints.type[2] == 1) & (cPoints.type[5] == 1)) {
                    swt2 = 2;
                    lb1 = cPoints.nums[0];
                    lbr1 = 0;
                    lb2 = cPoints.nums[2];
                    lbr2 = 0;
                    lb3 = cPoints.nums[5];
                    lbr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[7] == 1) & (cPoints.type[2] == 1) & (cPoints.type[5] == 1)) {
                    swt2 = 2;
                    lb1 = cPoints.nums[7];
                    lbr1 = 1;
                    lb2 = cPoints.nums[2];
                    lbr2 = 0;
                    lb3 = cPoints.nums[5];
                    lbr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[10] == 1) & (cPoints.type[2] == 1) & (cPoints.type[5] == 1)) {
                    swt2 = 2;
                    lb1 = cPoints.nums[10];
                    lbr1 = 0;
                    lb2 = cPoints.nums[2];
                    lbr2 = 0;
                    lb3 = cPoints.nums[5];
                    lbr3 = 1;
                    eq = true;
                }

                //3
                if ((cPoints.type[1] == 1) & (cPoints.type[4] == 1) & (cPoints.type[6] == 1)) {
                    swt3 = 3;
                    lc1 = cPoints.nums[1];
                    lcr1 = 1;
                    lc2 = cPoints.nums[4];
                    lcr2 = 0;
                    lc3 = cPoints.nums[6];
                    lcr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[3] == 1) & (cPoints.type[4] == 1) & (cPoints.type[6] == 1)) {
                    swt3 = 3;
                    lc1 = cPoints.nums[3];
                    lcr1 = 1;
                    lc2 = cPoints.nums[4];
                    lcr2 = 0;
                    lc3 = cPoints.nums[6];
                    lcr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[9] == 1) & (cPoints.type[4] == 1) & (cPoints.type[6] == 1)) {
                    swt3 = 3;
                    lc1 = cPoints.nums[9];
                    lcr1 = 1;
                    lc2 = cPoints.nums[4];
                    lcr2 = 0;
                    lc3 = cPoints.nums[6];
                    lcr3 = 0;
                    eq = true;
                }

                //4
                if ((cPoints.type[4] == 1) & (cPoints.type[1] == 1) & (cPoints.type[3] == 1)) {
                    swt4 = 4;
                    ld1 = cPoints.nums[4];
                    ldr1 = 0;
                    ld2 = cPoints.nums[1];
                    ldr2 = 1;
                    ld3 = cPoints.nums[3];
                    ldr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[6] == 1) & (cPoints.type[1] == 1) & (cPoints.type[3] == 1)) {
                    swt4 = 4;
                    ld1 = cPoints.nums[6];
                    ldr1 = 0;
                    ld2 = cPoints.nums[1];
                    ldr2 = 1;
                    ld3 = cPoints.nums[3];
                    ldr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[8] == 1) & (cPoints.type[1] == 1) & (cPoints.type[3] == 1)) {
                    swt4 = 4;
                    ld1 = cPoints.nums[8];
                    ldr1 = 0;
                    ld2 = cPoints.nums[1];
                    ldr2 = 1;
                    ld3 = cPoints.nums[3];
                    ldr3 = 1;
                    eq = true;
                }

                //5
                if ((cPoints.type[2] == 1) & (cPoints.type[7] == 1) & (cPoints.type[10] == 1)) {
                    swt5 = 5;
                    le1 = cPoints.nums[2];
                    ler1 = 0;
                    le2 = cPoints.nums[7];
                    ler2 = 1;
                    le3 = cPoints.nums[10];
                    ler3 = 0;
                    eq = true;
                }
                if ((cPoints.type[5] == 1) & (cPoints.type[7] == 1) & (cPoints.type[10] == 1)) {
                    swt5 = 5;
                    le1 = cPoints.nums[5];
                    ler1 = 1;
                    le2 = cPoints.nums[7];
                    ler2 = 1;
                    le3 = cPoints.nums[10];
                    ler3 = 0;
                    eq = true;
                }
                if ((cPoints.type[11] == 1) & (cPoints.type[7] == 1) & (cPoints.type[10] == 1)) {
                    swt5 = 5;
                    le1 = cPoints.nums[11];
                    ler1 = 1;
                    le2 = cPoints.nums[7];
                    ler2 = 1;
                    le3 = cPoints.nums[10];
                    ler3 = 0;
                    eq = true;
                }

                //6
                if ((cPoints.type[2] == 1) & (cPoints.type[10] == 1) & (cPoints.type[0] == 1)) {
                    swt6 = 6;
                    lf1 = cPoints.nums[2];
                    lfr1 = 0;
                    lf2 = cPoints.nums[10];
                    lfr2 = 0;
                    lf3 = cPoints.nums[0];
                    lfr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[5] == 1) & (cPoints.type[10] == 1) & (cPoints.type[0] == 1)) {
                    swt6 = 6;
                    lf1 = cPoints.nums[5];
                    lfr1 = 1;
                    lf2 = cPoints.nums[10];
                    lfr2 = 0;
                    lf3 = cPoints.nums[0];
                    lfr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[11] == 1) & (cPoints.type[10] == 1) & (cPoints.type[0] == 1)) {
                    swt6 = 6;
                    lf1 = cPoints.nums[11];
                    lfr1 = 1;
                    lf2 = cPoints.nums[10];
                    lfr2 = 0;
                    lf3 = cPoints.nums[0];
                    lfr3 = 0;
                    eq = true;
                }

                //7
                if ((cPoints.type[0] == 1) & (cPoints.type[2] == 1) & (cPoints.type[11] == 1)) {
                    swt7 = 7;
                    lg1 = cPoints.nums[0];
                    lgr1 = 0;
                    lg2 = cPoints.nums[2];
                    lgr2 = 0;
                    lg3 = cPoints.nums[11];
                    lgr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[7] == 1) & (cPoints.type[2] == 1) & (cPoints.type[11] == 1)) {
                    swt7 = 7;
                    lg1 = cPoints.nums[7];
                    lgr1 = 1;
                    lg2 = cPoints.nums[2];
                    lgr2 = 0;
                    lg3 = cPoints.nums[11];
                    lgr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[10] == 1) & (cPoints.type[2] == 1) & (cPoints.type[11] == 1)) {
                    swt7 = 7;
                    lg1 = cPoints.nums[10];
                    lgr1 = 0;
                    lg2 = cPoints.nums[2];
                    lgr2 = 0;
                    lg3 = cPoints.nums[11];
                    lgr3 = 1;
                    eq = true;
                }

                //8
                if ((cPoints.type[0] == 1) & (cPoints.type[11] == 1) & (cPoints.type[5] == 1)) {
                    swt8 = 8;
                    lh1 = cPoints.nums[0];
                    lhr1 = 0;
                    lh2 = cPoints.nums[11];
                    lhr2 = 1;
                    lh3 = cPoints.nums[5];
                    lhr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[7] == 1) & (cPoints.type[11] == 1) & (cPoints.type[5] == 1)) {
                    swt8 = 8;
                    lh1 = cPoints.nums[7];
                    lhr1 = 1;
                    lh2 = cPoints.nums[11];
                    lhr2 = 1;
                    lh3 = cPoints.nums[5];
                    lhr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[10] == 1) & (cPoints.type[11] == 1) & (cPoints.type[5] == 1)) {
                    swt8 = 8;
                    lh1 = cPoints.nums[10];
                    lhr1 = 0;
                    lh2 = cPoints.nums[11];
                    lhr2 = 1;
                    lh3 = cPoints.nums[5];
                    lhr3 = 1;
                    eq = true;
                }

                //9
                if ((cPoints.type[1] == 1) & (cPoints.type[4] == 1) & (cPoints.type[8] == 1)) {
                    swt9 = 9;
                    li1 = cPoints.nums[1];
                    lir1 = 1;
                    li2 = cPoints.nums[4];
                    lir2 = 0;
                    li3 = cPoints.nums[8];
                    lir3 = 0;
                    eq = true;
                }
                if ((cPoints.type[3] == 1) & (cPoints.type[4] == 1) & (cPoints.type[8] == 1)) {
                    swt9 = 9;
                    li1 = cPoints.nums[3];
                    lir1 = 1;
                    li2 = cPoints.nums[4];
                    lir2 = 0;
                    li3 = cPoints.nums[8];
                    lir3 = 0;
                    eq = true;
                }
                if ((cPoints.type[9] == 1) & (cPoints.type[4] == 1) & (cPoints.type[8] == 1)) {
                    swt9 = 9;
                    li1 = cPoints.nums[9];
                    lir1 = 1;
                    li2 = cPoints.nums[4];
                    lir2 = 0;
                    li3 = cPoints.nums[8];
                    lir3 = 0;
                    eq = true;
                }


                //10
                if ((cPoints.type[1] == 1) & (cPoints.type[8] == 1) & (cPoints.type[6] == 1)) {
                    swt10 = 10;
                    lj1 = cPoints.nums[1];
                    ljr1 = 1;
                    lj2 = cPoints.nums[8];
                    ljr2 = 0;
                    lj3 = cPoints.nums[6];
                    ljr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[3] == 1) & (cPoints.type[8] == 1) & (cPoints.type[6] == 1)) {
                    swt10 = 10;
                    lj1 = cPoints.nums[3];
                    ljr1 = 1;
                    lj2 = cPoints.nums[8];
                    ljr2 = 0;
                    lj3 = cPoints.nums[6];
                    ljr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[9] == 1) & (cPoints.type[8] == 1) & (cPoints.type[6] == 1)) {
                    swt10 = 10;
                    lj1 = cPoints.nums[9];
                    ljr1 = 1;
                    lj2 = cPoints.nums[8];
                    ljr2 = 0;
                    lj3 = cPoints.nums[6];
                    ljr3 = 0;
                    eq = true;
                }

                //11
                if ((cPoints.type[4] == 1) & (cPoints.type[1] == 1) & (cPoints.type[9] == 1)) {
                    swt11 = 11;
                    lk1 = cPoints.nums[4];
                    lkr1 = 0;
                    lk2 = cPoints.nums[1];
                    lkr2 = 1;
                    lk3 = cPoints.nums[9];
                    lkr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[6] == 1) & (cPoints.type[1] == 1) & (cPoints.type[9] == 1)) {
                    swt11 = 11;
                    lk1 = cPoints.nums[6];
                    lkr1 = 0;
                    lk2 = cPoints.nums[1];
                    lkr2 = 1;
                    lk3 = cPoints.nums[9];
                    lkr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[8] == 1) & (cPoints.type[1] == 1) & (cPoints.type[9] == 1)) {
                    swt11 = 11;
                    lk1 = cPoints.nums[8];
                    lkr1 = 0;
                    lk2 = cPoints.nums[1];
                    lkr2 = 1;
                    lk3 = cPoints.nums[9];
                    lkr3 = 1;
                    eq = true;
                }

                //12
                if ((cPoints.type[4] == 1) & (cPoints.type[9] == 1) & (cPoints.type[3] == 1)) {
                    swt12 = 12;
                    ll1 = cPoints.nums[4];
                    llr1 = 0;
                    ll2 = cPoints.nums[9];
                    llr2 = 1;
                    ll3 = cPoints.nums[3];
                    llr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[6] == 1) & (cPoints.type[9] == 1) & (cPoints.type[3] == 1)) {
                    swt12 = 12;
                    ll1 = cPoints.nums[6];
                    llr1 = 0;
                    ll2 = cPoints.nums[9];
                    llr2 = 1;
                    ll3 = cPoints.nums[3];
                    llr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[8] == 1) & (cPoints.type[9] == 1) & (cPoints.type[3] == 1)) {
                    swt12 = 12;
                    ll1 = cPoints.nums[8];
                    llr1 = 0;
                    ll2 = cPoints.nums[9];
                    llr2 = 1;
                    ll3 = cPoints.nums[3];
                    llr3 = 1;
                    eq = true;
                }


                // a switch type already placed at this point is not added again
                for (int i = 0; i <= swList.size() - 1; i++) {
                    // Groups already placed at this point are cleared, so laying another track at
                    // a switch does not add the same switch again.
                    if ((swList.get(i).cpx == x) & (swList.get(i).cpy == y)) {
                        switch (swList.get(i).swType) {
                            case 1: {
                                if (swt1 > 0) swt1 = 0;
                                break;
                            }
                            case 2: {
                                if (swt2 > 0) swt2 = 0;
                                break;
                            }
                            case 3: {
                                if (swt3 > 0) swt3 = 0;
                                break;
                            }
                            case 4: {
                                if (swt4 > 0) swt4 = 0;
                                break;
                            }
                            case 5: {
                                if (swt5 > 0) swt5 = 0;
                                break;
                            }
                            case 6: {
                                if (swt6 > 0) swt6 = 0;
                                break;
                            }
                            case 7: {
                                if (swt7 > 0) swt7 = 0;
                                break;
                            }
                            case 8: {
                                if (swt8 > 0) swt8 = 0;
                                break;
                            }
                            case 9: {
                                if (swt9 > 0) swt9 = 0;
                                break;
                            }
                            case 10: {
                                if (swt10 > 0) swt10 = 0;
                                break;
                            }
                            case 11: {
                                if (swt11 > 0) swt11 = 0;
                                break;
                            }
                            case 12: {
                                if (swt12 > 0) swt12 = 0;
                                break;
                            }
                        }
                    }
                }

                // When exactly one marker is still set, the sum equals its type number, and that
                // group's links and flags are copied into l1..l3 and lr1..lr3. For example, if
                // only group 7 matched and it is not yet placed, the sum is 7 and the lg values
                // are used. A sum of zero, meaning nothing matched or every match was already
                // placed, goes to default; so does a sum of several markers above 12.
                switch (swt1 + swt2 + swt3 + swt4 + swt5 + swt6 + swt7 + swt8 + swt9 + swt10 + swt11 + swt12) {
                    case 1: {
                        swType = 1;
                        l1 = la1;
                        l2 = la2;
                        l3 = la3;
                        lr1 = lar1;
                        lr2 = lar2;
                        lr3 = lar3;
                        break;
                    }
                    case 2: {
                        swType = 2;
                        l1 = lb1;
                        l2 = lb2;
                        l3 = lb3;
                        lr1 = lbr1;
                        lr2 = lbr2;
                        lr3 = lbr3;
                        break;
                    }
                    case 3: {
                        swType = 3;
                        l1 = lc1;
                        l2 = lc2;
                        l3 = lc3;
                        lr1 = lcr1;
                        lr2 = lcr2;
                        lr3 = lcr3;
                        break;
                    }
                    case 4: {
                        swType = 4;
                        l1 = ld1;
                        l2 = ld2;
                        l3 = ld3;
                        lr1 = ldr1;
                        lr2 = ldr2;
                        lr3 = ldr3;
                        break;
                    }
                    case 5: {
                        swType = 5;
                        l1 = le1;
                        l2 = le2;
                        l3 = le3;
                        lr1 = ler1;
                        lr2 = ler2;
                        lr3 = ler3;
                        break;
                    }
                    case 6: {
                        swType = 6;
                        l1 = lf1;
                        l2 = lf2;
                        l3 = lf3;
                        lr1 = lfr1;
                        lr2 = lfr2;
                        lr3 = lfr3;
                        break;
                    }
                    case 7: {
                        swType = 7;
                        l1 = lg1;
                        l2 = lg2;
                        l3 = lg3;
                        lr1 = lgr1;
                        lr2 = lgr2;
                        lr3 = lgr3;
                        break;
                    }
                    case 8: {
                        swType = 8;
                        l1 = lh1;
                        l2 = lh2;
                        l3 = lh3;
                        lr1 = lhr1;
                        lr2 = lhr2;
                        lr3 = lhr3;
                        break;
                    }
                    case 9: {
                        swType = 9;
                        l1 = li1;
                        l2 = li2;
                        l3 = li3;
                        lr1 = lir1;
                        lr2 = lir2;
                        lr3 = lir3;
                        break;
                    }
                    case 10: {
                        swType = 10;
                        l1 = lj1;
                        l2 = lj2;
                        l3 = lj3;
                        lr1 = ljr1;
                        lr2 = ljr2;
                        lr3 = ljr3;
                        break;
                    }
                    case 11: {
                        swType = 11;
                        l1 = lk1;
                        l2 = lk2;
                        l3 = lk3;
                        lr1 = lkr1;
                        lr2 = lkr2;
                        lr3 = lkr3;
                        break;
                    }
                    case 12: {
                        swType = 12;
                        l1 = ll1;
                        l2 = ll2;
                        l3 = ll3;
                        lr1 = llr1;
                        lr2 = llr2;
                        lr3 = llr3;
                        break;
                    }
                    default: {
                        notEq = false;
                    }
                }
                // Several markers set at once (three branches on one side of the point) can sum to
                // another group's number; that group did not match, so no switch is added.
                int[] swts = {0, swt1, swt2, swt3, swt4, swt5, swt6, swt7, swt8, swt9, swt10, swt11, swt12};
                if (swts[swType] != swType) notEq = false;

                if (notEq & eq) {
                    // eq is true if any pattern matched. notEq is false when nothing is left to
                    // add, or when several groups are left at once.
                    swList.add(new TSwitch(x, y, swType));
                    int pos = swList.size() - 1;
    //Set X Y for scale
                    swList.get(pos).setXY(scale);
    //Set linked swlist number
                    swList.get(pos).setLi(l1, l2, l3, lr1, lr2, lr3);
                    // Coupling links two switches at one point both ways through l1, as 1000 plus
                    // the other's index. A type 1 at index 3 and a new type 2 at index 7 get l1
                    // values of 1007 and 1003. l1 then no longer names a track, and setRoutes
                    // resolves it through the partner's state.
                    for (int i = 0; i < pos; i++) {
                        if ((swList.get(i).cpx == swList.get(pos).cpx) & (swList.get(i).cpy == swList.get(pos).cpy)) {
                            if (((swList.get(pos).swType == 1)) & ((swList.get(i).swType == 2) | (swList.get(i).swType == 7) | (swList.get(i).swType == 8))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 2)) & ((swList.get(i).swType == 1) | (swList.get(i).swType == 5) | (swList.get(i).swType == 6))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 3)) & ((swList.get(i).swType == 4) | (swList.get(i).swType == 11) | (swList.get(i).swType == 12))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 4)) & ((swList.get(i).swType == 3) | (swList.get(i).swType == 9) | (swList.get(i).swType == 10))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 5)) & ((swList.get(i).swType == 2) | (swList.get(i).swType == 7) | (swList.get(i).swType == 8))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 6)) & ((swList.get(i).swType == 2) | (swList.get(i).swType == 7) | (swList.get(i).swType == 8))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 7)) & ((swList.get(i).swType == 1) | (swList.get(i).swType == 5) | (swList.get(i).swType == 6))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 8)) & ((swList.get(i).swType == 1) | (swList.get(i).swType == 5) | (swList.get(i).swType == 6))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 9)) & ((swList.get(i).swType == 4) | (swList.get(i).swType == 11) | (swList.get(i).swType == 12))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 10)) & ((swList.get(i).swType == 4) | (swList.get(i).swType == 11) | (swList.get(i).swType == 12))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 11)) & ((swList.get(i).swType == 3) | (swList.get(i).swType == 9) | (swList.get(i).swType == 10))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 12)) & ((swList.get(i).swType == 3) | (swList.get(i).swType == 9) | (swList.get(i).swType == 10))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                        }
                    }

                    // The partner's routes are set first, because its l1 now points to the new
                    // switch.
                    if (swList.get(pos).l1 >= 1000) {
                        setRoutes(swList.get((swList.get(pos).l1) - 1000));
                    }
                    // The switch replaces the semaphores at this point. The loop runs backwards so
                    // that removing an entry does not skip the next one.
                    for (int i = semList.size() - 1; i >= 0; i--) {
                        if ((semList.get(i).cpx == x) & (semList.get(i).cpy == y)) {
                            semList.remove(i);
                        }
                    }
                    semList.trimToSize();
                    // Routing the new switch last applies its current state to the tracks it
                    // joins.
                    setRoutes(swList.get(pos));
                }
            }

      /* find the index of the connection point at the given coordinates, -1 if none */
      public int cpMatch( int cpx, int cpy ) {
        int j = -1;

        // When several points share the coordinates, the last index wins.
        for ( int i = 0; i <= conPointsList.size() - 1; i++ )
          if ( (conPointsList.get( i ).x == cpx) & (conPointsList.get( i ).y == cpy) ) j = i;

        return j;
      }

      /* Set valid connections for switches depending on what track types are connected
         Also plot semaphores around switches when necessary */

      public void setWays( int no ) {

        int tx1 = trackList.get( no ).cpx1; // coordinates of the starting connection point
        int ty1 = trackList.get( no ).cpy1;
        int tx2 = trackList.get( no ).cpx2; // coordinates of the ending connection point
        int ty2 = trackList.get( no ).cpy2;
        boolean noSw1 = true; // Is there no switch attached to the 1st connection point?
        boolean noSw2 = true; // Is there no switch attached to the 2nd connection point?
        boolean noSem1 = true; // Is there no semaphore around the 1st connection point?
        boolean noSem2 = true; // Is there no semaphore around the 2nd connection point?

        /* establish whether any switch is attached to 1st and 2nd connection points of this track */
        for ( int i = 0; i <= swList.size() - 1; i++ ) {
          // A switch is found by its coordinates alone, whatever its type.
          if ( (swList.get( i ).cpx == tx1) & (swList.get( i ).cpy == ty1) ) noSw1 = false;
          if ( (swList.get( i ).cpx == tx2) & (swList.get( i ).cpy == ty2) ) noSw2 = false;
        }

        /* establish whether any existing semaphore (except the last one) stands at these connection points */
        for ( int i = 0; i < semList.size() - 1; i++ ) {
          if ( (tx1 == semList.get( i ).cpx) & (ty1 == semList.get( i ).cpy) ) noSem1 = false;
          if ( (tx2 == semList.get( i ).cpx) & (ty2 == semList.get( i ).cpy) ) noSem2 = false;
        }

        // For each pair of types that can meet, a matching end with no switch gets a pair of
        // semaphores through the sem helpers, which also point the two tracks' ways at each other.
        // The helper names give the ends: LL means both first ends, RR both second ends, LR the
        // first end of no1 with the second end of no2, and RL the reverse.
        switch ( trackList.get( no ).tType ) {

          /* depending on track type, cycle through the remaining tracks to see whether
             any of their 1st or 2nd connection points are the same as those of the current
             track, then match them by creating semaphores around the appropriate switches */
          case 1:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                // Two tracks of the same type are never joined here.
                case 1:
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy1) & noSw1 ) {
                    // With no semaphore at the point, the new pair stays. Otherwise another
                    // junction already has semaphores there, so after the ways are linked every
                    // semaphore at that point, the new pair included, is removed.
                    if ( noSem1 ) semLL( no, i);
                    else {
                      semLL( no, i);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 3:
                  // The other track's first end meeting this track's second end links this track's
                  // rway to it.
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  // The other track's second end meeting this track's first end links this track's
                  // lway to it.
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 0);
                    else {
                      semLR1( no, i, 0);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;


                case 5:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 0);
                    else {
                      semLR1( no, i, 0);
                      remSem( tx1, ty1);
                    }
                  }
                  break;
              }
            }
            break;

          case 2:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy1) & noSw1 ) {
                    if ( noSem1 ) semLL( i, no);
                    else {
                      semLL( i, no);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 2:
                  break;

                case 3:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 1);
                    else {
                      semLR1( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;


                case 5:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy1) & noSw1 ) {
                    if ( noSem1 ) semLL( i, no);
                    else {
                      semLL( i, no);
                      remSem( tx1, ty1);
                    }
                  }
                  break;
              }
            }
            break;

          case 3:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 1);
                    else {
                      semRL2( no, i, 1);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 3:
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy2) & noSw2 ) {
                    if ( noSem2 ) semRR( i, no);
                    else {
                      semRR( i, no);
                      remSem( tx2, ty2);
                    }
                  }
                  break;


                case 5:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 1);
                    else {
                      semRL2( no, i, 1);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

              }
            }
            break;

          case 4:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 0);
                    else {
                      semRL2( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 3:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy2) & noSw2 ) {
                    if ( noSem2 ) semRR( no, i);
                    else {
                      semRR( no, i);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 4:
                  break;

                case 5:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy2) & noSw2 ) {
                    if ( noSem2 ) semRR( no, i);
                    else {
                      semRR( no, i);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

              }
            }
            break;

          case 5:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 3:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;


                case 5:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 6:
                  break;

              }

            }
            break;

          case 6:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 1);
                    else {
                      semRL2( no, i, 1);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy1) & noSw1 ) {
                    if ( noSem1 ) semLL( no, i);
                    else {
                      semLL( no, i);
                      remSem( tx1, ty1);
                    }
                  }
                  break;


                case 3:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 0);
                    else {
                      semLR1( no, i, 0);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy2) & noSw2 ) {
                    if ( noSem2 ) semRR( i, no);
                    else {
                      semRR( i, no);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 5:
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 1);
                    else {
                      semRL2( no, i, 1);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 0);
                    else {
                      semLR1( no, i, 0);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

              }
            }
            break;
        }
      }

      /* Remove all semaphores at the given connection point */

      private void remSem( int tx, int ty ) {

        // The loop runs backwards so that removals do not skip entries.
        for ( int i = semList.size() - 1; i >= 0; i-- )
          if ( (semList.get( i ).cpx == tx) & (semList.get( i ).cpy == ty) )
            semList.remove( i );

        semList.trimToSize();
      }

      /* Create appropriate left-to-left semaphores around a switch */

      private void semLL( int no1, int no2 ) {

        // no1 and no2 meet at their first ends, so each becomes the other's lway.
        trackList.get( no1 ).lway = no2;
        trackList.get( no2 ).lway = no1;

        // Both semaphores stand at that shared point. Type 1 guards no2's lway toward no1 and type
        // 4 guards no1's lway toward no2, both entering at side 1.
        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, 1, scale ) );
        int s = semList.size() - 1;
        semList.get( s ).setLi( no2, no1, 1, 1 );
        // setSemRoutes runs right after setLi so that the light's starting state is applied to the
        // ways just linked.
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, 4, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 1, 1 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate left-to-right semaphores around a switch */

      public void semLR1( int no1, int no2, int f ) {

        int m1, m2;

        // f swaps which of the two semaphore types guards which direction.
        if ( f == 0 ) {
          m1 = 1;
          m2 = 4;
        } else {
          m1 = 4;
          m2 = 1;
        }

        // no1's first end meets no2's second end.
        trackList.get( no1 ).lway = no2;
        trackList.get( no2 ).rway = no1;

        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, m1, scale ) );
        int s = semList.size() - 1;
        // The first semaphore guards no2's rway (side 2) toward no1, entering at side 1. The
        // second guards no1's lway toward no2, entering at side 2.
        semList.get( s ).setLi( no2, no1, 2, 1 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, m2, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 1, 2 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate right-to-left semaphores around a switch */

      public void semRL1( int no1, int no2, int f ) {

        int m1, m2;

        // f swaps which of the two semaphore types comes first.
        if ( f == 0 ) {
          m1 = 2;
          m2 = 3;
        } else {
          m1 = 3;
          m2 = 2;
        }

        // no1's second end meets no2's first end, and the pair stands at no1's second end.
        trackList.get( no1 ).rway = no2;
        trackList.get( no2 ).lway = no1;

        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, m1, scale ) );
        int s = semList.size() - 1;
        semList.get( s ).setLi( no2, no1, 1, 2 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, m2, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 2, 1 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate right-to-right semaphores around a switch */

      public void semRR( int no1, int no2 ) {

        // Both second ends meet, so each track becomes the other's rway.
        trackList.get( no1 ).rway = no2;
        trackList.get( no2 ).rway = no1;

        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, 1, scale ) );
        int s = semList.size() - 1;
        semList.get( s ).setLi( no2, no1, 2, 2 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, 4, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 2, 2 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate left-to-right semaphores around a switch (second orientation set) */

      public void semLR2( int no1, int no2, int f ) {

        int m1, m2;

        // The links match semLR1, and only the pair of semaphore types differs.
        if ( f == 0 ) {
          m1 = 2;
          m2 = 3;
        } else {
          m1 = 3;
          m2 = 2;
        }

        trackList.get( no1 ).lway = no2;
        trackList.get( no2 ).rway = no1;

        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, m1, scale ) );
        int s = semList.size() - 1;
        semList.get( s ).setLi( no2, no1, 2, 1 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, m2, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 1, 2 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate right-to-left semaphores around a switch (second orientation set) */

      public void semRL2( int no1, int no2, int f ) {

        int m1, m2;

        // The links match semRL1, and only the pair of semaphore types differs.
        if ( f == 0 ) {
          m1 = 1;
          m2 = 4;
        } else {
          m1 = 4;
          m2 = 1;
        }

        trackList.get( no1 ).rway = no2;
        trackList.get( no2 ).lway = no1;

        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, m1, scale ) );
        int s = semList.size() - 1;
        semList.get( s ).setLi( no2, no1, 1, 2 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, m2, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 2, 1 );
        setSemRoutes( semList.get( s + 1 ) );

      }

            //****** Level functions ******
            public void newLevelStart() {
                // flevel stops the waiting fines and shows the banner, and prepareElements calls
                // this on every frame of 2030.
                flevel=true;
                // With v at 0, prepareWagon's acceleration leaves the cars still, since
                // Math.signum(0) is 0.
                for (int i=0; i<=trainList.size()-1; i++) { // Stop all trains
                    trainList.get(i).v=0.0;
                }
            }
            /**
             * Order matters: all lists are emptied before the matrix and entrances are rebuilt for
             * the new level, so nothing from the old level is left in the new one.
             */
            public void newLevelFin() {
                // Money, trainsOut and wagsOut are not reset, so they carry into the next level.
                trainList.clear(); trainList.trimToSize();
                trackList.clear(); trackList.trimToSize();
                entrList.clear();  entrList.trimToSize();
                accList.clear();   accList.trimToSize();
                swList.clear();    swList.trimToSize();
                semList.clear();   semList.trimToSize();
                conPointsList.clear(); conPointsList.trimToSize();
                entrListAll.clear(); entrListAll.trimToSize();
                boolean allgood=false;
                while (!allgood) { // until all data arrays are clean
                    allgood=!(trainList.size()!=0|trackList.size()!=0|entrList.size()!=0|accList.size()!=0|
                            swList.size()!=0|semList.size()!=0|conPointsList.size()!=0); // true if all arrays are clean
                }
                // The year is set here, and prepareElements derives it again from the startTime
                // set below on the next frame.
                year=1830;
                level=level+1;
                flevel=false;
                startTime=System.currentTimeMillis();
                // The grid, the six planned entrances and the first open entrance are rebuilt for
                // the new level.
                setCPMatrix(true);
                createEntrList();
                createEntrance();
            }
            
            
            //****** Route functions ******
            public void setRoutes(TSwitch sw) {
                // setRoutes applies a switch's state to its tracks: state 0 joins l1 with l2 and
                // state 1 joins l1 with l3. The two joined ends point at each other and get entry
                // sides from setSwEnds. The end of the branch not chosen gets -10, a closed end
                // where trains turn back.
                int swl1,swlr1;
                // A coupled l1 resolves to the partner's current branch, its l2 in state 0 or its
                // l3 in state 1.
                if (sw.l1>=1000) { // if switch connected to switch
                    TSwitch sw2=swList.get(sw.l1-1000);
                    if (sw2.state==0) {
                        swl1=sw2.l2; swlr1=sw2.lr2;
                    } else {
                        swl1=sw2.l3; swlr1=sw2.lr3;
                    }
                } else { 
                    swl1=sw.l1; swlr1=sw.lr1;
                }
                switch (sw.state) {
                    case 0:
                        setSwEnds(swl1,sw.l2,swlr1,sw.lr2);
                        // Flag 0 writes lway and flag 1 writes rway. In state 0 with swlr1 of 0
                        // and lr2 of 1, swl1's lway becomes l2 and l2's rway becomes swl1.
                        if (swlr1==0) trackList.get(swl1).lway=sw.l2; else trackList.get(swl1).rway=sw.l2;
                        if (sw.lr2==0) trackList.get(sw.l2).lway=swl1; else trackList.get(sw.l2).rway=swl1;
                        if (sw.lr3==0) trackList.get(sw.l3).lway=-10; else trackList.get(sw.l3).rway=-10;
                        break;
                    case 1:
                        setSwEnds(swl1,sw.l3,swlr1,sw.lr3);
                        if (swlr1==0) trackList.get(swl1).lway=sw.l3; else trackList.get(swl1).rway=sw.l3;
                        if (sw.lr3==0) trackList.get(sw.l3).lway=swl1; else trackList.get(sw.l3).rway=swl1;
                        if (sw.lr2==0) trackList.get(sw.l2).lway=-10; else trackList.get(sw.l2).rway=-10;
                        break;
                    // Any other state changes nothing.
                    default: break;
                }
            }
            /**
             * setSwEnds turns the switch's end flags, 0 and 1, into the entry sides 1 and 2 stored
             * in lwaylr and rwaylr. For l1 flagged 0 and l2 flagged 1, l1's lwaylr becomes 2 and
             * l2's rwaylr becomes 1.
             */
            public void setSwEnds(int l1,int l2, int lr1, int lr2) { // set way ends for switchable ways
                switch (lr1) {
                    case 0: switch (lr2) {
                        case 0: trackList.get(l1).lwaylr=1; break;
                        case 1: trackList.get(l1).lwaylr=2; break;
                        default: break;
                    } break;
                    case 1: switch (lr2) {
                        case 0: trackList.get(l1).rwaylr=1; break;
                        case 1: trackList.get(l1).rwaylr=2; break;
                        default: break;
                    } break;
                    default: break;
                }
                switch (lr2) {
                    case 0: switch (lr1) {
                        case 0: trackList.get(l2).lwaylr=1; break;
                        case 1: trackList.get(l2).lwaylr=2; break;
                        default: break;
                    } break;
                    case 1: switch (lr1) {
                        case 0: trackList.get(l2).rwaylr=1; break;
                        case 1: trackList.get(l2).rwaylr=2; break;
                        default: break;
                    } break;
                    default: break;
                }
            }
            /**
             * A semaphore guards the end of track l1 given by lr1, where 1 means lway and anything
             * else means rway. A red light writes -20 and keeps the target and side in the reserve
             * fields, which trailing cars use in prepareWagon. A green light restores the way and
             * its entry side.
             */
            public void setSemRoutes(Semafore sem) {
                if (sem.light==0) { // if semafore is closed
                    if (sem.lr1==1) {
                        trackList.get(sem.l1).lway=-20; // closed track
                        trackList.get(sem.l1).lwayres=sem.l2;  // reserve
                        trackList.get(sem.l1).lwayreslr=sem.lr2;
                    } else {
                        trackList.get(sem.l1).rway=-20; // closed track
                        trackList.get(sem.l1).rwayres=sem.l2;  // reserve
                        trackList.get(sem.l1).rwayreslr=sem.lr2;
                    }
                } else { // if semafore is open
                    if (sem.lr1==1) {
                        trackList.get(sem.l1).lway=sem.l2; // way
                        trackList.get(sem.l1).lwaylr=sem.lr2;
                    } else {
                        trackList.get(sem.l1).rway=sem.l2; // way
                        trackList.get(sem.l1).rwaylr=sem.lr2;
                    }
                }
            }
            
            //****** Game over and top scores ******
            private void gameOver() {
                // The current frame still draws after this, showing the banner, and the loop then
                // ends because running is false, so that frame stays on screen.
                fgOver=true;
                prepareSaveTops();
                // A save made earlier in this game is no longer one to resume.
                getSharedPreferences("Save", MODE_PRIVATE).edit().putBoolean("savedGame", false).commit();
                // drawThread is the view's field, which refers to this same thread while it is the
                // current one.
                if (drawThread!=null) {
                    drawThread.setRunning(false);
                }
            }
            
            private void prepareSaveTops() {
                // Years count across levels: starting at level 1 and now at level 3 in 1900 gives
                // 70 plus 400, which is 470.
                int years=year-1830+200*(level-startlevel);
                //---current date and time---
                String formatd = "dd.MM.yyyy";
                String formatt = "HH:mm";
                // The formats use the default locale and time zone.
                SimpleDateFormat sdfd = new SimpleDateFormat(formatd);
                SimpleDateFormat sdft = new SimpleDateFormat(formatt);
                String datetop = sdfd.format(System.currentTimeMillis());
                String timetop = sdft.format(System.currentTimeMillis());
                saveTops(years,money,trainsOut,datetop,timetop);
                fsavetops=true;
            }
            /**
             * saveTops keeps a table of ten results for each start level, under keys such as
             * "TopYears-<startlevel>-<rank>". Missing slots read as 0 and empty strings.
             */
            private void saveTops(int years,int money,int trains,String date,String time) {
                int[] getYears=new int[10];
                int[] getMoney=new int[10];
                int[] getTrains=new int[10];
                String[] getDate=new String[10];
                String[] getTime=new String[10];
                sPrefTop=getSharedPreferences("TopScores", MODE_PRIVATE);
                for (int i=0; i<10; i++) {
                    getYears[i]=sPrefTop.getInt("TopYears-"+startlevel+"-"+i,0);
                    getMoney[i]=sPrefTop.getInt("TopMoney-"+startlevel+"-"+i,0);
                    getTrains[i]=sPrefTop.getInt("TopTrains-"+startlevel+"-"+i,0);
                    getDate[i]=sPrefTop.getString("TopDate-"+startlevel+"-"+i,"");
                    getTime[i]=sPrefTop.getString("TopTime-"+startlevel+"-"+i,"");
                }
                // k is the first rank whose stored years are not above the new value, so a tie
                // ranks above the older entry. With stored values 500 and 300, a new 300 goes to
                // rank 1.
                int k=0;
                while ((k<10)&&(years<getYears[k])) k=k+1;
                // Lower entries shift down one place and the tenth is dropped. When k is 10
                // nothing moves and the table is written back unchanged.
                for (int i=9; i>k; i--) {
                    getYears[i]=getYears[i-1];
                    getMoney[i]=getMoney[i-1];
                    getTrains[i]=getTrains[i-1];
                    getDate[i]=getDate[i-1];
                    getTime[i]=getTime[i-1];
                }
                if (k<10) {
                    getYears[k]=years;
                    getMoney[k]=money;
                    getTrains[k]=trains;
                    getDate[k]=date;
                    getTime[k]=time;
                }

                // save data
                SharedPreferences.Editor ed = sPrefTop.edit();
                // All ten ranks are written back every time.
                for (int i=0; i<10; i++) {
                    ed.putInt("TopYears-"+startlevel+"-"+i, getYears[i]);
                    ed.putInt("TopMoney-"+startlevel+"-"+i, getMoney[i]);
                    ed.putInt("TopTrains-"+startlevel+"-"+i, getTrains[i]);
                    ed.putString("TopDate-"+startlevel+"-"+i, getDate[i]);
                    ed.putString("TopTime-"+startlevel+"-"+i, getTime[i]);
                }
                ed.commit(); // save data
            }

            
            //--- save and load--------
            private void saveState() {
                // Nothing is saved after a game over, because gameOver has already cleared
                // "savedGame". Otherwise the counters are written first, then each list under
                // indexed keys with its count. Doubles are stored as floats. Keys beyond a count
                // left by a larger earlier save stay, but loadState never reads them.
                if (!fgOver) {
                    sPrefSave=getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sPrefSave.edit();
                    ed.putInt("yearOld", yearold); 
                    ed.putInt("year", year);
                    ed.putInt("money", money); 
                    ed.putInt("trains", trainsOut); 
                    ed.putInt("cars", wagsOut); 
                    ed.putInt("level", level);
                    ed.putBoolean("sounds", fsounds);
                    ed.putBoolean("savedGame", true);
                    
                    //------topscore------
                    int years=year-1830+200*(level-startlevel);
                    //---current date and time---
                    String formatd = "dd.MM.yyyy";
                    String formatt = "HH:mm";
                    SimpleDateFormat sdfd = new SimpleDateFormat(formatd);
                    SimpleDateFormat sdft = new SimpleDateFormat(formatt);
                    String datetop = sdfd.format(System.currentTimeMillis());
                    String timetop = sdft.format(System.currentTimeMillis());
                    // This result is moved into the top scores by run if the player later starts a
                    // new game instead of resuming this one.
                    ed.putInt("TopYears", years);
                    ed.putInt("TopMoney", money); 
                    ed.putInt("TopTrains", trainsOut);
                    ed.putString("TopDate",datetop);
                    ed.putString("TopTime",timetop);
                    
                    // The elapsed time is stored rather than startTime, so loadState can rebase it
                    // on the clock at load time.
                    long ctime=System.currentTimeMillis();
                    long elapsedTime=ctime-startTime; // elapsed time between start and now
                    ed.putLong("elapsedTime", elapsedTime);
                    
                    int length=entrListAll.size();
                    ed.putInt("numEntrancesAll", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("entrAll"+Integer.toString(i)+"ttype", entrListAll.get(i).ttype);
                        ed.putInt("entrAll"+Integer.toString(i)+"lr", entrListAll.get(i).lr);
                        ed.putInt("entrAll"+Integer.toString(i)+"clr", entrListAll.get(i).clr);
                        ed.putInt("entrAll"+Integer.toString(i)+"ncp", entrListAll.get(i).ncp);
                    }
                    length=entrList.size();
                    ed.putInt("numEntrances", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("entr"+Integer.toString(i)+"clr", entrList.get(i).clr);
                        ed.putInt("entr"+Integer.toString(i)+"lr", entrList.get(i).lr);
                        ed.putInt("entr"+Integer.toString(i)+"y", entrList.get(i).y);
                        ed.putInt("entr"+Integer.toString(i)+"x", entrList.get(i).x);
                        ed.putInt("entr"+Integer.toString(i)+"cpx", entrList.get(i).cpx);
                        ed.putInt("entr"+Integer.toString(i)+"ttype", entrList.get(i).ttype);
                        ed.putInt("entr"+Integer.toString(i)+"trackNum", entrList.get(i).trackNum);
                        ed.putInt("entr"+Integer.toString(i)+"waitnums", entrList.get(i).waitnums);
                        ed.putInt("entr"+Integer.toString(i)+"hx1", entrList.get(i).hx1);
                        ed.putInt("entr"+Integer.toString(i)+"hx2", entrList.get(i).hx2);
                        ed.putInt("entr"+Integer.toString(i)+"hx3", entrList.get(i).hx3);
                        ed.putInt("entr"+Integer.toString(i)+"hy1", entrList.get(i).hy1);
                        ed.putInt("entr"+Integer.toString(i)+"hy2", entrList.get(i).hy2);
                        ed.putInt("entr"+Integer.toString(i)+"hy3", entrList.get(i).hy3);
                        ed.putInt("entr"+Integer.toString(i)+"hn1", entrList.get(i).hn1);
                        ed.putInt("entr"+Integer.toString(i)+"hn2", entrList.get(i).hn2);
                        ed.putInt("entr"+Integer.toString(i)+"hn3", entrList.get(i).hn3);
                    }
                    length=trackList.size();
                    ed.putInt("numTracks", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("track"+Integer.toString(i)+"x", trackList.get(i).x);
                        ed.putInt("track"+Integer.toString(i)+"y", trackList.get(i).y);
                        ed.putInt("track"+Integer.toString(i)+"cpx1", trackList.get(i).cpx1);
                        ed.putInt("track"+Integer.toString(i)+"cpx2", trackList.get(i).cpx2);
                        ed.putInt("track"+Integer.toString(i)+"cpy1", trackList.get(i).cpy1);
                        ed.putInt("track"+Integer.toString(i)+"cpy2", trackList.get(i).cpy2);
                        ed.putInt("track"+Integer.toString(i)+"xsize", trackList.get(i).xsize);
                        ed.putInt("track"+Integer.toString(i)+"ysize", trackList.get(i).ysize);
                        ed.putInt("track"+Integer.toString(i)+"tType", trackList.get(i).tType);
                        ed.putInt("track"+Integer.toString(i)+"lway", trackList.get(i).lway);
                        ed.putInt("track"+Integer.toString(i)+"rway", trackList.get(i).rway);
                        ed.putInt("track"+Integer.toString(i)+"lr", trackList.get(i).lr);
                        ed.putInt("track"+Integer.toString(i)+"lwaylr", trackList.get(i).lwaylr);
                        ed.putInt("track"+Integer.toString(i)+"rwaylr", trackList.get(i).rwaylr);
                        ed.putInt("track"+Integer.toString(i)+"dir", trackList.get(i).dir);
                        ed.putInt("track"+Integer.toString(i)+"dirlr", trackList.get(i).dirlr);
                        ed.putInt("track"+Integer.toString(i)+"clr", trackList.get(i).clr);
                        ed.putInt("track"+Integer.toString(i)+"lwayres", trackList.get(i).lwayres);
                        ed.putInt("track"+Integer.toString(i)+"lwayreslr", trackList.get(i).lwayreslr);
                        ed.putInt("track"+Integer.toString(i)+"rwayres", trackList.get(i).rwayres);
                        ed.putInt("track"+Integer.toString(i)+"rwayreslr", trackList.get(i).rwayreslr);
                        ed.putFloat("track"+Integer.toString(i)+"r", (float) trackList.get(i).r);
                        ed.putFloat("track"+Integer.toString(i)+"fimax", (float) trackList.get(i).fimax);
                        ed.putFloat("track"+Integer.toString(i)+"fi1", (float) trackList.get(i).fi1);
                        ed.putFloat("track"+Integer.toString(i)+"fi2", (float) trackList.get(i).fi2);
                        ed.putFloat("track"+Integer.toString(i)+"psi", (float) trackList.get(i).psi);
                    }
                    length=semList.size();
                    ed.putInt("numSemafores", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("semafore"+Integer.toString(i)+"x", semList.get(i).x);
                        ed.putInt("semafore"+Integer.toString(i)+"y", semList.get(i).y);
                        ed.putInt("semafore"+Integer.toString(i)+"light", semList.get(i).light);
                        ed.putInt("semafore"+Integer.toString(i)+"semType", semList.get(i).semType);
                        ed.putInt("semafore"+Integer.toString(i)+"cpx", semList.get(i).cpx);
                        ed.putInt("semafore"+Integer.toString(i)+"cpy", semList.get(i).cpy);
                        ed.putInt("semafore"+Integer.toString(i)+"l1", semList.get(i).l1);
                        ed.putInt("semafore"+Integer.toString(i)+"l2", semList.get(i).l2);
                        ed.putInt("semafore"+Integer.toString(i)+"lr1", semList.get(i).lr1);
                        ed.putInt("semafore"+Integer.toString(i)+"lr2", semList.get(i).lr2);
                    }
                    length=swList.size();
                    ed.putInt("numSwitches", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("switch"+Integer.toString(i)+"x", swList.get(i).x);
                        ed.putInt("switch"+Integer.toString(i)+"y", swList.get(i).y);
                        ed.putInt("switch"+Integer.toString(i)+"cpx", swList.get(i).cpx);
                        ed.putInt("switch"+Integer.toString(i)+"cpy", swList.get(i).cpy);
                        ed.putInt("switch"+Integer.toString(i)+"swType", swList.get(i).swType);
                        ed.putInt("switch"+Integer.toString(i)+"state", swList.get(i).state);
                        ed.putInt("switch"+Integer.toString(i)+"sc", swList.get(i).sc);
                        // l1 can hold 1000 plus a coupled switch's index, and it is saved as it
                        // stands.
                        ed.putInt("switch"+Integer.toString(i)+"l1", swList.get(i).l1);
                        ed.putInt("switch"+Integer.toString(i)+"l2", swList.get(i).l2);
                        ed.putInt("switch"+Integer.toString(i)+"l3", swList.get(i).l3);
                        ed.putInt("switch"+Integer.toString(i)+"lr1", swList.get(i).lr1);
                        ed.putInt("switch"+Integer.toString(i)+"lr2", swList.get(i).lr2);
                        ed.putInt("switch"+Integer.toString(i)+"lr3", swList.get(i).lr3);
                        ed.putBoolean("switch"+Integer.toString(i)+"flock", swList.get(i).flock);
                    }
                    length=accList.size();
                    ed.putInt("numAccidents", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("accident"+Integer.toString(i)+"x", accList.get(i).x);
                        ed.putInt("accident"+Integer.toString(i)+"y", accList.get(i).y);
                        ed.putInt("accident"+Integer.toString(i)+"state", accList.get(i).state);
                        ed.putInt("accident"+Integer.toString(i)+"ntrk", accList.get(i).ntrk);
                        ed.putBoolean("accident"+Integer.toString(i)+"fremove", accList.get(i).fremove);
                    }
                    length=trainList.size();
                    ed.putInt("numTrains", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("train"+Integer.toString(i)+"x", trainList.get(i).x);
                        ed.putInt("train"+Integer.toString(i)+"y", trainList.get(i).y);
                        ed.putInt("train"+Integer.toString(i)+"ntrk", trainList.get(i).ntrk);
                        ed.putInt("train"+Integer.toString(i)+"cpx1", trainList.get(i).cpx1);
                        ed.putInt("train"+Integer.toString(i)+"cpx2", trainList.get(i).cpx2);
                        ed.putInt("train"+Integer.toString(i)+"cpy1", trainList.get(i).cpy1);
                        ed.putInt("train"+Integer.toString(i)+"cpy2", trainList.get(i).cpy2);
                        ed.putInt("train"+Integer.toString(i)+"trnum", trainList.get(i).trnum);
                        ed.putInt("train"+Integer.toString(i)+"wagnum", trainList.get(i).wagnum);
                        ed.putInt("train"+Integer.toString(i)+"nwags", trainList.get(i).nwags);
                        ed.putInt("train"+Integer.toString(i)+"clr", trainList.get(i).clr);
                        ed.putInt("train"+Integer.toString(i)+"type", trainList.get(i).type);
                        ed.putInt("train"+Integer.toString(i)+"engine", trainList.get(i).engine);
                        ed.putInt("train"+Integer.toString(i)+"money", trainList.get(i).money);
                        ed.putInt("train"+Integer.toString(i)+"nswlock1", trainList.get(i).nswlock1);
                        ed.putInt("train"+Integer.toString(i)+"nswlock2", trainList.get(i).nswlock2);
                        ed.putInt("train"+Integer.toString(i)+"ncplock", trainList.get(i).ncplock);
                        ed.putInt("train"+Integer.toString(i)+"trackType", trainList.get(i).trackType);
                        ed.putInt("train"+Integer.toString(i)+"or", trainList.get(i).or);
                        ed.putFloat("train"+Integer.toString(i)+"a", (float) trainList.get(i).a);
                        ed.putFloat("train"+Integer.toString(i)+"v", (float) trainList.get(i).v);
                        ed.putFloat("train"+Integer.toString(i)+"vmax", (float) trainList.get(i).vmax);
                        ed.putFloat("train"+Integer.toString(i)+"l", (float) trainList.get(i).l);
                        ed.putFloat("train"+Integer.toString(i)+"fi", (float) trainList.get(i).fi);
                        ed.putBoolean("train"+Integer.toString(i)+"ftrout", trainList.get(i).ftrout);
                        for (int k=0; k<=5; k++) ed.putBoolean("train"+Integer.toString(i)+"fe"+Integer.toString(k), trainList.get(i).fe[k]);
                    }
                    length=conPointsList.size();
                    ed.putInt("numCP", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("CP"+Integer.toString(i)+"x", conPointsList.get(i).x);
                        ed.putInt("CP"+Integer.toString(i)+"y", conPointsList.get(i).y);
                        // Each point stores twelve type slots and twelve track numbers, which
                        // swCheck reads.
                        for (int k=0; k<=11; k++) ed.putInt("CP"+Integer.toString(i)+"type"+Integer.toString(k), conPointsList.get(i).type[k]);
                        for (int k=0; k<=11; k++) ed.putInt("CP"+Integer.toString(i)+"nums"+Integer.toString(k), conPointsList.get(i).nums[k]);
                        ed.putBoolean("CP"+Integer.toString(i)+"flock", conPointsList.get(i).flock);
                    }
                    ed.commit(); // save data
                }
            }

            /**
             * loadState rebuilds every list in the order saveState wrote them. The way fields of
             * tracks, switches and semaphores are restored directly, so setWays, swCheck and the
             * route functions are not run again. Fields that were not saved keep the values their
             * constructors give.
             */
            private void loadState() {

                SharedPreferences sPrefSave;
                int length, trnum, nwags, clr, type, lr;
                int x, y, ntrk, cpx, cpy, ttype = 0;
                int swType, semType;
                int n;

                sPrefSave = getSharedPreferences("Save", MODE_PRIVATE);
                money = sPrefSave.getInt("money", 0);
                yearold = sPrefSave.getInt("yearOld", 1830);
                year = sPrefSave.getInt("year", 1830);
                trainsOut = sPrefSave.getInt("trains",0);
                wagsOut = sPrefSave.getInt("cars",0);
                // A save without a level falls back to the start level.
                level = sPrefSave.getInt("level", startlevel);
                fsounds = sPrefSave.getBoolean("sounds",true);

                long ctime = System.currentTimeMillis();
                long elapsedTime = sPrefSave.getLong("elapsedTime", 0);
                // The clock resumes at the saved elapsed time, so the year continues from where it
                // stopped.
                startTime = ctime - elapsedTime;

                length = sPrefSave.getInt("numEntrancesAll", 0);
                for (int i = 0; i <= length - 1; i++) {
                    ttype = sPrefSave.getInt("entrAll" + Integer.toString(i) + "ttype", 0);
                    clr = sPrefSave.getInt("entrAll" + Integer.toString(i) + "clr", 0);
                    lr = sPrefSave.getInt("entrAll" + Integer.toString(i) + "lr", 0);
                    entrListAll.add(new Entrance(ttype, clr, lr));
                    n = entrListAll.size() - 1;
                    entrListAll.get(n).ncp = sPrefSave.getInt("entrAll" + Integer.toString(i) + "ncp", 0);
                }

                // Entrances
                length = sPrefSave.getInt("numEntrances", 0);
                for (int i = 0; i <= length - 1; i++) {
                    ttype = sPrefSave.getInt("entr" + Integer.toString(i) + "ttype", 0);
                    clr = sPrefSave.getInt("entr" + Integer.toString(i) + "clr", 0);
                    lr = sPrefSave.getInt("entr" + Integer.toString(i) + "lr", 0);
                    entrList.add(new Entrance(ttype, clr, lr));
                    n = entrList.size() - 1;
                    entrList.get(n).y = sPrefSave.getInt("entr" + Integer.toString(i) + "y", 0);
                    entrList.get(n).x = sPrefSave.getInt("entr" + Integer.toString(i) + "x", 0);
                    entrList.get(n).cpx = sPrefSave.getInt("entr" + Integer.toString(i) + "cpx", 0);
                    entrList.get(n).trackNum = sPrefSave.getInt("entr" + Integer.toString(i) + "trackNum", 0);
                    entrList.get(n).waitnums = sPrefSave.getInt("entr" + Integer.toString(i) + "waitnums", 0);
                    entrList.get(n).hx1 = sPrefSave.getInt("entr" + Integer.toString(i) + "hx1", 0);
                    entrList.get(n).hx2 = sPrefSave.getInt("entr" + Integer.toString(i) + "hx2", 0);
                    entrList.get(n).hx3 = sPrefSave.getInt("entr" + Integer.toString(i) + "hx3", 0);
                    entrList.get(n).hy1 = sPrefSave.getInt("entr" + Integer.toString(i) + "hy1", 0);
                    entrList.get(n).hy2 = sPrefSave.getInt("entr" + Integer.toString(i) + "hy2", 0);
                    entrList.get(n).hy3 = sPrefSave.getInt("entr" + Integer.toString(i) + "hy3", 0);
                    entrList.get(n).hn1 = sPrefSave.getInt("entr" + Integer.toString(i) + "hn1", 0);
                    entrList.get(n).hn2 = sPrefSave.getInt("entr" + Integer.toString(i) + "hn2", 0);
                    entrList.get(n).hn3 = sPrefSave.getInt("entr" + Integer.toString(i) + "hn3", 0);
                }

                // Tracks
                length = sPrefSave.getInt("numTracks", 0);
                for (int i = 0; i <= length - 1; i++) {
                    ttype = sPrefSave.getInt("track" + Integer.toString(i) + "tType", 0);
                    // Each object is built from its saved type and then has its saved fields
                    // written over it.
                    trackList.add(new Track(ttype));
                    n = trackList.size() - 1;
                    trackList.get(n).x = sPrefSave.getInt("track" + Integer.toString(i) + "x", 0);
                    trackList.get(n).y = sPrefSave.getInt("track" + Integer.toString(i) + "y", 0);
                    trackList.get(n).cpx1 = sPrefSave.getInt("track" + Integer.toString(i) + "cpx1", 0);
                    trackList.get(n).cpx2 = sPrefSave.getInt("track" + Integer.toString(i) + "cpx2", 0);
                    trackList.get(n).cpy1 = sPrefSave.getInt("track" + Integer.toString(i) + "cpy1", 0);
                    trackList.get(n).cpy2 = sPrefSave.getInt("track" + Integer.toString(i) + "cpy2", 0);
                    trackList.get(n).xsize = sPrefSave.getInt("track" + Integer.toString(i) + "xsize", 0);
                    trackList.get(n).ysize = sPrefSave.getInt("track" + Integer.toString(i) + "ysize", 0);
                    trackList.get(n).lway = sPrefSave.getInt("track" + Integer.toString(i) + "lway", 0);
                    trackList.get(n).rway = sPrefSave.getInt("track" + Integer.toString(i) + "rway", 0);
                    trackList.get(n).lr = sPrefSave.getInt("track" + Integer.toString(i) + "lr", 0);
                    trackList.get(n).lwaylr = sPrefSave.getInt("track" + Integer.toString(i) + "lwaylr", 0);
                    trackList.get(n).rwaylr = sPrefSave.getInt("track" + Integer.toString(i) + "rwaylr", 0);
                    trackList.get(n).dir = sPrefSave.getInt("track" + Integer.toString(i) + "dir", 0);
                    trackList.get(n).dirlr = sPrefSave.getInt("track" + Integer.toString(i) + "dirlr", 0);
                    trackList.get(n).clr = sPrefSave.getInt("track" + Integer.toString(i) + "clr", 0);
                    trackList.get(n).lwayres = sPrefSave.getInt("track" + Integer.toString(i) + "lwayres", 0);
                    trackList.get(n).lwayreslr = sPrefSave.getInt("track" + Integer.toString(i) + "lwayreslr", 0);
                    trackList.get(n).rwayres = sPrefSave.getInt("track" + Integer.toString(i) + "rwayres", 0);
                    trackList.get(n).rwayreslr = sPrefSave.getInt("track" + Integer.toString(i) + "rwayreslr", 0);
                    trackList.get(n).r = sPrefSave.getFloat("track" + Integer.toString(i) + "r", 0);
                    trackList.get(n).fimax = sPrefSave.getFloat("track" + Integer.toString(i) + "fimax", 0);
                    trackList.get(n).fi1 = sPrefSave.getFloat("track" + Integer.toString(i) + "fi1", 0);
                    trackList.get(n).fi2 = sPrefSave.getFloat("track" + Integer.toString(i) + "fi2", 0);
                    trackList.get(n).psi = sPrefSave.getFloat("track" + Integer.toString(i) + "psi", 0);
                }

                // Semafores
                length = sPrefSave.getInt("numSemafores", 0);
                for (int i = 0; i <= length - 1; i++) {
                    semType = sPrefSave.getInt("semafore" + Integer.toString(i) + "semType", 0);
                    cpx = sPrefSave.getInt("semafore" + Integer.toString(i) + "cpx", 0);
                    cpy = sPrefSave.getInt("semafore" + Integer.toString(i) + "cpy", 0);
                    // The semaphore is built at its point, and its saved x and y then replace the
                    // computed ones.
                    semList.add(new Semafore(cpx, cpy, semType, scale));
                    n = semList.size() - 1;
                    semList.get(n).x = sPrefSave.getInt("semafore" + Integer.toString(i) + "x", 0);
                    semList.get(n).y = sPrefSave.getInt("semafore" + Integer.toString(i) + "y", 0);
                    semList.get(n).light = sPrefSave.getInt("semafore" + Integer.toString(i) + "light", 0);
                    semList.get(n).l1 = sPrefSave.getInt("semafore" + Integer.toString(i) + "l1", 0);
                    semList.get(n).l2 = sPrefSave.getInt("semafore" + Integer.toString(i) + "l2", 0);
                    semList.get(n).lr1 = sPrefSave.getInt("semafore" + Integer.toString(i) + "lr1", 0);
                    semList.get(n).lr2 = sPrefSave.getInt("semafore" + Integer.toString(i) + "lr2", 0);
                }

                // Switches
                length = sPrefSave.getInt("numSwitches", 0);
                for (int i = 0; i <= length - 1; i++) {
                    swType = sPrefSave.getInt("switch" + Integer.toString(i) + "swType", 0);
                    cpx = sPrefSave.getInt("switch" + Integer.toString(i) + "cpx", 0);
                    cpy = sPrefSave.getInt("switch" + Integer.toString(i) + "cpy", 0);
                    swList.add(new TSwitch(cpx, cpy, swType));
                    n = swList.size() - 1;
                    swList.get(n).x = sPrefSave.getInt("switch" + Integer.toString(i) + "x", 0);
                    swList.get(n).y = sPrefSave.getInt("switch" + Integer.toString(i) + "y", 0);
                    swList.get(n).state = sPrefSave.getInt("switch" + Integer.toString(i) + "state", 0);
                    swList.get(n).sc = sPrefSave.getInt("switch" + Integer.toString(i) + "sc", 0);
                    swList.get(n).l1 = sPrefSave.getInt("switch" + Integer.toString(i) + "l1", 0);
                    swList.get(n).l2 = sPrefSave.getInt("switch" + Integer.toString(i) + "l2", 0);
                    swList.get(n).l3 = sPrefSave.getInt("switch" + Integer.toString(i) + "l3", 0);
                    swList.get(n).lr1 = sPrefSave.getInt("switch" + Integer.toString(i) + "lr1", 0);
                    swList.get(n).lr2 = sPrefSave.getInt("switch" + Integer.toString(i) + "lr2", 0);
                    swList.get(n).lr3 = sPrefSave.getInt("switch" + Integer.toString(i) + "lr3", 0);
                    swList.get(n).flock = sPrefSave.getBoolean("switch" + Integer.toString(i) + "flock", false);

                }

                // Accidents
                length = sPrefSave.getInt("numAccidents", 0);
                for (int i = 0; i <= length - 1; i++) {
                    x = sPrefSave.getInt("accident" + Integer.toString(i) + "x", 0);
                    y = sPrefSave.getInt("accident" + Integer.toString(i) + "y", 0);
                    ntrk = sPrefSave.getInt("accident" + Integer.toString(i) + "ntrk", 0);
                    accList.add(new Accident(x, y, ntrk));
                    n = accList.size() - 1;
                    accList.get(n).state = sPrefSave.getInt("accident" + Integer.toString(i) + "state", 0);
                    accList.get(n).fremove = sPrefSave.getBoolean("accident" + Integer.toString(i) + "fremove", false);
                }

                // Trains
                length = sPrefSave.getInt("numTrains", 0);
                for (int i = 0; i <= length - 1; i++) {
                    trnum = sPrefSave.getInt("train" + Integer.toString(i) + "trnum", 0);
                    nwags = sPrefSave.getInt("train" + Integer.toString(i) + "nwags", 0);
                    clr = sPrefSave.getInt("train" + Integer.toString(i) + "clr", 0);
                    type = sPrefSave.getInt("train" + Integer.toString(i) + "type", 0);
                    // setParams is not called for loaded cars. Their a, v, vmax and the other
                    // saved values are restored directly.
                    trainList.add(new Train(trnum, nwags, clr, type));
                    n = trainList.size() - 1;
                    trainList.get(n).x = sPrefSave.getInt("train" + Integer.toString(i) + "x", 0);
                    trainList.get(n).y = sPrefSave.getInt("train" + Integer.toString(i) + "y", 0);
                    trainList.get(n).ntrk = sPrefSave.getInt("train" + Integer.toString(i) + "ntrk", 0);
                    trainList.get(n).cpx1 = sPrefSave.getInt("train" + Integer.toString(i) + "cpx1", 0);
                    trainList.get(n).cpx2 = sPrefSave.getInt("train" + Integer.toString(i) + "cpx2", 0);
                    trainList.get(n).cpy1 = sPrefSave.getInt("train" + Integer.toString(i) + "cpy1", 0);
                    trainList.get(n).cpy2 = sPrefSave.getInt("train" + Integer.toString(i) + "cpy2", 0);
                    trainList.get(n).wagnum = sPrefSave.getInt("train" + Integer.toString(i) + "wagnum", 0);
                    trainList.get(n).engine = sPrefSave.getInt("train" + Integer.toString(i) + "engine", 0);
                    trainList.get(n).money = sPrefSave.getInt("train" + Integer.toString(i) + "money", 0);
                    trainList.get(n).nswlock1 = sPrefSave.getInt("train" + Integer.toString(i) + "nswlock1", 0);
                    trainList.get(n).nswlock2 = sPrefSave.getInt("train" + Integer.toString(i) + "nswlock2", 0);
                    trainList.get(n).ncplock = sPrefSave.getInt("train" + Integer.toString(i) + "ncplock", 0);
                    trainList.get(n).trackType = sPrefSave.getInt("train" + Integer.toString(i) + "trackType", 0);
                    trainList.get(n).or = sPrefSave.getInt("train" + Integer.toString(i) + "or", 0);
                    trainList.get(n).a = sPrefSave.getFloat("train" + Integer.toString(i) + "a", 0);
                    trainList.get(n).v = sPrefSave.getFloat("train" + Integer.toString(i) + "v", 0);
                    trainList.get(n).vmax = sPrefSave.getFloat("train" + Integer.toString(i) + "vmax", 0);
                    trainList.get(n).l = sPrefSave.getFloat("train" + Integer.toString(i) + "l", 0);
                    trainList.get(n).fi = sPrefSave.getFloat("train" + Integer.toString(i) + "fi", 0);
                    trainList.get(n).ftrout = sPrefSave.getBoolean("train" + Integer.toString(i) + "ftrout", false);
                    for (int j = 0; j <= 5; j++)
                        trainList.get(n).fe[j] = sPrefSave.getBoolean("train" + Integer.toString(i) + "fe" + Integer.toString(j), false);
                }

                // ControlPoints
                length = sPrefSave.getInt("numCP", 0);
                // This list includes the grid points, since setCPMatrix(false) added none before
                // the load.
                for (int i = 0; i <= length - 1; i++) {
                    conPointsList.add(new ConPoints());
                    n = conPointsList.size() - 1;
                    conPointsList.get(n).x= sPrefSave.getInt("CP" + Integer.toString(i) + "x", 0);
                    conPointsList.get(n).y= sPrefSave.getInt("CP" + Integer.toString(i) + "y", 0);
                    for (int j = 0; j <= 11; j++)
                        conPointsList.get(n).type[j] = sPrefSave.getInt("CP" + Integer.toString(i) + "type" + Integer.toString(j), 0);
                    for (int j = 0; j <= 11; j++)
                        conPointsList.get(n).nums[j] = sPrefSave.getInt("CP" + Integer.toString(i) + "nums" + Integer.toString(j), 0);
                    conPointsList.get(n).flock = sPrefSave.getBoolean("CP" + Integer.toString(i) + "flock", false);

                }

            }
	    }
	}
}
