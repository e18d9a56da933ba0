package com.fennolor.trains;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

/**
 * Activity that hosts the game surface; the drawing view and its thread are inner classes so they
 * can reach its resources.
 */
public class Game extends Activity{
	
	/**
	 * Surface-backed view; as SurfaceHolder.Callback it gets notified when the surface is created,
	 * changed and destroyed.
	 */
	class DrawView extends SurfaceView implements SurfaceHolder.Callback {

		/**
		 * Drawing thread that owns every prepared bitmap; the lists below are filled only by
		 * initBitmaps.
		 */
		public class DrawThread extends Thread {

			SharedPreferences sPrefSet;
			Bitmap bitmap;
			ArrayList<Bitmap> bmtrackList = new ArrayList<Bitmap>();
			ArrayList<Bitmap> bmswList = new ArrayList<Bitmap>();
			ArrayList<Bitmap> bmsemList = new ArrayList<Bitmap>();
			ArrayList<Bitmap> bmhouseList = new ArrayList<Bitmap>();
			ArrayList<Bitmap> bmaccList = new ArrayList<Bitmap>();
			ArrayList<Bitmap> bmtrainList = new ArrayList<Bitmap>();
			ArrayList<Bitmap> bmbalList = new ArrayList<Bitmap>();
			Bitmap bmservicon,bmpause,bmsnd_on,bmsnd_off,bmhouse,bmacc1,bmacc2,bmtrack,bmctrack1,bmctrack2,bmctrack3,bmctrack4,bmctrack5,bmctrack6,bmtrackok,bmtrackdel,bmendup,bmenddn,bmsw,bmsem; 
			/**
			 * Layout sizes. The sprite sizes below are multiplied by scale, while buttonSize and
			 * the buttonConstr values are used as pixel sizes as they stand.
			 */
			public int scale,w,h,semw,semh,sww,swh,buttonSize,buttonConstrW,buttonConstrH; 
	        
