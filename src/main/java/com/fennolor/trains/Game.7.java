package com.fennolor.trains;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;
import java.util.ArrayList;

public class Game extends Activity {

	class DrawView extends SurfaceView implements SurfaceHolder.Callback {
  
		private TouchThread touchThread;

		//поток, размещающий построенный участок
		public class TouchThread extends Thread {
			int ntrk;

			public TouchThread(int ntk) {
				ntrk = ntk;
			}

			@Override
			public void run() {
				if (drawThread != null) {
					drawThread.trackPlace(ntrk);
				}
			}
		}

public class DrawThread extends Thread {

			public float a;
			public int buttonConstrH;
			public int buttonConstrLeft;
			public int buttonConstrW;
			public int buttonSize;
			public int constrtrk;
			public int constrx;
			public int constry;
			public boolean fconstr;
			public boolean fpause;
			public boolean fservbutshow;
			public boolean fshowOk;
			public boolean fsounds;
			public int h;
			public String message;
			public int money;
			public int ncpx;
			public int ncpy;
			public long pTime;
			public long pstartTime;
			public int scale;
			public int semh;
			public int semw;
			public int servbutx;
			public int servbuty;
			public int serventr;
			public int swh;
			public int sww;
			public int tapx;
			public int tapy;
			public int w;
			ArrayList<ConPoints> conPointsList = new ArrayList<>();
			ArrayList<Track> trackList = new ArrayList<>();
			ArrayList<TSwitch> swList = new ArrayList<>();
			ArrayList<Semafore> semList = new ArrayList<>();
			ArrayList<Entrance> entrList = new ArrayList<>();
			
