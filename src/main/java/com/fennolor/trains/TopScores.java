/*
 * Shows up to ten rows of the top table for the start level saved in the "Settings" preferences,
 * reading each row from the "TopScores" preferences under keys built from field, level and row,
 * such as "TopYears-3-0" for level 3, row 0. onCreate only fixes landscape and finds the text
 * view. onResume reads the background and the table again each time, so a game finished meanwhile
 * shows on return.
 */
package com.fennolor.trains;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the top table that Game.saveTops keeps for the start level chosen in Settings.
 */
public class TopScores extends Activity{

	SharedPreferences sPrefSet;
	SharedPreferences sPrefTop;
	TextView textTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.layout_top);
		textTop = findViewById(R.id.textTop);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScrollView scrollView = findViewById(R.id.layouttop);
		sPrefSet = getSharedPreferences("Settings", MODE_PRIVATE);
		// The default of 3 gives the grass background when none was chosen; a value outside 1 to 3
		// keeps the layout's own background.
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
		// The table is kept best first; a row never filled has no date.
		int startlevel = sPrefSet.getInt("StartLevel", 1);
		sPrefTop = getSharedPreferences("TopScores", MODE_PRIVATE);
		StringBuilder table = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			String date = sPrefTop.getString("TopDate-" + startlevel + "-" + i, "");
			// Reading stops at the first dateless row, so no row after it is shown.
			if (date.length() == 0) break;
			table.append(getString(R.string.top_row, i + 1,
					sPrefTop.getInt("TopYears-" + startlevel + "-" + i, 0),
					sPrefTop.getInt("TopMoney-" + startlevel + "-" + i, 0),
					sPrefTop.getInt("TopTrains-" + startlevel + "-" + i, 0),
					date, sPrefTop.getString("TopTime-" + startlevel + "-" + i, ""))).append('\n');
		}
		// With no dated row 0, the level's empty text is shown instead.
		if (table.length() == 0) table.append(getString(R.string.top_empty, startlevel));
		textTop.setText(table);
	}

}
