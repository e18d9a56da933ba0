package com.fennolor.trains;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class Game extends Activity {
    Handler hsound;

	class DrawView extends SurfaceView implements SurfaceHolder.Callback {

		public class DrawThread extends Thread {
			double r;
			public double fiend;
			ArrayList<Train> trainList = new ArrayList<Train>();
			ArrayList<ConPoints> conPointsList = new ArrayList<ConPoints>();
			ArrayList<Track> trackList = new ArrayList<Track>();
			ArrayList<TSwitch> swList = new ArrayList<TSwitch>();
			public int year;
			public float a;
			public int level;
			public int scale;
			public int money;
			public boolean fsounds;
			public int trainsOut;
			public int wagsOut;

			// prepare wagons
			private void prepareWagon(Train tr) {
				Train trhead = tr;
				int trackn, xc1, xc2, yc1, yc2;
				double trainacc;
				double dft, dfi, rsc;
				int dirt;
				double xr, yr, fiold;
				boolean ftrchange=false;
				boolean fg_out = false;
				// find the wagon that leads this train
				for (int i = 0; i <= trainList.size() - 1; i++) {
					// The non-lead wagon takes wagon 1 as its head, while wagon 1 itself takes the
					// wagon numbered nwags; with no match, trhead stays tr.
					if ((trainList.get(i).trnum == tr.trnum) && (trainList.get(i).wagnum == 1) &((tr.wagnum != 1 ? 1 :0)==1))
						trhead = trainList.get(i);
					if ((trainList.get(i).trnum == tr.trnum) && (trainList.get(i).wagnum == tr.nwags) & ((tr.wagnum == 1 ? 1 :0)==1))
						trhead = trainList.get(i);

				}
				double moneyrate = 1;
				// Applies only when year is within 1929..1939 inclusive and level is at least 7;
				// income is then multiplied by 0.2.
				if ((year >= 1929) &((year <= 1939)? 1 :0)==1 && (level>=7)) // lower income in 1929-1939 from level 7 on
					moneyrate=0.2;

				trackn = tr.ntrk;
				xc1 = tr.cpx1;
				yc1 = tr.cpy1;
				xc2 = tr.cpx2;
				yc2 = tr.cpy2;


				r = trackList.get(trackn).r;
				// reference point of the track the wagon is on
				switch (trackList.get(trackn).tType) {
					case 1:
						// Integer division happens before widening, so an odd sum of xc1 and xc2
						// drops the half pixel.
						xr = (xc2 + xc1) / 2;
						// Curved tracks are drawn as ellipses squashed vertically by 0.5636, so
						// the vertical offset of the centre uses the same factor.
						yr = yc1 + r * 0.5636 / Math.sqrt(2.0);
						break;
					case 2:
						xr = xc1 + r / Math.sqrt(2.0);
						yr = (yc1 + yc2) / 2;
						break;
					case 3:
						xr = (xc2 + xc1) / 2;
						yr = yc1 - r * 0.5636 / Math.sqrt(2.0);
						break;
					case 4:
						xr = xc1 - r / Math.sqrt(2.0);
						yr = (yc1 + yc2) / 2;
						break;
					case 5:
						xr = xc1;
						yr = yc1;
						break;
					case 6:
						xr = xc1;
						yr = yc1;
						break;
					default:
						xr = (xc2 + xc1) / 2;
						yr = yc1 + r * 0.5636 / Math.sqrt(2.0);
						break;
				}


				// Converts the wagon speed into an angle step; with r = 200 and scale = 2, rsc is
				// 100, and v = 5 gives dfi = 0.05.
				rsc = r / scale;

				// Acceleration is shared over the wagons, so a head with a = 3 and 3 wagons gains
				// 1 per tick in the direction it already moves.
				trainacc = tr.a / tr.nwags;
				// Only wagon 1 changes speed and is capped to vmax; the others copy the head
				// speed, keeping their own sign when they sit on a different track whose direction
				// may be opposite.
				if (tr.wagnum == 1) {
					tr.v = tr.v + Math.signum(tr.v) * trainacc * 1;

					if (Math.abs(tr.v) > tr.vmax)
						tr.v = Math.signum(tr.v) * tr.vmax;
				} else if (tr.ntrk == trhead.ntrk)
					tr.v = trhead.v;
				else
					tr.v = Math.abs(trhead.v) * Math.signum(tr.v);
				dft = tr.v * 1;
				dfi = (dft / rsc);
				dirt = trackList.get(trackn).dir;

				fiold = tr.fi;
				tr.fi = tr.fi + dfi;

				// on curved tracks, crossing 0 or pi flips the wagon's orientation
				boolean vschange = false;
				// Straight tracks (types 5 and 6) use fi as a distance, not an angle, so sign
				// crossings there must not flip orientation.
				vschange = ((Math.signum(fiold) != Math.signum(tr.fi)) | (Math.signum(fiold - Math.PI) != Math.signum(tr.fi - Math.PI))) & ((trackList.get(trackn).tType != 5) & (trackList.get(trackn).tType != 6)) ;

				if (vschange) {

						tr.changeOr();
					}
				// Types 1 to 4 place the wagon on an ellipse around (xr, yr); types 5 and 6 place
				// it on a diagonal line, rising or falling, with fi as the distance along it.
				if (trackList.get(trackn).tType <= 4) {
					tr.x = (int) Math.round(r * Math.cos(tr.fi) + xr);
					tr.y = (int) Math.round(r * Math.sin(tr.fi) * 0.5636 + yr);
				} else {
					if (trackList.get(trackn).tType == 5) {
						tr.x = (int) Math.round(tr.fi * r / Math.sqrt(2) + xr);
						tr.y = (int) Math.round(tr.fi * r / Math.sqrt(2) * 0.5636 + yr);
					}
					if (trackList.get(trackn).tType == 6) {
						tr.x = (int) Math.round(tr.fi * r / Math.sqrt(2) + xr);
						tr.y = (int) Math.round(yr - tr.fi * r / Math.sqrt(2) * 0.5636);
					}
				}


		// The track angle range can run either way, so each branch checks the end the wagon is
		// moving toward; fiend is the margin before an end at which a blocked end triggers
		// reversal.
		if (trackList.get(trackn).fi1 < trackList.get(trackn).fi2) {
			// A negative rway means no track continues past fi2: the train reverses instead of
			// leaving, provided it is moving toward that end.
			if ((dirt * dfi > 0) &((tr.fi > trackList.get(trackn).fi2 - fiend ? 1 :0) & (trackList.get(trackn).rway < 0? 1 :0))==1) {

				    // Only wagon 1 triggers reversal: its angle is rolled back, the tail becomes
				    // the head, and trainBack renumbers the whole train.
				    if (tr.wagnum==1){
						tr.fi = fiold;
						tr.wagnum=tr.nwags;
						trhead.wagnum=1;
						trainBack(tr.trnum, tr.nwags);
						// The value -200 marks a dead end where a train may be delivered; other
						// negative values only bounce it back.
						if ((trackList.get(trackn).rway==-200)) { //ЭТО ТУПИК
							// Colour 50 leaves at any dead end without earning money, and other
							// colours leave at a dead end of their own colour.
							if (((tr.clr==50) | (trackList.get(trackn).clr==tr.clr))) {fg_out=true;}
							// Colours 11 to 16 leave at any dead end except the one whose colour
							// matches the last digit.
							if ((tr.clr>=11) & (tr.clr<=16) & ((tr.clr%10)!=trackList.get(trackn).clr))  {fg_out=true;}
							// Colours 21 to 26 leave only at the dead end matching the colour
							// minus 20.
							if ((tr.clr>=21) & (tr.clr<=26) & ((tr.clr%20)==trackList.get(trackn).clr))  {fg_out=true;}
							// Colours 31 to 36 must visit all six dead-end colours; each visit is
							// marked in fe, copied to every wagon, and completing all six pays
							// five times the rate.
							if ((tr.clr>=31) & (tr.clr<=36) & ((tr.clr%30)!=trackList.get(trackn).clr))  {
								// Assumes the track colour is within 1..6, as the index of fe.
								tr.fe[trackList.get(trackn).clr-1]=true;
									for (int i=0;i<=trainList.size()-1;i++){
										if (trainList.get(i).trnum==tr.trnum) {
												for (int i1 = 0; i1 <= 5; i1++)
													trainList.get(i).fe[i1] = tr.fe[i1];
										}
									}
									if (tr.fe[0] & tr.fe[1] & tr.fe[2] & tr.fe[3] & tr.fe[4] & tr.fe[5]) {
										fg_out = true;
										moneyrate*=5;
									}
								}

		// Delivery marks every wagon of the train as out and credits each wagon's own money, so
		// income grows with wagon count.
		if (fg_out) {
			for (int i=0;i<=trainList.size()-1;i++)
				if (trainList.get(i).trnum == tr.trnum) {
					trainList.get(i).ftrout=true;
					if (tr.clr!=50) {
						money += Math.round((double) (trainList.get(i).money * moneyrate));
					if (fsounds)
						hsound.sendEmptyMessage(4);
					}
				}
			if (tr.clr!=50) {
				trainsOut++;
				wagsOut = wagsOut + tr.nwags;

			}
		}

							}
					}


				else if (tr.fi > trackList.get(trackn).fi2) { ////нормальный режим
					// The overshoot beyond fi2 is carried onto the next track so the wagon does
					// not lose distance at the joint.
					double deltafiend = tr.fi - trackList.get(trackn).fi2;
					// The rwayres and lwayres links are used only after a reversal check fails on
					// an end whose rway or lway is negative.
					int next = trackList.get(trackn).rwayres;
					int nextlr = trackList.get(trackn).rwayreslr;
					trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
					ftrchange=true;
			}
			}
			else if (tr.fi > trackList.get(trackn).fi2) { ////нормальный режим
				double deltafiend = tr.fi - trackList.get(trackn).fi2;
				int next = trackList.get(trackn).rway;
				int nextlr = trackList.get(trackn).rwaylr;
				trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
				ftrchange=true;

/////////////// if train enters switch, lock it
				if (tr.wagnum==1){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx2==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy2==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  |  (swList.get(i).l2==trackn)) ? true : false;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=true;
							tr.nswlock1=i;
							// link numbers from 1000 on point to a coupled switch
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=true;
								tr.nswlock2=swList.get(i).l1-1000;
							}
						}
					}
				} // lock
/////////////// if train leaves switch, unlock it

				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx2==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy2==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  |  (swList.get(i).l2==trackn)) ? true : false;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).nswlock1=-1;
									trainList.get(k).nswlock2=-1;
								}
							}
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=false;
							}

						}
					}
				} // unlock
				// Connection points at the same end are locked by the head and released by the
				// tail, in the same way as switches.
				if (tr.wagnum==1){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx2==conPointsList.get(i).x) ? true : false;
						boolean lmc =(trackList.get(trackn).cpy2==conPointsList.get(i).y )  ? true : false;
						if (lcpx & (lmc ==true)) {
							conPointsList.get(i).flock=true;
							tr.ncplock=i;
						}
					}
				} // CP lock
