package com.fennolor.trains;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Random;

public class Game extends Activity {

	Handler hdialog;
	Handler hsound;

	class DrawView extends SurfaceView implements SurfaceHolder.Callback {

		public class DrawThread extends Thread {

			public float a;
			public int[] entrclr;
			public int entrleft;
			public int[] entrtype;
			public double fiwag;
			public boolean flevel;
			public boolean frepair;
			public boolean fsounds;
			public int h;
			public int leftEdge;
			public int level;
			public int lrdistance;
			public int maxentr;
			public String message;
			public int money;
			public int ncpx;
			public int ncpy;
			public int[] posentr;
			public int scale;
			String st2;
			public long startTime;
			public long timeold;
			public long timerepair;
			public int topEdge;
			public int uddistance;
			public int w;
			public int workh;
			public int workw;
			public int year;
			public int yearold;
			ArrayList<Train> trainList = new ArrayList<Train>();
			ArrayList<ConPoints> conPointsList = new ArrayList<ConPoints>();
			ArrayList<Track> trackList = new ArrayList<Track>();
			ArrayList<Entrance> entrList = new ArrayList<Entrance>();
			ArrayList<Entrance> entrListAll = new ArrayList<Entrance>();
			ArrayList<Accident> accList = new ArrayList<Accident>();

			public void setCPMatrix(boolean fnew) {

				// Columns are 62*scale apart and rows 34*scale; the grid is centred, e.g. w=800,
				// scale=1 gives ncpx=11, workw=682, cpx1=59.
				ncpx = w / scale / 62 - 1;
				workw = ncpx * 62 * scale;
				int cpx1 = (w - workw) / 2;
				ncpy = h / scale / 34;
				workh = ncpy * 34 * scale;
				int cpy1 = (h - workh) / 2;
				leftEdge = cpx1 - 20 * scale;
				topEdge = cpy1 - 24 * scale;
				lrdistance = w - cpx1 + 20 * scale;
				uddistance = h - cpy1 + 12 * scale;

				// Main points come first, column by column with ncpy+1 per column, so index
				// i*(ncpy+1)+j is point (i,j); the offset half-cell points follow. Entrance
				// positions in createEntrList rely on this order.
				if (fnew) {
					for (int i = 0; i <= ncpx; i++) {
						for (int j = 0; j <= ncpy; j++) {
							conPointsList.add(new ConPoints());
							int n = conPointsList.size() - 1;
							conPointsList.get(n).x = i * 62 * scale + cpx1;
							conPointsList.get(n).y = j * 34 * scale + cpy1;
						}

					}
					for (int i = 0; i <= ncpx - 1; i++) {
						for (int j = 0; j <= ncpy - 1; j++) {
							conPointsList.add(new ConPoints());
							int n = conPointsList.size() - 1;
							conPointsList.get(n).x = i * 62 * scale + cpx1
									+ 31 * scale;
							conPointsList.get(n).y = j * 34 * scale + cpy1
									+ 17 * scale;
						}
					}
				}

			}

