package com.fennolor.trains;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class Game extends Activity {

    int sc;

    class DrawView extends SurfaceView implements SurfaceHolder.Callback {

        private DrawThread drawThread;

        public class DrawThread extends Thread {
            ArrayList<Train> trainList = new ArrayList<>();
            ArrayList<ConPoints> conPointsList = new ArrayList<>();
            ArrayList<Track> trackList = new ArrayList<>();
            ArrayList<TSwitch> swList = new ArrayList<>();
            ArrayList<Semafore> semList = new ArrayList<>();
            ArrayList<Entrance> entrList = new ArrayList<>();
            ArrayList<Entrance> entrListAll = new ArrayList<>();
            ArrayList<Accident> accList = new ArrayList<>();

            public int money, yearold, year, trainsOut, wagsOut, level, scale;
            public int startlevel;
            public long startTime;
            public float a;
            /**
             * Rebuilds the whole layout from the "Save" preferences file. Each list is read as a
             * count key followed by keys indexed 0..count-1, so a count of 0 or a missing count
             * leaves that list empty. The lists are only appended to, so calling this on non-empty
             * lists would stack the saved objects behind the existing ones.
             */
            private void loadState() {

                SharedPreferences sPrefSave;
                int length, trnum, nwags, clr, type, lr;
                int x, y, ntrk, cpx, cpy, ttype = 0;
                int swType, semType;
                int n;

                sPrefSave = getSharedPreferences("Save", MODE_PRIVATE);
                money = sPrefSave.getInt("money", 0);
                yearold = sPrefSave.getInt("yearOld", 1830);
                year = sPrefSave.getInt("year", 1830);
                trainsOut = sPrefSave.getInt("trains",0);
                wagsOut = sPrefSave.getInt("cars",0);
                // With no saved level the starting level is used, so startlevel must be set before
                // this runs.
                level = sPrefSave.getInt("level", startlevel);
                fsounds = sPrefSave.getBoolean("sounds",true);

                long ctime = System.currentTimeMillis();
                long elapsedTime = sPrefSave.getLong("elapsedTime", 0);
                // The start time is shifted back by the saved elapsed time, so play time carries
                // on across restarts. For example, elapsedTime 60000 at ctime 1000000 gives
                // startTime 940000, and a later ctime - startTime starts from one minute.
                startTime = ctime - elapsedTime;

                length = sPrefSave.getInt("numEntrancesAll", 0);
                // Every field of an entry falls back to 0 when its key is missing, so a count
                // larger than the stored entries yields zeroed objects rather than an error.
                for (int i = 0; i <= length - 1; i++) {
                    ttype = sPrefSave.getInt("entrAll" + Integer.toString(i) + "ttype", 0);
                    clr = sPrefSave.getInt("entrAll" + Integer.toString(i) + "clr", 0);
                    lr = sPrefSave.getInt("entrAll" + Integer.toString(i) + "lr", 0);
                    entrListAll.add(new Entrance(ttype, clr, lr));
                    // The entry just added is always the last one, so n equals i as long as the
                    // list was empty before the loop.
                    n = entrListAll.size() - 1;
                    entrListAll.get(n).ncp = sPrefSave.getInt("entrAll" + Integer.toString(i) + "ncp", 0);
                }

                // Entrances
                length = sPrefSave.getInt("numEntrances", 0);
                // Entrances placed on the map get their position, track number, waiting count and
                // three h-slots restored. The entries in entrListAll above only get ncp.
                for (int i = 0; i <= length - 1; i++) {
                    ttype = sPrefSave.getInt("entr" + Integer.toString(i) + "ttype", 0);
                    clr = sPrefSave.getInt("entr" + Integer.toString(i) + "clr", 0);
                    lr = sPrefSave.getInt("entr" + Integer.toString(i) + "lr", 0);
                    entrList.add(new Entrance(ttype, clr, lr));
                    n = entrList.size() - 1;
                    entrList.get(n).y = sPrefSave.getInt("entr" + Integer.toString(i) + "y", 0);
                    entrList.get(n).x = sPrefSave.getInt("entr" + Integer.toString(i) + "x", 0);
                    entrList.get(n).cpx = sPrefSave.getInt("entr" + Integer.toString(i) + "cpx", 0);
                    entrList.get(n).trackNum = sPrefSave.getInt("entr" + Integer.toString(i) + "trackNum", 0);
                    entrList.get(n).waitnums = sPrefSave.getInt("entr" + Integer.toString(i) + "waitnums", 0);
                    entrList.get(n).hx1 = sPrefSave.getInt("entr" + Integer.toString(i) + "hx1", 0);
                    entrList.get(n).hx2 = sPrefSave.getInt("entr" + Integer.toString(i) + "hx2", 0);
                    entrList.get(n).hx3 = sPrefSave.getInt("entr" + Integer.toString(i) + "hx3", 0);
                    entrList.get(n).hy1 = sPrefSave.getInt("entr" + Integer.toString(i) + "hy1", 0);
                    entrList.get(n).hy2 = sPrefSave.getInt("entr" + Integer.toString(i) + "hy2", 0);
                    entrList.get(n).hy3 = sPrefSave.getInt("entr" + Integer.toString(i) + "hy3", 0);
                    entrList.get(n).hn1 = sPrefSave.getInt("entr" + Integer.toString(i) + "hn1", 0);
                    entrList.get(n).hn2 = sPrefSave.getInt("entr" + Integer.toString(i) + "hn2", 0);
                    entrList.get(n).hn3 = sPrefSave.getInt("entr" + Integer.toString(i) + "hn3", 0);
                }

                // Tracks
                length = sPrefSave.getInt("numTracks", 0);
                // The type key is spelled "tType" here, while the entrance keys use "ttype".
                // Reading and writing must use the same case, because preference keys are
                // case-sensitive.
                for (int i = 0; i <= length - 1; i++) {
                    ttype = sPrefSave.getInt("track" + Integer.toString(i) + "tType", 0);
                    trackList.add(new Track(ttype));
                    n = trackList.size() - 1;
                    trackList.get(n).x = sPrefSave.getInt("track" + Integer.toString(i) + "x", 0);
                    trackList.get(n).y = sPrefSave.getInt("track" + Integer.toString(i) + "y", 0);
                    trackList.get(n).cpx1 = sPrefSave.getInt("track" + Integer.toString(i) + "cpx1", 0);
                    trackList.get(n).cpx2 = sPrefSave.getInt("track" + Integer.toString(i) + "cpx2", 0);
                    trackList.get(n).cpy1 = sPrefSave.getInt("track" + Integer.toString(i) + "cpy1", 0);
                    trackList.get(n).cpy2 = sPrefSave.getInt("track" + Integer.toString(i) + "cpy2", 0);
                    trackList.get(n).xsize = sPrefSave.getInt("track" + Integer.toString(i) + "xsize", 0);
                    trackList.get(n).ysize = sPrefSave.getInt("track" + Integer.toString(i) + "ysize", 0);
                    trackList.get(n).lway = sPrefSave.getInt("track" + Integer.toString(i) + "lway", 0);
                    trackList.get(n).rway = sPrefSave.getInt("track" + Integer.toString(i) + "rway", 0);
                    trackList.get(n).lr = sPrefSave.getInt("track" + Integer.toString(i) + "lr", 0);
                    trackList.get(n).lwaylr = sPrefSave.getInt("track" + Integer.toString(i) + "lwaylr", 0);
                    trackList.get(n).rwaylr = sPrefSave.getInt("track" + Integer.toString(i) + "rwaylr", 0);
                    trackList.get(n).dir = sPrefSave.getInt("track" + Integer.toString(i) + "dir", 0);
                    trackList.get(n).dirlr = sPrefSave.getInt("track" + Integer.toString(i) + "dirlr", 0);
                    trackList.get(n).clr = sPrefSave.getInt("track" + Integer.toString(i) + "clr", 0);
                    trackList.get(n).lwayres = sPrefSave.getInt("track" + Integer.toString(i) + "lwayres", 0);
                    trackList.get(n).lwayreslr = sPrefSave.getInt("track" + Integer.toString(i) + "lwayreslr", 0);
                    trackList.get(n).rwayres = sPrefSave.getInt("track" + Integer.toString(i) + "rwayres", 0);
                    trackList.get(n).rwayreslr = sPrefSave.getInt("track" + Integer.toString(i) + "rwayreslr", 0);
                    // These values are stored with putFloat, so they must be read with getFloat.
                    // Reading a key with the wrong getter throws ClassCastException.
                    trackList.get(n).r = sPrefSave.getFloat("track" + Integer.toString(i) + "r", 0);
                    trackList.get(n).fimax = sPrefSave.getFloat("track" + Integer.toString(i) + "fimax", 0);
                    trackList.get(n).fi1 = sPrefSave.getFloat("track" + Integer.toString(i) + "fi1", 0);
                    trackList.get(n).fi2 = sPrefSave.getFloat("track" + Integer.toString(i) + "fi2", 0);
                    trackList.get(n).psi = sPrefSave.getFloat("track" + Integer.toString(i) + "psi", 0);
                }

                // Semafores
                length = sPrefSave.getInt("numSemafores", 0);
                for (int i = 0; i <= length - 1; i++) {
                    semType = sPrefSave.getInt("semafore" + Integer.toString(i) + "semType", 0);
                    cpx = sPrefSave.getInt("semafore" + Integer.toString(i) + "cpx", 0);
                    cpy = sPrefSave.getInt("semafore" + Integer.toString(i) + "cpy", 0);
                    // The current scale is passed to the constructor and is not read from the
                    // file, so it must be set before loading.
                    semList.add(new Semafore(cpx, cpy, semType, scale));
                    n = semList.size() - 1;
                    semList.get(n).x = sPrefSave.getInt("semafore" + Integer.toString(i) + "x", 0);
                    semList.get(n).y = sPrefSave.getInt("semafore" + Integer.toString(i) + "y", 0);
                    semList.get(n).light = sPrefSave.getInt("semafore" + Integer.toString(i) + "light", 0);
                    semList.get(n).l1 = sPrefSave.getInt("semafore" + Integer.toString(i) + "l1", 0);
                    semList.get(n).l2 = sPrefSave.getInt("semafore" + Integer.toString(i) + "l2", 0);
                    semList.get(n).lr1 = sPrefSave.getInt("semafore" + Integer.toString(i) + "lr1", 0);
                    semList.get(n).lr2 = sPrefSave.getInt("semafore" + Integer.toString(i) + "lr2", 0);
                }

                // Switches
                length = sPrefSave.getInt("numSwitches", 0);
                for (int i = 0; i <= length - 1; i++) {
                    swType = sPrefSave.getInt("switch" + Integer.toString(i) + "swType", 0);
                    cpx = sPrefSave.getInt("switch" + Integer.toString(i) + "cpx", 0);
                    cpy = sPrefSave.getInt("switch" + Integer.toString(i) + "cpy", 0);
                    swList.add(new TSwitch(cpx, cpy, swType));
                    n = swList.size() - 1;
                    swList.get(n).x = sPrefSave.getInt("switch" + Integer.toString(i) + "x", 0);
                    swList.get(n).y = sPrefSave.getInt("switch" + Integer.toString(i) + "y", 0);
                    swList.get(n).state = sPrefSave.getInt("switch" + Integer.toString(i) + "state", 0);
                    // This sc belongs to the switch, not to Game.sc.
                    swList.get(n).sc = sPrefSave.getInt("switch" + Integer.toString(i) + "sc", 0);
                    swList.get(n).l1 = sPrefSave.getInt("switch" + Integer.toString(i) + "l1", 0);
                    swList.get(n).l2 = sPrefSave.getInt("switch" + Integer.toString(i) + "l2", 0);
                    swList.get(n).l3 = sPrefSave.getInt("switch" + Integer.toString(i) + "l3", 0);
                    swList.get(n).lr1 = sPrefSave.getInt("switch" + Integer.toString(i) + "lr1", 0);
                    swList.get(n).lr2 = sPrefSave.getInt("switch" + Integer.toString(i) + "lr2", 0);
                    swList.get(n).lr3 = sPrefSave.getInt("switch" + Integer.toString(i) + "lr3", 0);
                    swList.get(n).flock = sPrefSave.getBoolean("switch" + Integer.toString(i) + "flock", false);

                }

                // Accidents
                length = sPrefSave.getInt("numAccidents", 0);
                for (int i = 0; i <= length - 1; i++) {
                    x = sPrefSave.getInt("accident" + Integer.toString(i) + "x", 0);
                    y = sPrefSave.getInt("accident" + Integer.toString(i) + "y", 0);
                    ntrk = sPrefSave.getInt("accident" + Integer.toString(i) + "ntrk", 0);
                    // An accident is rebuilt from its position and track index. Its state and
                    // removal flag are then restored on top.
                    accList.add(new Accident(x, y, ntrk));
                    n = accList.size() - 1;
                    accList.get(n).state = sPrefSave.getInt("accident" + Integer.toString(i) + "state", 0);
                    accList.get(n).fremove = sPrefSave.getBoolean("accident" + Integer.toString(i) + "fremove", false);
                }

                // Trains
                length = sPrefSave.getInt("numTrains", 0);
                for (int i = 0; i <= length - 1; i++) {
                    trnum = sPrefSave.getInt("train" + Integer.toString(i) + "trnum", 0);
                    nwags = sPrefSave.getInt("train" + Integer.toString(i) + "nwags", 0);
                    clr = sPrefSave.getInt("train" + Integer.toString(i) + "clr", 0);
                    type = sPrefSave.getInt("train" + Integer.toString(i) + "type", 0);
                    // Only trnum, nwags, clr and type go through the constructor. All the motion
                    // and lock fields set below overwrite whatever the constructor set.
                    trainList.add(new Train(trnum, nwags, clr, type));
                    n = trainList.size() - 1;
                    trainList.get(n).x = sPrefSave.getInt("train" + Integer.toString(i) + "x", 0);
                    trainList.get(n).y = sPrefSave.getInt("train" + Integer.toString(i) + "y", 0);
                    trainList.get(n).ntrk = sPrefSave.getInt("train" + Integer.toString(i) + "ntrk", 0);
                    trainList.get(n).cpx1 = sPrefSave.getInt("train" + Integer.toString(i) + "cpx1", 0);
                    trainList.get(n).cpx2 = sPrefSave.getInt("train" + Integer.toString(i) + "cpx2", 0);
                    trainList.get(n).cpy1 = sPrefSave.getInt("train" + Integer.toString(i) + "cpy1", 0);
                    trainList.get(n).cpy2 = sPrefSave.getInt("train" + Integer.toString(i) + "cpy2", 0);
                    trainList.get(n).wagnum = sPrefSave.getInt("train" + Integer.toString(i) + "wagnum", 0);
                    trainList.get(n).engine = sPrefSave.getInt("train" + Integer.toString(i) + "engine", 0);
                    trainList.get(n).money = sPrefSave.getInt("train" + Integer.toString(i) + "money", 0);
                    trainList.get(n).nswlock1 = sPrefSave.getInt("train" + Integer.toString(i) + "nswlock1", 0);
                    trainList.get(n).nswlock2 = sPrefSave.getInt("train" + Integer.toString(i) + "nswlock2", 0);
                    trainList.get(n).ncplock = sPrefSave.getInt("train" + Integer.toString(i) + "ncplock", 0);
                    trainList.get(n).trackType = sPrefSave.getInt("train" + Integer.toString(i) + "trackType", 0);
                    trainList.get(n).or = sPrefSave.getInt("train" + Integer.toString(i) + "or", 0);
                    trainList.get(n).a = sPrefSave.getFloat("train" + Integer.toString(i) + "a", 0);
                    trainList.get(n).v = sPrefSave.getFloat("train" + Integer.toString(i) + "v", 0);
                    trainList.get(n).vmax = sPrefSave.getFloat("train" + Integer.toString(i) + "vmax", 0);
                    trainList.get(n).l = sPrefSave.getFloat("train" + Integer.toString(i) + "l", 0);
                    trainList.get(n).fi = sPrefSave.getFloat("train" + Integer.toString(i) + "fi", 0);
                    trainList.get(n).ftrout = sPrefSave.getBoolean("train" + Integer.toString(i) + "ftrout", false);
                    // The fixed bound assumes fe holds at least 6 entries. A shorter array throws
                    // ArrayIndexOutOfBoundsException.
                    for (int j = 0; j <= 5; j++)
                        trainList.get(n).fe[j] = sPrefSave.getBoolean("train" + Integer.toString(i) + "fe" + Integer.toString(j), false);
                }

                // ControlPoints
                length = sPrefSave.getInt("numCP", 0);
                // Control points are loaded last. The trains, switches and tracks above store
                // indices and coordinates such as ncplock, cpx and cpy that refer into this
                // layout, so all lists must be complete before the simulation uses them.
                for (int i = 0; i <= length - 1; i++) {
                    conPointsList.add(new ConPoints());
                    n = conPointsList.size() - 1;
                    conPointsList.get(n).x= sPrefSave.getInt("CP" + Integer.toString(i) + "x", 0);
                    conPointsList.get(n).y= sPrefSave.getInt("CP" + Integer.toString(i) + "y", 0);
                    // Each control point stores exactly 12 type and nums slots. The arrays must
                    // hold at least 12 entries, and the save code must write the same 12 indices.
                    for (int j = 0; j <= 11; j++)
                        conPointsList.get(n).type[j] = sPrefSave.getInt("CP" + Integer.toString(i) + "type" + Integer.toString(j), 0);
                    for (int j = 0; j <= 11; j++)
                        conPointsList.get(n).nums[j] = sPrefSave.getInt("CP" + Integer.toString(i) + "nums" + Integer.toString(j), 0);
                    conPointsList.get(n).flock = sPrefSave.getBoolean("CP" + Integer.toString(i) + "flock", false);

                }

            }

            public final int xsize;
            public final int ysize;
            public boolean fsounds;
            public final double psi;
            double r;

        }

        public class TouchThread extends Thread {

            int ntrk;

            /**
             * Stores the track index to place later, because run takes no arguments.
             */
            public TouchThread(int ntk) {
                this.ntrk = ntk;
            }

            @Override
            public void run() {
                // Guards against a touch arriving while no draw thread exists. trackPlace then
                // runs on this thread, not on the draw thread, so it shares the lists with the
                // drawing loop.
                if (drawThread != null)
                    drawThread.trackPlace(ntrk);
            }

        }

    }
}