/////////////// if train leaves cp, unlock it

				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =trackList.get(trackn).cpx2==conPointsList.get(i).x ? true : false;
						boolean lmc =trackList.get(trackn).cpy2==conPointsList.get(i).y ? true : false;
						if ((lcpx & lmc)==true) {
							conPointsList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).ncplock=-1;
								}
							}
						}
					}
				} // cp unlock

				}

			// After a hand-off earlier in this tick, the other end must not be checked against the
			// now stale track data.
			if (!ftrchange)

			if ((dirt * dfi < 0 ) & ((tr.fi < trackList.get(trackn).fi1 + fiend ? 1 :0) & (trackList.get(trackn).lway < 0? 1 :0))==1) {

				if (tr.wagnum==1){
					tr.fi = fiold;
					tr.wagnum=tr.nwags;
					trhead.wagnum=1;
					trainBack(tr.trnum, tr.nwags);
					// This dead-end delivery returns at once, so no further movement work runs for
					// this wagon this tick.
					if ((trackList.get(trackn).lway==-200)) { //ЭТО ТУПИК
						if (((tr.clr==50) | (trackList.get(trackn).clr==tr.clr))) {fg_out=true;}
						if ((tr.clr>=11) & (tr.clr<=16) & ((tr.clr%10)!=trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=21) & (tr.clr<=26) & ((tr.clr%20)==trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=31) & (tr.clr<=36) & ((tr.clr%30)!=trackList.get(trackn).clr))  {
							tr.fe[trackList.get(trackn).clr-1]=true;
							for (int i=0;i<=trainList.size()-1;i++){
								if (trainList.get(i).trnum==tr.trnum) {
									for (int i1 = 0; i1 <= 5; i1++)
										trainList.get(i).fe[i1] = tr.fe[i1];
								}
							}
							if (tr.fe[0] & tr.fe[1] & tr.fe[2] & tr.fe[3] & tr.fe[4] & tr.fe[5]) {
								fg_out = true;
								moneyrate*=5;
							}
						}
						if (fg_out)	{
							for (int i=0;i<=trainList.size()-1;i++)
							if (trainList.get(i).trnum == tr.trnum) {
								trainList.get(i).ftrout=true;
								if (tr.clr!=50) {
									money += Math.round((double) (trainList.get(i).money * moneyrate));
									if (fsounds)
										hsound.sendEmptyMessage(4);
								}
							}
							if (tr.clr!=50) {
								trainsOut++;
								wagsOut = wagsOut + tr.nwags;

							}
							return;
						}
					}
				}




				else if (tr.fi <trackList.get(trackn).fi1){
				int next = trackList.get(trackn).lwayres;
				int nextlr = trackList.get(trackn).lwayreslr;
				// When moving toward fi1 the overshoot is measured as fi1 minus fi, which keeps it
				// positive for the next track.
				double deltafiend = trackList.get(trackn).fi1-tr.fi;
				trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
			}
			}
			else if (tr.fi<trackList.get(trackn).fi1){
			int next = trackList.get(trackn).lway;
			int nextlr = trackList.get(trackn).lwaylr;
			double deltafiend = trackList.get(trackn).fi1-tr.fi;
			trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
				// if train enters switch, lock it

				if (tr.wagnum==1){
					for (int i=0; i<=swList.size()-1; i++) {
						// Leaving through the fi1 end matches switches and connection points at
						// cpx1 and cpy1 instead of cpx2 and cpy2.
						boolean lcpx =((trackList.get(trackn).cpx1==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy1==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  | (swList.get(i).l2==trackn))  ? true  : false ;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=true;
							tr.nswlock1=i;
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=true;
								tr.nswlock2=swList.get(i).l1-1000;
							}
						}
					}
				} // lock
			// if train leaves switch, unlock it

			if (tr.wagnum==tr.nwags){
				for (int i=0; i<=swList.size()-1; i++) {
					boolean lcpx =((trackList.get(trackn).cpx1==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy1==swList.get(i).cpy) ? true : false);
					boolean lmca =((swList.get(i).l1==trackn)  | (swList.get(i).l2==trackn))  ? true  : false ;
					boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
					if ((lmca | lmcb)& (lcpx ==true)) {
						swList.get(i).flock=false;
						for (int k=0; k<=trainList.size()-1;k++){
							if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
								trainList.get(k).nswlock1=-1;
								trainList.get(k).nswlock2=-1;
							}
						}
						if (swList.get(i).l1>=1000){
							swList.get(swList.get(i).l1-1000).flock=false;
						}
					}
				}
			} // unlock
				if (tr.wagnum==1){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx1==conPointsList.get(i).x)) ? true : false;
						boolean lmc = ((trackList.get(trackn).cpy1==conPointsList.get(i).y))  ? true : false;

						if (lcpx & (lmc ==true)) {
							conPointsList.get(i).flock=true;
							tr.ncplock=i;
						}
					}
				} // CP lock
				// if train leaves cp, unlock it
				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx1==conPointsList.get(i).x) ? true : false;
						boolean lmc = (trackList.get(trackn).cpy1==conPointsList.get(i).y) ? true : false;
						if (lcpx & lmc) {
							conPointsList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).ncplock=-1;
								}
							}
						}
					}
				} // cp unlock

			}

		} else {

			// Here fi1 is greater than fi2, so comparisons are mirrored: passing fi1 means fi
			// greater than fi1, and passing fi2 means fi less than fi2.
			if (!ftrchange)

			if ((dirt * dfi < 0 ) & ((tr.fi > trackList.get(trackn).fi1 - fiend ? 1 :0) & (trackList.get(trackn).lway < 0? 1 :0))==1) {

				if (tr.wagnum==1){
					tr.fi = fiold;
					tr.wagnum=tr.nwags;
					trhead.wagnum=1;
					trainBack(tr.trnum, tr.nwags);
					if ((trackList.get(trackn).lway==-200)) { //ЭТО ТУПИК
						if (((tr.clr==50) | (trackList.get(trackn).clr==tr.clr))) {fg_out=true;}
						if ((tr.clr>=11) & (tr.clr<=16) & ((tr.clr%10)!=trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=21) & (tr.clr<=26) & ((tr.clr%20)==trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=31) & (tr.clr<=36) & ((tr.clr%30)!=trackList.get(trackn).clr))  {
							tr.fe[trackList.get(trackn).clr-1]=true;
							for (int i=0;i<=trainList.size()-1;i++){
								if (trainList.get(i).trnum==tr.trnum) {
									for (int i1 = 0; i1 <= 5; i1++)
										trainList.get(i).fe[i1] = tr.fe[i1];
								}
							}
							if (tr.fe[0] & tr.fe[1] & tr.fe[2] & tr.fe[3] & tr.fe[4] & tr.fe[5]) {
								fg_out = true;
								moneyrate*=5;
							}
						}
						if (fg_out)	{
							for (int i=0;i<=trainList.size()-1;i++)
							if (trainList.get(i).trnum == tr.trnum) {
								trainList.get(i).ftrout=true;
								if (tr.clr!=50) {
									money += Math.round((double) (trainList.get(i).money * moneyrate));
									if (fsounds)
										hsound.sendEmptyMessage(4);
								}
							}
							if (tr.clr!=50) {
								trainsOut++;
								wagsOut = wagsOut + tr.nwags;

							}
						}
					}
				}

				else if (tr.fi > trackList.get(trackn).fi1) { ////нормальный режим
					int next = trackList.get(trackn).lwayres;
					int nextlr = trackList.get(trackn).lwayreslr;
					double deltafiend = tr.fi - trackList.get(trackn).fi1;
					trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
					ftrchange=true;
				}
			}
			else if (tr.fi > trackList.get(trackn).fi1) { ////нормальный режим
				int next = trackList.get(trackn).lway;
				int nextlr = trackList.get(trackn).lwaylr;
				double deltafiend = tr.fi - trackList.get(trackn).fi1;
				trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
				ftrchange=true;

				// if train enters switch, lock it
				if (tr.wagnum==1){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx1==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy1==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  | (swList.get(i).l2==trackn))  ? true  : false ;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=true;
							tr.nswlock1=i;
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=true;
								tr.nswlock2=swList.get(i).l1-1000;
							}
						}
					}
				} // lock
				// if train leaves switch, unlock it

				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx1==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy1==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  | (swList.get(i).l2==trackn))  ? true  : false ;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).nswlock1=-1;
									trainList.get(k).nswlock2=-1;
								}
							}
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=false;
							}
						}
					}
				} // unlock
				if (tr.wagnum==1){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx1==conPointsList.get(i).x) ? true : false;
						boolean lmc = (trackList.get(trackn).cpy1==conPointsList.get(i).y) ? true : false;
						if (lcpx & (lmc ==true)) {
							conPointsList.get(i).flock=true;
							tr.ncplock=i;
						}
					}
				} // CP lock
				// if train leaves cp, unlock it
				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx1==conPointsList.get(i).x) ? true : false;
						boolean lmc = (trackList.get(trackn).cpy1==conPointsList.get(i).y) ? true : false;
						if (lcpx & lmc) {
							conPointsList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).ncplock=-1;
								}
							}
						}
					}
				} // cp unlock
			}

			if (!ftrchange)

			if ((dirt * dfi > 0) &((tr.fi < trackList.get(trackn).fi2 + fiend ? 1 :0) & (trackList.get(trackn).rway < 0? 1 :0))==1) {

				if (tr.wagnum==1){
					tr.fi = fiold;
					tr.wagnum=tr.nwags;
					trhead.wagnum=1;
					trainBack(tr.trnum, tr.nwags);
					if ((trackList.get(trackn).rway==-200)) { //ЭТО ТУПИК
						if (((tr.clr==50) | (trackList.get(trackn).clr==tr.clr))) {fg_out=true;}
						if ((tr.clr>=11) & (tr.clr<=16) & ((tr.clr%10)!=trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=21) & (tr.clr<=26) & ((tr.clr%20)==trackList.get(trackn).clr))  {fg_out=true;}
						if ((tr.clr>=31) & (tr.clr<=36) & ((tr.clr%30)!=trackList.get(trackn).clr))  {
							tr.fe[trackList.get(trackn).clr-1]=true;
							for (int i=0;i<=trainList.size()-1;i++){
								if (trainList.get(i).trnum==tr.trnum) {
									for (int i1 = 0; i1 <= 5; i1++)
										trainList.get(i).fe[i1] = tr.fe[i1];
								}
							}
							if (tr.fe[0] & tr.fe[1] & tr.fe[2] & tr.fe[3] & tr.fe[4] & tr.fe[5]) {
								fg_out = true;
								moneyrate*=5;
							}
						}
						if (fg_out)	{
							for (int i=0;i<=trainList.size()-1;i++)
							if (trainList.get(i).trnum == tr.trnum) {
								trainList.get(i).ftrout=true;
								if (tr.clr!=50) {
									money += Math.round((double) (trainList.get(i).money * moneyrate));
									if (fsounds)
										hsound.sendEmptyMessage(4);
								}
							}
							if (tr.clr!=50) {
								trainsOut++;
								wagsOut = wagsOut + tr.nwags;

							}
							return;
						}
					}
				}

				else if (tr.fi < trackList.get(trackn).fi2){
					int next = trackList.get(trackn).rwayres;
					int nextlr = trackList.get(trackn).rwayreslr;
					double deltafiend = trackList.get(trackn).fi2-tr.fi;
					trackList.get(next).addTrain(tr, nextlr, next, deltafiend);
				}
			}
			else if (tr.fi < trackList.get(trackn).fi2){
				int next = trackList.get(trackn).rway;
				int nextlr = trackList.get(trackn).rwaylr;
				double deltafiend = trackList.get(trackn).fi2-tr.fi;
				trackList.get(next).addTrain(tr, nextlr, next, deltafiend);

				// if train enters switch, lock it
				if (tr.wagnum==1){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx2==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy2==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  |  (swList.get(i).l2==trackn)) ? true : false;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=true;
							tr.nswlock1=i;
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=true;
								tr.nswlock2=swList.get(i).l1-1000;
							}
						}
					}
				} // lock
				// if train leaves switch, unlock it

				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=swList.size()-1; i++) {
						boolean lcpx =((trackList.get(trackn).cpx2==swList.get(i).cpx) ? true : false)&((trackList.get(trackn).cpy2==swList.get(i).cpy) ? true : false);
						boolean lmca =((swList.get(i).l1==trackn)  |  (swList.get(i).l2==trackn)) ? true : false;
						boolean lmcb =(swList.get(i).l3==trackn) ? true : false;
						if ((lmca | lmcb)& (lcpx ==true)) {
							swList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).nswlock1=-1;
									trainList.get(k).nswlock2=-1;
								}
							}
							if (swList.get(i).l1>=1000){
								swList.get(swList.get(i).l1-1000).flock=false;
							}
						}
					}
				} // unlock
				if (tr.wagnum==1){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =(trackList.get(trackn).cpx2==conPointsList.get(i).x) ? true : false;
						boolean lmc =(trackList.get(trackn).cpy2==conPointsList.get(i).y) ? true : false;
						if (lcpx & (lmc ==true)) {
							conPointsList.get(i).flock=true;
							tr.ncplock=i;
						}
					}
				} // CP lock
				// if train leaves cp, unlock it
				if (tr.wagnum==tr.nwags){
					for (int i=0; i<=conPointsList.size()-1; i++) {
						boolean lcpx =trackList.get(trackn).cpx2==conPointsList.get(i).x ? true : false;
						boolean lmc =trackList.get(trackn).cpy2==conPointsList.get(i).y ? true : false;
						if ((lcpx & lmc)==true) {
							conPointsList.get(i).flock=false;
							for (int k=0; k<=trainList.size()-1;k++){
								if ((trainList.get(k).trnum==tr.trnum) & (trainList.get(k).wagnum==1)){
									trainList.get(k).ncplock=-1;
								}
							}
						}
					}
				} // cp unlock
			}
		}

			}

		}


	}
}
