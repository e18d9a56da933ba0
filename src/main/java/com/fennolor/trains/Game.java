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
import android.graphics.Canvas;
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
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Game extends Activity {
	DialogFragment df;
	long dstartTime;
	long dendTime;
	long dTime;
	boolean fdialog;
	AlertDialog dialog;
	DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which)
        { }
    };
    // Time spent in a dialog is added to the game start time so it does not count
    DialogInterface.OnDismissListener myDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            fdialog = false;
            dendTime = System.currentTimeMillis();
            // Only stores the length of the dialog; the draw loop adds it to startTime on the next
            // unpaused, dialog-free frame and then resets dTime to 0.
            dTime = dendTime-dstartTime;
        }
    };
	boolean fsaved;
	boolean fnewGame;
	boolean fsavetops;
	int fstr;
	int fsserv;
    SoundPool soundPool;
	int soundID1;
	int soundID2;
	int soundID3;
	int soundID4;
	int soundID5;
    Handler hsound;
    int sc;
    Handler hdialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new DrawView(this));
		fdialog = false;
		fsavetops = false;
		Intent intent = getIntent();
		// Defaults to a new game when the extra is absent.
		fnewGame = intent.getBooleanExtra("newGame", true);
		// A new game clears the save flag at once, so the old save cannot be loaded later; its
		// previous value is kept in fsaved for the top list.
		if(fnewGame) {
			SharedPreferences sPref = getSharedPreferences("Save",MODE_PRIVATE);
			fsaved = sPref.getBoolean("savedGame", false);
			Editor ed = sPref.edit();
			ed.putBoolean("savedGame", false);
			ed.commit();
		}
        // Up to 5 sounds can play at once on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID1 = soundPool.load(getApplicationContext(), R.raw.goelectr, 1);
        soundID2 = soundPool.load(getApplicationContext(), R.raw.waitelectr, 1);
        soundID3 = soundPool.load(getApplicationContext(), R.raw.crash, 1);
        soundID4 = soundPool.load(getApplicationContext(), R.raw.kassa, 1);
        soundID5 = soundPool.load(getApplicationContext(), R.raw.repair, 1);
        // Each message number plays one sound. Cases 1, 2 and 4 obey the train-sound setting
        // (fstr), cases 3 and 5 the service-sound setting (fsserv); a value of 1 means on. Other
        // numbers play nothing.
        hsound = new Handler() {
        	public void handleMessage(Message msg)  {
        		switch (msg.what) {
        	    	case 1:
        	    		if (fstr == 1) {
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
        // Shows one of three notices: 1 accident, 2 start of depression, 3 end of depression. Each
        // records the start time and sets fdialog, which freezes game updates until the dismiss
        // listener runs.
        hdialog = new Handler() {
        	public void handleMessage(Message msg)  {
  		        AlertDialog.Builder adb;
        		switch (msg.what) {
        	    	case 1:
        				dstartTime = System.currentTimeMillis();
        				fdialog = true;
        	            adb = new AlertDialog.Builder(Game.this);
        	            adb.setTitle(R.string.dialog_accident);
        	            adb.setMessage(R.string.dialog_accident);
        	            adb.setIcon(R.drawable.warn1);
        	            adb.setPositiveButton(R.string.dialog_ok, myClickListener);
        	            adb.setOnDismissListener(myDismissListener);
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

	public void onResume() {
		super.onResume();
	}

	/**
	 * Drawing and game logic run on DrawThread; the surface callbacks start it and stop it.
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

	    public void surfaceCreated(SurfaceHolder holder) {
	        drawThread = new DrawThread(getHolder());
	        drawThread.setRunning(true);
	        drawThread.start();
	    }
	    
	    public boolean onTouchEvent(MotionEvent event) {
	    	int action = event.getAction();
	    	switch(action) {
	    		case MotionEvent.ACTION_DOWN:
	    			// Assumes surfaceCreated has already made drawThread; a touch arriving before
	    			// that would dereference null.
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
	        // Always consumes the event so that later MOVE and UP events of the same gesture are
	        // delivered too.
	        return true;
	    }  
	    /**
	     * Saves the state before stopping the draw thread, then waits until it ends. An interrupt
	     * does not cancel the wait; join is simply retried.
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
	        // touchThread is never assigned in this class, so this wait only runs if it is set
	        // from elsewhere.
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
	     * Runs one trackPlace call for track ntrk off the UI thread; if no draw thread exists, it
	     * does nothing.
	     */
	    public class TouchThread extends Thread {
	    	int ntrk; 
	    	public TouchThread(int ntk) { ntrk = ntk; };
	    	public void run() {
	    		if(drawThread != null)
	    			drawThread.trackPlace(ntrk);
	    	}
	    }
	    public class DrawThread extends Thread {
		    public boolean fsounds, fdrawStop;
		    public boolean ftrackPlaceStop;
		    public long startTime;
		    public long pstartTime;
		    public long pTime;
		    public long timerepair;
		    public boolean fgOver;

		    public int w, h;
		    public float a, b;
		    public int scaleW, scaleH;
		    public int scale;
		    SharedPreferences sPrefSet;
		    SharedPreferences sPrefTop;
		    SharedPreferences sPrefSave;
		    public final int xsize = 320, ysize = 180;
		    public int sww, swh, semw, semh, workh, workw;
		    public int leftEdge, topEdge;
		    Bitmap bmenddn, bmendup, bmhouse, bmtrackdel;
		    Bitmap bmctrack1,bmctrack2, bmctrack3, bmctrack4, bmctrack5, bmctrack6;
		    Bitmap bmtrack, bmtrackok;
		    Bitmap bmsw, bmacc1, bmacc2, bmservicon;
		    Bitmap bmsem;
		    public int buttonConstrLeft, buttonConstrW, buttonConstrH, buttonSize;
		    Bitmap bmsnd_on, bmsnd_off;
		    Bitmap bmpause;
		    Bitmap bitmap;
		    Canvas canvas;

		    ArrayList<Train> trainList = new ArrayList<Train>();
		    ArrayList<ConPoints> conPointsList = new ArrayList<ConPoints>();
		    ArrayList<Track> trackList = new ArrayList<Track>();
		    ArrayList<Bitmap> bmtrackList = new ArrayList<Bitmap>();
		    ArrayList<Bitmap> bmswList = new ArrayList<Bitmap>();

		    ArrayList<TSwitch> swList = new ArrayList<TSwitch>();
		    ArrayList<Bitmap> bmsemList = new ArrayList<Bitmap>();
		    ArrayList<Semafore> semList = new ArrayList<Semafore>();
		    ArrayList<Entrance> entrList = new ArrayList<Entrance>();
		    ArrayList<Entrance> entrListAll = new ArrayList<Entrance>();
		    ArrayList<Bitmap> bmhouseList = new ArrayList<Bitmap>();

		    public int[] entrtype;
		    public int[] posentr;
		    public int[] entrclr;
		    public int entrleft;

		    ArrayList<Accident> accList = new ArrayList<Accident>();
		    ArrayList<Bitmap> bmaccList = new ArrayList<Bitmap>();
		    
		    ArrayList<Bitmap> bmtrainList = new ArrayList<Bitmap>();

		    public int uddistance, lrdistance;
		    public final int track1w = 70, track1h = 12;
		    public final int track2w = 20, track2h = 38;
		    public final int track3w = 70, track3h = 12;
		    public final int track4w = 20, track4h = 38;
		    public final int train1w = 18, train1h = 13;
		    public int constrtrk;
		    Paint p;
		    public int oldx, oldy;
		    public int tapx, tapy;
		    public int fcp;


		    Typeface typeface;
		    ArrayList<Bitmap> bmbalList = new ArrayList<Bitmap>();


		    public int year, money, level, yearold, servbutx, servbuty;
		    public final int duration = 25;
		    public long timeold;
		    public final double psi = 0.5636, dt = 1;
		    String st1, st2, st3;
		    public String message;

		    double r;

		    public final int LEVEL_RAINBOW = 3;
		    public final int LEVEL_CONVENIENT_ENTR = 5;
		    public final int LEVEL_DEPRESSION = 7;
		    public final int LEVEL_CAM = 7;
		    public final int LEVEL_AGIT = 9;
		    
		    public final int TRAIN_RAISE_BASE = 36;
		    public final int LEVEL_MAX_RAISE = 20;
		    public double lmax;
		    public int maxentr;
		    

		    public int trainsOut, wagsOut, startlevel;
		    public double fiend, fiwag;
		    public int serventr;
		    public int ncpx, ncpy;

		    public int constrx, constry;
		    public boolean fconstr, fshowOk, ftrackbut, fservbutshow, flevel, frepair, fpause, fserv;

		    private boolean running = false;
		    private SurfaceHolder surfaceHolder;

		    public DrawThread(SurfaceHolder surfaceHolder) {
		        this.surfaceHolder = surfaceHolder;
		    }

		    public void setRunning(boolean running) {
		        this.running = running;
		    }

		    @Override
		    public void run() {
		    	new String();
		    	new String();
		        // Locks the canvas once only to read the surface size; it is posted back right
		        // after measuring.
		        canvas = surfaceHolder.lockCanvas(null);
		        sPrefSet = Game.this.getSharedPreferences("Settings", MODE_PRIVATE);
		        fstr = sPrefSet.getInt("SoundTrain", 1);
		        fsserv = sPrefSet.getInt("SoundServ", 1);
		        fcp = sPrefSet.getInt("ShowCP", 1);
		        startlevel = sPrefSet.getInt("StartLevel", 1);
		        p = new Paint();
		        w = canvas.getWidth();
		        h = canvas.getHeight();
		        // w/100 is integer division before the float assignment, so a and b are whole
		        // numbers. For example, w = 1280 gives a = 12, not 12.8.
		        a = w/100;
		        b = h/100;
		        // Integer scale of the 320x180 logical field; for example, 1920x1080 gives 6 and
		        // 6, so scale = 6. A surface smaller than 320x180 gives 0.
		        scaleH = h/ysize;
		        scaleW = w/xsize;
		        // The smaller factor is used so the whole field fits on both axes.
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
		        oldx = -5;
		        oldy = -5;
		        tapx = -5;
		        tapy = -5;
		        pTime = 0;
		        // Negative start values such as -5 and -13 mark "none yet", staying clear of any
		        // real screen coordinate or track index.
		        constrtrk = -13;
		        // These are angles in radians: fiend is 11 degrees and fiwag 22 degrees, twice
		        // fiend.
		        fiend = 0.19198621771937624;
		        fiwag = 0.3839724354387525;
		        sww = 14;
		        swh = 12;
		        // Semaphore width is half the switch width (7) and its height twice that (14).
		        semw = sww/2;
		        semh = semw*2;
		        st1 = new String();
		        st2 = new String();
		        st3 = new String();
		        message = new String();
		        initBitmaps();
		        SharedPreferences sPrefSave = Game.this.getSharedPreferences("Save", MODE_PRIVATE);
		        boolean fnotload = sPrefSave.getBoolean("savedGame", false);
		        // A finished game left in the save slot goes to the top list
		        if (fsaved) {
		        	int topYears = sPrefSave.getInt("TopYears", 0);
		        	int topMoney = sPrefSave.getInt("TopMoney", 0);
		        	int topTrains = sPrefSave.getInt("TopTrains", 0);
		        	String topDate = sPrefSave.getString("TopDate", "");
		        	String topTime = sPrefSave.getString("TopTime", "");
		        	saveTops(topYears, topMoney, topTrains, topDate, topTime);
		        }
		        // Without a saved game in the slot there is nothing to load, so a new game is
		        // forced even when the intent asked to continue.
		        if (!fnotload) {
		        	fnewGame = true;
		        }
		        if (fnewGame) {
		        	trainsOut = 0;
		        	wagsOut = 0;
		        	money = 500;
		        	yearold = 1830;
		        	startTime = System.currentTimeMillis();
		        	level = startlevel;
		        	fnewGame = false;
		        } else {
		        	setCPMatrix(false);
		        	loadState();
		        }
		        // Runs after both branches: a new game, or a load that restored no entrances, gets
		        // a fresh connection-point matrix and entrance list.
		        if (entrList.size() == 0) {
		        	setCPMatrix(true);
		        	createEntrList();
		        	createEntrance();
		        }
		        while (running) {
		            canvas = null;
		            try {
		                canvas = surfaceHolder.lockCanvas(null);
		                // A null canvas means the surface is not ready; the loop retries at once
		                // without sleeping, and the finally block skips the unlock.
		                if (canvas == null)
		                    continue;
		                synchronized (surfaceHolder) {
		                	// Paused and dialog time is moved into the start time
		                	if (!fpause && !fdialog) {
		                		// Runs once per frame while neither paused nor in a dialog: any
		                		// dialog or pause time collected meanwhile is added to startTime
		                		// and then cleared, so elapsed game time skips it. For example, a
		                		// dialog open for 3000 ms moves startTime 3000 ms later.
		                		startTime = startTime + dTime + pTime;
		                		pTime = 0;
		                		dTime = 0;
		                		if (!fdrawStop) {
		                			prepareElements();
		                		}
		                	}
		                	if (!fdrawStop) {
		                		// Raised while drawing so trackPlace, run from a TouchThread, can
		                		// see that a frame is being drawn; it is lowered again right
		                		// after.
		                		ftrackPlaceStop = true;
		                		drawElements(canvas);
		                		ftrackPlaceStop = false;
		                	}
		                	try {
		                		// Sleeps while still holding the surface lock, which caps the loop
		                		// at about 25 frames per second (40 ms each) plus drawing time.
		                		TimeUnit.MILLISECONDS.sleep(40);
		                	} catch (InterruptedException e) {
		                	}
		                }
		            } finally {
		                if (canvas != null) {
		                    surfaceHolder.unlockCanvasAndPost(canvas);
		                }
		            }
		        }
		    }
	    }
	}
}
