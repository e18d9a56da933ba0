/*
 * Holds the state of one train and draws it on an Android Canvas using sprite lists supplied by
 * the caller. The state covers its kind, engine, speed figures, pixel position, heading angle and
 * orientation. The constructor fills in defaults, chooseEngine turns a year into an engine class
 * from 20 to 24 with random jitter, and setParams turns that class into vmax and a, so setParams
 * only reflects the year after chooseEngine has run. setTrack and changeOr update the heading fi
 * and the orientation or. draw combines these with type, trackType and x,y to choose one sprite
 * from locpics and, for some types, one colour ball from balls.
 */
package com.fennolor.trains;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Within this class, x, y and trackType are set only by the constructor defaults or not at all,
 * yet draw depends on them, so they must be written through the public fields before draw gives a
 * meaningful picture.
 */
public class Train 
{
	public int type;//тип поезда (определяет набор картинок)
	public int trnum;//номер поезда
	public int engine;//тип локомотива
	public int nwags;//кол-во вагонов в поезде
	public int clr;//цвет (определяет картинку-шарик над поездом)
	public double vmax;//максимальная скорость
	public boolean[] fe;//флаги
	public boolean fback;
	public boolean ftrout;
	public int wagnum;
	/**
	 * Pixel anchor for every drawing step: each sprite and ball offset is subtracted from this
	 * point, and the constructor parks it at -100,-100 until it is placed.
	 */
	public int x,y;
	public int cpx1, cpx2, cpy1, cpy2;
	/**
	 * Current speed; the constructor starts it at 0.01 and no method here changes it.
	 */
	public double v;
	/**
	 * Acceleration figure, 0.05 from the constructor until setParams replaces it with the engine's
	 * value, which is never above 0.03.
	 */
	public double a;
	public int or;//ориентация: 1 или 2
	/**
	 * Starts at 10 for every type except 50, which starts at 0.
	 */
	public int money;
	public double fi;//угол направления (рад)
	/**
	 * Read only by draw, where 5 and 6 override the heading angle: 5 always selects the first
	 * sprite sector and 6 always selects the fourth, whatever fi holds.
	 */
	public int trackType;
	public int ntrk;
	/**
	 * Starts at 0 in the constructor; nothing here changes it.
	 */
	public double l;
	/**
	 * Both start at -1 in the constructor, as does ncplock below.
	 */
	public int nswlock1, nswlock2;
	public int ncplock;
	/**
	 * One Paint per train, reused by every draw call and reset at its start so settings from an
	 * earlier frame do not carry over.
	 */
	Paint p;
	/**
	 * Replaced on every draw call by a 10 by 10 box at the current x,y; only the fallback branch
	 * for unknown types paints it.
	 */
	Rect rect;
	
	/**
	 * Arguments fill trnum, nwags, clr and type in that order. The speed figures set here are
	 * provisional: setParams overwrites vmax and a once engine has a value.
	 */
	public Train(int trnumb, int wnums, int cc, int trtype)
	{
		p=new Paint();
		ftrout=false;
		type=trtype;
		trnum=trnumb;
		nwags=wnums;
		clr=cc;
		vmax=0.5; a=0.05;v=0.01;
		l=0;fi=0.0;
		// Off-screen start position, orientation 1, and heading 0, which falls in the sector drawn
		// by the third sprite of each block.
		x=-100; y=-100; or=1;
		// -1 is the starting value for all three lock indices.
		nswlock1=-1; nswlock2=-1; ncplock=-1;
		if (type!=50) money=10;
		else money=0;
		// Six flags, all false because Java initialises boolean arrays to false.
		fe=new boolean[6];
	}
	/**
	 * Picks an engine class from 20 to 24 that grows by one step for every 40 years past the base
	 * year in the formula, with a jitter of up to 20 years either way. Example: year 1910 gives an
	 * offset of 80 plus jitter, so 60..100; dividing by 40 gives 1.5..2.5, which truncates to 1 or
	 * 2, giving engine 21 for negative jitter and 22 for zero or positive jitter.
	 */
	public void chooseEngine(int year)
	{		
		// Math.round of a value in 0..40 yields a whole number from 0 to 40, so rand1 runs from
		// -20 to 20. The two end values are half as likely as the rest because each covers only
		// half a rounding interval.
		double rand1=Math.round(Math.random()*40)-20;
		rand1=rand1+(year-1830);
		// The cast truncates toward zero rather than flooring. A sum between -39 and 39 therefore
		// lands on 0, and year 1790 (sum -60..-20) yields -1 or 0 before clamping.
		rand1=(int) (rand1/40);
		engine=(int) (rand1)+20;
		// Clamps the result to the five classes that setParams and the ball logic in draw expect.
		// Late years push the quotient past 4 and stay at 24, and early years fall below 0 and
		// stay at 20.
		if (engine>24) engine=24;
		if (engine<20) engine=20;		
	}
	/**
	 * Turns engine into top speed and acceleration; both rise with the class number from 20 up to
	 * 24. If engine has not been set yet it is 0 and falls to the default case, so chooseEngine or
	 * a direct write to engine must come first.
	 */
	public void setParams()
	{
		switch (engine)
		{			
			case 20:
				vmax=0.35; a=0.004;
				break;
			case 21:
				vmax=0.5; a=0.01;
				break;
			case 22:
				vmax=0.75; a=0.016;
				break;
			case 23:
				vmax=1.0; a=0.02;
				break;
			case 24:
				vmax=1.25; a=0.03;
				break;
			// Class 50 gets the same figures as class 22.
			case 50:
				vmax=0.75; a=0.016;
				break;
			// Any other value, including an unset engine of 0, gets the same figures as class 21.
			default:
				vmax=0.5; a=0.01;
		}
	}
	