			public void createEntrList() {
				Random rnd = new Random();

				// Entrances sit on the first and last columns, skipping the top and bottom rows:
				// indices 1..ncpy-1 on the left, and the matching indices of the last column on
				// the right.
				maxentr = (ncpy - 1) * 2;
				entrleft = 6;
				posentr = new int[maxentr];
				entrtype = new int[maxentr];
				entrclr = new int[entrleft];

				for (int i = 0; i <= maxentr / 2 - 1; i++) {
					posentr[i] = 1 + i;
				}
				// j is the index of the first point in the last column, (ncpx)*(ncpy+1), minus one
				// so adding 1+offset lands on row 1.
				int j = (ncpx + 1) * (ncpy + 1) - 1 - ncpy;
				for (int i = maxentr / 2; i <= maxentr - 1; i++) {
					posentr[i] = j + 1 + i - maxentr / 2;
				}
				st2 = " ";
				for (int i = 0; i <= posentr.length - 1; i++) {
				}
				for (int i = 0; i <= entrleft - 1; i++) {
					entrclr[i] = i + 1;
				}
				// Rounds a uniform value to an integer in 0..maxentr/2-1; the clamps guard the
				// edges where rounding could step outside.
				int entrnum = (int) Math.round(rnd.nextFloat() * maxentr
						/ 2.0F + 0.5) - 1;
				if (entrnum > maxentr / 2 - 1)
					entrnum = maxentr / 2 - 1;
				if (entrnum < 0)
					entrnum = 0;
				if (level <= 5) {
					// ttype is 1 or 3, and 4-ttype is the other, so neighbouring left entrances
					// alternate between the two types.
					int ttype = ((int) Math.round(rnd.nextFloat() * 2 + 0.5)) * 2 - 1;
					for (int i = 0; i <= maxentr / 2 - 1; i++) {
						if (entrnum % 2 == 0) {
							if (i % 2 == 0) {
								entrtype[i] = ttype;
							} else {
								entrtype[i] = 4 - ttype;
							}
						} else {
							if (i % 2 == 0) {
								entrtype[i] = 4 - ttype;
							} else {
								entrtype[i] = ttype;
							}
						}
					}
					for (int i = maxentr / 2; i <= maxentr - 1; i++) {
						if (i % 2 == 0) {
							entrtype[i] = 1;
						} else {
							entrtype[i] = 3;
						}
					}
				} else {
					for (int i = 0; i <= maxentr - 1; i++) {
						int ttype = ((int) Math.round(rnd.nextFloat() * 2 + 0.5)) * 2 - 1;
						entrtype[i] = ttype;
					}
				}
				// Each pass draws a colour and a position without repetition: the chosen entry is
				// removed by shifting the rest of the array down, and the draw range shrinks with
				// i.
				for (int i = 0; i <= entrleft - 1; i++) {
					int eclr = (int) Math.round(rnd.nextFloat()
							* (entrleft - i) + 0.5) - 1;
					if (eclr > entrleft - 1)
						eclr = entrleft - 1;
					if (eclr < 0)
						eclr = 0;
					entrnum = (int) Math.round(rnd.nextFloat()
							* (maxentr - i) + 0.5) - 1;
					if (entrnum > maxentr - 1)
						entrnum = maxentr - 1;
					if (entrnum < 0)
						entrnum = 0;
					int pentr = posentr[entrnum];

					int entrAllNums = entrListAll.size();
					// Index up to ncpy is the first column, so lr 1 is the left side and lr 2 the
					// right side.
					if (pentr <= ncpy) {
						entrListAll.add(new Entrance(entrtype[entrnum],
								entrclr[eclr], 1));
					} else {
						entrListAll.add(new Entrance(entrtype[entrnum],
								entrclr[eclr], 2));
					}
					entrListAll.get(entrAllNums).ncp = pentr;
					for (j = eclr; j <= entrleft - 2; j++) {
						entrclr[j] = entrclr[j + 1];
					}
					for (j = entrnum; j <= maxentr - 2; j++) {
						posentr[j] = posentr[j + 1];
						entrtype[j] = entrtype[j + 1];
					}

				}
			}

			public void createEntrance() {
				int nentr = entrList.size();
				// At most six entrances, one per entry prepared in entrListAll; entrances are
				// created in that list's order.
				if (nentr < 6) {
					int ttype = entrListAll.get(nentr).ttype;
					int eclr = entrListAll.get(nentr).clr;
					int lr = entrListAll.get(nentr).lr;
					int ncp = entrListAll.get(nentr).ncp;
					entrList.add(new Entrance(ttype, eclr, lr));
					int ntrk = trackList.size();
					trackList.add(new Track(ttype));
					Track tr = trackList.get(ntrk);
					tr.clr = eclr;
					tr.setSize();
					// A left entrance's track ends at the point (end 2); a right entrance's track
					// starts at it (end 1).
					if (ncp <= ncpy) {
						tr.cpx2 = conPointsList.get(ncp).x;
						tr.cpy2 = conPointsList.get(ncp).y;
						tr.setXY2(scale);
						tr.setConPoints(scale);
						entrList.get(nentr).y = tr.cpy2;
						entrList.get(nentr).cpx = tr.cpx2;
						entrList.get(nentr).trackNum = ntrk;
					} else {
						tr.cpx1 = conPointsList.get(ncp).x;
						tr.cpy1 = conPointsList.get(ncp).y;
						tr.setXY1(scale);
						tr.setConPoints(scale);
						entrList.get(nentr).y = tr.cpy1;
						entrList.get(nentr).cpx = tr.cpx1;
						entrList.get(nentr).trackNum = ntrk;
					}
					if (!tripleswCheck(ntrk)) {
						trackPlace(ntrk);
						entrList.get(nentr).buildHouse(scale);
					}
					if (tr.x < 0) {
						tr.lway = -200;
					}
					if (tr.x + 70 * scale > w) {
						tr.rway = -200;
					}
				}
			}

