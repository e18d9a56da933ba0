package com.fennolor.trains;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class Game extends Activity {

  class DrawView extends SurfaceView implements SurfaceHolder.Callback {

    public class DrawThread extends Thread {

      public int scale;

      ArrayList<ConPoints> conPointsList = new ArrayList<>();
      ArrayList<Track> trackList = new ArrayList<>();
      ArrayList<TSwitch> swList = new ArrayList<>();
      ArrayList<Semafore> semList = new ArrayList<>();

      /* find the index of the connection point at the given coordinates, -1 if none */
      public int cpMatch( int cpx, int cpy ) {
        // No break on a match, so when several connection points share the coordinates, the
        // highest index wins.
        int j = -1;

        // An empty list skips the loop and the method returns -1.
        for ( int i = 0; i <= conPointsList.size() - 1; i++ )
          if ( (conPointsList.get( i ).x == cpx) & (conPointsList.get( i ).y == cpy) ) j = i;

        return j;
      }

      /* Set valid connections for switches depending on what track types are connected
         Also plot semaphores around switches when necessary */

      public void setWays( int no ) {

        int tx1 = trackList.get( no ).cpx1; // coordinates of the starting connection point
        int ty1 = trackList.get( no ).cpy1;
        int tx2 = trackList.get( no ).cpx2; // coordinates of the ending connection point
        int ty2 = trackList.get( no ).cpy2;
        boolean noSw1 = true; // Is there no switch attached to the 1st connection point?
        boolean noSw2 = true; // Is there no switch attached to the 2nd connection point?
        boolean noSem1 = true; // Is there no semaphore around the 1st connection point?
        boolean noSem2 = true; // Is there no semaphore around the 2nd connection point?

        /* establish whether any switch is attached to 1st and 2nd connection points of this track */
        for ( int i = 0; i <= swList.size() - 1; i++ ) {
          // The bitwise & evaluates both comparisons every time. With booleans the result is the
          // same as &&, only without short-circuiting.
          if ( (swList.get( i ).cpx == tx1) & (swList.get( i ).cpy == ty1) ) noSw1 = false;
          if ( (swList.get( i ).cpx == tx2) & (swList.get( i ).cpy == ty2) ) noSw2 = false;
        }

        /* establish whether any existing semaphore (except the last one) stands at these connection points */
        for ( int i = 0; i < semList.size() - 1; i++ ) {
          if ( (tx1 == semList.get( i ).cpx) & (ty1 == semList.get( i ).cpy) ) noSem1 = false;
          if ( (tx2 == semList.get( i ).cpx) & (ty2 == semList.get( i ).cpy) ) noSem2 = false;
        }

        // Track types outside 1..6 match no case, so setWays then changes no way and adds no
        // semaphore.
        switch ( trackList.get( no ).tType ) {

          /* depending on track type, cycle through the remaining tracks to see whether
             any of their 1st or 2nd connection points are the same as those of the current
             track, then match them by creating semaphores around the appropriate switches */
          case 1:
            // The loop also visits track no itself. The inner case for its own type only breaks,
            // so a track is never paired with itself and tracks of equal type are never joined
            // here.
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  break;

                case 2:
                  // A pairing needs shared coordinates and no switch on that point. Either way,
                  // semLL runs first. When the point already had a semaphore, remSem then runs on
                  // the same coordinates.
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy1) & noSw1 ) {
                    if ( noSem1 ) semLL( no, i);
                    else {
                      semLL( no, i);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 3:
                  // A type 1 track can join a type 3 track at both of its ends, so both ends are
                  // checked independently and one call may create two pairs of semaphores.
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 0);
                    else {
                      semLR1( no, i, 0);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;


                case 5:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 0);
                    else {
                      semLR1( no, i, 0);
                      remSem( tx1, ty1);
                    }
                  }
                  break;
              }
            }
            break;

          case 2:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  // This mirrors the type 1 / type 2 pairing from the other side. The type 1 track
                  // is passed first, so the semaphores are placed at its first point.
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy1) & noSw1 ) {
                    if ( noSem1 ) semLL( i, no);
                    else {
                      semLL( i, no);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 2:
                  break;

                case 3:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    // Unlike the other semLR1 calls, this one passes 1. That swaps which of the
                    // two new semaphores gets the third constructor argument 1 and which gets 4.
                    if ( noSem1 ) semLR1( no, i, 1);
                    else {
                      semLR1( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;


                case 5:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy1) & noSw1 ) {
                    if ( noSem1 ) semLL( i, no);
                    else {
                      semLL( i, no);
                      remSem( tx1, ty1);
                    }
                  }
                  break;
              }
            }
            break;

          case 3:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 1);
                    else {
                      semRL2( no, i, 1);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 3:
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy2) & noSw2 ) {
                    // The type 4 track is passed first, so the semaphores land on its second
                    // point. Here that is the same spot as tx2, ty2 of track no.
                    if ( noSem2 ) semRR( i, no);
                    else {
                      semRR( i, no);
                      remSem( tx2, ty2);
                    }
                  }
                  break;


                case 5:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 1);
                    else {
                      semRL2( no, i, 1);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

              }
            }
            break;

          case 4:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    // f = 0 here, while the other semRL2 calls pass 1, so the two new semaphores
                    // take the third constructor arguments in the order 1 then 4.
                    if ( noSem2 ) semRL2( no, i, 0);
                    else {
                      semRL2( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 3:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy2) & noSw2 ) {
                    // Track no is passed first here, while the mirrored type 3 branch passes it
                    // second. Either way both tracks' rway end up pointing at each other.
                    if ( noSem2 ) semRR( no, i);
                    else {
                      semRR( no, i);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 4:
                  break;

                case 5:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy2) & noSw2 ) {
                    if ( noSem2 ) semRR( no, i);
                    else {
                      semRR( no, i);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

              }
            }
            break;

          case 5:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 3:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  break;


                case 5:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL1( no, i, 0);
                    else {
                      semRL1( no, i, 0);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR2( no, i, 1);
                    else {
                      semLR2( no, i, 1);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 6:
                  break;

              }

            }
            break;

          case 6:
            for ( int i = 0; i <= trackList.size() - 1; i++ ) {
              switch ( trackList.get( i ).tType ) {
                case 1:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 1);
                    else {
                      semRL2( no, i, 1);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 2:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy1) & noSw1 ) {
                    if ( noSem1 ) semLL( no, i);
                    else {
                      semLL( no, i);
                      remSem( tx1, ty1);
                    }
                  }
                  break;


                case 3:
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 0);
                    else {
                      semLR1( no, i, 0);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

                case 4:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy2) & noSw2 ) {
                    if ( noSem2 ) semRR( i, no);
                    else {
                      semRR( i, no);
                      remSem( tx2, ty2);
                    }
                  }
                  break;

                case 5:
                  break;

                case 6:
                  if ( (trackList.get( no ).cpx2 == trackList.get( i ).cpx1) & (trackList.get( no ).cpy2 == trackList.get( i ).cpy1) & noSw2 ) {
                    if ( noSem2 ) semRL2( no, i, 1);
                    else {
                      semRL2( no, i, 1);
                      remSem( tx2, ty2);
                    }
                  }
                  if ( (trackList.get( no ).cpx1 == trackList.get( i ).cpx2) & (trackList.get( no ).cpy1 == trackList.get( i ).cpy2) & noSw1 ) {
                    if ( noSem1 ) semLR1( no, i, 0);
                    else {
                      semLR1( no, i, 0);
                      remSem( tx1, ty1);
                    }
                  }
                  break;

              }
            }
            break;
        }
      }

      /* Remove all semaphores at the given connection point */

      private void remSem( int tx, int ty ) {

        // Walks from the end so that removing element i never shifts an element not yet visited.
        // Every semaphore at the point is removed, not just the first. On an empty list the loop
        // does not run.
        for ( int i = semList.size() - 1; i >= 0; i-- )
          if ( (semList.get( i ).cpx == tx) & (semList.get( i ).cpy == ty) )
            semList.remove( i );

        // Releases spare capacity after removals. This has no effect on indices or contents.
        semList.trimToSize();
      }

      /* Create appropriate left-to-left semaphores around a switch */

      private void semLL( int no1, int no2 ) {

        // The link is written in both directions, so each track's lway names the other track's
        // index. Any earlier lway value on either track is overwritten.
        trackList.get( no1 ).lway = no2;
        trackList.get( no2 ).lway = no1;

        // Both semaphores of the pair stand on the first connection point of no1. They differ only
        // in the third constructor argument, 1 or 4.
        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, 1, scale ) );
        // s is the index of the semaphore just appended. The next add puts its partner at s + 1,
        // because ArrayList.add appends at the end.
        int s = semList.size() - 1;
        // The two setLi calls take the track indices in opposite order, one for each direction
        // through the joint. The last two arguments, 1 and 1, name which end of each track is
        // involved: left meets left.
        semList.get( s ).setLi( no2, no1, 1, 1 );
        // Routes are set only after setLi, so that setSemRoutes sees the tracks just assigned.
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, 4, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 1, 1 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate left-to-right semaphores around a switch */

      public void semLR1( int no1, int no2, int f ) {

        int m1, m2;

        // f only swaps the two values between the pair. With f = 0 the first semaphore gets 1 and
        // the second 4; any other f gives 4 then 1.
        if ( f == 0 ) {
          m1 = 1;
          m2 = 4;
        } else {
          m1 = 4;
          m2 = 1;
        }

        // no1 meets no2 through its left end, and no2 meets no1 through its right end, so lway and
        // rway are set on different tracks.
        trackList.get( no1 ).lway = no2;
        trackList.get( no2 ).rway = no1;

        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, m1, scale ) );
        int s = semList.size() - 1;
        // The end codes follow the order of the track indices. (no2, no1, 2, 1) means no2 joins by
        // end 2 and no1 by end 1; the partner semaphore reverses both.
        semList.get( s ).setLi( no2, no1, 2, 1 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, m2, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 1, 2 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate right-to-left semaphores around a switch */

      public void semRL1( int no1, int no2, int f ) {

        int m1, m2;

        if ( f == 0 ) {
          m1 = 2;
          m2 = 3;
        } else {
          m1 = 3;
          m2 = 2;
        }

        trackList.get( no1 ).rway = no2;
        trackList.get( no2 ).lway = no1;

        // Right-side pairings place the semaphores on the second connection point of no1 (cpx2,
        // cpy2), where left-side ones use the first.
        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, m1, scale ) );
        int s = semList.size() - 1;
        // The end codes are the reverse of semLR1: no2 joins by end 1 and no1 by end 2.
        semList.get( s ).setLi( no2, no1, 1, 2 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, m2, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 2, 1 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate right-to-right semaphores around a switch */

      public void semRR( int no1, int no2 ) {

        // Both tracks record each other in rway, because they meet at their second ends.
        trackList.get( no1 ).rway = no2;
        trackList.get( no2 ).rway = no1;

        // The third constructor arguments here are fixed at 1 and 4, as in semLL, not chosen by a
        // flag.
        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, 1, scale ) );
        int s = semList.size() - 1;
        semList.get( s ).setLi( no2, no1, 2, 2 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, 4, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 2, 2 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate left-to-right semaphores around a switch (second orientation set) */

      public void semLR2( int no1, int no2, int f ) {

        // semLR2 has the same links and end codes as semLR1. It differs only in the value pair,
        // 2/3 instead of 1/4.
        int m1, m2;

        if ( f == 0 ) {
          m1 = 2;
          m2 = 3;
        } else {
          m1 = 3;
          m2 = 2;
        }

        trackList.get( no1 ).lway = no2;
        trackList.get( no2 ).rway = no1;

        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, m1, scale ) );
        int s = semList.size() - 1;
        semList.get( s ).setLi( no2, no1, 2, 1 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx1, trackList.get( no1 ).cpy1, m2, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 1, 2 );
        setSemRoutes( semList.get( s + 1 ) );

      }

      /* Create appropriate right-to-left semaphores around a switch (second orientation set) */

      public void semRL2( int no1, int no2, int f ) {

        // semRL2 has the same links and end codes as semRL1. It differs only in the value pair,
        // 1/4 instead of 2/3.
        int m1, m2;

        if ( f == 0 ) {
          m1 = 1;
          m2 = 4;
        } else {
          m1 = 4;
          m2 = 1;
        }

        trackList.get( no1 ).rway = no2;
        trackList.get( no2 ).lway = no1;

        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, m1, scale ) );
        int s = semList.size() - 1;
        semList.get( s ).setLi( no2, no1, 1, 2 );
        setSemRoutes( semList.get( s ) );
        semList.add( new Semafore( trackList.get( no1 ).cpx2, trackList.get( no1 ).cpy2, m2, scale ) );
        semList.get( s + 1 ).setLi( no1, no2, 2, 1 );
        setSemRoutes( semList.get( s + 1 ) );

      }

    }

  }

}
