/*
 * A signal tied to a connection point. The constructor derives its top-left corner from the point
 * and type, changeLight flips the lamp, and draw picks a bitmap pair by type. setLi only stores
 * four values for other code to read.
 */
package com.fennolor.trains;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Semafore {

	public int x; // координаты сема
	public int y;
	public int cpx;
	public int cpy;
	public int semType; // тип - номер конкретной освещаемой точки (1..4)
	int semw; // внешние размеры семафора по x и по y
	int semh;
	public int light; // состояние лампы - 0 - горит красный, 1 - зеленый
	Paint p;
	
	
	public int l1;
	public int l2;
	public int lr1;
	public int lr2;
	
	
	public Semafore(int cpp_x, int cpp_y, int sType, int scale) {
		this.semType = sType;
		this.cpx = cpp_x;
		this.cpy = cpp_y;
		this.semw = 7;
		this.semh = 14;
		this.light = 1; 
		// Shifts the point by 4 scale units in x and 8 in y, with signs chosen by type, then
		// subtracts the scaled sprite size; type 1 at (100, 50) with scale 2 gives x 94 and y 38.
		switch(this.semType){
			case 1:
				this.x = cpx + 4*scale - semw*scale;
				this.y = cpy + 8*scale - semh*scale;
				break;
			case 2:
				this.x = cpx + 4*scale - semw*scale;
				this.y = cpy - 8*scale - semh*scale;
				break;
			case 3:
				this.x = cpx - 4*scale - semw*scale;
				this.y = cpy + 8*scale - semh*scale;
				break;
			case 4:
				this.x = cpx - 4*scale - semw*scale;
				this.y = cpy - 8*scale - semw*scale;
				break;
			default:
				this.x = cpx + 4*scale - semw*scale;
				this.y = cpy + 8*scale - semh*scale;
				break;
		}
		p = new Paint();
	}

	
	
	// задаем для семафора треки, которые за ним закреплены
	public void setLi(int li1, int li2, int lir1, int lir2){
		this.l1 = li1;
		this.l2 = li2;
		this.lr1 = lir1;
		this.lr2 = lir2;
	}
	
	
	public void changeLight(){
		// Any value other than 0 becomes 0, so only 0 turns into 1.
		if(this.light == 0) this.light = 1;
		else this.light = 0;
	}
	
	
	
	
	public void draw(Canvas canvas, ArrayList<Bitmap> bmlist, int scale){
		p.reset();
		// Types 1..4 use bitmap pairs (0,1), (2,3), (4,5) and (6,7), drawing the first of each
		// pair for light 0, each with its own scaled shift; other types use pair 0/1 unshifted.
		switch(this.semType){
		case 1:
			if(this.light == 0) canvas.drawBitmap(bmlist.get(0), this.x + 3*scale, 
					this.y - 1*scale, p);
			else canvas.drawBitmap(bmlist.get(1), this.x + 3*scale, this.y - 1*scale, p);
			break;
		case 2:
			if(this.light == 0) canvas.drawBitmap(bmlist.get(2), this.x + 7*scale, 
					this.y + 4*scale, p);
			else canvas.drawBitmap(bmlist.get(3), this.x + 7*scale, 
					this.y + 4*scale, p);
			break;		
		case 3:
			if(this.light == 0) canvas.drawBitmap(bmlist.get(4), this.x - 1*scale, 
					this.y - 1*scale, p);
			else canvas.drawBitmap(bmlist.get(5), this.x - 1*scale, this.y - 1*scale, p);
			break;
		case 4:
			if(this.light == 0) canvas.drawBitmap(bmlist.get(6), this.x + 5*scale, 
					this.y, p);
			else canvas.drawBitmap(bmlist.get(7), this.x + 5*scale, 
					this.y, p);
			break;	
		default:
			if(this.light == 0) canvas.drawBitmap(bmlist.get(0), this.x, 
					this.y, p);
			else canvas.drawBitmap(bmlist.get(1), this.x, this.y, p);
			break;
		}
		
	}
	
	
	
}