			public void createTrain(int n, int entr) {
				boolean fagit = false;
				Random rnd = new Random();
				int nentr = entrList.size();

				int[] arrclr = new int[nentr];
				for (int i = 0; i <= nentr - 1; i++) {
					arrclr[i] = entrList.get(i).clr;
				}
				// Removes the entrance's own colour so a normal train targets another entrance;
				// the last slot is then stale and excluded by drawing from nentr-1.
				for (int i = entr; i <= nentr - 2; i++) {
					arrclr[i] = arrclr[i + 1];
				}
				int rndclr = (int) Math
						.round(rnd.nextFloat() * (nentr - 1) + 0.5) - 1;
				int clr = arrclr[rndclr];

				if (level >= 3) {
					int rndrain = (int) Math.round(rnd.nextFloat() * 5 + 0.5) - 1;
					if (rndrain < 1) {
						clr = entrList.get(entr).clr + 10;
					}
				}

				if (level >= 7) {
					// Sets a flag only for years inside 1913-1918 or 1939-1945.
					int firstWar = (year >= 1913 ? 1 : 0) & (year <= 1918 ? 1 : 0);
					int secondWar = (year >= 1939 ? 1 : 0) & (year <= 1945 ? 1 : 0);
					if ((firstWar | secondWar) != 0) {
						clr = arrclr[rndclr] + 20;
					}
				}

				if (level >= 9) {
					// each flag also holds the ones before it
					int match1880 = (year == 1880 ? 1 : 0);
					int match1920 = (year == 1920 ? 1 : 0) | match1880;
					int match1960 = (year == 1960 ? 1 : 0) | match1920;
					int match2000 = (year == 2000 ? 1 : 0) | match1960;
					if (match2000 != 0) {
						clr = entrList.get(entr).clr + 30;
						fagit = true;
						n = 2;
					}
				}

				int ntrk, trnum, ntr = trainList.size() - 1;
				if (ntr >= 0) {
					trnum = trainList.get(ntr).trnum + 1;
				} else {
					trnum = 1;
				}

				trainList.add(new Train(trnum, n, clr, 25));
				ntr = trainList.size() - 1;
				trainList.get(ntr).wagnum = 1;
				trainList.get(ntr).chooseEngine(year);
				trainList.get(ntr).setParams();
				int engine = trainList.get(ntr).engine;
				trainList.get(ntr).type = engine;
				// Marks every colour with no entrance plus the train's own colour, using clr-30 to
				// recover it.
				if (fagit) {
					for (int i = 0; i <= 5; i++) {
						trainList.get(ntr).fe[i] = true;
					}
					for (int i = 0; i <= entrList.size() - 1; i++) {
						int eclr = entrList.get(i).clr;
						trainList.get(ntr).fe[eclr - 1] = false;
					}
					trainList.get(ntr).fe[clr - 30 - 1] = true;
				}

				if (entrList.get(entr).lr == 2) {
					trainList.get(ntr).or = 2;
				}

				// Wagons share trnum with the engine and are appended right after it, so ntr+i-1
				// indexes wagon i.
				for (int i = 2; i <= n; i++) {

					int type = (int) Math.round(rnd.nextFloat() * 4 + 0.5) + 10;
					if (fagit) {
						type = 12;
					}
					trainList.add(new Train(trnum, n, clr, type));
					trainList.get(ntr + i - 1).wagnum = i;
					trainList.get(ntr + i - 1).engine = engine;
					trainList.get(ntr + i - 1).setParams();

					if (fagit) {
						for (int j = 0; j <= 5; j++) {
							trainList.get(ntr + i - 1).fe[j] = true;
						}
						for (int j = 0; j <= entrList.size() - 1; j++) {
							int eclr = entrList.get(j).clr;
							trainList.get(ntr + i - 1).fe[eclr - 1] = false;
						}

						trainList.get(ntr + i - 1).fe[clr - 30 - 1] = true;
					}

				}
				ntrk = entrList.get(entr).trackNum;
				Track tr = trackList.get(ntrk);

				if (entrList.get(entr).lr == 1) {
					for (int i = 0; i <= n - 1; i++) {
						tr.addTrain(trainList.get(ntr + i), 1, ntrk, 0.0);
						// Wagons are spaced back along the track by fiwag per place, with the
						// engine furthest in; the sign follows the track direction and the side of
						// entry.
						trainList.get(ntr + i).fi += fiwag * (n - i - 1)
								* tr.dir;
					}
				} else {
					for (int i = 0; i <= n - 1; i++) {
						tr.addTrain(trainList.get(ntr + i), 2, ntrk, 0.0);
						trainList.get(ntr + i).fi -= fiwag * (n - i - 1)
								* tr.dir;
					}
				}
				if (year < 2030 && fsounds == true) {
					hsound.sendEmptyMessage(1);
				}

			}

