package com.fennolor.trains;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class Game extends Activity {
	
	class DrawView extends SurfaceView implements SurfaceHolder.Callback {
		
		public class DrawThread extends Thread {
			public float a, b;
			public int scale, w, h;
			public int level, trainsOut, wagsOut, year, money;
			public int semw;		// semafore width in points
			public int buttonSize;	// button size
			public int fcp; 	// connection points flag
			// track constructor related variables
			public boolean fconstr; 	// track construction mode flag
			public int buttonConstrW, buttonConstrH, buttonConstrLeft;
			public boolean fshowOk; 	// show OK buttons flag
			public int servbutx, servbuty;		// position of service button
			public boolean fservbutshow;
			public boolean fpause; 	// pause flag
			public boolean fsounds;	// flag to turn on/off game sounds
			public boolean fgOver; 		// out of money flag
			public boolean flevel; 	// display new level message
	        Paint p;
	        
	        Bitmap bmctrack1, bmctrack2, bmctrack3, bmctrack4, bmctrack5, bmctrack6, 
					bmtrackok, bmtrackdel, bmpause, bmservicon, bmtrack;
	        Bitmap bmendup, bmenddn, bitmap;
			Bitmap bmsnd_on, bmsnd_off;

	        ArrayList<Train> trainList = new ArrayList<Train>();
	    	ArrayList<ConPoints> conPointsList = new ArrayList<ConPoints>();
	    	ArrayList<Track> trackList = new ArrayList<Track>();
	    	ArrayList<Bitmap> bmtrackList = new ArrayList<Bitmap>();
	    	ArrayList<Bitmap> bmswList = new ArrayList<Bitmap>();
	    	ArrayList<TSwitch> swList = new ArrayList<TSwitch>();
	    	ArrayList<Bitmap> bmsemList = new ArrayList<Bitmap>();
	    	ArrayList<Semafore> semList = new ArrayList<Semafore>();
	    	ArrayList<Entrance> entrList = new ArrayList<Entrance>();
	    	ArrayList<Bitmap> bmhouseList = new ArrayList<Bitmap>();
	    	ArrayList<Accident> accList = new ArrayList<Accident>();
	    	ArrayList<Bitmap> bmaccList = new ArrayList<Bitmap>();
	    	ArrayList<Bitmap> bmtrainList = new ArrayList<Bitmap>();
	    	ArrayList<Bitmap> bmbalList = new ArrayList<Bitmap>();
			
			String st1, st2, st3;

			/**
			 * Every train whose trnum matches is flagged, not just the first. The speed is
			 * replaced by a tiny value of the opposite sign, so the train keeps an almost-zero
			 * speed whose sign is reversed. If v is already 0, signum gives 0 and the speed stays
			 * zero.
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
			 * Draw order sets layering. Later calls paint over earlier ones: background, buttons,
			 * track, switches, panel, accidents, some houses and semaphores, trains, then the
			 * remaining houses and semaphores, then the message overlays.
			 */
			public void drawElements(Canvas canvas) {
				int i;
				int n;
				// The overlays at the end change style, size, colour and stroke width. Resetting
				// here keeps those settings from carrying into the next frame.
				p.reset();
				canvas.drawBitmap(bitmap, 0, 0, p);
				if (fsounds) {
					// The sound icon sits 1.5 buttons from the right edge and half a button from
					// the top. For example, with buttonSize 40 it is drawn at x = w-60, y = 20.
					canvas.drawBitmap(bmsnd_on, w-Math.round(1.5*buttonSize), Math.round(0.5*buttonSize), p);
				} else {
					canvas.drawBitmap(bmsnd_off, w-Math.round(1.5*buttonSize), Math.round(0.5*buttonSize), p);
				}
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
				if (fshowOk) {
					canvas.drawBitmap(bmtrackok,w-buttonConstrLeft-buttonSize-buttonSize/2,h-buttonSize,p);
					canvas.drawBitmap(bmtrackok,buttonConstrLeft+buttonSize/2,h-buttonSize,p);
				}
				// n is computed once and reused by the end-marker loop below, so trackList must
				// not change size between the two loops.
				n = trackList.size() - 1;
				for (i=0; i<=n; i++) {
					trackList.get(i).draw(canvas, bmtrackList, scale);
				}
				// mark unconnected track ends
				for (i=0; i<=n; i++) {
	        		switch (trackList.get(i).tType) {
	        		case 1:
	        			// -100 in lway or rway marks a track end with no neighbour. Such ends get
	        			// an up or down marker, chosen per track type, offset by 2 and 4 scale
	        			// units from the connection point.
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
				
				n = swList.size() - 1;
				for (i=0; i<=n; i++) {
					swList.get(i).draw(canvas, bmswList);
				}
				p.setTextSize(Math.round(a*3.0));
				p.setTextAlign(Paint.Align.CENTER);
				// These strings are placed at fixed pixel positions and do not follow the a/b
				// scaling used elsewhere.
				canvas.drawText(st1, 650, 300, p);
				canvas.drawText(st2, 650, 200, p);
				canvas.drawText(st3, 650, 140, p);
				
				// numbers panel
				canvas.drawText("Level",Math.round(a*5),Math.round(b*8),p);
				canvas.drawText("Year",Math.round(a*30),Math.round(b*8),p);
				canvas.drawText("Trains",Math.round(a*43),Math.round(b*8),p);
				canvas.drawText("Cars",Math.round(a*55),Math.round(b*8),p);
				canvas.drawText("Money",Math.round(a*68),Math.round(b*8),p);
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
			
				// Accidents are drawn after the track and before the trains, so trains cover them.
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
					// Semaphore types 2 and 4 are drawn before the trains so trains pass in front
					// of them. Types 1 and 3 are drawn after the trains, below.
					if ((semList.get(i).semType == 2) | (semList.get(i).semType == 4)) {
						semList.get(i).draw(canvas,bmsemList,scale);
					}
				}
				// sort trains by y so lower ones are drawn on top
				n = trainList.size();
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
				// trList holds one index per train, so the size of trainList must match n from the
				// sort.
				for (i=0; i<=trainList.size()-1; i++) {
					trainList.get(trList[i]).draw(canvas, bmtrainList, bmbalList, scale);
				}

				// Entrances of ttype 1 are drawn over the trains, while ttype 3 is drawn under
				// them.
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
				if (fservbutshow) {
					canvas.drawBitmap(bmservicon, servbutx, servbuty, p);	
				}

				String gOver, nLevel; // game over string
				int tWidth; // text width ... centered gameover
				int xPos1; // x position

				// Each message is drawn twice: a filled red pass, then a stroked outline at the
				// same spot. The text is measured after the size is set, so the centring uses the
				// final width. "Out of money!" and "New level!" share the y position a*15 and
				// would overlap if both flags were set. "Pause" sits lower, at a*18.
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
		}
	}
}
