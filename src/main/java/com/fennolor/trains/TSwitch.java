/*
 * Draws a track switch as one of two bitmaps, chosen by its type and by its state, which
 * changeState flips between 0 and 1. The constructor stores the switch point and type. setXY then
 * copies that point into the drawing position and stores the scale, and it must run before draw,
 * since draw offsets the bitmap by multiples of that scale. setLi keeps six values that nothing in
 * this class reads.
 */
package com.fennolor.trains;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class TSwitch {

	public int swType;
	public int cpx;
	public int cpy;
	public int x;
	public int y;
	public int sc;
	/**
	 * Holds only 0 or 1 through this class: changeState maps 0 to 1 and any other value to 0.
	 */
	public int state; 
	Paint paint;
	public int l1;
	public int l2;
	public int l3;
	public int lr1;
	public int lr2;
	public int lr3;
	/**
	 * Starts false and is not read or changed by this class.
	 */
	boolean flock;

	public TSwitch(int cx, int cy, int type) {
		
		
		this.cpx = cx;
		this.cpy = cy;
		swType = type;
		state = 0;
		flock = false;
		paint = new Paint();
		
	}
	
	/**
	 * The position equals the stored point with no scaling applied; only sc comes from the
	 * argument.
	 */
	public void setXY(int scale) {
		
		x = cpx;
		y = cpy;
		sc = scale;
		
		
	}

	public void setLi(int newL1, int newL2, int newL3, int newLr1, int newLr2, int newLr3) {
	
		l1 = newL1;
		lr1 = newLr1;
		l2 = newL2;
		lr2 = newLr2;
		l3 = newL3;
		lr3 = newLr3;
		
	}
	
	public void changeState() {
		
		if (state == 0) {
			
			state = 1;
			
		} else {
			
			state = 0;
			
		}
	}
	
	/**
	 * Type n from 1 to 12 draws bmlist entry 2n - 2 in state 0 and entry 2n - 1 otherwise, so type
	 * 12 needs at least 24 bitmaps in the list. The offsets move the image's top-left corner away
	 * from the switch point; for example, type 4 in state 1 with sc = 3 draws entry 7 at (x - 39,
	 * y - 30).
	 */
	public void draw(Canvas canvas, ArrayList<Bitmap> bmlist){

		paint.reset();
		
		switch (swType) {
		
			case 1:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(0), x, y - sc*12, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(1), x, y - sc*12, paint);
					
				}
			break;
			
			case 2:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(2), x - sc*14, y - sc*1, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(3), x - sc*14, y - sc*1, paint);
					
				}
			break;
			
			case 3:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(4), x - sc*2, y - sc*1, paint);
					
				} else {
				
					canvas.drawBitmap(bmlist.get(5), x - sc*2, y - sc*1, paint);
					
				}
			break;

			case 4:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(6), x - sc*13, y - sc*10, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(7), x - sc*13, y - sc*10, paint);
					
				}
			break;
			
			case 5:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(8), x - 2, y - sc*13, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(9), x - 2, y - sc*13, paint);
					
				}
			break;
			
			case 6:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(10), x - sc*0, y - sc*13, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(11), x - sc*0, y - sc*13, paint);
					
				}
			break;
			
			case 7:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(12), x - sc*15, y - sc*1, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(13), x - sc*15, y - sc*1, paint);
					
				}
			break;
			
			case 8:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(14), x - sc*26, y - sc*1, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(15), x - sc*26, y - sc*1, paint);
					
				}
			break;
			
			case 9:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(16), x - sc*1, y - sc*1, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(17), x - sc*1, y - sc*1, paint);
					
				}
			break;
			
			case 10:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(18), x - sc*1, y - sc*1, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(19), x - sc*1, y - sc*1, paint);
					
				}
			break;
			
			case 11:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(20), x - sc*25, y - sc*12, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(21), x - sc*25, y - sc*12, paint);
					
				}
			break;
			
			case 12:  
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(22), x - sc*15, y - sc*13, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(23), x - sc*15, y - sc*13, paint);
					
				}
			break;
			
			// Any other type reuses the type 1 pair, drawn at the bare position with no offset.
			default:
				if (state == 0) {
					
					canvas.drawBitmap(bmlist.get(0), x, y, paint);
					
				} else {
					
					canvas.drawBitmap(bmlist.get(1), x, y, paint);

				}
			break;
			
		}
		
	}
}
