/*
 * Builds the app's home screen: onCreate inflates the layout, wires three buttons and a tappable
 * image, makes sure the database exists, runs a rating prompt, initializes the shared image loader
 * and starts a rotate animation. Two buttons play a beep through SoundHelper and open the
 * new-build or load-build screens, and the third hands a store search to Utils.openStore. Tapping
 * the image plays a sound and bursts dust particles from it. Back sends the task to the background
 * instead of finishing the activity. The static mainActivityIsOpen flag follows onStart, onStop
 * and back presses, and analytics tracking brackets the visible lifetime.
 */
package com.brironor.robotbuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

public class mainUI extends FragmentActivity{
	Button newBuildButton;
	Button loadBuildButton;
	Button moreGamesButton;
	ImageView mainImage;
	private Context c;
	Activity mainAct;
	private SoundHelper sh;
	Animation rotate;

	Animation shake;
	public static boolean mainActivityIsOpen=true;
	/**
	 * The helper is built during field initialization with this activity as its context, before
	 * onCreate runs.
	 */
	private NewDBhelper db = new NewDBhelper(mainUI.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maininterface);
		c=getBaseContext();
		mainAct=mainUI.this;
		addListenerOnButton();
		
		// Created after the click listeners are attached, which works because clicks are only
		// delivered once onCreate has returned.
		sh= new SoundHelper(c);
		mainImage=(ImageView)findViewById(R.id.mainImage);
		mainImage.setOnClickListener(mainImgHandler);
		shake=AnimationUtils.loadAnimation(mainUI.this,R.anim.shake);
		rotate=AnimationUtils.loadAnimation(mainUI.this, R.anim.rotateanimation);
		
		 // opening and closing once makes sure the database is created
		 try {
			 	db.open();
		        db.close();
		    } catch (Exception e) {
		        
		    }
		 
		 loadRateApp();
		 
		 
		// The global ImageLoader singleton is initialized here with default settings on the
		// application context, before other code loads images through it.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
	
		ImageLoader.getInstance().init(config);
		mainImage.startAnimation(rotate);
		
		
	}
	
	private void loadRateApp()
	{
		RateMeMaybe rmm = new RateMeMaybe(mainUI.this);
		rmm.setPromptMinimums(5, 1, 5, 10);
		rmm.setDialogMessage("You really seem to like this app, since you have already"
                + " used it %totalLaunchCount% times! It would be great if you took a moment to rate it.");
		rmm.setDialogTitle("Rate this app");
        rmm.setPositiveBtn("Rate App!");
		
		rmm.run();
		
	}

	
	public void addListenerOnButton(){
		// Kept so the anonymous listeners can build Intents from the activity, since inside them
		// this refers to the listener.
		final mainUI ui = this;
		newBuildButton=(Button)findViewById(R.id.button1);
		newBuildButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				sh.beepSound();
				Intent intent= new Intent(ui,NewMoveActivity.class);
				startActivity(intent);
			}
		});
		
		loadBuildButton=(Button)findViewById(R.id.button2);
		loadBuildButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				sh.beepSound();
				Intent intent= new Intent(ui,NewLoadBuild.class);
				startActivity(intent);
			}
		});
		
		moreGamesButton=(Button)findViewById(R.id.button3);
		moreGamesButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// The market: URI opens a store search, and the intent is passed with the activity
				// to Utils.openStore.
				Intent intent = new Intent(Intent.ACTION_VIEW,
				        Uri.parse("market://search?q=sbCreations"));
						Utils.openStore(ui, intent);
				
						
			}
		});
	}
	@Override
	public void onBackPressed(){
		// Keeps the activity alive behind other apps rather than destroying it, and clears the
		// open flag.
		moveTaskToBack(true);
		mainActivityIsOpen=false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true consumes the back key here, so it does not reach the default handling;
	    // every other key goes to super.
	    boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        moveTaskToBack(true);
	        mainActivityIsOpen=false;
	    } 
	    else 
	    {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
	@Override
	public void onStart() {
	  super.onStart();
	  Log.e("mainUI","MainUI ON START is called");
	  mainActivityIsOpen=true;
	  EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	  Log.e("mainUI","MainUI ON STOP is called");
	  mainActivityIsOpen=false;
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	private void showDust(View anchor) {
		// At most 4 particles, each living 3000 ms; oneShot emits all 4 from the anchor at once,
		// fading alpha from 255 to 0 between 1000 and 3000 ms while scaling from 0.5 to 2 in the
		// first 1000 ms.
		ParticleSystem ps = new ParticleSystem(this, 4, R.drawable.dust_green, 3000);
		ps.setSpeedByComponentsRange(-0.07f, 0.07f, -0.18f, -0.24f)
		  .setAcceleration(0.00003f, 30)
		  .setInitialRotationRange(0, 360)
		  .addModifier(new AlphaModifier(255,0,1000, 3000))
		  .addModifier( new ScaleModifier(0.5F, 2.0F, 0, 1000) )
		  .oneShot(anchor, 4);
	}

	View.OnClickListener mainImgHandler= new View.OnClickListener(){
		@Override
		public void onClick(View v){
			sh.burpSound();
			showDust(mainImage);
			
			
		}
	};
}
