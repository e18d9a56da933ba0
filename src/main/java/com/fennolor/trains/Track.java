/*
 * Models one track piece of six types, each with a size in grid units, two connection points and a
 * circular arc between them along which a train's heading runs. The constructor or setSize fixes
 * xsize, ysize and the sweep fimax from the type. setConPoints then turns position x,y and a scale
 * into the connection points, radius r, end angles fi1 and fi2, and sweep direction dir. setXY1
 * and setXY2 undo setConPoints for one end, placing the piece so that end sits on a point already
 * stored in cpx/cpy. addTrain hands these values to a train entering from either end.
 */
package com.fennolor.trains;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Track {
	
	public int xsize;
	public int ysize;
	public int x;
	public int y;
	public int clr;
	public int tType;
	public double fi1;
	public double fi2;
	public int dir;
	public int dirlr;
	public double fimax;
	Paint paint;
	public int cpx1;
	public int cpy1;
	public int cpx2;
	public int cpy2;
	public double r;
	public double psi;
	public int lway;
	public int lwaylr;
	public int rway;
	public int rwaylr;
	public int lwayres;
	public int rwayres;
	public int lwayreslr;
	public int rwayreslr;
	public int lr;

	/**
	 * Any type outside 1 to 6 becomes type 1. Types 5 and 6 start at 35 by 19 here, but setSize
	 * gives them 39 by 21, so whichever of the two ran last decides their size.
	 */
	public Track(int type) {
		
		x = 0;
		y = 0;
		clr = 0;
		psi = 0.5636;
		lway = -100;
		rway = -100;
		lwaylr = 0;
		rwaylr = 0;
		
		switch (type) {
	
			case 1:  
				tType = 1;
				xsize = 70;
				ysize = 12;
				fimax = Math.PI / 2;
			break;
		
			case 2:  
				tType = 2;
				xsize = 20;
				ysize = 38;
				fimax = Math.PI / 2;
			break;
		
			case 3:  
				tType = 3;
				xsize = 70;
				ysize = 12;
				fimax = Math.PI / 2;
			break;
			
			case 4:  
				tType = 4;
				xsize = 20;
				ysize = 38;
				fimax = Math.PI / 2;
			break;
			
			case 5:  
				tType = 5;
				xsize = 35;
				ysize = 19;
				fimax = 1.0;
			break;
			
			case 6:  
				tType = 6;
				xsize = 35;
				ysize = 19;
				fimax = 1.0;
			break;
			
			default:
				tType = 1;
				xsize = 70;
				ysize = 12;
				fimax = Math.PI / 2;
			break;
			
		}
		
		paint = new Paint();
		
	}
	
	public void setSize() {
		
		switch (tType) {
	
			case 1:  
				xsize = 70;
				ysize = 12;
				fimax = Math.PI / 2;
			break;
		
			case 2:  
				xsize = 20;
				ysize = 38;
				fimax = Math.PI / 2;
			break;
		
			case 3:  
				xsize = 70;
				ysize = 12;
				fimax = Math.PI / 2;
			break;
			
			case 4:  
				xsize = 20;
				ysize = 38;
				fimax = Math.PI / 2;
			break;
			
			case 5:  
				xsize = 39;
				ysize = 21;
				fimax = 1.0;
			break;
			
			case 6:  
				xsize = 39;
				ysize = 21;
				fimax = 1.0;
			break;
			
			default:
				xsize = 70;
				ysize = 12;
				fimax = Math.PI / 2;
			break;
			
		}
		
	}
	
	/**
	 * Each end sits 4 units in from the left or right edge and 2 units from the top or bottom,
	 * scaled by sc. For types 1 and 3 the ends form the chord of a 90 degree arc, so r = chord /
	 * sqrt 2. For example, type 1 with x = 100, y = 50 and sc = 2 gives ends (108, 70) and (232,
	 * 70), r = 124 / 1.414 ≈ 87.7, fi1 = 5π/4 and fi2 = 7π/4.
	 */
	public void setConPoints(int sc) {
		
		switch (tType) {
	
			case 1: 
				cpx1 = x + sc * 4;
				cpx2 = x + (xsize - 4) * sc;
				cpy1 = y + (ysize - 2) * sc;
				cpy2 = y + (ysize - 2) * sc;
				r = (cpx2 - cpx1) / Math.sqrt(2.);
				fi1 = 5 * Math.PI / 4;
				fi2 = fi1 + fimax;
				dir = 1;
			break;
		
			case 2:  
				cpx1 = x + (xsize - 4) * sc;
				cpx2 = x + (xsize - 4) * sc;
				cpy1 = y + 2 * sc;
				cpy2 = y + (ysize - 2) * sc;
				// The vertical types 2 and 4 also divide by psi, which is below 1, so their radius
				// is larger than the plain quarter-circle value for the same chord.
				r = (cpy2 - cpy1) / Math.sqrt(2.) / psi;
				fi1 = 5 * Math.PI / 4;
				fi2 = fi1 - fimax;
				dir = -1;
			break;
		
			case 3:  
				cpx1 = x + sc * 4;
				cpx2 = x + (xsize - 4) * sc;
				cpy1 = y + 2 * sc;
				cpy2 = y + 2 * sc;
				r = (cpx2 - cpx1) / Math.sqrt(2.);
				fi1 = 3 * Math.PI / 4;
				fi2 = fi1 - fimax;
				dir = -1;
			break;
			
			case 4: 
				cpx1 = x + sc * 4;
				cpx2 = x + sc * 4;
				cpy1 = y + 2 * sc;
				cpy2 = y + (ysize - 2) * sc;
				r = (cpy2 - cpy1) / Math.sqrt(2.) / psi;
				fi1 = -Math.PI / 4;
				fi2 = fi1 + fimax;
				dir = 1;
			break;
			
			case 5: 
				cpx1 = x + sc * 4;
				cpx2 = x + (xsize - 4) * sc;
				cpy1 = y + 2 * sc;
				cpy2 = y + (ysize - 2) * sc;
				// Types 5 and 6 sweep 1 radian from fi1 = 0, with r equal to the horizontal span
				// times sqrt 2.
				r = (cpx2 - cpx1) * Math.sqrt(2);
				fi1 = 0;
				fi2 = fi1 + fimax;
				dir = 1;
			break;
			
			case 6: 
				cpx1 = x + sc * 4;
				cpx2 = x + (xsize - 4) * sc;
				cpy1 = y + (ysize - 2) * sc;
				cpy2 = y + 2 * sc;
				r = (cpx2 - cpx1) * Math.sqrt(2);
				fi1 = 0;
				fi2 = fi1 + fimax;
				dir = 1;
			break;
			
			
			default:
				cpx1 = x + sc * 4;
				cpx2 = x + (xsize - 4) * sc;
				cpy1 = y + (ysize - 2) * sc;
				cpy2 = y + (ysize - 2) * sc;
				r = (cpx2 - cpx1) / Math.sqrt(2.);
				fi1 = 5 * Math.PI / 4;
				fi2 = fi1 + fimax;
				dir = 1;
			break;
			
		}	
		
	}
	
	/**
	 * Reads only cpx1 and cpy1 and needs xsize and ysize already set. Each case undoes the
	 * matching offset in setConPoints, so running setConPoints afterwards with the same sc returns
	 * the same end 1.
	 */
	public void setXY1(int sc) {
	
		switch (tType) {
	
			case 1:  
				x = cpx1 - sc * 4;
				y = cpy1 - (ysize - 2) * sc;
			break;
		
			case 2:  
				x = cpx1 - (xsize - 4) * sc;
				y = cpy1 - 2 * sc;
			break;
		
			case 3:  
				x = cpx1 - sc * 4;
				y = cpy1 - 2 * sc;
			break;
			
			case 4: 
				x = cpx1 - sc * 4;
				y = cpy1 - 2 * sc;
			break;
			
			case 5: 
				x = cpx1 - sc * 4;
				y = cpy1 - 2 * sc;
			break;
			
			case 6: 
				x = cpx1 - sc * 4;
				y = cpy1 - (ysize - 2) * sc;
			break;
			
			
			default:
				x = cpx1 - sc * 4;
				y = cpy1 - (ysize - 2) * sc;
			break;
			
		
		}
	}
	
	/**
	 * Works like setXY1, but moves the piece so that end 2 lands on cpx2, cpy2.
	 */
	public void setXY2(int sc) {

		
		switch (tType) {
	
			case 1:  
				x = cpx2 - (xsize - 4) * sc;
				y = cpy2 - (ysize - 2) * sc;
			break;
		
			case 2:  
				x = cpx2 - (xsize - 4) * sc;
				y = cpy2 - (ysize - 2) * sc;
			break;
		
			case 3:  
				x = cpx2 - (xsize - 4) * sc;
				y = cpy2 - 2 * sc;
			break;
			
			case 4: 
				x = cpx2 - sc * 4;
				y = cpy2 - (ysize - 2) * sc;
			break;
			
			case 5: 
				x = cpx2 - (xsize - 4) * sc;
				y = cpy2 - (ysize - 2) * sc;
			break;
			
			case 6: 
				x = cpx2 - (xsize - 4) * sc;
				y = cpy2 - 2 * sc;
			break;
			
			
			default:
				x = cpx2 - (xsize - 4) * sc;
				y = cpy2 - (ysize - 2) * sc;
			break;
			
		
		}
		
	}
	
	/**
	 * Any end other than 1 counts as end 2. The train's heading starts at that end's angle and
	 * moves by initialHeading toward the other end's angle. Its speed keeps its size but takes the
	 * sign dir × dirlr; for example, type 3 (dir = -1) entered at end 1 gives a negative speed and
	 * fi = 3π/4 - initialHeading. dirlr is stored on the track itself, so a later call for another
	 * train overwrites it.
	 */
	public void addTrain(Train tr, int end, int trackNum, double initialHeading) {
		
		tr.ntrk = trackNum;
		tr.trackType = tType;
		if (end == 1) {
			
			if (fi1 < fi2) {
				
				tr.fi = fi1 + initialHeading;
				
			} else {
				
				tr.fi = fi1 - initialHeading;
				
			}
			
			dirlr = 1;
			
		} else {
			
			if (fi1 < fi2) {
				
				tr.fi = fi2 - initialHeading;

				
			} else {
				
				tr.fi = fi2 + initialHeading;	
				
			}
			
			dirlr = -1;
			
		}
		tr.v = Math.abs(tr.v) * dir * dirlr;
		tr.cpx1 = cpx1;
		tr.cpy1 = cpy1;
		tr.cpx2 = cpx2;
		tr.cpy2 = cpy2;
		
	}
		              
	/**
	 * Type n draws bmlist entry n - 1. The image is shifted right by sc for types 1, 3 and 5 and
	 * by 2 × sc for type 6, and any other type draws entry 0 unshifted.
	 */
	public void draw(Canvas canvas, ArrayList<Bitmap> bmlist, int sc){

		paint.reset();
		
		switch (tType) {
	
			case 1:  
				canvas.drawBitmap(bmlist.get(0), x+sc*1, y, paint);
			break;
		
			case 2:  
				canvas.drawBitmap(bmlist.get(1), x, y, paint);
			break;
		
			case 3:  
				canvas.drawBitmap(bmlist.get(2), x+sc*1, y, paint);
			break;
			
			case 4: 
				canvas.drawBitmap(bmlist.get(3), x, y, paint);
			break;
			
			case 5: 
				canvas.drawBitmap(bmlist.get(4), x+sc*1, y, paint);
			break;
			
			case 6: 
				canvas.drawBitmap(bmlist.get(5), x+sc*2, y, paint);
			break;
			
			default:
				canvas.drawBitmap(bmlist.get(0), x, y, paint);
			break;
			
		}
		
	}

}
