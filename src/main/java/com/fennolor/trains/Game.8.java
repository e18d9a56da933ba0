package com.fennolor.trains;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class Game extends Activity {

	class DrawView extends SurfaceView implements SurfaceHolder.Callback {

		public class DrawThread extends Thread {
			public int w, h, scale;

			public int oldx;
			public int oldy;
			public int tapx;
			public int tapy;
			public boolean fdrawStop;
			public boolean ftrackPlaceStop;
			public boolean fconstr, fshowOk;
			public int constrx, constry, constrtrk;
			public int uddistance;

			public int topEdge; // y for drawing constrPoints
			public int leftEdge;
			public int buttonConstrH; // height of construction panel button

			ArrayList<ConPoints> conPointsList = new ArrayList<ConPoints>();
			ArrayList<Track> trackList = new ArrayList<Track>();
			ArrayList<TSwitch> swList = new ArrayList<TSwitch>();

			public void MoveAction (MotionEvent event) {
				int movx, movy;
				int ntk = constrtrk;
				int x = (int) event.getX();
				int y = (int) event.getY();

				movx = 0;
				movy = 0;
				if (oldx >= 0) movx = x - oldx;
				if (oldy >= 0) movy = y - oldy;

				if (fconstr) {
					constrx = constrx + movx;
					constry = constry + movy;
					if (constrx < leftEdge) constrx = leftEdge;
					// The right and bottom limits are applied after the left and top ones. If the
					// track is wider or taller than the area, those later limits win.
					if (constrx > w - leftEdge - trackList.get(ntk).xsize * scale)
						constrx = w - leftEdge - trackList.get(ntk).xsize * scale;
					if (constry < topEdge + 46 * scale)
						constry = Math.round(topEdge + 46 * scale);
					if (constry > topEdge + uddistance - trackList.get(ntk).ysize * scale)
						constry = topEdge + uddistance - trackList.get(ntk).ysize * scale;
					trackList.get(ntk).x = constrx;
					trackList.get(ntk).y = constry;
					trackList.get(ntk).setConPoints(scale);

					// try to fit to similar conPoints
					int np = conPointsList.size() - 1;
					fshowOk = false;
					// Snap end 1 to any stored point within 10*scale horizontally and 7*scale
					// vertically. There is no break, so the last matching point in the list wins.
					// Points above topEdge + 52*scale are ignored.
					for (int i = 0; i <= np; i++) {						
						if (conPointsList.get(i).y >= topEdge + 26*2*scale & Math.abs(trackList.get(ntk).cpx1 - conPointsList.get(i).x) < 5*2*scale
								& Math.abs(trackList.get(ntk).cpy1 - conPointsList.get(i).y) < 7*scale ) { 
							fshowOk = true;
							trackList.get(ntk).cpx1 = conPointsList.get(i).x;
							trackList.get(ntk).cpy1 = conPointsList.get(i).y;
							trackList.get(ntk).setXY1(scale);
							trackList.get(ntk).setConPoints(scale);
						}						
					}
					// This runs after end 1 has snapped and setConPoints has recomputed cpx2/cpy2,
					// so end 2 is tested at its shifted position. A snap here can move end 1 off
					// its point again.
					for (int i = 0; i <= np; i++) {    						
						if (conPointsList.get(i).y >= topEdge + 26*2*scale & Math.abs(trackList.get(ntk).cpx2 - conPointsList.get(i).x) < 5*2*scale 
								& Math.abs(trackList.get(ntk).cpy2 - conPointsList.get(i).y) < 7*scale ) { 
							fshowOk = true;
							trackList.get(ntk).cpx2 = conPointsList.get(i).x;
							trackList.get(ntk).cpy2 = conPointsList.get(i).y;
							trackList.get(ntk).setXY2(scale);
							trackList.get(ntk).setConPoints(scale);
						}						
					}					 
					
					// don't place over an existing element
					for (int i = 0; i <= ntk-1; i++) {    						
						if (trackList.get(ntk).x == trackList.get(i).x
								& trackList.get(ntk).y == trackList.get(i).y
								& trackList.get(ntk).tType == trackList.get(i).tType	) { 
							fshowOk = false;
						}						
					}					 
	 
				}

				oldx = x;
				oldy = y;
			}

			public void UpAction (MotionEvent event) {

				if (fconstr) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// a tap on the constructed track cycles its type
					if (y < h - buttonConstrH & tapx > 0 & tapy > 0 
							& Math.abs(x - tapx) < 1*scale & Math.abs(y - tapy) < 1*scale ) { 

						int ntk = constrtrk;
						// Types cycle 1 to 6 and wrap back to 1. Size and connection points are
						// recomputed because they depend on the type.
						if (trackList.get(ntk).tType == 6)
							trackList.get(ntk).tType = 1;
						else
							trackList.get(ntk).tType++;
						trackList.get(ntk).setSize();
						trackList.get(ntk).setConPoints(scale);
					}
				}
				// -5 marks "no touch in progress": MoveAction treats a negative old position as
				// zero movement, so the first move after lifting never jumps the track, and
				// UpAction's tapx > 0 test rejects a stale tap.
				oldx = -5;
				oldy = -5;
				tapx = -5;
				tapy = -5;
			}

			/**
			 * True if end 1 lies on a switch whose swType pairs with this tType in the first
			 * table, or end 2 does in the second. Any single match is enough.
			 */
			private boolean tripleswCheck (int ntrk) {
				int tt, cpx, cpy;
				boolean freturn = false;

				tt = trackList.get(ntrk).tType;
				cpx = trackList.get(ntrk).cpx1;
				cpy = trackList.get(ntrk).cpy1;
				for (int i = 0; i <= swList.size() - 1; i++) {
					if (cpx == swList.get(i).cpx & cpy == swList.get(i).cpy)
						switch (swList.get(i).swType) {
						case 1:
							if (tt == 6) freturn = true;
							break;
						case 3:
							if (tt == 5) freturn = true;
							break;
						case 5:
							if (tt == 1) freturn = true;
							break;
						case 8:
							if (tt == 2) freturn = true;
							break;
						case 9:
							if (tt == 4) freturn = true;
							break;
						case 10:
							if (tt == 3) freturn = true;
							break;
						}
				}

				cpx = trackList.get(ntrk).cpx2;
				cpy = trackList.get(ntrk).cpy2;
				for (int i = 0; i <= swList.size() - 1; i++) {
					if (cpx == swList.get(i).cpx & cpy == swList.get(i).cpy)
						switch (swList.get(i).swType) {
						case 2:  
							if (tt == 6) freturn = true;
							break;
						case 4:
							if (tt == 5) freturn = true;
							break;
						case 6:
							if (tt == 4) freturn = true;
							break;
						case 7:
							if (tt == 3) freturn = true;
							break;
						case 11:
							if (tt == 2) freturn = true;
							break;
						case 12:
							if (tt == 1) freturn = true;
							break;
						}
				}
				return freturn;
			}			

			public void trackPlace (int ntk) {
				int cpx1, cpy1;
				int cpx2, cpy2;
				int tt, cpm, n;

				// Drawing is flagged to stop first, then this spins until another thread clears
				// ftrackPlaceStop. fdrawStop stays raised until both ends, ways and switches are
				// updated.
				fdrawStop = true;
				while (ftrackPlaceStop) { // wait until placing is finished
				}

				cpx1 = trackList.get(ntk).cpx1;
				cpy1 = trackList.get(ntk).cpy1;
				tt = trackList.get(ntk).tType;
				// cpMatch gives -1 when no point exists at these coordinates. In that case a new
				// ConPoints is appended; otherwise the shared point records this track too. The
				// last setType argument is the end number, 1 or 2.
				cpm = cpMatch(cpx1, cpy1);
				if (cpm == -1) {
					conPointsList.add(new ConPoints());
					n = conPointsList.size() - 1;
					conPointsList.get(n).x = cpx1;
					conPointsList.get(n).y = cpy1;
					conPointsList.get(n).setType(ntk, tt, 1);
				} else {
					conPointsList.get(cpm).setType(ntk, tt, 1);
				}

				cpx2 = trackList.get(ntk).cpx2;
				cpy2 = trackList.get(ntk).cpy2;
				cpm = cpMatch(cpx2, cpy2);
				if (cpm == -1) {
					conPointsList.add(new ConPoints());
					n = conPointsList.size() - 1;
					conPointsList.get(n).x = cpx2;
					conPointsList.get(n).y = cpy2;
					conPointsList.get(n).setType(ntk, tt, 2);
				} else {
					conPointsList.get(cpm).setType(ntk, tt, 2);
				}

				// These run only after both ends are registered in conPointsList.
				setWays(ntk);
				swCheck(cpx1, cpy1);
				swCheck(cpx2, cpy2);

				fdrawStop = false;
			}
		}
	}
}