			public void createServTrain(int entr) {
				boolean free = true;

				int ntrk, trnum, ntr = trainList.size() - 1;
				if (ntr >= 0) {
					trnum = trainList.get(ntr).trnum + 1;
				} else {
					trnum = 1;
				}

				ntrk = entrList.get(entr).trackNum;
				Track tr = trackList.get(ntrk);
				// A service train is added only when no train is on the entrance track.
				for (int i = 0; i <= trainList.size() - 1; i++) {
					if (trainList.get(i).ntrk == ntrk) {
						free = false;
						break;
					}
				}
				if (free) {
					if (fsounds == true) {
						hsound.sendEmptyMessage(1);
					}
					trainList.add(new Train(trnum, 1, 50, 50));

					ntr += 1;
					trainList.get(ntr).wagnum = 1;
					trainList.get(ntr).clr = 50;
					trainList.get(ntr).engine = 50;
					trainList.get(ntr).setParams();

					if (entrList.get(entr).lr == 1) {
						tr.addTrain(trainList.get(ntr), 1, ntrk, 0.0);
						trainList.get(ntr).fi += fiwag * tr.dir;

					} else {
						tr.addTrain(trainList.get(ntr), 2, ntrk, 0.0);
						trainList.get(ntr).fi -= fiwag * tr.dir;
						trainList.get(ntr).or = 2;
					}

				}
			}

