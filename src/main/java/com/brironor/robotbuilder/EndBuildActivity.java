/*
 * Celebration screen shown after a build. It reads the build's name and image path from the intent
 * extras, shows the image, and puts the name in front of the closing text. It then fires particle
 * effects and sounds at once and again after one second. A background music task is started or
 * restarted in onResume and stopped in onPause, onStop and onDestroy. An interstitial ad is
 * requested in onCreate and shown as soon as it loads. Leaving by back or the menu button resets
 * NewBuildView's static selection state and opens mainUI.
 */
package com.brironor.robotbuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.io.File;

public class EndBuildActivity extends SBwebActivity
{
	/**
	 * Set to this activity in onCreate. closeActivity uses it to start mainUI, so it must be
	 * assigned before any button can close the screen.
	 */
	private static Context context;
		
	private TextView congratsText;
	private TextView endText;
	private View topLeft;
	private View topRight;
	private ImageView buildPreviewImage;
	private Button shareButton;
	private Button mainMenuButton;
	private SoundHelper sh;
	
	/**
	 * Both are filled only from intent extras. If there are no extras, buildImagePath stays null,
	 * and the share handler then builds its File from null.
	 */
	private String buildImagePath;
	private String buildName;
	
	Animation rotate;
	
	//Creating Admob Interstitial Save
	private static final String AD_UNIT_ID2 = "YOUR_SAVE_AD_UNIT_ID";
	/**
	 * Static, so the static displayInterstitialSave can reach it. It must be created in onCreate
	 * before the listener can call that method.
	 */
	private static InterstitialAd interstitialAdSave;
	
    BackgroundSound mBackgroundSound;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{						  
		super.onCreate(savedInstanceState);
		Log.e("activityMethod", "onCreate() is called");
		context = this;
			
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.endbuildactivity);
		
        sh = new SoundHelper(context);
        
        
		//Creating Admob Interstitial Save
		interstitialAdSave = new InterstitialAd(this);
		interstitialAdSave.setAdUnitId(AD_UNIT_ID2);	
		// Only onAdLoaded does anything. The ad appears whenever loading ends, which may be after
		// the user has moved on. Close, failure and leave-app events are ignored.
		interstitialAdSave.setAdListener(new AdListener() 
			{
				@Override
				public void onAdLoaded() 
				{	
			        displayInterstitialSave();
				 }
				 public void onAdClosed() 
				 {	 }
			     	   
			    public void onAdFailedToLoad(int errorCode) 
			    {   }
			     
			     public void onAdLeftApplication() 
			     {  }			
		  });	
		loadAdSave();
		
		rotate = AnimationUtils.loadAnimation(this, R.anim.rotatehalfanimation);
       
		congratsText = (TextView) findViewById(R.id.congrats);
        endText = (TextView) findViewById(R.id.endText);
        topLeft = findViewById(R.id.emiter_top_left);
        topRight = findViewById(R.id.emiter_top_right);
        buildPreviewImage = (ImageView) findViewById(R.id.buildPreview);
        shareButton = (Button)findViewById(R.id.shareButton);
        mainMenuButton = (Button)findViewById(R.id.mainMenuButton);
        
        shareButton.setOnClickListener(shareHandler);
        mainMenuButton.setOnClickListener(mainMenuHandler);
        buildPreviewImage.setOnClickListener(buildImgHandler);
        buildPreviewImage.setOnLongClickListener(buildLongClick);
        
        //getting bundle extras passed with the intent
        Bundle extras = getIntent().getExtras(); 
        
