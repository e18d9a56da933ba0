package com.fennolor.trains;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

/**
 * Activity that hosts the game's drawing surface.
 */
public class Game extends Activity {

    /**
     * Surface view whose nested thread keeps the track points, switches and semaphores.
     */
    class DrawView extends SurfaceView implements SurfaceHolder.Callback {

        //поток рисования
        public class DrawThread extends Thread {

            /**
             * Scale passed to each new switch through setXY to place it on screen.
             */
            public int scale;

            //список точек
            ArrayList<ConPoints> conPointsList = new ArrayList<>();
            //список переключателей
            ArrayList<TSwitch> swList = new ArrayList<>();
            //список семафоров
            ArrayList<Semafore> semList = new ArrayList<>();

            //проверка переключателей
            public void swCheck(int x, int y) {
                int swt1 = 0;
                int swt2 = 0;
                int swt3 = 0;
                int swt4 = 0;
                int swt5 = 0;
                int swt6 = 0;
                int swt7 = 0;
                int swt8 = 0;
                int swt9 = 0;
                int swt10 = 0;
                int swt11 = 0;
                int swt12 = 0;
                int swType = 0;
                boolean notEq = true;
                boolean eq = false;
                // Until the search below finds a match, the first point is the fallback, so the
                // list must not be empty or this get throws IndexOutOfBoundsException. If no point
                // has coordinates x, y, the checks below run against the first point.
                ConPoints cPoints = conPointsList.get(0); //TODO потенциально может вывать ошибку
                int la1 = -1, la2 = -1, la3 = -1, lar1 = -1, lar2 = -1, lar3 = -1;
                int lb1 = -1, lb2 = -1, lb3 = -1, lbr1 = -1, lbr2 = -1, lbr3 = -1;
                int lc1 = -1, lc2 = -1, lc3 = -1, lcr1 = -1, lcr2 = -1, lcr3 = -1;
                int ld1 = -1, ld2 = -1, ld3 = -1, ldr1 = -1, ldr2 = -1, ldr3 = -1;
                int le1 = -1, le2 = -1, le3 = -1, ler1 = -1, ler2 = -1, ler3 = -1;
                int lf1 = -1, lf2 = -1, lf3 = -1, lfr1 = -1, lfr2 = -1, lfr3 = -1;
                int lg1 = -1, lg2 = -1, lg3 = -1, lgr1 = -1, lgr2 = -1, lgr3 = -1;
                int lh1 = -1, lh2 = -1, lh3 = -1, lhr1 = -1, lhr2 = -1, lhr3 = -1;
                int li1 = -1, li2 = -1, li3 = -1, lir1 = -1, lir2 = -1, lir3 = -1;
                int lj1 = -1, lj2 = -1, lj3 = -1, ljr1 = -1, ljr2 = -1, ljr3 = -1;
                int lk1 = -1, lk2 = -1, lk3 = -1, lkr1 = -1, lkr2 = -1, lkr3 = -1;
                int ll1 = -1, ll2 = -1, ll3 = -1, llr1 = -1, llr2 = -1, llr3 = -1;
                int l1 = -1, l2 = -1, l3 = -1, lr1 = -1, lr2 = -1, lr3 = -1;

                // The loop does not stop at the first hit, so if several points share x, y, the
                // last one in the list is used.
                for (int i = 0; i <= conPointsList.size() - 1; i++) {
                    if ((conPointsList.get(i).x == x) & (conPointsList.get(i).y == y)) {
                        cPoints = conPointsList.get(i);
                    }
                }

                //1
                if ((cPoints.type[0] == 1) & (cPoints.type[2] == 1) & (cPoints.type[7] == 1)) {
                    // The swtN marker holds the group number itself (1 to 12) rather than a flag,
                    // because the switch below adds the markers together to pick the type.
                    swt1 = 1;
                    la1 = cPoints.nums[2];
                    lar1 = 0;
                    la2 = cPoints.nums[7];
                    lar2 = 1;
                    la3 = cPoints.nums[0];
                    lar3 = 0;
                    eq = true;
                }
                if ((cPoints.type[0] == 1) & (cPoints.type[5] == 1) & (cPoints.type[7] == 1)) {
                    swt1 = 1;
                    la1 = cPoints.nums[5];
                    lar1 = 1;
                    la2 = cPoints.nums[7];
                    lar2 = 1;
                    la3 = cPoints.nums[0];
                    lar3 = 0;
                    eq = true;
                }
                if ((cPoints.type[0] == 1) & (cPoints.type[11] == 1) & (cPoints.type[7] == 1)) {
                    swt1 = 1;
                    la1 = cPoints.nums[11];
                    lar1 = 1;
                    la2 = cPoints.nums[7];
                    lar2 = 1;
                    la3 = cPoints.nums[0];
                    lar3 = 0;
                    eq = true;
                }

                //2
                if ((cPoints.type[0] == 1) & (cPoints.type[2] == 1) & (cPoints.type[5] == 1)) {
                    swt2 = 2;
                    lb1 = cPoints.nums[0];
                    lbr1 = 0;
                    lb2 = cPoints.nums[2];
                    lbr2 = 0;
                    lb3 = cPoints.nums[5];
                    lbr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[7] == 1) & (cPoints.type[2] == 1) & (cPoints.type[5] == 1)) {
                    swt2 = 2;
                    lb1 = cPoints.nums[7];
                    lbr1 = 1;
                    lb2 = cPoints.nums[2];
                    lbr2 = 0;
                    lb3 = cPoints.nums[5];
                    lbr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[10] == 1) & (cPoints.type[2] == 1) & (cPoints.type[5] == 1)) {
                    swt2 = 2;
                    lb1 = cPoints.nums[10];
                    lbr1 = 0;
                    lb2 = cPoints.nums[2];
                    lbr2 = 0;
                    lb3 = cPoints.nums[5];
                    lbr3 = 1;
                    eq = true;
                }

