package com.fennolor.trains;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class Game extends Activity  {

    Handler hdialog;
    Handler hsound;
	
    class DrawView extends SurfaceView implements SurfaceHolder.Callback {
        public class DrawThread extends Thread {
            public double fiwag;
            ArrayList <Train> trainList = new ArrayList<Train>();
            ArrayList <ConPoints> conPointsList = new ArrayList<ConPoints>();
            ArrayList <TSwitch> swList = new ArrayList<TSwitch>();
            ArrayList <Accident> accList = new ArrayList<Accident>();
            public boolean fsounds;
            public int scale;
            public int money;
            public void checkCollision (){
                boolean faccident = false;
                int trnum1 = -1;
                int trnum2 = -1;
                int ntr = trainList.size();
                for (int i = 0; i <= accList.size() - 1 ;i++){
                    // A wagon counts as running into a recorded accident when it is on the same
                    // track and within 2*scale on both axes; with scale 10 that is under 20 units
                    // in x and in y.
                    for (int j = 0; j <= ntr - 1; j++){
                        // Non-short-circuit & evaluates every operand, so all list lookups run
                        // even once an earlier test is false. A wagon with clr 50 is never caught
                        // by an existing accident.
                        if (trainList.get(j).clr != 50
                                & trainList.get(j).ntrk == accList.get(i).ntrk
                                & Math.abs(trainList.get(j).x - accList.get(i).x) < scale * 2
                                & Math.abs(trainList.get(j).y - accList.get(i).y) < scale * 2){
                            trnum1 = (trainList.get(j).trnum);
                            if (fsounds){
                                hsound.sendEmptyMessage(3);
                            }
                            // Only the wagon with wagnum 1 of the matching train holds locks, so
                            // only it is searched for.
                            for (int k = 0; k <= trainList.size() - 1; k++){
                                if (trainList.get(k).trnum == trnum1
                                        & trainList.get(k).wagnum == 1){
                                    // A lock index of -1 means no lock; releasing the point or
                                    // switch first and then resetting the index keeps a lock from
                                    // being freed twice.
                                    if (trainList.get(k).ncplock >= 0){
                                        conPointsList.get(trainList.get(k).ncplock).flock = false;
                                    }
                                    if (trainList.get(k).nswlock1>= 0){
                                        swList.get(trainList.get(k).nswlock1).flock = false;
                                    }
                                    if (trainList.get(k).nswlock2>= 0){
                                        swList.get(trainList.get(k).nswlock2).flock = false;
                                    }
                                    trainList.get(k).ncplock = -1;
                                    trainList.get(k).nswlock1 = -1;
                                    trainList.get(k).nswlock2 = -1;
                                }
                            }
                        }
                    }
                }
                // Every ordered pair is tested, so a single collision matches as (i, j) and again
                // as (j, i); trnum1 and trnum2 end up as the last pair matched.
                for (int i = 0; i <= ntr - 1; i++){
                    for (int j = 0; j <= ntr - 1; j++){
                        // Two trains collide when they share a track and their fi values differ by
                        // less than two thirds of fiwag; with fiwag 0.3 the gap must be under 0.2.
                        if (trainList.get(i).trnum != trainList.get(j).trnum
                                & Math.abs(trainList.get(i).fi - trainList.get(j).fi) < fiwag * 2.0 / 3.0
                                & trainList.get(i).ntrk == trainList.get(j).ntrk){
                            trnum1 = (trainList.get(i).trnum);
                            trnum2 = (trainList.get(j).trnum);
                            //****** Stopping blocking train****
                            for (int k = 0; k <= trainList.size() - 1; k++){
                                if (trainList.get(k).trnum == trnum1
                                        & trainList.get(k).wagnum == 1){
                                    if (trainList.get(k).ncplock >= 0){
                                        conPointsList.get(trainList.get(k).ncplock).flock = false;
                                    }
                                    if (trainList.get(k).nswlock1>= 0){
                                        swList.get(trainList.get(k).nswlock1).flock = false;
                                    }
                                    if (trainList.get(k).nswlock2>= 0){
                                        swList.get(trainList.get(k).nswlock2).flock = false;
                                    }
                                    trainList.get(k).ncplock = -1;
                                    trainList.get(k).nswlock1 = -1;
                                    trainList.get(k).nswlock2 = -1;
                                }
                            }
                            //****** Stopping blocked train****
                            for (int k = 0; k <= trainList.size() - 1; k++){
                                if (trainList.get(k).trnum == trnum2
                                        & trainList.get(k).wagnum == 1){
                                    if (trainList.get(k).ncplock >= 0){
                                        conPointsList.get(trainList.get(k).ncplock).flock = false;
                                    }
                                    if (trainList.get(k).nswlock1>= 0){
                                        swList.get(trainList.get(k).nswlock1).flock = false;
                                    }
                                    if (trainList.get(k).nswlock2>= 0){
                                        swList.get(trainList.get(k).nswlock2).flock = false;
                                    }
                                    trainList.get(k).ncplock = -1;
                                    trainList.get(k).nswlock1 = -1;
                                    trainList.get(k).nswlock2 = -1;
                                }
                            }
                            // faccident limits each call to one new accident, one dialog message
                            // and one sound, however many pairs collide.
                            if (!faccident){
                                // The accident is placed at wagon i's position, so later calls
                                // also stop trains that come within 2*scale of this spot.
                                setAccident(trainList.get(i).x, trainList.get(i).y, trainList.get(i).ntrk);
                                faccident = true;
                                hdialog.sendEmptyMessage(1);
                                if (fsounds){
                                    hsound.sendEmptyMessage(3);
                                }
                            }
                        }
                    }
                }
                // trnum1 stays -1 only when nothing was hit. After a hit with an accident alone,
                // trnum2 is still -1 and only trnum1's wagons are marked.
                if (trnum1 >= 0){
                    for (int i = 0; i <= ntr - 1; i++){
                        if (trainList.get(i).trnum == trnum1
                                | trainList.get(i).trnum == trnum2){
                            trainList.get(i).ftrout = true;
                            // Each wagon taken out costs twice its own money value, so money can
                            // go below zero.
                            money = money - trainList.get(i).money * 2;
                        }
                    }
                }
            }
            /**
             * Accidents are only added, never removed here, so each one keeps blocking its track
             * for every later check.
             */
            private void setAccident(int x, int y, int ntrk) {
                accList.add(new Accident(x, y, ntrk));
            }

        }
    }
}