			public void prepareElements() {
				Random rand = new Random();

				boolean fanother = false;
				boolean free = true;

				long currentTime = System.currentTimeMillis();
				long time = (currentTime - startTime) / 1000L;
				// Game time maps 25 real minutes to 200 years starting at 1830, so one year is 7.5
				// seconds; e.g. time 450 s gives 1830 + 90000/1500 = 1890.
				year = (int) Math.round(1830.0 + 200L * time / 25.0 / 60.0);

				// After 9 seconds of repair, service trains (colour 50) regain acceleration 0.016.
				if (frepair && (currentTime - timerepair > 9000)) {
					frepair = false;
					for (int i = 0; i <= trainList.size() - 1; i++) {
						if (trainList.get(i).clr == 50) {
							trainList.get(i).a = 0.016;
						}
					}
				}

				// Only true on the frame where the whole-second count has just advanced by one,
				// since timeold is updated below; a frame gap of two or more seconds skips this
				// block.
				if (time - timeold == 1) {
					for (int i = 0; i <= entrList.size() - 1; i++) {
						if (entrList.get(i).waitnums > 0) {
							for (int j = 0; j <= trainList.size() - 1; j++) {
								if (trainList.get(j).ntrk == entrList
										.get(i).trackNum) {
									free = false;
									break;
								}
							}
							if (free) {
								createTrain(entrList.get(i).waitnums, i);
								entrList.get(i).waitnums = 0;
							}
							free = true;
						}
					}
				}

				// Same one-step rule for years: yearold is set after this block, so each year's
				// events run once, and a skipped year is not replayed.
				if (year - yearold == 1) {
					if (year - 1830 == 1) {
						createEntrance();
					}
					if ((year - 1830) % 40 == 0) {
						createEntrance();
					}
					if (level >= 7 && year == 1929) {
						hdialog.sendEmptyMessage(2);
					}
					if (level >= 7 && year == 1939) {
						hdialog.sendEmptyMessage(3);
					}
					int nwait = 0;
					for (int i = 0; i <= entrList.size() - 1; i++) {
						// Each waiting entrance costs one money per year unless flevel is set.
						if (entrList.get(i).waitnums > 0 & !flevel) {
							money -= 1;
							nwait += 1;
						}
					}
					if (nwait > 0 & !flevel) {
						if (nwait == 1) {
							message = "1 train is waiting";
						} else {
							message = Integer.toString(nwait) + " trains are waiting";
						}
						runOnUiThread(new Runnable() {
							  public void run() {
							        Toast.makeText(getBaseContext(), message,Toast.LENGTH_SHORT).show();
							  }
							});
					}
					free = true;
					int numEntries = entrList.size();
					int currentLevel = level;
					if (currentLevel > 20) {currentLevel = 20;}
					if (level >= 9) {
						// each flag also holds the ones before it
						int match1880 = (year == 1880 ? 1 : 0);
						int match1920 = (year == 1920 ? 1 : 0) | match1880;
						int match1960 = (year == 1960 ? 1 : 0) | match1920;
						int match2000 = (year == 2000 ? 1 : 0) | match1960;
						if (match2000 != 0) { 
							fanother = true;} 
						}
					// Below 1 triggers a new train. More entrances and higher levels shrink the
					// value; with 2 entrances at level 1 it is about nextFloat*36/1.0025/1.0015,
					// so a train starts with chance near 1/36 per year.
					double rnd = (rand.nextFloat() * 36) / (1 + (numEntries - 1.99) / 4) / (1 + (currentLevel - 0.99) * 3/20);
					
					boolean canStart = (entrList.size() >= 2) & year > 1834;
					if ((1 > rnd | trainList.size() == 0 | fanother) & canStart) {
						int nwag = (int) Math.round(rand.nextFloat() * 4 + 0.5);
						int entrnum = (int) Math.round(rand.nextFloat()
								* entrList.size() + 0.5) - 1;
						int trk = entrList.get(entrnum).trackNum;
						for (int i = 0; i <= trainList.size() - 1; i++) {
							if (trainList.get(i).ntrk == trk) {
								free = false;
								break;
							}
						}
						if (free) {
							createTrain(nwag, entrnum);
						} else {
							entrList.get(entrnum).waitnums = nwag;
							boolean fsounds = this.fsounds;
							if (year < 2030 & fsounds == true) {
								hsound.sendEmptyMessage(2);
							}
						}
					}

				}

				if (time - timeold == 1) {
					for (int i = 0; i <= accList.size() - 1; i++) {
						accList.get(i).changeState();
					}
				}

				// Must run after both the per-second and per-year blocks, or the difference checks
				// above would never see 1.
				yearold = year;
				timeold = time;

				if (trackList.get(0).tType <= 4) {
					for (int i = 0; i <= trainList.size() - 1; i++) {
						trainList.get(i).fback = false;
					}
					// Engines are prepared before wagons so each wagon moves after the engine of
					// its train; fback is cleared first because prepareWagon may set it to mark
					// trains already handled.
					for (int i = 0; i <= trainList.size() - 1; i++) {
						if (trainList.get(i).wagnum == 1 & !trainList.get(i).fback) {
							prepareWagon(trainList.get(i));
						}

					}
					for (int i = 0; i <= trainList.size() - 1; i++) {
						if (trainList.get(i).wagnum != 1 & !trainList.get(i).fback) {
							prepareWagon(trainList.get(i));
						}
					}

				}

				this.removeAccident();
				checkCollision();

				for (int i = 0; i <= trainList.size() - 1; i++) {
					if (trainList.get(i).ftrout == true) {
						// Removing at index i shifts later trains down, so the element that moves
						// into slot i is not checked this pass; it is caught on a later frame.
						trainList.remove(i);
					}
				}
				trainList.trimToSize();

				if (money < 0) {
					gameOver();
				}
				// Year 2030 starts the level transition and any later year finishes it.
				if (year == 2030) {
					newLevelStart();
				}
				if (year > 2030) {
					newLevelFin();
				}

			}

			public void removeAccident() {

				for (int i = 0; i <= accList.size() - 1; i++) {
					for (int j = 0; j <= trainList.size() - 1; j++) {
						// A service train on the same track within 2*scale of the accident clears
						// it, slows to 0.01 and starts a repair pause.
						if (trainList.get(j).clr == 50
								&& trainList.get(j).ftrout == false
								&& trainList.get(j).ntrk == accList.get(i).ntrk
								& Math.abs(trainList.get(j).x - accList.get(i).x) < 2 * scale
								& Math.abs(trainList.get(j).y - accList.get(i).y) < 2 * scale) 
						    {
							accList.get(i).fremove = true;
							trainList.get(j).v = Math.signum(trainList
									.get(j).v) * 0.01;
							money -= 1;
							if (fsounds == true) {
								hsound.sendEmptyMessage(5);
							}
							timerepair = System.currentTimeMillis();
							frepair = true;
							trainList.get(j).a = 0.0;
						}
					}

				}

				for (int i = 0; i <= accList.size() - 1; i++) {
					if (accList.get(i).fremove == true) {
						// Same shift as with trains: after a removal the next accident slides into
						// index i and is skipped until the next call.
						accList.remove(i);
					}
				}
				accList.trimToSize();
			}
		}
	}
}