        if(extras !=null) 	
        {	
        	Log.i("onCreate", "extras != null: monsterImagePath: " + extras.getString("imagePath"));
        	buildName = extras.getString("buildName");
        	// A missing or empty name becomes "That", so the closing text never starts with "null"
        	// or a bare space.
        	if((buildName == null)||(buildName.isEmpty())){buildName = "That";}
			buildImagePath = extras.getString("imagePath");
					  			
			  // When extras exist, imagePath must be present too. new File(null) throws
			  // NullPointerException.
			  File imgFile = new  File(buildImagePath);
			  
			  // If the file is gone, the preview keeps whatever image the layout gives it.
			  if(imgFile.exists())
			  {
				  Log.e("onCreate", "imgFile.exists: monsterImagePath: " + buildImagePath);
				  Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				 				  
					   					   
				  buildPreviewImage.setImageBitmap(myBitmap);	
			  }
			  	
			  String tempText = endText.getText().toString();
			  // Puts the name in front of the layout's own text with one space. For example, name
			  // "Bob" and text "X" become "Bob X".
			  endText.setText(buildName + " " +tempText);	
        }  
        // The first burst plays at once. The delayed runnable adds applause, stars and two more
        // bursts 1000 ms later, on the thread that runs onCreate.
        showFireworks(buildPreviewImage);  
        
        
        //post is executed after 1 sec
        new Handler().postDelayed(new Runnable() 
        {
		    @Override
    		public void run() 
		    {
		    	sh.clapSound();
		        showFireworks(buildPreviewImage);
		        showStars(buildPreviewImage);
		        showFireworks(buildPreviewImage);
    		}
		}, 1000L);
        
        
	}
	 
    public void onStart() 
	{
		super.onStart();		
		Log.e("activityMethod", "onStart() is called");
	}
	
	
	protected void onResume() 
	{
		super.onResume();
		
		Log.e("activityMethod", "onResume() is called");
		
		//if there is no background sound or its canceled, create new instance and execute
		if(mBackgroundSound == null)
		{
			mBackgroundSound = new BackgroundSound();
		    mBackgroundSound.execute();
		}
		else
		{
			//if canceled, create new instance and execute
            if(mBackgroundSound.isCancelled())
            {
              mBackgroundSound = new BackgroundSound();
       	      mBackgroundSound.execute();
            }
            //otherwise start BG sound
            else 
            {
           	  mBackgroundSound.startBG();
            }  
        }

	}  

	protected void onPause() 
	{
		super.onPause();
		Log.e("activityMethod", "onPause() is called");
		// Releases the player and cancels the task, which is why the next onResume takes the
		// cancelled branch. onStop and onDestroy repeat the same call on the same task.
		mBackgroundSound.stopBG();   
	}

	
	public void onStop() 
	{
		super.onStop();	
		Log.e("activityMethod", "onStop() is called");
		mBackgroundSound.stopBG();   
	} 
	
	protected void onDestroy() 
	{
		super.onDestroy();	
		Log.e("activityMethod", "onDestroy() is called");
		mBackgroundSound.stopBG();   
	} 

	
	public void onBackPressed() 
	{	
		// Back takes the same path as the menu button but skips NewBuildView.resetCanvas.
		closeActivity();
	}
	
	private void closeActivity()
	{
		// These static flags live on NewBuildView, so they must be cleared before mainUI opens.
		// Otherwise the next build would start with the old selection.
		NewBuildView.setIsStyleActInit(false);
		NewBuildView.setSelectedItemIndex(NewBuildView.NONE);
		NewBuildView.setIsAnyItemSelected(false);
			
		Intent intent = new Intent(context, mainUI.class);
		context.startActivity(intent);	
		finish();	
	}	
	
	OnLongClickListener buildLongClick = new OnLongClickListener()
	 {
		@Override
		public boolean onLongClick(View v) 
		{
		    sh.laughSound();	
		    // Returning true consumes the long press, so the click handler with its sound and dust
		    // does not also fire.
		    return true;
		 }
	};
	 
	 OnClickListener mainMenuHandler = new OnClickListener() 
	 {		
		@Override
		public void onClick(View v) 
		{				
			showFireworks(mainMenuButton);
			// Only this path clears the build canvas. Back keeps it.
			NewBuildView.resetCanvas();
		    closeActivity();
		}		
	 };
	 
	 
	 OnClickListener shareHandler = new OnClickListener() 
	 {		
		@Override
		public void onClick(View v) 
		{
			showFireworks(shareButton);
				
			Intent share = new Intent(Intent.ACTION_SEND);
					    share.setType("image/jpeg");
					    // Shares the saved image as a file Uri with the JPEG type, using the path
					    // from the extras.
					    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(buildImagePath)));
					    startActivity(share);
		 }		
	 };
	 
	 OnClickListener buildImgHandler = new OnClickListener()
	 {
		@Override
		public void onClick(View v) 
		{
			sh.fartSound();
			showDust(buildPreviewImage);					
		 }
	 };
	 	
 
    /**
     * Up to 50 star particles, each living 3000 ms. They drift mostly upward and spin. Over the
     * first 1500 ms they grow from 0 to 1.5 times size while fading out over 2000 ms. They are
     * emitted from the given view at 15 per second.
     */
    private void showStars(View v)
    {
    	ParticleSystem particleSystem = new ParticleSystem(this, 50, R.drawable.star, 3000);	
		particleSystem.setSpeedByComponentsRange(-0.3f, 0.3f, -0.3f, 0.1f)
		  
        .setAcceleration(0.00001f, 90)
        .setInitialRotationRange(0, 360)
        .setRotationSpeed(120)
        .setFadeOut(2000)
				
		//stars scale up while fading
		.addModifier(new ScaleModifier(0f, 1.5f, 0, 1500));
		particleSystem.emit(v, 15, 1);
    }
    
    /**
     * Two emitters with up to 80 particles each, living 10000 ms. The left one shoots at angle 180
     * and the right one at angle 0, each at 8 particles per second. Both get a slight acceleration
     * at 90 degrees.
     */
    private void showConfetti(View left, View right)
    {
    	ParticleSystem ps = new ParticleSystem(this, 80, R.drawable.confeti2, 10000);
		ps.setSpeedModuleAndAngleRange(0f, 0.3f, 180, 180)
		.setRotationSpeed(144)
		.setAcceleration(0.00005f, 90)
		.emit(left, 8);
		
		ParticleSystem ps2 = new ParticleSystem(this, 80, R.drawable.confeti3, 10000);
		ps2.setSpeedModuleAndAngleRange(0f, 0.3f, 0, 0)
		.setRotationSpeed(144)
		.setAcceleration(0.00005f, 90)
		.emit(right, 8);
    }
    
    /**
     * One burst of 4 dust particles. Their vertical speed is between -0.24 and -0.18, so they
     * rise. They grow from 0.5 to 2 times size in the first 1000 ms and fade from alpha 255 to 0
     * between 1000 and 3000 ms.
     */
    private void showDust(View v)
    {
    	ParticleSystem particleSystem = new ParticleSystem(this, 4, R.drawable.dust_gray, 3000);
		particleSystem.setSpeedByComponentsRange(-0.07f, 0.07f, -0.18f, -0.24f)
		.setAcceleration(0.00003f, 30)
		.setInitialRotationRange(0, 360)
		.addModifier(new AlphaModifier(255, 0, 1000, 3000))
		.addModifier(new ScaleModifier(0.5f, 2f, 0, 1000))
		.oneShot(v, 4);
    }
    
    /**
     * Two one-shot bursts of 70 particles from the same view, one pink and one white. Each lives
     * 800 ms with random scale, speed and spin, and fades over its last 200 ms with an
     * accelerating curve.
     */
    private void showFireworks(View v)
    {
    	ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.star_pink, 800);
		ps.setScaleRange(0.7f, 1.3f);
		ps.setSpeedRange(0.2f, 0.5f);
		ps.setRotationSpeedRange(90, 180);
		ps.setFadeOut(200, new AccelerateInterpolator());
		ps.oneShot(v, 70);
		ParticleSystem ps2 = new ParticleSystem(this, 100, R.drawable.star_white, 800);
		ps2.setScaleRange(0.7f, 1.3f);
		ps2.setSpeedRange(0.2f, 0.5f);
		ps2.setRotationSpeedRange(90, 180);
		ps2.setFadeOut(200, new AccelerateInterpolator());
		ps2.oneShot(v, 70);
    }
    
    	

	public void loadAdSave() 
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAdSave.loadAd(adRequest);  
	}

	/**
	 * Shows the ad only if loading has finished. Otherwise it does nothing.
	 */
	public static void displayInterstitialSave() 
	{  
		if (interstitialAdSave.isLoaded()) {
			interstitialAdSave.show();
		}
	}		  
	/**
	 * Plays the circus track on an AsyncTask. Because stopBG and doInBackground are both
	 * synchronized on the task, stopBG cannot release the player in the middle of setup.
	 */
	public class BackgroundSound extends AsyncTask<Void, Void, Void> {

		MediaPlayer player;

		@Override
		protected synchronized Void doInBackground(Void... params) {
			player = MediaPlayer.create(EndBuildActivity.this, R.raw.circus);
			player.setVolume(100, 100);
			player.start();
			  // Cancellation is only checked here, right after start; later cancels rely on stopBG
			  // releasing the player.
			  if (isCancelled()) 
			  {
		    	player.release();
			  }
			  
	    	  // When the track ends, plays a sound and a dust puff, tilts the preview to -45
	    	  // degrees, and sets it back to 0 after 1000 ms.
	    	  player.setOnCompletionListener(new OnCompletionListener()
			
				    {
				    	@Override
				    	public void onCompletion(MediaPlayer mp)
				    	{
				    		Log.d("song is complete", "song complete");
				    		sh.fartSound();
					        showDust(buildPreviewImage);
					        buildPreviewImage.setRotation(-45);
					        new Handler().postDelayed(new Runnable() 
					        {
							    @Override
					    		public void run() 
							    {
							    	buildPreviewImage.setRotation(0);
					    		}
							}, 1000L);
				    	}
			  
				    });
			  
			
			return null;
		}
		
		/**
		 * Cancel alone would not stop playback, so the player is released first. Synchronized with
		 * doInBackground, so the player is either not made yet or already started.
		 */
		protected synchronized void stopBG()
		{
			// The null check covers a stop that comes before doInBackground has made the player.
			if (player != null) player.release();
			this.cancel(true);
		}
		
		/**
		 * Resumes the existing player. onResume calls this only when the task is not cancelled, so
		 * the player has not been released by stopBG.
		 */
		protected void startBG()
		{
			player.start();
		}
 }

}