	/**
	 * Only stores the heading in radians. draw reads it on its next call, and headings outside
	 * -45° to 360° match none of draw's sectors, so no sprite is drawn for them unless trackType
	 * is 5 or 6.
	 */
	public void setTrack(double hd)
	{
		fi=hd;
	}
	
	/**
	 * 3-or swaps 1 and 2; it only toggles between them when or already holds one of these two
	 * values.
	 */
	public void changeOr(){or=3-or;}
	
	/**
	 * Draws the train in three steps. First it finds where the colour ball goes, then it draws one
	 * locomotive sprite chosen by type, then or, then heading sector, and finally it draws the
	 * ball for types 20 to 29. Mults scales every pixel offset, so the same layout fits several
	 * sprite scales. locpics must hold at least 100 entries when type 14 is drawn and balls at
	 * least 9, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	public void draw(Canvas canvas, ArrayList<Bitmap> locpics, ArrayList<Bitmap> balls, int Mults)
	{
		// p is shared across calls, so reset clears any state left from the previous frame.
		p.reset();
		// Rebuilt every call so it follows the current x,y; only the default type branch paints
		// it.
		rect=new Rect(x, y, x+10, y+10);
		
		//границы секторов угла fi в радианах: 30°, 67.5°, 112.5°, 150°, 180°, 210°, 247.5°, 292.5°, 330°, 360°
		int ballx=-100; int bally=-100;
		// Sets the ball anchor. Every matching sector sets it to x,y, so in practice it equals the
		// train position whenever or is 1 or 2 and fi falls in a sector, or trackType is 5 or 6.
		// Otherwise it stays at -100,-100.
		switch (or)
		{
			case 1:
				// First sector: 112.5°–150°, 292.5°–330° or -45°–-30°, or trackType 5. & and | are
				// non-short-circuit boolean operators with & binding tighter, so the test reads as
				// (neither 5 nor 6, and angle in range) or trackType 5.
				if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
						((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
				{
					ballx=x; bally=y;
				}
				// Second sector: 150°–180° and 330°–360° inclusive, plus -30°–0 for headings given
				// as small negative angles.
				if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
						((fi>=-0.5235987755982988)&(fi<=0))))
				{
					ballx=x; bally=y;
				}
				// Third sector: 0–30° and 180°–210°. Each sector joins two ranges 180° apart, so
				// one sprite serves both directions along the same line.
				if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
						((fi>=Math.PI)&(fi<3.6651914291880923)))) 
				{
					ballx=x; bally=y;
				}
				// Fourth sector: 30°–67.5° and 210°–247.5°, or trackType 6 regardless of angle.
				if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
						((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6))
				{
					ballx=x; bally=y;
				}
				// Fifth sector: 67.5°–112.5° and 247.5°–292.5°, the near-vertical headings.
				if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
						((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
				{
					ballx=x; bally=y;
				}
				break;
			// The tests here are the same as for or 1, so the ball anchor does not depend on which
			// of the two orientations is set.
			case 2:
				if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
						((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
				{
					ballx=x; bally=y;
				}
				if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
						((fi>=-0.5235987755982988)&(fi<=0))))
				{
					ballx=x; bally=y;
				}
				if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
						((fi>=Math.PI)&(fi<3.6651914291880923)))) 
				{
					ballx=x; bally=y;
				}
				if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
						((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6))
				{
					ballx=x; bally=y;
				}
				if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
						((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
				{
					ballx=x; bally=y;
				}
				break;
			// Any other orientation leaves no valid anchor, and the ball, if drawn, is placed
			// relative to -100,-100.
			default:
				ballx=-100; bally=-100;
		}
		
		// Each known type owns a block of ten bitmaps in locpics. Under or 1, the five sectors in
		// the order tested use the indices ending in 1, 2, 8, 9 and 0. Under or 2 they use the
		// indices ending in 6, 7, 3, 4 and 5, which is each or 1 index plus 5 wrapped within the
		// block. The Mults offsets differ per bitmap so each image lines up with x,y.
		switch (type)
		{
			// Type 11 uses locpics 60–69.
			case 11:
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(61), x-Mults*8,y-Mults*12,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(62), x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(68), x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(69), x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(60),x-Mults*9,y-Mults*8,p);
						}
						break;
					// Example of the +5 rule: the first sector uses index 61 under or 1 and 66
					// here, and the third uses 68 under or 1 and 63 here.
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(66), x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(67),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(63),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(64),x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(65),x-Mults*9,y-Mults*8,p);
						}
						break;
				}
				break;
			// Type 12 uses locpics 70–79, with the same sector-to-index pattern as type 11.
			case 12:
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(71), x-Mults*9,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(72),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(78),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(79),x-Mults*8,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(70),x-Mults*9,y-Mults*7,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(76), x-Mults*9,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(77),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(73),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(74),x-Mults*8,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(75),x-Mults*9,y-Mults*7,p);
						}
						break;
				}
				break;
			// Type 13 uses locpics 80–89.
			case 13:
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(81),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(82),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(88),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(89),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(80),x-Mults*7,y-Mults*7,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(86),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(87),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(83),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(84),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(85),x-Mults*7,y-Mults*7,p);
						}
						break;
				}
				break;
			// Type 14 uses locpics 90–99, the highest indices read, so locpics needs 100 entries
			// for this type.
			case 14:
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(91),x-Mults*7,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(92),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(98),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(99),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(90),x-Mults*7,y-Mults*8,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(96),x-Mults*7,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(97),x-Mults*5,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(93),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(94),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(95),x-Mults*7,y-Mults*8,p);
						}
						break;
				}
				break;
			// Type 20 uses locpics 10–19; type 2000 below reads the same bitmaps.
			case 20:				
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(11),x-Mults*5,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(12),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(18),x-Mults*7,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(19),x-Mults*7,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(10),x-Mults*7,y-Mults*11,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(16),x-Mults*7,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(17),x-Mults*6,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(13),x-Mults*6,y-Mults*10,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(14),x-Mults*7,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(15),x-Mults*7,y-Mults*10,p);
						}
						break;
				}
				break;
			// Type 21 uses locpics 20–29. Example: or 1, trackType 0 and fi 1.5 rad fall in the
			// fifth sector (1.178 to 1.963), so locpics 20 is drawn at x-9·Mults, y-10·Mults; with
			// Mults 2 and x,y at 100,200 that is 82,180.
			case 21:				
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(21),x-Mults*9,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(22),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(28),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(29),x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(20),x-Mults*9,y-Mults*10,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(26),x-Mults*9,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(27),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(23),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(24),x-Mults*9,y-Mults*10,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(25),x-Mults*9,y-Mults*8,p);
						}
						break;
				}
				break;
			// Type 22 uses locpics 30–39.
			case 22:
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(31), x-Mults*8,y-Mults*10,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(32),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(38), x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(39), x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(30),x-Mults*8,y-Mults*10,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(36),x-Mults*8,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(37),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(33),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(34),x-Mults*8,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(35),x-Mults*8,y-Mults*10,p);
						}
						break;
				}
				break;
			// Type 23 uses locpics 40–49.
			case 23:
				switch (or)
				{
					case 1:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(41),x-Mults*9,y-Mults*12,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(42),x-Mults*7,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(48),x-Mults*7,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(49),x-Mults*8,y-Mults*10,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(40),x-Mults*9,y-Mults*10,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(46),x-Mults*9,y-Mults*12,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(47),x-Mults*7,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(43),x-Mults*7,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(44),x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(45),x-Mults*9,y-Mults*10,p);
						}
						break;
				}
				break;
			// Type 24 uses locpics 50–59.
			case 24:
				switch (or)
				{
					case 1:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(51), x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(52),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(58),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(59),x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(50),x-Mults*9,y-Mults*8,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(56),x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(57),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(53),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(54),x-Mults*8,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(55),x-Mults*9,y-Mults*8,p);
						}
						break;
				}
				break;
				
			// Type 50 uses locpics 0–9; it is also the type the constructor gives zero money.
			case 50:
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(1),x-Mults*7,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0))))
						{
							canvas.drawBitmap(locpics.get(2),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(8),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(9),x-Mults*7,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(0),x-Mults*7,y-Mults*9,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(6),x-Mults*7,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(7),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(3),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(4),x-Mults*7,y-Mults*11,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(5),x-Mults*7,y-Mults*9,p);
						}
						break;
				}
				break;
			// Type 2000 reads the same indices 10–19 as type 20 but with different offsets; for
			// example, the first sector under or 1 is shifted by 7,8 multiples of Mults here
			// against 5,11 for type 20.
			case 2000:
				switch (or)
				{
					case 1:						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(11),x-Mults*7,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(12),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(18),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(19),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(10),x-Mults*7,y-Mults*8,p);
						}
						break;
					case 2:
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.9634954084936207)&(fi<2.6179938779914944))|((fi>=5.105088062083414)&(fi<5.759586531581287))|
								((fi>=-0.7853981633974483)&(fi<-0.5235987755982988)))|(trackType==5)) 
						{
							canvas.drawBitmap(locpics.get(16),x-Mults*7,y-Mults*8,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=2.6179938779914944)&(fi<=Math.PI))|((fi>=5.759586531581287)&(fi<=6.283185307179586))|
								((fi>=-0.5235987755982988)&(fi<=0)))) 
						{
							canvas.drawBitmap(locpics.get(17),x-Mults*5,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0)&(fi<=0.5235987755982988))|
								((fi>=Math.PI)&(fi<3.6651914291880923)))) 
						{
							canvas.drawBitmap(locpics.get(13),x-Mults*6,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=0.5235987755982988)&(fi<1.1780972450961724))|
								((fi>=3.6651914291880923)&(fi<4.319689898685966)))|(trackType==6)) 
						{
							canvas.drawBitmap(locpics.get(14),x-Mults*7,y-Mults*9,p);
						}
						
						if (((trackType!=5) & (trackType!=6))&(((fi>=1.1780972450961724)&(fi<1.9634954084936207))|
								((fi>=4.319689898685966)&(fi<5.105088062083414)))) 
						{
							canvas.drawBitmap(locpics.get(15),x-Mults*7,y-Mults*8,p);
						}
						break;
				}
				break;
			// Any unlisted type gets a plain 10 by 10 rectangle at x,y painted with the freshly
			// reset Paint. Known types whose or is neither 1 nor 2 draw nothing at all.
			default:
				canvas.drawRect(rect, p);
		}
		// Only types 20 to 29 get a ball, and of those only 20–24 have sprites above. The test
		// uses type, not engine. The ball sits 2·Mults left of and 13·Mults above the anchor; with
		// the earlier example (Mults 2, anchor 100,200) it lands at 96,174.
		if ((type>=20)&(type<30))
		{
			// clr 1 to 6 map one-to-one onto balls 0 to 5.
			switch (clr)
			{
				case 1:    canvas.drawBitmap(balls.get(0),ballx-Mults*2,bally-Mults*13,p); break;
				case 2:    canvas.drawBitmap(balls.get(1),ballx-Mults*2,bally-Mults*13,p); break;
				case 3:    canvas.drawBitmap(balls.get(2),ballx-Mults*2,bally-Mults*13,p); break;
				case 4:    canvas.drawBitmap(balls.get(3),ballx-Mults*2,bally-Mults*13,p); break;
				case 5:    canvas.drawBitmap(balls.get(4),ballx-Mults*2,bally-Mults*13,p); break;
				case 6:    canvas.drawBitmap(balls.get(5),ballx-Mults*2,bally-Mults*13,p); break;
				// Colour 50 draws no ball.
				case 50:    break;
				// Values in 11–16, 21–26 and 31–36 share one ball per group, balls 6, 7 and 8. Any
				// other clr value draws nothing, because the groups do not overlap and at most one
				// test can match.
				default:
					if ((clr>=11)&(clr<=16))
						canvas.drawBitmap(balls.get(6),ballx-Mults*2,bally-Mults*13,p);
					if ((clr>=21)&(clr<=26))
						canvas.drawBitmap(balls.get(7),ballx-Mults*2,bally-Mults*13,p);
					if ((clr>=31)&(clr<=36))
						canvas.drawBitmap(balls.get(8),ballx-Mults*2,bally-Mults*13,p);
					break;              
			}
			
		}		
	}
}
