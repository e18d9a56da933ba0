/*
 * Places three randomly chosen house sprites beside a connection point and draws them in one
 * colour set. The constructor does not set cpx or y, so both must be assigned before buildHouse
 * runs. buildHouse picks the sprite numbers and positions once, and draw only reads those stored
 * values; calling draw first would draw sprite 0 of the block at the origin three times. Houses go
 * left of cpx when lr is 1 and right of it otherwise, and ttype decides their heights.
 */
package com.fennolor.trains;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import java.util.ArrayList;

public class Entrance {


	public int x; // координаты входа
	public int y;
	public int trackNum; // номер трека, к которому привязан вход
	public int ttype;
	

	Paint p;
	public int lr;
	public int clr; // цвет из числа enum
	public int hn1;
	public int hn2;
	public int hn3;
	public int hx1; // координаты домиков
	public int hy1;
	public int hx2;
	public int hy2;
	public int hx3;
	public int hy3;

	public int ncp; // номер его точки
	public int cpx; // координаты его точки
	public int waitnums; // пока не используется

	
	public Entrance(int ext, int ecol, int elr) {
		p = new Paint();
		this.lr = elr;
		this.clr = ecol;
		this.ttype = ext;
		this.waitnums = 0;
	}
	
	
	


	public void buildHouse(int scale){
		// The sum lies in [0.5, 4.5) and rounds to 1..4 with equal odds, so each sprite number is
		// 0..3; for example, random 0.7 gives 3.3, which rounds to 3 and yields sprite 2.
		this.hn1 = (int) Math.round((Math.random() * 4 + 0.5)) - 1;
		this.hn2 = (int) Math.round((Math.random() * 4 + 0.5)) - 1;
		this.hn3 = (int) Math.round((Math.random() * 4 + 0.5)) - 1;
		
		// On the left side the houses sit 15, 30 and 45 scale units left of cpx, plus up to 5 more
		// at random; with scale 2 and cpx 100 the first house lands between x 60 and 70.
		if(this.lr == 1){
			// Type 1 and other types step the houses up by 0, 5 and 10 units from y. Type 3 sets
			// them at 15, 12 and 10 units above y. Every height gets up to 5 more units at random.
			switch(ttype){
				case 1:
					this.hx1 = (int) Math.round(this.cpx - 15 * scale - Math.random() * 5 * scale);
					this.hy1 = (int) Math.round(this.y - Math.random() * 5 * scale);
					this.hx2 = (int) Math.round(this.cpx - 30 * scale - Math.random() * 5 * scale);
					this.hy2 = (int) Math.round(this.y - 5 * scale - Math.random() * 5 * scale);
					this.hx3 = (int) Math.round(this.cpx - 45 * scale - Math.random() * 5 * scale);
					this.hy3 = (int) Math.round(this.y - 10 * scale - Math.random() * 5 * scale);
					break;
				case 3:
					this.hx1 = (int) Math.round(this.cpx - 15 * scale - Math.random() * 5 * scale);
					this.hy1 = (int) Math.round(this.y - 15 * scale - Math.random() * 5 * scale);
					this.hx2 = (int) Math.round(this.cpx - 30 * scale - Math.random() * 5 * scale);
					this.hy2 = (int) Math.round(this.y - 12 * scale - Math.random() * 5 * scale);
					this.hx3 = (int) Math.round(this.cpx - 45 * scale - Math.random() * 5 * scale);
					this.hy3 = (int) Math.round(this.y - 10 * scale - Math.random() * 5 * scale);
					break;
				default:
					this.hx1 = (int) Math.round(this.cpx - 15 * scale - Math.random() * 5 * scale);
					this.hy1 = (int) Math.round(this.y - Math.random() * 5 * scale);
					this.hx2 = (int) Math.round(this.cpx - 30 * scale - Math.random() * 5 * scale);
					this.hy2 = (int) Math.round(this.y - 5 * scale - Math.random() * 5 * scale);
					this.hx3 = (int) Math.round(this.cpx - 45 * scale - Math.random() * 5 * scale);
					this.hy3 = (int) Math.round(this.y - 10 * scale - Math.random() * 5 * scale);
					break;
			}
		}else{
			switch(ttype){
				case 1:
					this.hx1 = (int) Math.round(this.cpx + 5 * scale + Math.random() * 5 * scale);
					this.hy1 = (int) Math.round(this.y - Math.random() * 5 * scale);
					this.hx2 = (int) Math.round(this.cpx + 20 * scale + Math.random() * 5 * scale);
					this.hy2 = (int) Math.round(this.y - 5 * scale - Math.random() * 5 * scale);
					this.hx3 = (int) Math.round(this.cpx + 35 * scale + Math.random() * 5 * scale);
					this.hy3 = (int) Math.round(this.y - 10 * scale - Math.random() * 5 * scale);
					break;
				case 3:
					this.hx1 = (int) Math.round(this.cpx + 5 * scale + Math.random() * 5 * scale);
					this.hy1 = (int) Math.round(this.y - 15 * scale - Math.random() * 5 * scale);
					this.hx2 = (int) Math.round(this.cpx + 20 * scale + Math.random() * 5 * scale);
					this.hy2 = (int) Math.round(this.y - 12 * scale - Math.random() * 5 * scale);
					this.hx3 = (int) Math.round(this.cpx + 35 * scale + Math.random() * 5 * scale);
					this.hy3 = (int) Math.round(this.y - 10 * scale - Math.random() * 5 * scale);
					break;
				default:
					this.hx1 = (int) Math.round(this.cpx + 15 * scale + Math.random() * 5 * scale);
					this.hy1 = (int) Math.round(this.y - Math.random() * 5 * scale);
					this.hx2 = (int) Math.round(this.cpx + 30 * scale + Math.random() * 5 * scale);
					this.hy2 = (int) Math.round(this.y - 5 * scale - Math.random() * 5 * scale);
					this.hx3 = (int) Math.round(this.cpx + 45 * scale + Math.random() * 5 * scale);
					this.hy3 = (int) Math.round(this.y - 10 * scale - Math.random() * 5 * scale);
					break;
			}
		}
	}
	
	
	public void draw(Canvas canvas, ArrayList<Bitmap> bmlist){
		p.reset();
		// Colour numbers 1..6 each select a block of six bitmaps starting at 6*(clr-1); any other
		// value falls back to the first block.
		int delta = 0;
		switch(clr){
			case 1:
				delta = 0;
				break;
			case 2:
				delta = 6;
				break;
			case 3:
				delta = 12;
				break;
			case 4:
				delta = 18;
				break;
			case 5:
				delta = 24;
				break;
			case 6:
				delta = 30;
				break;
			default:
				delta = 0;
		}
		p.setStyle(Style.FILL_AND_STROKE);
		// Each index is the sprite number plus the block start; for example, clr 3 with hn1 2
		// gives bitmap 14, and clr 6 can reach index 33.
		canvas.drawBitmap(bmlist.get(this.hn1 + delta), this.hx1, this.hy1, p);
		canvas.drawBitmap(bmlist.get(this.hn2 + delta), this.hx2, this.hy2, p);
		canvas.drawBitmap(bmlist.get(this.hn3 + delta), this.hx3, this.hy3, p);

	}
	
	
}