	        /**
	         * Decodes every drawable and scales it to its on-screen size once, so the drawing loop
	         * only blits ready bitmaps. Before this runs, sPrefSet and the size fields scale, w,
	         * h, semw, semh, sww, swh, buttonSize, buttonConstrW and buttonConstrH must already be
	         * set: each product becomes a bitmap side, and Bitmap.createScaledBitmap throws when a
	         * width or height is zero or negative. The lists are only appended to, never cleared,
	         * so a second call doubles each list; the first entries keep their indices, but the
	         * sizes stay. Every decode runs on the calling thread, and a null from
	         * BitmapFactory.decodeResource, for a resource that cannot be decoded, fails in the
	         * scaling call right after it.
	         */
	        private void initBitmaps()
				{
					
					Bitmap bmtmp;
					// A missing "Background" preference reads as 3, and any stored value other
					// than 1 or 2 gets the same grass image as 3, so an unknown number never
					// leaves bmtmp unassigned.
					int bck=sPrefSet.getInt("Background", 3);
					switch (bck)
					{
					case 1: bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.backgrnd); break;
					case 2: bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.backgrnd_snow); break;
					case 3: bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.backgrass); break;
					default: bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.backgrass); break;
					}
			        // The background is stretched to exactly w by h, so its aspect ratio follows
			        // the surface and not the source image.
			        bitmap=Bitmap.createScaledBitmap(bmtmp, w, h , true);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv1);   
			        // bmtrainList is read by position, so the order of these adds is the contract.
			        // Ten frames go in per group: trainserv at 0 to 9, lok1 at 10 to 19, lok2 at
			        // 20 to 29, lok3 at 30 to 39, lok4 at 40 to 49, lok5 at 50 to 59, wg1 at 60 to
			        // 69, wg2 at 70 to 79, wg3 at 80 to 89, wg4 at 90 to 99. Inserting, dropping
			        // or reordering one block shifts every index after it.
			        Bitmap bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true);
			        bmtrainList.add(bmtrain);	
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true);
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.trainserv10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true);
			        bmtrainList.add(bmtrain);			        			        
			        
			        
			        // The doubled semicolons on these lines are empty statements and have no
			        // effect.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*13, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*15, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale *11, scale *15, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale *15, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*15, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*13, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*15, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok1_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*15, true); 
			        bmtrainList.add(bmtrain);			        			        
			       
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale *12, scale *14, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale *14, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true);; 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok2_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);						        			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*19, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*16, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*16, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*19, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*16, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok3_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*16, scale*14, true); 
			        bmtrainList.add(bmtrain);				        			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        // Slots 7 to 10 of this group decode lok4_2 to lok4_5 again, so they show the
			        // same images as slots 2 to 5, scaled separately to the same sizes.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok4_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);				        			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.lok5_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);				        			        
			        
			        
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        // Slots 6 to 10 of this group decode wg1_1 to wg1_5 again. The group still
			        // adds ten entries, so the later index ranges line up with the others.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*12, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg1_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*16, true); 
			        bmtrainList.add(bmtrain);
			        
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*11, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        // Slots 6 to 10 repeat wg2_1 to wg2_5 in the same way, which keeps this group
			        // at ten entries.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*11, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*13, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg2_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);			        
			        
			        
			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_1);   
			        // At scale*9 this is the flattest train frame; with scale 2 it is 36 by 18
			        // pixels.
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*9, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*12, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_6);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*9, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_7);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*15, scale*12, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_8);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_9);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*14, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg3_10);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*15, scale*12, true); 
			        bmtrainList.add(bmtrain);				        			        
			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*10, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        // Slots 6 to 10 repeat wg4_1 to wg4_5 in the same way, which keeps this group
			        // at ten entries.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_1);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*18, scale*10, true); 
			        bmtrainList.add(bmtrain);		        			        
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_2);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp,scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_3);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_4);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*11, scale*14, true); 
			        bmtrainList.add(bmtrain);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.wg4_5);   
			        bmtrain = Bitmap.createScaledBitmap(bmtmp, scale*17, scale*13, true); 
			        bmtrainList.add(bmtrain);				        
			        
			        
			        
			        // bmbalList gets nine images, indices 0 to 8, in the order the sharik
			        // resources are listed here; index lookups depend on that order.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_r); 
							        
			        // Java evaluates semw*3/4*scale from left to right with integer division, so
			        // the quarter is cut before scale is applied. With semw 6 and scale 2 the
			        // width is 6*3=18, 18/4=4, 4*2=8, not 9, and the height is 12. semw must be at
			        // least 2, or the width comes out 0 and scaling throws.
			        Bitmap bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_g);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_b);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_y);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_c);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_w);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);	
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_rain);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_cam);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.sharik_ag);   
			        bmbal = Bitmap.createScaledBitmap(bmtmp, semw*3/4*scale, semw*scale , true);
			        bmbalList.add(bmbal);	
			        

			        // The four control icons are square and sized by buttonSize alone, not by
			        // scale, so they keep their pixel size when the track zoom changes.
			        bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.serv_icon);   
			       bmservicon=Bitmap.createScaledBitmap(bmtmp, buttonSize, buttonSize, true); 
			       bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.pause);   
			       bmpause=Bitmap.createScaledBitmap(bmtmp, buttonSize, buttonSize, true); 
			       bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.snd_on);   
			       bmsnd_on=Bitmap.createScaledBitmap(bmtmp, buttonSize, buttonSize, true); 
			       bmtmp = BitmapFactory.decodeResource(getResources(), R.drawable.snd_off);   
			       bmsnd_off=Bitmap.createScaledBitmap(bmtmp, buttonSize, buttonSize, true); 
			       
			       // bmhouseList holds six shapes for each of six colour sets: r at 0 to 5, g at 6
			       // to 11, b at 12 to 17, y at 18 to 23, c at 24 to 29, w at 30 to 35. Within
			       // each set, shapes 4 and 6 are landscape, (sww+2) wide by sww high, and the
			       // others are portrait, so the width and height swap there. With sww 10 and
			       // scale 2 that is 24 by 20 for those two shapes and 20 by 24 for the rest.
			       Bitmap bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6r);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6g);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6b);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6y);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6c);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house1w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house2w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house3w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house4w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);	
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house5w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, sww*scale, (sww+2)*scale, true);
				   bmhouseList.add(bmhouse);
			       bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.house6w);   
				   bmhouse=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, sww*scale, true);
				   bmhouseList.add(bmhouse);
			       
			       
				   // bmacc1 and bmacc2 are kept both as fields and as bmaccList entries 0 and 1;
				   // both refer to the same bitmap objects.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.warn1);   
				   bmacc1=Bitmap.createScaledBitmap(bmtmp2, semw*scale, semw*scale, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.warn2);   
				   bmacc2=Bitmap.createScaledBitmap(bmtmp2, semw*scale, semw*scale, true); 
				   bmaccList.add(bmacc1);
				   bmaccList.add(bmacc2);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track_constr);   
				   bmtrack=Bitmap.createScaledBitmap(bmtmp2, buttonSize, buttonSize, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.trackok);   
				   bmtrackok=Bitmap.createScaledBitmap(bmtmp2, buttonSize, buttonSize, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track_del);   
				   // The delete icon is 90 percent of a button, rounded to the nearest pixel:
				   // buttonSize 50 gives 45, and buttonSize 51 gives 45.9, which rounds to 46.
				   bmtrackdel=Bitmap.createScaledBitmap(bmtmp2, (int) Math.round(buttonSize*0.9), (int) Math.round(buttonSize*0.9), true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track1);   
				   // Track images 1 and 3 are drawn twice as wide and three quarters as high as
				   // the other build buttons. With buttonConstrW 40 and buttonConstrH 50 that is
				   // 80 by 38, since 37.5 rounds up.
				   bmctrack1=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW*2, (int) Math.round(buttonConstrH*0.75), true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track2);   
				   bmctrack2=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW, buttonConstrH, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track3);   
				   bmctrack3=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW*2, (int) Math.round(buttonConstrH*0.75), true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track4);   
				   bmctrack4=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW, buttonConstrH, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track5);   
				   bmctrack5=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW, buttonConstrH, true); 
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track6);   
				   bmctrack6=Bitmap.createScaledBitmap(bmtmp2, buttonConstrW, buttonConstrH, true); 
				   
				   // The same six track resources are decoded again and scaled in scale units for
				   // the playfield. bmtrackList index k holds trackk+1, so index 0 is track1 and
				   // index 5 is track6.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track1);   
				   Bitmap bmtmp3=Bitmap.createScaledBitmap(bmtmp2, scale*68, scale*12, true); 
				   bmtrackList.add(bmtmp3);			   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track2);   
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, scale*20, scale*38, true); 
				   bmtrackList.add(bmtmp3);			   			   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track3);   
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, scale*69, scale*12, true); 
				   bmtrackList.add(bmtmp3);				   			   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track4);   
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, scale*20, scale*39, true); 
				   bmtrackList.add(bmtmp3);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track5);   
				   // 73*scale/2 is already integer division before Math.round sees it, so the
				   // round changes nothing and odd products lose half a pixel: with scale 3, 219/2
				   // gives 109. The height 43*3/2 gives 64 in the same way.
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, Math.round(73*scale/2), 43*scale/2, true); 
				   bmtrackList.add(bmtmp3);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.track6);   
				   // The width here is 72 where the track above uses 73. Because of the integer
				   // division, with scale 1 this width is 36 and the one above is still 36.
				   bmtmp3=Bitmap.createScaledBitmap(bmtmp2, Math.round(72*scale/2), 43*scale/2, true); 
				   bmtrackList.add(bmtmp3);								   
				     

				   // Both end markers are fixed at 5 by 5 scale units and do not depend on sww or
				   // swh.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.endup);
				   bmendup=Bitmap.createScaledBitmap(bmtmp2, scale*5, scale*5, true);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.enddn);
				   bmenddn=Bitmap.createScaledBitmap(bmtmp2, scale*5, scale*5, true);

				   // bmswList stores each switch as an l and r pair: sw1l at 0, sw1r at 1, and so
				   // on to sw12r at 23. Index 2k is always the l variant and 2k+1 the r variant of
				   // switch k+1.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw1l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+0)*scale, (swh+1)*scale, true); 
				   bmswList.add(bmsw);
				   
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw1r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+0)*scale, (swh+1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw2l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+1)*scale, (swh+1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw2r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+1)*scale, (swh+1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw3l);   
				   // swh-1 is used as a height factor, so swh must be at least 2, or this width or
				   // height is zero and scaling throws.
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+1)*scale, (swh-1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw3r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+1)*scale, (swh-1)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw4l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+0)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw4r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+0)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw5l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw5r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw6l);   
				   // Math.round(28) is just 28, so these switch widths are a fixed 28 scale units
				   // and do not follow sww. Changing sww leaves them unchanged.
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, Math.round(28)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw6r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, Math.round(28)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw7l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw7r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw8l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, Math.round(28)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw8r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, Math.round(28)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw9l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, Math.round(28)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw9r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, Math.round(28)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw10l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw10r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw11l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, Math.round(28)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw11r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, Math.round(28)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw12l);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sw12r);   
				   bmsw=Bitmap.createScaledBitmap(bmtmp2, (sww+2)*scale, (swh+2)*scale, true); 
				   bmswList.add(bmsw);				   				    				    				    
				   // bmsemList gets eight images, indices 0 to 7, in this order. Each resource
				   // here appears in two forms, one ending in r and one in g, and each r entry
				   // comes directly before its g entry.
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetldr);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetldg);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetrdr);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetrdg);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetlur);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetlug);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetrur);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);
				   bmtmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.svetrug);   
				   bmsem=Bitmap.createScaledBitmap(bmtmp2,semw*scale, semh*scale, true); 
				   bmsemList.add(bmsem);

				}		
		
			
		}
			
		
	}
	
}
