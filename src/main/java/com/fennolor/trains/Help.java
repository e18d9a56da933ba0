/*
 * Landscape screen that shows the help layout and, on every resume, resets its scroll view
 * background from the shared Settings preferences, so a background chosen in Settings shows on
 * return.
 */
package com.fennolor.trains;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ScrollView;

public class Help extends Activity{

	SharedPreferences sPrefSet;
	ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.layout_help);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScrollView scrollView = findViewById(R.id.layouthelp);
		sPrefSet = getSharedPreferences("Settings", MODE_PRIVATE);
		// Defaults to 3, as Settings does; a value outside 1..3 keeps the layout's own background.
		int bck = sPrefSet.getInt("Background", 3);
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
	}

}
