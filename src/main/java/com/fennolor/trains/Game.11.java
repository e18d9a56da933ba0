package com.fennolor.trains;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Game extends Activity {
    int sc;
    
    //*** game save data ***
    boolean fsavetops;
    /**
     * Surface view that hosts the game drawing thread
     *
     */
    class DrawView extends SurfaceView implements SurfaceHolder.Callback {
        private DrawThread drawThread; // Thread GUI updating

        /**
         * Thread which is responsible for update GUI
         * 
         */
        public class DrawThread extends Thread {
            
            //****** Game variables ******
            public boolean flevel;
            public boolean fsounds;
            
            //*** world size ***
            final public int xsize; 
            final public int ysize;
            
            //*** player data ****
            public int money;
            public int year;
            public int yearold;
            public float a;
            public int trainsOut;
            public int wagsOut;
            public boolean fgOver;
            
            //*** game data ***
            public int level;
            public int startlevel;
            public long startTime;
            
            double r;
            final public double psi;
            
            //****** Data Arrays Lists ******
            ArrayList<Train> trainList=new ArrayList<Train>();
            ArrayList<ConPoints> conPointsList=new ArrayList<ConPoints>();
            ArrayList<Track> trackList=new ArrayList<Track>();
            ArrayList<TSwitch> swList=new ArrayList<TSwitch>();
            ArrayList<Semafore> semList=new ArrayList<Semafore>();
            ArrayList<Entrance> entrList=new ArrayList<Entrance>();
            ArrayList<Entrance> entrListAll=new ArrayList<Entrance>();
            ArrayList<Accident> accList=new ArrayList<Accident>();
            
            //****** Level functions ******
            public void newLevelStart() {
                flevel=true;
                for (int i=0; i<=trainList.size()-1; i++) { // Stop all trains
                    trainList.get(i).v=0.0;
                }
            }
            /**
             * Order matters: all lists are emptied before the matrix and entrances are rebuilt for
             * the new level, so nothing from the old level is left in the new one. entrListAll is
             * not cleared here.
             */
            public void newLevelFin() {
                trainList.clear(); trainList.trimToSize();
                trackList.clear(); trackList.trimToSize();
                entrList.clear();  entrList.trimToSize();
                accList.clear();   accList.trimToSize();
                swList.clear();    swList.trimToSize();
                semList.clear();   semList.trimToSize();
                conPointsList.clear(); conPointsList.trimToSize();
                boolean allgood=false;
                // The lists were cleared just above on this same thread, so this check is met on
                // its first pass and the loop ends at once.
                while (!allgood) { // until all data arrays are clean
                    allgood=!(trainList.size()!=0|trackList.size()!=0|entrList.size()!=0|accList.size()!=0|
                            swList.size()!=0|semList.size()!=0|conPointsList.size()!=0); // true if all arrays are clean
                }
                // Every level starts again at 1830; the score formula adds 200 years per finished
                // level to make up for this.
                year=1830;
                level=level+1;
                flevel=false;
                startTime=System.currentTimeMillis();
                setCPMatrix(true);
                createEntrList();
                createEntrance();
            }
            
            
            //****** Route functions ******
            public void setRoutes(TSwitch sw) {
                int swl1,swlr1;
                // An l1 of 1000 or more is not a track index but a switch index offset by 1000;
                // the feeding track is then taken from whichever branch that upstream switch
                // currently selects, l2 for state 0 and l3 otherwise.
                if (sw.l1>=1000) { // if switch connected to switch
                    TSwitch sw2=swList.get(sw.l1-1000);
                    if (sw2.state==0) {
                        swl1=sw2.l2; swlr1=sw2.lr2;
                    } else {
                        swl1=sw2.l3; swlr1=sw2.lr3;
                    }
                } else { 
                    swl1=sw.l1; swlr1=sw.lr1;
                }
                // State 0 joins the feed to branch l2 and state 1 joins it to l3; the branch left
                // out gets way -10 on its connecting end so it leads nowhere. Any other state
                // leaves the tracks untouched.
                switch (sw.state) {
                    case 0:
                        setSwEnds(swl1,sw.l2,swlr1,sw.lr2);
                        // The lr values pick the end of a track: 0 writes lway and anything else
                        // writes rway, so both ends of the joined pair must point at each other.
                        if (swlr1==0) trackList.get(swl1).lway=sw.l2; else trackList.get(swl1).rway=sw.l2;
                        if (sw.lr2==0) trackList.get(sw.l2).lway=swl1; else trackList.get(sw.l2).rway=swl1;
                        if (sw.lr3==0) trackList.get(sw.l3).lway=-10; else trackList.get(sw.l3).rway=-10;
                        break;
                    case 1:
                        setSwEnds(swl1,sw.l3,swlr1,sw.lr3);
                        if (swlr1==0) trackList.get(swl1).lway=sw.l3; else trackList.get(swl1).rway=sw.l3;
                        if (sw.lr3==0) trackList.get(sw.l3).lway=swl1; else trackList.get(sw.l3).rway=swl1;
                        if (sw.lr2==0) trackList.get(sw.l2).lway=-10; else trackList.get(sw.l2).rway=-10;
                        break;
                    default: break;
                }
            }
            /**
             * Each end of the joined pair records which end of the other track it meets: 1 when
             * that end is lr 0 and 2 when it is lr 1. Example: lr1=0, lr2=1 sets track l1 lwaylr=2
             * and track l2 rwaylr=1. An lr outside 0 and 1 writes nothing.
             */
            public void setSwEnds(int l1,int l2, int lr1, int lr2) { // set way ends for switchable ways
                switch (lr1) {
                    case 0: switch (lr2) {
                        case 0: trackList.get(l1).lwaylr=1; break;
                        case 1: trackList.get(l1).lwaylr=2; break;
                        default: break;
                    } break;
                    case 1: switch (lr2) {
                        case 0: trackList.get(l1).rwaylr=1; break;
                        case 1: trackList.get(l1).rwaylr=2; break;
                        default: break;
                    } break;
                    default: break;
                }
                switch (lr2) {
                    case 0: switch (lr1) {
                        case 0: trackList.get(l2).lwaylr=1; break;
                        case 1: trackList.get(l2).lwaylr=2; break;
                        default: break;
                    } break;
                    case 1: switch (lr1) {
                        case 0: trackList.get(l2).rwaylr=1; break;
                        case 1: trackList.get(l2).rwaylr=2; break;
                        default: break;
                    } break;
                    default: break;
                }
            }
            /**
             * Semafores use lr1 the other way round from switches: lr1 of 1 acts on the l end of
             * track l1, any other value on the r end.
             */
            public void setSemRoutes(Semafore sem) {
                // A closed semafore sets the way to -20 and keeps the real target in the reserve
                // fields, so opening it can restore the link; an open one writes the target
                // straight into the way and leaves the reserve fields as they were.
                if (sem.light==0) { // if semafore is closed
                    if (sem.lr1==1) {
                        trackList.get(sem.l1).lway=-20; // closed track
                        trackList.get(sem.l1).lwayres=sem.l2;  // reserve
                        trackList.get(sem.l1).lwayreslr=sem.lr2;
                    } else {
                        trackList.get(sem.l1).rway=-20; // closed track
                        trackList.get(sem.l1).rwayres=sem.l2;  // reserve
                        trackList.get(sem.l1).rwayreslr=sem.lr2;
                    }
                } else { // if semafore is open
                    if (sem.lr1==1) {
                        trackList.get(sem.l1).lway=sem.l2; // way
                        trackList.get(sem.l1).lwaylr=sem.lr2;
                    } else {
                        trackList.get(sem.l1).rway=sem.l2; // way
                        trackList.get(sem.l1).rwaylr=sem.lr2;
                    }
                }
            }
            
            //****** Game over and top scores ******
            private void gameOver() {
                fgOver=true;
                prepareSaveTops();
                if (drawThread!=null) {
                    drawThread.setRunning(false);
                }
            }
            
            /**
             * Score years are years played in this level plus 200 for each level finished since
             * startlevel. Example: startlevel 1, level 3, year 1875 gives 45+400=445.
             */
            private void prepareSaveTops() {
                int years=year-1830+200*(level-startlevel);
                //---current date and time---
                String formatd = "dd.MM.yyyy";
                String formatt = "HH:mm";
                SimpleDateFormat sdfd = new SimpleDateFormat(formatd);
                SimpleDateFormat sdft = new SimpleDateFormat(formatt);
                String datetop = sdfd.format(System.currentTimeMillis());
                String timetop = sdft.format(System.currentTimeMillis());
                saveTops(years,money,trainsOut,datetop,timetop);
                fsavetops=true;
            }
            /**
             * Each startlevel has its own table of ten rows, kept in descending order of years;
             * rows never filled read as 0 years and empty strings.
             */
            private void saveTops(int years,int money,int trains,String date,String time) {
                int[] getYears=new int[10];
                int[] getMoney=new int[10];
                int[] getTrains=new int[10];
                String[] getDate=new String[10];
                String[] getTime=new String[10];
                sPrefTop=getSharedPreferences("TopScores", MODE_PRIVATE);
                for (int i=0; i<10; i++) {
                    getYears[i]=sPrefTop.getInt("TopYears-"+startlevel+"-"+i,0);
                    getMoney[i]=sPrefTop.getInt("TopMoney-"+startlevel+"-"+i,0);
                    getTrains[i]=sPrefTop.getInt("TopTrains-"+startlevel+"-"+i,0);
                    getDate[i]=sPrefTop.getString("TopDate-"+startlevel+"-"+i,"");
                    getTime[i]=sPrefTop.getString("TopTime-"+startlevel+"-"+i,"");
                }
                int k=0;
                while ((k<10)&&(years<getYears[k])) k=k+1;
                // Rows from k down shift by one to make room; the old tenth row is dropped. When k
                // is 10 this loop does nothing.
                for (int i=9; i>k; i--) {
                    getYears[i]=getYears[i-1];
                    getMoney[i]=getMoney[i-1];
                    getTrains[i]=getTrains[i-1];
                    getDate[i]=getDate[i-1];
                    getTime[i]=getTime[i-1];
                }
                // Guards the k of 10 case, where index 10 would be past the end of the arrays.
                if (k<10) {
                    getYears[k]=years;
                    getMoney[k]=money;
                    getTrains[k]=trains;
                    getDate[k]=date;
                    getTime[k]=time;
                }

                // save data
                SharedPreferences.Editor ed = sPrefTop.edit();
                for (int i=0; i<10; i++) {
                    ed.putInt("TopYears-"+startlevel+"-"+i, getYears[i]);
                    ed.putInt("TopMoney-"+startlevel+"-"+i, getMoney[i]);
                    ed.putInt("TopTrains-"+startlevel+"-"+i, getTrains[i]);
                    ed.putString("TopDate-"+startlevel+"-"+i, getDate[i]);
                    ed.putString("TopTime-"+startlevel+"-"+i, getTime[i]);
                }
                // commit writes at once and returns only when done, so the table is stored before
                // the thread stops.
                ed.commit(); // save data
            }

            
            //--- save and load--------
            SharedPreferences sPrefSave;
            SharedPreferences sPrefTop;
            private void saveState() {
                // Nothing is saved once the game is over, so a finished game is not offered for
                // resuming.
                if (!fgOver) {
                    sPrefSave=getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sPrefSave.edit();
                    ed.putInt("yearOld", yearold); 
                    ed.putInt("year", year);
                    ed.putInt("money", money); 
                    ed.putInt("trains", trainsOut); 
                    ed.putInt("cars", wagsOut); 
                    ed.putInt("level", level);
                    ed.putBoolean("sounds", fsounds);
                    // savedGame marks that a stored game exists; the other keys in this file have
                    // no meaning without it.
                    ed.putBoolean("savedGame", true);
                    
                    //------topscore------
                    int years=year-1830+200*(level-startlevel);
                    //---current date and time---
                    String formatd = "dd.MM.yyyy";
                    String formatt = "HH:mm";
                    SimpleDateFormat sdfd = new SimpleDateFormat(formatd);
                    SimpleDateFormat sdft = new SimpleDateFormat(formatt);
                    String datetop = sdfd.format(System.currentTimeMillis());
                    String timetop = sdft.format(System.currentTimeMillis());
                    ed.putInt("TopYears", years);
                    ed.putInt("TopMoney", money); 
                    ed.putInt("TopTrains", trainsOut);
                    ed.putString("TopDate",datetop);
                    ed.putString("TopTime",timetop);
                    
                    long ctime=System.currentTimeMillis();
                    // Elapsed time is kept in place of startTime because the device clock at
                    // resume time differs; startTime can be set again as now minus this value.
                    long elapsedTime=ctime-startTime; // elapsed time between start and now
                    ed.putLong("elapsedTime", elapsedTime);
                    
                    // Each list is written as a count key followed by keys indexed 0 to count-1.
                    // Entries beyond the count may still be there from an earlier, longer save, so
                    // they must be read up to the stored count only.
                    int length=entrListAll.size();
                    ed.putInt("numEntrancesAll", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("entrAll"+Integer.toString(i)+"ttype", entrListAll.get(i).ttype);
                        ed.putInt("entrAll"+Integer.toString(i)+"lr", entrListAll.get(i).lr);
                        ed.putInt("entrAll"+Integer.toString(i)+"clr", entrListAll.get(i).clr);
                        ed.putInt("entrAll"+Integer.toString(i)+"ncp", entrListAll.get(i).ncp);
                    }
                    length=entrList.size();
                    ed.putInt("numEntrances", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("entr"+Integer.toString(i)+"clr", entrList.get(i).clr);
                        ed.putInt("entr"+Integer.toString(i)+"lr", entrList.get(i).lr);
                        ed.putInt("entr"+Integer.toString(i)+"y", entrList.get(i).y);
                        ed.putInt("entr"+Integer.toString(i)+"x", entrList.get(i).x);
                        ed.putInt("entr"+Integer.toString(i)+"cpx", entrList.get(i).cpx);
                        ed.putInt("entr"+Integer.toString(i)+"ttype", entrList.get(i).ttype);
                        ed.putInt("entr"+Integer.toString(i)+"trackNum", entrList.get(i).trackNum);
                        ed.putInt("entr"+Integer.toString(i)+"waitnums", entrList.get(i).waitnums);
                        ed.putInt("entr"+Integer.toString(i)+"hx1", entrList.get(i).hx1);
                        ed.putInt("entr"+Integer.toString(i)+"hx2", entrList.get(i).hx2);
                        ed.putInt("entr"+Integer.toString(i)+"hx3", entrList.get(i).hx3);
                        ed.putInt("entr"+Integer.toString(i)+"hy1", entrList.get(i).hy1);
                        ed.putInt("entr"+Integer.toString(i)+"hy2", entrList.get(i).hy2);
                        ed.putInt("entr"+Integer.toString(i)+"hy3", entrList.get(i).hy3);
                        ed.putInt("entr"+Integer.toString(i)+"hn1", entrList.get(i).hn1);
                        ed.putInt("entr"+Integer.toString(i)+"hn2", entrList.get(i).hn2);
                        ed.putInt("entr"+Integer.toString(i)+"hn3", entrList.get(i).hn3);
                    }
                    length=trackList.size();
                    ed.putInt("numTracks", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("track"+Integer.toString(i)+"x", trackList.get(i).x);
                        ed.putInt("track"+Integer.toString(i)+"y", trackList.get(i).y);
                        ed.putInt("track"+Integer.toString(i)+"cpx1", trackList.get(i).cpx1);
                        ed.putInt("track"+Integer.toString(i)+"cpx2", trackList.get(i).cpx2);
                        ed.putInt("track"+Integer.toString(i)+"cpy1", trackList.get(i).cpy1);
                        ed.putInt("track"+Integer.toString(i)+"cpy2", trackList.get(i).cpy2);
                        ed.putInt("track"+Integer.toString(i)+"xsize", trackList.get(i).xsize);
                        ed.putInt("track"+Integer.toString(i)+"ysize", trackList.get(i).ysize);
                        ed.putInt("track"+Integer.toString(i)+"tType", trackList.get(i).tType);
                        ed.putInt("track"+Integer.toString(i)+"lway", trackList.get(i).lway);
                        ed.putInt("track"+Integer.toString(i)+"rway", trackList.get(i).rway);
                        ed.putInt("track"+Integer.toString(i)+"lr", trackList.get(i).lr);
                        ed.putInt("track"+Integer.toString(i)+"lwaylr", trackList.get(i).lwaylr);
                        ed.putInt("track"+Integer.toString(i)+"rwaylr", trackList.get(i).rwaylr);
                        ed.putInt("track"+Integer.toString(i)+"dir", trackList.get(i).dir);
                        ed.putInt("track"+Integer.toString(i)+"dirlr", trackList.get(i).dirlr);
                        ed.putInt("track"+Integer.toString(i)+"clr", trackList.get(i).clr);
                        ed.putInt("track"+Integer.toString(i)+"lwayres", trackList.get(i).lwayres);
                        ed.putInt("track"+Integer.toString(i)+"lwayreslr", trackList.get(i).lwayreslr);
                        ed.putInt("track"+Integer.toString(i)+"rwayres", trackList.get(i).rwayres);
                        ed.putInt("track"+Integer.toString(i)+"rwayreslr", trackList.get(i).rwayreslr);
                        // The track's double values are narrowed to float, the only real-number
                        // type SharedPreferences keeps, so they come back slightly rounded.
                        ed.putFloat("track"+Integer.toString(i)+"r", (float) trackList.get(i).r);
                        ed.putFloat("track"+Integer.toString(i)+"fimax", (float) trackList.get(i).fimax);
                        ed.putFloat("track"+Integer.toString(i)+"fi1", (float) trackList.get(i).fi1);
                        ed.putFloat("track"+Integer.toString(i)+"fi2", (float) trackList.get(i).fi2);
                        ed.putFloat("track"+Integer.toString(i)+"psi", (float) trackList.get(i).psi);
                    }
                    length=semList.size();
                    ed.putInt("numSemafores", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("semafore"+Integer.toString(i)+"x", semList.get(i).x);
                        ed.putInt("semafore"+Integer.toString(i)+"y", semList.get(i).y);
                        ed.putInt("semafore"+Integer.toString(i)+"light", semList.get(i).light);
                        ed.putInt("semafore"+Integer.toString(i)+"semType", semList.get(i).semType);
                        ed.putInt("semafore"+Integer.toString(i)+"cpx", semList.get(i).cpx);
                        ed.putInt("semafore"+Integer.toString(i)+"cpy", semList.get(i).cpy);
                        ed.putInt("semafore"+Integer.toString(i)+"l1", semList.get(i).l1);
                        ed.putInt("semafore"+Integer.toString(i)+"l2", semList.get(i).l2);
                        ed.putInt("semafore"+Integer.toString(i)+"lr1", semList.get(i).lr1);
                        ed.putInt("semafore"+Integer.toString(i)+"lr2", semList.get(i).lr2);
                    }
                    length=swList.size();
                    ed.putInt("numSwitches", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("switch"+Integer.toString(i)+"x", swList.get(i).x);
                        ed.putInt("switch"+Integer.toString(i)+"y", swList.get(i).y);
                        ed.putInt("switch"+Integer.toString(i)+"cpx", swList.get(i).cpx);
                        ed.putInt("switch"+Integer.toString(i)+"cpy", swList.get(i).cpy);
                        ed.putInt("switch"+Integer.toString(i)+"swType", swList.get(i).swType);
                        ed.putInt("switch"+Integer.toString(i)+"state", swList.get(i).state);
                        ed.putInt("switch"+Integer.toString(i)+"sc", swList.get(i).sc);
                        ed.putInt("switch"+Integer.toString(i)+"l1", swList.get(i).l1);
                        ed.putInt("switch"+Integer.toString(i)+"l2", swList.get(i).l2);
                        ed.putInt("switch"+Integer.toString(i)+"l3", swList.get(i).l3);
                        ed.putInt("switch"+Integer.toString(i)+"lr1", swList.get(i).lr1);
                        ed.putInt("switch"+Integer.toString(i)+"lr2", swList.get(i).lr2);
                        ed.putInt("switch"+Integer.toString(i)+"lr3", swList.get(i).lr3);
                        ed.putBoolean("switch"+Integer.toString(i)+"flock", swList.get(i).flock);
                    }
                    length=accList.size();
                    ed.putInt("numAccidents", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("accident"+Integer.toString(i)+"x", accList.get(i).x);
                        ed.putInt("accident"+Integer.toString(i)+"y", accList.get(i).y);
                        ed.putInt("accident"+Integer.toString(i)+"state", accList.get(i).state);
                        ed.putInt("accident"+Integer.toString(i)+"ntrk", accList.get(i).ntrk);
                        ed.putBoolean("accident"+Integer.toString(i)+"fremove", accList.get(i).fremove);
                    }
                    length=trainList.size();
                    ed.putInt("numTrains", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("train"+Integer.toString(i)+"x", trainList.get(i).x);
                        ed.putInt("train"+Integer.toString(i)+"y", trainList.get(i).y);
                        ed.putInt("train"+Integer.toString(i)+"ntrk", trainList.get(i).ntrk);
                        ed.putInt("train"+Integer.toString(i)+"cpx1", trainList.get(i).cpx1);
                        ed.putInt("train"+Integer.toString(i)+"cpx2", trainList.get(i).cpx2);
                        ed.putInt("train"+Integer.toString(i)+"cpy1", trainList.get(i).cpy1);
                        ed.putInt("train"+Integer.toString(i)+"cpy2", trainList.get(i).cpy2);
                        ed.putInt("train"+Integer.toString(i)+"trnum", trainList.get(i).trnum);
                        ed.putInt("train"+Integer.toString(i)+"wagnum", trainList.get(i).wagnum);
                        ed.putInt("train"+Integer.toString(i)+"nwags", trainList.get(i).nwags);
                        ed.putInt("train"+Integer.toString(i)+"clr", trainList.get(i).clr);
                        ed.putInt("train"+Integer.toString(i)+"type", trainList.get(i).type);
                        ed.putInt("train"+Integer.toString(i)+"engine", trainList.get(i).engine);
                        ed.putInt("train"+Integer.toString(i)+"money", trainList.get(i).money);
                        ed.putInt("train"+Integer.toString(i)+"nswlock1", trainList.get(i).nswlock1);
                        ed.putInt("train"+Integer.toString(i)+"nswlock2", trainList.get(i).nswlock2);
                        ed.putInt("train"+Integer.toString(i)+"ncplock", trainList.get(i).ncplock);
                        ed.putInt("train"+Integer.toString(i)+"trackType", trainList.get(i).trackType);
                        ed.putInt("train"+Integer.toString(i)+"or", trainList.get(i).or);
                        ed.putFloat("train"+Integer.toString(i)+"a", (float) trainList.get(i).a);
                        ed.putFloat("train"+Integer.toString(i)+"v", (float) trainList.get(i).v);
                        ed.putFloat("train"+Integer.toString(i)+"vmax", (float) trainList.get(i).vmax);
                        ed.putFloat("train"+Integer.toString(i)+"l", (float) trainList.get(i).l);
                        ed.putFloat("train"+Integer.toString(i)+"fi", (float) trainList.get(i).fi);
                        ed.putBoolean("train"+Integer.toString(i)+"ftrout", trainList.get(i).ftrout);
                        // Six fe flags are written per train, indexes 0 to 5, so the array must
                        // hold at least six entries.
                        for (int k=0; k<=5; k++) ed.putBoolean("train"+Integer.toString(i)+"fe"+Integer.toString(k), trainList.get(i).fe[k]);
                    }
                    length=conPointsList.size();
                    ed.putInt("numCP", length);
                    for (int i=0; i<=length-1; i++) {
                        ed.putInt("CP"+Integer.toString(i)+"x", conPointsList.get(i).x);
                        ed.putInt("CP"+Integer.toString(i)+"y", conPointsList.get(i).y);
                        // Each connection point writes twelve type and twelve nums entries,
                        // indexes 0 to 11, so both arrays must hold at least twelve.
                        for (int k=0; k<=11; k++) ed.putInt("CP"+Integer.toString(i)+"type"+Integer.toString(k), conPointsList.get(i).type[k]);
                        for (int k=0; k<=11; k++) ed.putInt("CP"+Integer.toString(i)+"nums"+Integer.toString(k), conPointsList.get(i).nums[k]);
                        ed.putBoolean("CP"+Integer.toString(i)+"flock", conPointsList.get(i).flock);
                    }
                    // Everything goes into one edit that commit writes as a whole, so a save is
                    // stored entirely or not at all.
                    ed.commit(); // save data
                }
            }


            

        }
    }
}
