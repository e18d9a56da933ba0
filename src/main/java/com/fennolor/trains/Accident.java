/*
 * Holds a marker at a screen position with a two-value state and draws it from a bitmap list,
 * picking the bitmap by state and raising it by ns pixels.
 */
package com.fennolor.trains;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Accident {

	public int x;
	public int y;
	public int state;
	public int ntrk;
	boolean fremove;
	Paint p;

	
	public Accident(int nx, int ny, int num) {
		this.x = nx;
		this.y = ny;
		this.ntrk = num;
		this.p = new Paint();
		this.state = 1;
		this.fremove = false;
	}
	
	
	public void changeState(){
		// Swaps 1 and 0; since the constructor starts at 1, the first call switches drawing to
		// bitmap 0.
		this.state = 1 - this.state;
	}
	

	public void draw(Canvas canvas, ArrayList<Bitmap> bmlist, int ns){
		p.reset();
		switch(this.state){
		case 0:
			canvas.drawBitmap(bmlist.get(0), this.x, this.y - ns, p);
			break;
		case 1:
			canvas.drawBitmap(bmlist.get(1), this.x, this.y - ns, p);
			break;
		default:
			canvas.drawBitmap(bmlist.get(0), this.x, this.y - ns, p);
			break;
		}
	}	

}
