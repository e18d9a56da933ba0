package com.fennolor.trains;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

public class ConPoints {
	Paint p;
	Rect rect;
	public int x; // coordinates
	public int y;
	public int[] type;
	public int[] nums;
	boolean flock;

	
	public ConPoints() {
		this.p = new Paint();
		this.flock = false;
		this.type = new int[12];
		this.nums = new int[12];
		for(int i = 0; i <= 11; i++){
			this.type[i] = 0;
			this.nums[i] = -1;
		}
	}
	
	
	/*
	 ttype: связи точки
	 i		следующие точки
	 -----------------------
	 1		1 2 6 0 0 0 0 0 0 0 0 0
	 
	   6  1
	   | /
	   |/
     5-+-2
       |\
       | \  
       3  4
	   
	 */
	
	
	// заносим номер треков, соединяемых в точке, в конкретную соединительную точку
	// ntrk - номер трека
	// ncp - номер ветки, одна точка соединяет максимум 6 веток, левых и правых
	// lr - 1 - левая ветка, 2 - правая
	public void setType(int ntrk, int ncp, int lr){
		// Slots are paired per branch: branch ncp uses index 2*ncp-2 for left and 2*ncp-1 for
		// right, so ncp must be 1..6 to stay inside the 12-slot arrays (ncp 6 gives slots 10 and
		// 11). Any other lr changes nothing.
		switch(lr){
		case 1: // левая ветка
			this.type[ncp*2-2] = 1;
			this.nums[ncp*2-2] = ntrk;
			break;
		case 2:
			this.type[ncp*2-1] = 1;
			this.nums[ncp*2-1] = ntrk;
			break;
		}
		
	}

	
	public void draw(Canvas canvas){
		p.reset();
		// A new 2x2 rectangle is built on every draw, so moving x or y takes effect on the next
		// frame.
		rect = new Rect(x, y, x+2, y+2);
		p.setColor(Color.RED);
		p.setStyle(Style.FILL_AND_STROKE);
		canvas.drawRect(rect, p);
	}
	

}