                //3
                if ((cPoints.type[1] == 1) & (cPoints.type[4] == 1) & (cPoints.type[6] == 1)) {
                    swt3 = 3;
                    lc1 = cPoints.nums[1];
                    lcr1 = 1;
                    lc2 = cPoints.nums[4];
                    lcr2 = 0;
                    lc3 = cPoints.nums[6];
                    lcr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[3] == 1) & (cPoints.type[4] == 1) & (cPoints.type[6] == 1)) {
                    swt3 = 3;
                    lc1 = cPoints.nums[3];
                    lcr1 = 1;
                    lc2 = cPoints.nums[4];
                    lcr2 = 0;
                    lc3 = cPoints.nums[6];
                    lcr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[9] == 1) & (cPoints.type[4] == 1) & (cPoints.type[6] == 1)) {
                    swt3 = 3;
                    lc1 = cPoints.nums[9];
                    lcr1 = 1;
                    lc2 = cPoints.nums[4];
                    lcr2 = 0;
                    lc3 = cPoints.nums[6];
                    lcr3 = 0;
                    eq = true;
                }

                //4
                if ((cPoints.type[4] == 1) & (cPoints.type[1] == 1) & (cPoints.type[3] == 1)) {
                    swt4 = 4;
                    ld1 = cPoints.nums[4];
                    ldr1 = 0;
                    ld2 = cPoints.nums[1];
                    ldr2 = 1;
                    ld3 = cPoints.nums[3];
                    ldr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[6] == 1) & (cPoints.type[1] == 1) & (cPoints.type[3] == 1)) {
                    swt4 = 4;
                    ld1 = cPoints.nums[6];
                    ldr1 = 0;
                    ld2 = cPoints.nums[1];
                    ldr2 = 1;
                    ld3 = cPoints.nums[3];
                    ldr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[8] == 1) & (cPoints.type[1] == 1) & (cPoints.type[3] == 1)) {
                    swt4 = 4;
                    ld1 = cPoints.nums[8];
                    ldr1 = 0;
                    ld2 = cPoints.nums[1];
                    ldr2 = 1;
                    ld3 = cPoints.nums[3];
                    ldr3 = 1;
                    eq = true;
                }

                //5
                if ((cPoints.type[2] == 1) & (cPoints.type[7] == 1) & (cPoints.type[10] == 1)) {
                    swt5 = 5;
                    le1 = cPoints.nums[2];
                    ler1 = 0;
                    le2 = cPoints.nums[7];
                    ler2 = 1;
                    le3 = cPoints.nums[10];
                    ler3 = 0;
                    eq = true;
                }
                if ((cPoints.type[5] == 1) & (cPoints.type[7] == 1) & (cPoints.type[10] == 1)) {
                    swt5 = 5;
                    le1 = cPoints.nums[5];
                    ler1 = 1;
                    le2 = cPoints.nums[7];
                    ler2 = 1;
                    le3 = cPoints.nums[10];
                    ler3 = 0;
                    eq = true;
                }
                if ((cPoints.type[11] == 1) & (cPoints.type[7] == 1) & (cPoints.type[10] == 1)) {
                    swt5 = 5;
                    le1 = cPoints.nums[11];
                    ler1 = 1;
                    le2 = cPoints.nums[7];
                    ler2 = 1;
                    le3 = cPoints.nums[10];
                    ler3 = 0;
                    eq = true;
                }

                //6
                if ((cPoints.type[2] == 1) & (cPoints.type[10] == 1) & (cPoints.type[0] == 1)) {
                    swt6 = 6;
                    lf1 = cPoints.nums[2];
                    lfr1 = 0;
                    lf2 = cPoints.nums[10];
                    lfr2 = 0;
                    lf3 = cPoints.nums[0];
                    lfr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[5] == 1) & (cPoints.type[10] == 1) & (cPoints.type[0] == 1)) {
                    swt6 = 6;
                    lf1 = cPoints.nums[5];
                    lfr1 = 1;
                    lf2 = cPoints.nums[10];
                    lfr2 = 0;
                    lf3 = cPoints.nums[0];
                    lfr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[11] == 1) & (cPoints.type[10] == 1) & (cPoints.type[0] == 1)) {
                    swt6 = 6;
                    lf1 = cPoints.nums[11];
                    lfr1 = 1;
                    lf2 = cPoints.nums[10];
                    lfr2 = 0;
                    lf3 = cPoints.nums[0];
                    lfr3 = 0;
                    eq = true;
                }

                //7
                if ((cPoints.type[0] == 1) & (cPoints.type[2] == 1) & (cPoints.type[11] == 1)) {
                    swt7 = 7;
                    lg1 = cPoints.nums[0];
                    lgr1 = 0;
                    lg2 = cPoints.nums[2];
                    lgr2 = 0;
                    lg3 = cPoints.nums[11];
                    lgr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[7] == 1) & (cPoints.type[2] == 1) & (cPoints.type[11] == 1)) {
                    swt7 = 7;
                    lg1 = cPoints.nums[7];
                    lgr1 = 1;
                    lg2 = cPoints.nums[2];
                    lgr2 = 0;
                    lg3 = cPoints.nums[11];
                    lgr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[10] == 1) & (cPoints.type[2] == 1) & (cPoints.type[11] == 1)) {
                    swt7 = 7;
                    lg1 = cPoints.nums[10];
                    lgr1 = 0;
                    lg2 = cPoints.nums[2];
                    lgr2 = 0;
                    lg3 = cPoints.nums[11];
                    lgr3 = 1;
                    eq = true;
                }

                //8
                if ((cPoints.type[0] == 1) & (cPoints.type[11] == 1) & (cPoints.type[5] == 1)) {
                    swt8 = 8;
                    lh1 = cPoints.nums[0];
                    lhr1 = 0;
                    lh2 = cPoints.nums[11];
                    lhr2 = 1;
                    lh3 = cPoints.nums[5];
                    lhr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[7] == 1) & (cPoints.type[11] == 1) & (cPoints.type[5] == 1)) {
                    swt8 = 8;
                    lh1 = cPoints.nums[7];
                    lhr1 = 1;
                    lh2 = cPoints.nums[11];
                    lhr2 = 1;
                    lh3 = cPoints.nums[5];
                    lhr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[10] == 1) & (cPoints.type[11] == 1) & (cPoints.type[5] == 1)) {
                    swt8 = 8;
                    lh1 = cPoints.nums[10];
                    lhr1 = 0;
                    lh2 = cPoints.nums[11];
                    lhr2 = 1;
                    lh3 = cPoints.nums[5];
                    lhr3 = 1;
                    eq = true;
                }

                //9
                if ((cPoints.type[1] == 1) & (cPoints.type[4] == 1) & (cPoints.type[8] == 1)) {
                    swt9 = 9;
                    li1 = cPoints.nums[1];
                    lir1 = 1;
                    li2 = cPoints.nums[4];
                    lir2 = 0;
                    li3 = cPoints.nums[8];
                    lir3 = 0;
                    eq = true;
                }
                if ((cPoints.type[3] == 1) & (cPoints.type[4] == 1) & (cPoints.type[8] == 1)) {
                    swt9 = 9;
                    li1 = cPoints.nums[3];
                    lir1 = 1;
                    li2 = cPoints.nums[4];
                    lir2 = 0;
                    li3 = cPoints.nums[8];
                    lir3 = 0;
                    eq = true;
                }
                if ((cPoints.type[9] == 1) & (cPoints.type[4] == 1) & (cPoints.type[8] == 1)) {
                    swt9 = 9;
                    li1 = cPoints.nums[9];
                    lir1 = 1;
                    li2 = cPoints.nums[4];
                    lir2 = 0;
                    li3 = cPoints.nums[8];
                    lir3 = 0;
                    eq = true;
                }


                //10
                if ((cPoints.type[1] == 1) & (cPoints.type[8] == 1) & (cPoints.type[6] == 1)) {
                    swt10 = 10;
                    lj1 = cPoints.nums[1];
                    ljr1 = 1;
                    lj2 = cPoints.nums[8];
                    ljr2 = 0;
                    lj3 = cPoints.nums[6];
                    ljr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[3] == 1) & (cPoints.type[8] == 1) & (cPoints.type[6] == 1)) {
                    swt10 = 10;
                    lj1 = cPoints.nums[3];
                    ljr1 = 1;
                    lj2 = cPoints.nums[8];
                    ljr2 = 0;
                    lj3 = cPoints.nums[6];
                    ljr3 = 0;
                    eq = true;
                }
                if ((cPoints.type[9] == 1) & (cPoints.type[8] == 1) & (cPoints.type[6] == 1)) {
                    swt10 = 10;
                    lj1 = cPoints.nums[9];
                    ljr1 = 1;
                    lj2 = cPoints.nums[8];
                    ljr2 = 0;
                    lj3 = cPoints.nums[6];
                    ljr3 = 0;
                    eq = true;
                }

                //11
                if ((cPoints.type[4] == 1) & (cPoints.type[1] == 1) & (cPoints.type[9] == 1)) {
                    swt11 = 11;
                    lk1 = cPoints.nums[4];
                    lkr1 = 0;
                    lk2 = cPoints.nums[1];
                    lkr2 = 1;
                    lk3 = cPoints.nums[9];
                    lkr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[6] == 1) & (cPoints.type[1] == 1) & (cPoints.type[9] == 1)) {
                    swt11 = 11;
                    lk1 = cPoints.nums[6];
                    lkr1 = 0;
                    lk2 = cPoints.nums[1];
                    lkr2 = 1;
                    lk3 = cPoints.nums[9];
                    lkr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[8] == 1) & (cPoints.type[1] == 1) & (cPoints.type[9] == 1)) {
                    swt11 = 11;
                    lk1 = cPoints.nums[8];
                    lkr1 = 0;
                    lk2 = cPoints.nums[1];
                    lkr2 = 1;
                    lk3 = cPoints.nums[9];
                    lkr3 = 1;
                    eq = true;
                }

                //12
                if ((cPoints.type[4] == 1) & (cPoints.type[9] == 1) & (cPoints.type[3] == 1)) {
                    swt12 = 12;
                    ll1 = cPoints.nums[4];
                    llr1 = 0;
                    ll2 = cPoints.nums[9];
                    llr2 = 1;
                    ll3 = cPoints.nums[3];
                    llr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[6] == 1) & (cPoints.type[9] == 1) & (cPoints.type[3] == 1)) {
                    swt12 = 12;
                    ll1 = cPoints.nums[6];
                    llr1 = 0;
                    ll2 = cPoints.nums[9];
                    llr2 = 1;
                    ll3 = cPoints.nums[3];
                    llr3 = 1;
                    eq = true;
                }
                if ((cPoints.type[8] == 1) & (cPoints.type[9] == 1) & (cPoints.type[3] == 1)) {
                    swt12 = 12;
                    ll1 = cPoints.nums[8];
                    llr1 = 0;
                    ll2 = cPoints.nums[9];
                    llr2 = 1;
                    ll3 = cPoints.nums[3];
                    llr3 = 1;
                    eq = true;
                }


                // a switch type already placed at this point is not added again
                for (int i = 0; i <= swList.size() - 1; i++) {
                    if ((swList.get(i).cpx == x) & (swList.get(i).cpy == y)) {
                        switch (swList.get(i).swType) {
                            case 1: {
                                if (swt1 > 0) swt1 = 0;
                                break;
                            }
                            case 2: {
                                if (swt2 > 0) swt2 = 0;
                                break;
                            }
                            case 3: {
                                if (swt3 > 0) swt3 = 0;
                                break;
                            }
                            case 4: {
                                if (swt4 > 0) swt4 = 0;
                                break;
                            }
                            case 5: {
                                if (swt5 > 0) swt5 = 0;
                                break;
                            }
                            case 6: {
                                if (swt6 > 0) swt6 = 0;
                                break;
                            }
                            case 7: {
                                if (swt7 > 0) swt7 = 0;
                                break;
                            }
                            case 8: {
                                if (swt8 > 0) swt8 = 0;
                                break;
                            }
                            case 9: {
                                if (swt9 > 0) swt9 = 0;
                                break;
                            }
                            case 10: {
                                if (swt10 > 0) swt10 = 0;
                                break;
                            }
                            case 11: {
                                if (swt11 > 0) swt11 = 0;
                                break;
                            }
                            case 12: {
                                if (swt12 > 0) swt12 = 0;
                                break;
                            }
                        }
                    }
                }

                // When exactly one marker is still set, the sum equals its type number, and that
                // group's links and flags are copied into l1..l3 and lr1..lr3. For example, if
                // only group 7 matched and it is not yet placed, the sum is 7 and the lg values
                // are used. A sum of zero, meaning nothing matched or every match was already
                // placed, goes to default.
                switch (swt1 + swt2 + swt3 + swt4 + swt5 + swt6 + swt7 + swt8 + swt9 + swt10 + swt11 + swt12) {
                    case 1: {
                        swType = 1;
                        l1 = la1;
                        l2 = la2;
                        l3 = la3;
                        lr1 = lar1;
                        lr2 = lar2;
                        lr3 = lar3;
                        break;
                    }
                    case 2: {
                        swType = 2;
                        l1 = lb1;
                        l2 = lb2;
                        l3 = lb3;
                        lr1 = lbr1;
                        lr2 = lbr2;
                        lr3 = lbr3;
                        break;
                    }
                    case 3: {
                        swType = 3;
                        l1 = lc1;
                        l2 = lc2;
                        l3 = lc3;
                        lr1 = lcr1;
                        lr2 = lcr2;
                        lr3 = lcr3;
                        break;
                    }
                    case 4: {
                        swType = 4;
                        l1 = ld1;
                        l2 = ld2;
                        l3 = ld3;
                        lr1 = ldr1;
                        lr2 = ldr2;
                        lr3 = ldr3;
                        break;
                    }
                    case 5: {
                        swType = 5;
                        l1 = le1;
                        l2 = le2;
                        l3 = le3;
                        lr1 = ler1;
                        lr2 = ler2;
                        lr3 = ler3;
                        break;
                    }
                    case 6: {
                        swType = 6;
                        l1 = lf1;
                        l2 = lf2;
                        l3 = lf3;
                        lr1 = lfr1;
                        lr2 = lfr2;
                        lr3 = lfr3;
                        break;
                    }
                    case 7: {
                        swType = 7;
                        l1 = lg1;
                        l2 = lg2;
                        l3 = lg3;
                        lr1 = lgr1;
                        lr2 = lgr2;
                        lr3 = lgr3;
                        break;
                    }
                    case 8: {
                        swType = 8;
                        l1 = lh1;
                        l2 = lh2;
                        l3 = lh3;
                        lr1 = lhr1;
                        lr2 = lhr2;
                        lr3 = lhr3;
                        break;
                    }
                    case 9: {
                        swType = 9;
                        l1 = li1;
                        l2 = li2;
                        l3 = li3;
                        lr1 = lir1;
                        lr2 = lir2;
                        lr3 = lir3;
                        break;
                    }
                    case 10: {
                        swType = 10;
                        l1 = lj1;
                        l2 = lj2;
                        l3 = lj3;
                        lr1 = ljr1;
                        lr2 = ljr2;
                        lr3 = ljr3;
                        break;
                    }
                    case 11: {
                        swType = 11;
                        l1 = lk1;
                        l2 = lk2;
                        l3 = lk3;
                        lr1 = lkr1;
                        lr2 = lkr2;
                        lr3 = lkr3;
                        break;
                    }
                    case 12: {
                        swType = 12;
                        l1 = ll1;
                        l2 = ll2;
                        l3 = ll3;
                        lr1 = llr1;
                        lr2 = llr2;
                        lr3 = llr3;
                        break;
                    }
                    default: {
                        // Clearing notEq is the only way a switch gets skipped once some group has
                        // matched.
                        notEq = false;
                    }
                }

                // A switch is added only when a group matched (eq) and the sum picked a type
                // (notEq). The non-short-circuit & evaluates both flags, which makes no difference
                // here because both are plain booleans.
                if (notEq & eq) {
                    // The new switch goes at the end of the list, so its index is size minus one,
                    // and partner links below refer to it by that index.
                    swList.add(new TSwitch(x, y, swType));
                    int pos = swList.size() - 1;
    //Set X Y for scale
                    swList.get(pos).setXY(scale);
    //Set linked swlist number
                    swList.get(pos).setLi(l1, l2, l3, lr1, lr2, lr3);
                    // Only switches added earlier (indices below pos) are checked for pairing.
                    // Each complementary pair, such as 1 with 2, 7 or 8, or 3 with 4, 11 or 12, is
                    // listed from both sides, so the order in which the two were placed does not
                    // matter.
                    for (int i = 0; i < pos; i++) {
                        if ((swList.get(i).cpx == swList.get(pos).cpx) & (swList.get(i).cpy == swList.get(pos).cpy)) {
                            if (((swList.get(pos).swType == 1)) & ((swList.get(i).swType == 2) | (swList.get(i).swType == 7) | (swList.get(i).swType == 8))) {
                                // A partner is stored in l1 as 1000 plus its list index, marking
                                // the value as an index into swList. For example, a new switch at
                                // pos 3 paired with the one at index 1 gives swList[1].l1 = 1003
                                // and swList[3].l1 = 1001. This overwrites the l1 value just set
                                // by setLi. If several earlier switches qualify, the last one in
                                // the list becomes the partner of the new one.
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 2)) & ((swList.get(i).swType == 1) | (swList.get(i).swType == 5) | (swList.get(i).swType == 6))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 3)) & ((swList.get(i).swType == 4) | (swList.get(i).swType == 11) | (swList.get(i).swType == 12))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 4)) & ((swList.get(i).swType == 3) | (swList.get(i).swType == 9) | (swList.get(i).swType == 10))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 5)) & ((swList.get(i).swType == 2) | (swList.get(i).swType == 7) | (swList.get(i).swType == 8))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 6)) & ((swList.get(i).swType == 2) | (swList.get(i).swType == 7) | (swList.get(i).swType == 8))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 7)) & ((swList.get(i).swType == 1) | (swList.get(i).swType == 5) | (swList.get(i).swType == 6))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 8)) & ((swList.get(i).swType == 1) | (swList.get(i).swType == 5) | (swList.get(i).swType == 6))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 9)) & ((swList.get(i).swType == 4) | (swList.get(i).swType == 11) | (swList.get(i).swType == 12))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 10)) & ((swList.get(i).swType == 4) | (swList.get(i).swType == 11) | (swList.get(i).swType == 12))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 11)) & ((swList.get(i).swType == 3) | (swList.get(i).swType == 9) | (swList.get(i).swType == 10))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                            if (((swList.get(pos).swType == 12)) & ((swList.get(i).swType == 3) | (swList.get(i).swType == 9) | (swList.get(i).swType == 10))) {
                                swList.get(i).l1 = 1000 + pos;
                                swList.get(pos).l1 = 1000 + i;
                            }
                        }
                    }

                    // Only an l1 of 1000 or more is decoded as an index; subtracting 1000 gives
                    // the partner's position. The partner's routes are set before the new switch's
                    // routes.
                    if (swList.get(pos).l1 >= 1000) {
                        setRoutes(swList.get((swList.get(pos).l1) - 1000));
                    }
                    // The loop runs backwards so that remove(i) does not shift elements still to
                    // be visited; every semaphore at x, y is removed.
                    for (int i = semList.size() - 1; i >= 0; i--) {
                        if ((semList.get(i).cpx == x) & (semList.get(i).cpy == y)) {
                            semList.remove(i);
                        }
                    }
                    // This only shrinks the backing array after removals; it does not change the
                    // list's contents.
                    semList.trimToSize();
                    // Routes for the new switch are set last, after its partner link and the
                    // semaphore removal are in place.
                    setRoutes(swList.get(pos));
                }
            }
        }
    }
}
