/*
 * Landscape settings screen that loads values from the private "Settings" preferences, shows them
 * in four switchable panels and writes changes back. The switches and background thumbnails commit
 * their values at once from their listeners. The start level is only held in startLevel and saved
 * in onPause. The fields fstr, fsserv, fcp and startLevel mirror what is shown, and the background
 * thumbnails are scaled from the shorter screen side.
 */
package com.fennolor.trains;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class Settings extends Activity implements View.OnClickListener{

	SharedPreferences sPrefSet;
    int fstr;
    int fsserv;
	
	int fcp; // показывать соединительные точки
	Switch cpButton;
	int difficulty;
	
	int fright;
	
	Bitmap bmsource;
	Bitmap bmbckgnd1;
	Bitmap bmbckgnd2;
	Bitmap bmbckgnd3;
	ImageView imageBckgnd1;
	ImageView imageBckgnd2;
	ImageView imageBckgnd3;
	
	Switch soundtrButton;
	Switch soundservButton;
	
	TextView tSounds;
	TextView tBackground;
	TextView tLevel;
	TextView tCP;
	
	SeekBar seekStart;
	TextView textStart;
	int startLevel;
	
	
	LinearLayout layoutSounds;
	LinearLayout layoutBackground;
	LinearLayout layoutLevel;
	LinearLayout layoutCP;
	
	ScrollView scrollView;
	
	
    SeekBar.OnSeekBarChangeListener sListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
			switch(seekBar.getId()){
			case R.id.seekStart:
				textStart.setText(Integer.toString(progress + 1));
				startLevel = progress + 1;
				break;
			}
			
		}
	};
	
	
    View.OnClickListener textClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Works like tabs: each title shows its own panel and hides the other three, so
			// exactly one panel is visible after a click.
			switch(v.getId()){
			case R.id.tSounds:
				layoutSounds.setVisibility(View.VISIBLE);
				layoutBackground.setVisibility(View.GONE);
				layoutLevel.setVisibility(View.GONE);
				layoutCP.setVisibility(View.GONE);
				break;
			case R.id.tBackground:
				layoutSounds.setVisibility(View.GONE);
				layoutBackground.setVisibility(View.VISIBLE);
				layoutLevel.setVisibility(View.GONE);
				layoutCP.setVisibility(View.GONE);
				break;
				
			case R.id.tLevel:
				layoutSounds.setVisibility(View.GONE);
				layoutBackground.setVisibility(View.GONE);
				layoutLevel.setVisibility(View.VISIBLE);
				layoutCP.setVisibility(View.GONE);
				break;
			case R.id.tCP:
				layoutSounds.setVisibility(View.GONE);
				layoutBackground.setVisibility(View.GONE);
				layoutLevel.setVisibility(View.GONE);
				layoutCP.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	
    View.OnClickListener imClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int bck = 1;
			switch(v.getId()){
			case R.id.imageBckgnd1:
				scrollView.setBackgroundResource(R.drawable.backgrnd);
				bck = 1;
				break;
			case R.id.imageBckgnd2:
				scrollView.setBackgroundResource(R.drawable.backgrnd_snow);
				bck = 2;
				break;
			case R.id.imageBckgnd3:
				scrollView.setBackgroundResource(R.drawable.backgrass);
				bck = 3;
				break;
			}
			// commit writes synchronously, so Help and later launches read the new background.
			SharedPreferences.Editor ed = sPrefSet.edit();
			ed.putInt("Background", bck);
			ed.commit();		
		}
	};
	
	
	
	
	CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Each switch stores 1 when on and 0 when off under its own key, commits at once, and
			// keeps the matching field in step.
			switch(buttonView.getId()){
			case R.id.soundtrButton:
				if(isChecked) fstr = 1;
					else fstr = 0;
				SharedPreferences.Editor editor = sPrefSet.edit();
				editor.putInt("SoundTrain", fstr);
				editor.commit();
				break; 
			case R.id.soundservButton:
				if(isChecked) fsserv = 1;
					else fsserv = 0;
				SharedPreferences.Editor editor1 = sPrefSet.edit();
				editor1.putInt("SoundServ", fsserv);
				editor1.commit();
				break; 
			case R.id.cpButton:
				if(isChecked) fcp = 1;
					else fcp = 0;
				SharedPreferences.Editor editor2 = sPrefSet.edit();
				editor2.putInt("ShowCP", fcp);
				editor2.commit();
				break; 
			}
		}
	};
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.layout_settings);
   
        
        // This is the view whose background imClick and the startup switch below change.
        scrollView = findViewById(R.id.slayout);
        
        
        layoutSounds = findViewById(R.id.layoutSounds);
        // The sounds panel starts visible and the others hidden, the same state textClick produces
        // for tSounds.
        layoutSounds.setVisibility(View.VISIBLE);
        layoutBackground = findViewById(R.id.layoutBackground);
        layoutBackground.setVisibility(View.GONE);
        layoutLevel = findViewById(R.id.layoutLevel);
        layoutLevel.setVisibility(View.GONE);
        layoutCP = findViewById(R.id.layoutCP);
        layoutCP.setVisibility(View.GONE);
        
        tSounds = findViewById(R.id.tSounds);
        tBackground = findViewById(R.id.tBackground);
        tLevel = findViewById(R.id.tLevel);
        tCP = findViewById(R.id.tCP);
        tSounds.setOnClickListener(textClick);
        tBackground.setOnClickListener(textClick);
        tLevel.setOnClickListener(textClick);
        tCP.setOnClickListener(textClick);
        
        
        // This is the same preferences file and Background key that Help reads.
        sPrefSet = getSharedPreferences("Settings", MODE_PRIVATE);
        
        // Defaults as Game reads them: both sounds on, background 3, connection points shown, level 1.
        fstr = sPrefSet.getInt("SoundTrain", 1);
    	fsserv = sPrefSet.getInt("SoundServ", 1);
    	// bck is needed only to pick the starting background, so it stays local; a value outside
    	// 1..3 keeps the layout's background.
    	int bck = sPrefSet.getInt("Background", 3);
        fcp = sPrefSet.getInt("ShowCP", 1);
    	startLevel = sPrefSet.getInt("StartLevel", 1);
        
        switch(bck){
		case 1:
			scrollView.setBackgroundResource(R.drawable.backgrnd);
			break;
		case 2:
			scrollView.setBackgroundResource(R.drawable.backgrnd_snow);
			break;
		case 3:
			scrollView.setBackgroundResource(R.drawable.backgrass);
			break;
		}		
        
        
        // звуки
        soundtrButton = findViewById(R.id.soundtrButton);
        // Any nonzero stored value counts as on, while toggleListener only ever writes 0 or 1.
        if(fstr == 0){
        	soundtrButton.setChecked(false);
        }else{
        	soundtrButton.setChecked(true);
        }
        // The listener is attached after setChecked, so restoring the saved state does not trigger
        // another write.
        soundtrButton.setOnCheckedChangeListener(toggleListener);
        
        soundservButton = findViewById(R.id.soundservButton);
        if(fsserv == 0){
        	soundservButton.setChecked(false);
        }else{
        	soundservButton.setChecked(true);
        }
        soundservButton.setOnCheckedChangeListener(toggleListener);
        
        // показывать точки сопряжения?
        cpButton = findViewById(R.id.cpButton);
        if(fcp == 0){
        	cpButton.setChecked(false);
        }else{
        	cpButton.setChecked(true);
        }
        cpButton.setOnCheckedChangeListener(toggleListener);
        
        
        // выбор уровня
        textStart = findViewById(R.id.textStart);
        seekStart = findViewById(R.id.seekStart);
        // setProgress runs before sListener is attached, so textStart is filled by hand; a stored
        // level of 1 puts the bar at 0.
        seekStart.setProgress(startLevel - 1);
        textStart.setText(Integer.toString(startLevel));
        
        // выбор фона
        imageBckgnd1 = findViewById(R.id.imageBckgnd1);
        imageBckgnd2 = findViewById(R.id.imageBckgnd2);
        imageBckgnd3 = findViewById(R.id.imageBckgnd3);
        
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int x = displaymetrics.widthPixels; 
        int y = displaymetrics.heightPixels; 
        // Takes the shorter screen side; each thumbnail is a square a third of it wide minus 28
        // px, so a 1080 px side gives 332 px.
        x = Math.min(x, y);
        // bmsource is reused for each decode, so after this block it holds the last full-size
        // source.
        bmsource = BitmapFactory.decodeResource(getResources(), R.drawable.ltbackgrnd);
        bmbckgnd1 = Bitmap.createScaledBitmap(bmsource, x / 3 - 28, x / 3 - 28, true);
        bmsource = BitmapFactory.decodeResource(getResources(), R.drawable.ltbackgrnd_snow);
        bmbckgnd2 = Bitmap.createScaledBitmap(bmsource, x / 3 - 28, x / 3 - 28, true);        
        bmsource = BitmapFactory.decodeResource(getResources(), R.drawable.ltbackgrass);
        bmbckgnd3 = Bitmap.createScaledBitmap(bmsource, x / 3 - 28, x / 3 - 28, true);
        
        imageBckgnd1.setImageBitmap(bmbckgnd1);
        imageBckgnd2.setImageBitmap(bmbckgnd2);
        imageBckgnd3.setImageBitmap(bmbckgnd3);
        
        imageBckgnd1.setOnClickListener(imClick);
        imageBckgnd2.setOnClickListener(imClick);
        imageBckgnd3.setOnClickListener(imClick);
        
        seekStart.setOnSeekBarChangeListener(sListener);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs on every pause, so the seek bar level is saved whenever the screen is left, even if
		// it was not changed.
		SharedPreferences.Editor editor = sPrefSet.edit();
		editor.putInt("StartLevel", startLevel);
		editor.commit();
	}

}