			public void buttonsPressed(MotionEvent event) {
				boolean ftriple = false;
				boolean f = false;
				boolean flr = false;
				boolean flock = false;
				int i;
				//тут мы проверяем, попали ли в нужную кнопку, и если да, то выполняем действие, привязанное к ней
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Resuming works only while paused and not building, on a tap inside the centre
				// button of the bottom strip. Because it sits in the if, the same tap cannot fall
				// through to the pause check below and pause again at once.
				boolean f2 = !fconstr&fpause & y >= h - buttonSize & x >= w / 2 - buttonSize / 2;
				if ((x <= w / 2 + buttonSize / 2) & (f2)) {
					long pendTime = System.currentTimeMillis();
					// pTime holds how long the game stayed paused, taken from the time stored when
					// pause began.
					pTime=pendTime-pstartTime;
					fpause = false;
				} else {
					//пауза
					f = fconstr ? false : true & // проверяем что нет строительства
					(y >= h - buttonSize) &
					(x >= w / 2 - buttonSize / 2);
					f = f& (x <= w / 2 + buttonSize / 2);
					if (f) {
						pstartTime = System.currentTimeMillis();
						fpause = true;
					}

					//звуки - кнопка
					f = fconstr ? false : true & // проверяем что нет строительства
					(y >= Math.round(0.5*buttonSize)) &
					(y <= Math.round(1.5*buttonSize)) &
					(x >= w - Math.round(1.5*buttonSize));
					f = f& ((x <= w - Math.round(0.5*buttonSize)));
					if (f) {
						if (fsounds){fsounds=false;} else {fsounds = true;}
					}

					//строительство - левая кнопка

					f = fshowOk ? false : true & 					 //проверка на нет OK
					fconstr ? false : true & // проверяем что нет строительства
					(y >= h - buttonSize) &
					(x >= buttonConstrLeft + Math.round(a*5));
					f = f& (x <= buttonConstrLeft + Math.round(a*5) + buttonSize);
					if (f) {
						//начинаем строительство.
						if (money>=20){
						fconstr = true;										//включаем режим строительства
						// The size before the add is the index the new section gets, so constrtrk
						// points at it.
						int k = trackList.size();							//порядковый номер создаваемого участка
						trackList.add(new Track(1));						//добавляем участок

						constrtrk = k;									//запоминаем номер участка который будем двигать
						constrx = buttonConstrLeft - Math.round(a*2);	//создаем изначальные координаты отрезка
						constry = h - buttonConstrH - Math.round(a*5);		//создаем изначальные координаты отрезка
						
						
						trackList.get(k).x = constrx;
						trackList.get(k).y = constry;
						// Connection points are worked out only after x and y are set, because
						// they depend on the position.
						trackList.get(k).setConPoints(scale);
						} else {
							
							message = "Not enough money";
							// The text goes through the shared message field, which the UI thread
							// reads later when the Runnable runs.
							runOnUiThread(new Runnable() {
							    public void run() {
							        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
							    }
							});								
						}
					}

					//строительство - правая кнопка

					f = fshowOk ? false : true & 					 //проверка на нет OK
					fconstr ? false : true & // проверяем что нет строительства
					(y >= h - buttonSize) &
					(x >= w - buttonConstrLeft - buttonSize - Math.round(a*5));
					f = f& (x <= w - buttonConstrLeft - buttonSize - Math.round(a*5) + buttonSize);
					if (f) {
						//начинаем строительство.
						if (money>=20){
						fconstr = true;															//включаем режим строительства
						int k = trackList.size();												//порядковый номер создаваемого участка
						trackList.add(new Track(1));
						constrtrk = k;														//запоминаем номер участка который будем двигать
						// The right button puts the section at the mirrored start position from
						// the right edge. Its y is the same as for the left button.
						constrx = w - buttonConstrLeft - buttonConstrW-Math.round(a*12);	//создаем изначальные координаты отрезка
						constry = h - buttonConstrH - Math.round(a*5);		//создаем изначальные координаты отрезка
						
						trackList.get(k).x = constrx;
						trackList.get(k).y = constry;
						trackList.get(k).setConPoints(scale);						

						} else {
							
							message = "Not enough money";
							runOnUiThread(new Runnable() {
							    public void run() {
							        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
							    }
							});								
						}
					}


					//выбор типа строительства
					f2 = fconstr&
					(y >= h - buttonConstrH) &
					(x >= buttonConstrLeft + Math.round(a*12));
					f2 = f2& (x<= buttonConstrLeft + Math.round(a*65) + buttonSize);
					if (f2) {
						f = (x >= buttonConstrLeft + Math.round(a*12));
						f = f& (x < buttonConstrLeft + Math.round(a*25));
						if (f)
							trackList.get(constrtrk).tType = 1;

						f = (x >= buttonConstrLeft + Math.round(a*25));
						f = f& (x < buttonConstrLeft + Math.round(a*33));
						if (f)
							trackList.get(constrtrk).tType = 2;

						f = (x >= buttonConstrLeft + Math.round(a*33));
						f = f& (x < buttonConstrLeft + Math.round(a*45));
						if (f)
							trackList.get(constrtrk).tType = 3;

						f = (x >= buttonConstrLeft + Math.round(a*45));
						f = f& (x < buttonConstrLeft + Math.round(a*55));
						if (f)
							trackList.get(constrtrk).tType = 4;

						f = (x >= buttonConstrLeft + Math.round(a*55));
						f = f& (x < buttonConstrLeft + Math.round(a*65));
						if (f)
							trackList.get(constrtrk).tType = 5;

						f = (x >= buttonConstrLeft + Math.round(a*65));
						f = f& (x <= buttonConstrLeft + Math.round(a*65) + buttonConstrW);
						if (f)
							trackList.get(constrtrk).tType = 6;
						// The size must be reset before the connection points, because the points
						// follow from the new type's size.
						trackList.get(constrtrk).setSize(); //если меняем тип трассы, то надо изменить ее размер
						trackList.get(constrtrk).setConPoints(scale);
					}
					boolean f3;
					//отмена строительства
					f3 = fconstr&
					(y >= h - buttonSize);
					// Cancel matches either bottom corner button, a*2 in from the left or right
					// edge, but only while building.
					f = x >= Math.round(a*2);
					f = f& (x <= Math.round(a*2) + buttonSize);
					f = f | ((x >= w - Math.round(a*2) - buttonSize) & (x <= w - Math.round(a*2)));

					f = f& f3;
					if (f) {
						//отменяем строительство
						fconstr = false;
						fshowOk = false;
						// This removes by index, so the section being built is dropped. That holds
						// only while it is still the last one added.
						trackList.remove(constrtrk);
						trackList.trimToSize();
					}

					//стрелки

					f3 = (fshowOk ? false : true) & // проверка на нет OK
					(fconstr ? false : true);
					if (f3) {
						// Each switch type has its touch box in a different quadrant from its
						// point (cpx, cpy), sww*scale wide and swh*scale high. For example, type 1
						// extends right and up, and type 2 extends left and down.
						int count = swList.size() - 1;
						for (i = 0; i <= count; i++) {
							switch (swList.get(i).swType) {
							case 1:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f& (x < swList.get(i).cpx + sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										// A locked switch is left as it is. The flag is gathered
										// over all switches so that only one toast is shown per
										// tap.
										flock =true;
									}
								}
								break;

							case 2:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f& (y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f){
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock =true;
									}


								}
								break;

							case 3:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f&
										(x < swList.get(i).cpx + sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;

							case 4:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
							case 5:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f& (x < swList.get(i).cpx + sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock=true;
									}

								}
								break;
							case 6:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f& (x < swList.get(i).cpx + sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
							case 7:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 8:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 9:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f&
										(x < swList.get(i).cpx + sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 10:
								//проверяем попадание по сенсору стрелки
								f = (x >= swList.get(i).cpx);
								f = f&
										(x < swList.get(i).cpx + sww * scale);
								f = f&
										(y < swList.get(i).cpy + swh * scale);
								f = f&
										(y >= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 11:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;
								
							case 12:
								//проверяем попадание по сенсору стрелки
								f = (x <= swList.get(i).cpx);
								f = f& (x > swList.get(i).cpx - sww * scale);
								f = f&
										(y > swList.get(i).cpy - swh * scale);
								f = f&
										(y <= swList.get(i).cpy);
								if (f) {
									if (!swList.get(i).flock) {
										swList.get(i).changeState();
										setRoutes(swList.get(i));
									} else {
										flock = true;
									}

								}
								break;

							}

						}
						if (flock) {
							message = "Switch is locked by train";
							runOnUiThread(new Runnable() {
							    public void run() {
							        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
							    }
							});
						}
												//проверяем светофоры;
						count = semList.size() - 1;
						for (i = 0; i <= count; i++) {
							switch (semList.get(i).semType) {
							case 1:
								
								//проверяем попадание по сенсору светофора
								f = (x > semList.get(i).x+(3)*scale);
								f = f& (x < semList.get(i).x +(3+semw)*scale);
								f = f& (y > semList.get(i).y-1*scale);
								f = f& (y < semList.get(i).y +(semh-1)*scale);
								if (f) {
										semList.get(i).changeLight();
										setSemRoutes(semList.get(i));
									
								}
								break;

							case 2:
								//проверяем попадание по сенсору светофора
								f = (x > semList.get(i).x+(7)*scale);
								f = f& (x < semList.get(i).x +(7+semw)*scale);
								f = f& (y > semList.get(i).y+4*scale);
								f = f& (y < semList.get(i).y +(4+semh)*scale);
								if (f) {
									
									semList.get(i).changeLight();
									setSemRoutes(semList.get(i));
									
								}
								break;
							
							case 3:
								//проверяем попадание по сенсору светофора
								f = (x > semList.get(i).x-1*scale);
								f = f& (x < semList.get(i).x +(semw-1)*scale);
								f = f& (y > semList.get(i).y-1*scale);
								f = f& (y < semList.get(i).y +(semh-1)*scale);
								if (f) {
									semList.get(i).changeLight();
									setSemRoutes(semList.get(i));
									
								}
								break;
							case 4:
								//проверяем попадание по сенсору светофора
								f = (x > semList.get(i).x+(5)*scale);
								f = f& (x < semList.get(i).x +(semw+5)*scale);
								f = f& (y > semList.get(i).y);
								f = f& (y < semList.get(i).y +(semh)*scale);
								if (f) {
									semList.get(i).changeLight();
									setSemRoutes(semList.get(i));
									
								}
								break;
							}
						}

						

					}
					

					f3 = (fshowOk ? false : true) & // проверка на нет OK
					(fconstr ? false : true);
					if (f3) {
						// While the call button is hidden, a tap within 6*scale of an entrance's
						// y, in the sww*scale edge strip on that entrance's side, shows the
						// button. Side 1 is the left edge and side 2 the right. If several
						// entrances match, the last one wins.
						if (!fservbutshow){
							for (i=0; i<=entrList.size()-1; i++){
								f = (y > entrList.get(i).y -6*scale);
								f = f&(y < entrList.get(i).y +6*scale);
								//проверяем попадание по сенсорам входов
								f = f&((x < sww*scale)&(entrList.get(i).lr==1)|(entrList.get(i).lr==2)&(x>w-sww*scale));
								if (f) {
									//показываем кнопку вызова поезда
									fservbutshow = true;
									if(entrList.get(i).lr==1){
										servbutx = 0;
									} else {
										servbutx = w-sww*scale;
									}
									 servbuty = entrList.get(i).y-5*scale;
									 serventr = i;
								}
							}
						} else {
							f = (x > servbutx);
							f = f & (x < servbutx + (buttonSize));
							f = f & (y > servbuty);
							f = f & (y < servbuty + buttonSize);
							if (f) {
								//нажали на кнопку, создаем поезд
								fservbutshow = false;								
								createServTrain(serventr);
								// The button is moved far off screen, so a later tap cannot hit
								// its old box before it is placed again.
								servbutx = -1000; servbuty = -1000;	
							};
						}
					}
					

					if (fshowOk) {
						f = y >= h - buttonSize;
						boolean fleft = (x >= buttonConstrLeft + (buttonSize/2)) & //нажали на OK
								(x <= buttonConstrLeft + (buttonSize*1.5));

						f2 = (x >= w - buttonConstrLeft - (buttonSize*1.5)) &
								(x <= w - buttonConstrLeft - (buttonSize*0.5));
						f = f & (f2 | fleft);
						if (f) {							
							
							// f3 is false here, because it was set from !fshowOk above and this
							// block runs only when fshowOk is true. Below, it gathers whether
							// either end of the section lands on a locked connection point.
							ftriple = tripleswCheck(constrtrk);

							if ((trackList.get(constrtrk).tType == 5) | (trackList
									.get(constrtrk).tType == 6)) {
								// The points form a grid of (ncpx+1)*(ncpy+1), so the last index
								// is the far corner and index 0 is the first point. A type 5 or 6
								// section whose cpx1 is on the far x edge, or whose cpx2 is on the
								// near one, is rejected.
								if ((trackList.get(constrtrk).cpx1 == conPointsList
										.get((ncpx + 1) * (ncpy + 1) - 1).x)
										| (trackList.get(constrtrk).cpx2 == conPointsList
												.get(0).x)) {
									flr = true;
								}

							}

							

							if (flr | ftriple) { //трек строится под трижды стрелочным поворотом
								Game.this.runOnUiThread(new Runnable() {
								    public void run() {
								        Toast.makeText(getBaseContext(), "No triple switches allowed", Toast.LENGTH_LONG).show();
								    }
								});
								
							} else {
								for (i = 0; i <= conPointsList.size() - 1; i++) {
									f = (trackList.get(constrtrk).cpx1 == conPointsList
											.get(i).x) &
											(trackList.get(constrtrk).cpy1 == conPointsList
													.get(i).y);
									if (conPointsList.get(i).flock & f) {
										f3 = true;
									}
								}
								for (i = 0; i <= conPointsList.size() - 1; i++) {
									f = (trackList.get(constrtrk).cpx2 == conPointsList
											.get(i).x) &
											(trackList.get(constrtrk).cpy2 == conPointsList
													.get(i).y);
									if (conPointsList.get(i).flock & f) {
										f3 = true;
									}
								}
								if (!f3) {

									fconstr = false;
									// This deducts the 20 that was checked when building began.
									money = money-20;
									// The section is placed by a separate thread, which calls
									// trackPlace on drawThread if it exists.
									touchThread = new TouchThread(constrtrk);
									touchThread.start();
									
									// -13 marks that no section is under construction.
									constrtrk = -13;
									fshowOk = false;
								} else {
									Game.this.runOnUiThread(new Runnable() {
									    public void run() {
									        Toast.makeText(getBaseContext(), "Place is locked by train", Toast.LENGTH_LONG).show();
									    }
									});

								}
							}
						}
					}
					// While building, a tap above the type strip becomes the new target position
					// for the section.
					if (fconstr) if
					(!(y >= h - buttonConstrH)) {
						tapx = x;
						tapy = y;
					}
				}
			}
			}

	}
}
