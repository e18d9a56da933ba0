/*
 * Shows the landscape main menu, where five buttons each open another screen. The background comes
 * from the saved "Background" setting, and the icons and title image are sized from measured
 * views. onCreate wires every button to onClick. onResume re-arms the five launch flags and
 * applies the background. onWindowFocusChanged builds the bitmaps. onClick starts an activity only
 * while that button's flag is set, then clears the flag, so further taps on the same button launch
 * nothing until the menu resumes again.
 */
package com.fennolor.trains;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Start extends Activity implements View.OnClickListener {
	
	Button buttonStart;
	Button buttonCont;
	Button buttonHelp;
	Button buttonTop;
	Button buttonSettings;
	public boolean flag;
	/**
	 * Launch guards, one per button: onResume sets each to true and onClick clears it after
	 * starting its screen, so each button gives at most one launch per resume.
	 */
	public boolean fstart;
	public boolean fcont;
	public boolean fsett;
	public boolean ftop;
	public boolean fhelp;
	LinearLayout linearLayout;
	SharedPreferences sPrefSet;
	ImageView imageStart;
	public final int dimx = 6;
	public final int dimy = 20;
	Bitmap bmstart;
	Bitmap bmsource;
	Bitmap bmgosource;
	Bitmap bmgo;
	Bitmap bmcont;
	Bitmap bmtop;
	Bitmap bmset;
	Bitmap bmhelp;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.activity_start);
		flag = false;
		sPrefSet = getSharedPreferences("Settings", MODE_PRIVATE);
		buttonStart = findViewById(R.id.ButtonStart);
		buttonCont = findViewById(R.id.ButtonCont);
		buttonTop = findViewById(R.id.ButtonTop);
		buttonSettings = findViewById(R.id.ButtonSettings);
		buttonHelp = findViewById(R.id.ButtonHelp);
		// All five buttons share this activity as listener, and onClick tells them apart by view
		// id.
		buttonStart.setOnClickListener(this);
		buttonCont.setOnClickListener(this);
		buttonTop.setOnClickListener(this);
		buttonSettings.setOnClickListener(this);
		buttonHelp.setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		fstart = true;
		fcont = true;
		fsett = true;
		ftop = true;
		fhelp = true;
		
		sPrefSet = getSharedPreferences("Settings", MODE_PRIVATE);
		linearLayout = findViewById(R.id.slayoutstart);
		// This runs on every return to the menu, so a Background value changed while another
		// screen was open is applied here. A missing key gives 3, and any value other than 1, 2 or
		// 3 leaves the layout's current background unchanged.
		int bck = sPrefSet.getInt("Background", 3);
		
		switch (bck) {
		
			case 1:  linearLayout.setBackgroundResource(R.drawable.backgrnd);
			break;
			
			case 2:  linearLayout.setBackgroundResource(R.drawable.backgrnd_snow);
			break;
			
			case 3:  linearLayout.setBackgroundResource(R.drawable.backgrass);
			break;
			
			default:
			break;
			
		}
		
		// Looked up here so that onWindowFocusChanged can set the title bitmap on it.
		imageStart = findViewById(R.id.imageStart);
		
	}
	
	/**
	 * Runs on both gaining and losing focus, decoding and rescaling every bitmap each time. Each
	 * button icon is a square 70% of that button's current height, set as its right-side drawable;
	 * for example, a 60 px button gives round(42.0) = 42 px.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
	
		super.onWindowFocusChanged(hasFocus);
		
		int y = buttonStart.getHeight();
		bmgosource = BitmapFactory.decodeResource(getResources(), R.drawable.go);
		bmgo = Bitmap.createScaledBitmap(bmgosource, (int) Math.round(y * 0.7), (int) Math.round(y * 0.7), true);
		Drawable dgo = new BitmapDrawable(getResources(), bmgo);
		buttonStart.setCompoundDrawablesWithIntrinsicBounds(null, null, dgo, null);
		
		y = buttonCont.getHeight();
		bmgosource = BitmapFactory.decodeResource(getResources(), R.drawable.cont);
		bmcont = Bitmap.createScaledBitmap(bmgosource, (int) Math.round(y * 0.7), (int) Math.round(y * 0.7), true);
		Drawable dcont = new BitmapDrawable(getResources(), bmcont);
		buttonCont.setCompoundDrawablesWithIntrinsicBounds(null, null, dcont, null);
		
		y = buttonTop.getHeight();
		bmgosource = BitmapFactory.decodeResource(getResources(), R.drawable.topscores);
		bmtop = Bitmap.createScaledBitmap(bmgosource, (int) Math.round(y * 0.7), (int) Math.round(y * 0.7), true);
		Drawable dtop = new BitmapDrawable(getResources(), bmtop);
		buttonTop.setCompoundDrawablesWithIntrinsicBounds(null, null, dtop, null);
		
		y = buttonSettings.getHeight();
		bmgosource = BitmapFactory.decodeResource(getResources(), R.drawable.settings);
		bmset = Bitmap.createScaledBitmap(bmgosource, (int) Math.round(y * 0.7), (int) Math.round(y * 0.7), true);
		Drawable dset = new BitmapDrawable(getResources(), bmset);
		buttonSettings.setCompoundDrawablesWithIntrinsicBounds(null, null, dset, null);
		
		y = buttonHelp.getHeight();
		bmgosource = BitmapFactory.decodeResource(getResources(), R.drawable.help);
		bmhelp = Bitmap.createScaledBitmap(bmgosource, (int) Math.round(y * 0.7), (int) Math.round(y * 0.7), true);
		Drawable dhelp = new BitmapDrawable(getResources(), bmhelp);
		buttonHelp.setCompoundDrawablesWithIntrinsicBounds(null, null, dhelp, null);
		
		// The title image is a square 40% of the longer screen side, whichever side the metrics
		// report as width; for example, 1920 by 1080 gives round(768.0) = 768 px.
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int x = displaymetrics.widthPixels;
		y = displaymetrics.heightPixels;
		x = Math.max(x, y);
		bmsource = BitmapFactory.decodeResource(getResources(), R.drawable.start);
		bmstart = Bitmap.createScaledBitmap(bmsource, (int) Math.round(x * 0.4), (int) Math.round(x * 0.4), true);
		imageStart.setImageBitmap(bmstart);

	}

	/**
	 * Both game buttons open Game and differ only in the newGame extra, which is true from
	 * ButtonStart and false from ButtonCont. Each case checks and clears only its own flag, and
	 * ids not listed fall to default and do nothing.
	 */
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.ButtonStart: 
				if (fstart) {
					Intent startGame = new Intent(this, Game.class);
					startGame.putExtra("newGame", true);
					startActivity(startGame);
					fstart = false;
				}
			break;
			
			case R.id.ButtonCont: 
				if (fcont) {
					Intent startGame = new Intent(this, Game.class);
					startGame.putExtra("newGame", false);
					startActivity(startGame);
					fcont = false;
				}
			break;
			
			case R.id.ButtonSettings: 
				if (fsett) {
					Intent startSet = new Intent(this, Settings.class);
					startActivity(startSet);
					fsett = false;
				}
				break;
			
			case R.id.ButtonTop: 
				if (ftop) {
					Intent startTop = new Intent(this, TopScores.class);
					startActivity(startTop);
					ftop = false;
				}
			break;
			
			case R.id.ButtonHelp: 
				if (fhelp) {
					Intent startHelp = new Intent(this, Help.class);
					startActivity(startHelp);
					fhelp = false;
				}
			break;
			
			
			default:
			break;
		
		}
		
	}

}
