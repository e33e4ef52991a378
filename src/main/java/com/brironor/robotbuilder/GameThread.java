/*
 * Frame loop for NewBuildView. While the volatile run flag is true, each pass locks the surface
 * canvas and asks the view to redraw through postInvalidate, then unlocks and posts. It then
 * sleeps out the rest of a frame to stay near 27 frames per second. setRunnable(false) ends the
 * loop at the next check.
 */
package com.brironor.robotbuilder;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread {

	
	private SurfaceHolder sh;
	private NewBuildView buildView;
	
	private Canvas canvas;
	
	//Game loop boolean
	private volatile boolean run = false;
	
	//Game loop relation
	static final long  FPS = 27; //(27fps)
	
	public GameThread(SurfaceHolder _holder, NewBuildView _buildView) 
	{

		sh = _holder;
		buildView = _buildView;
		
		
	}
	
	public void setRunnable(boolean _run) {this.run = _run;}
	
	public void run() {
		
		// Integer division, so 1000 / 27 gives 37 ms per frame.
		long ticksPS = (1000 / FPS);
		long startTime;
		long sleepTime;
		
		while(run)
        {	
 
			 startTime = System.currentTimeMillis();
			 
			 // Nothing is locked or slept while the surface is not valid.
			 if(sh.getSurface().isValid())
             {
                 canvas = null;
				 try { 
					     canvas = sh.lockCanvas(null);
					     		      
						 synchronized (sh)
						 {
						    	buildView.postInvalidate();
						 }
					}
				 finally 
					{
						// lockCanvas may return null, and unlocking is only valid for a canvas
						// that was locked.
						if(canvas != null)
					      sh.unlockCanvasAndPost(canvas); 
					 }   
				 
				 // A 10 ms pass leaves 37 - 10 = 27 ms of sleep. A 40 ms pass gives -3, so the
				 // else branch sleeps a fixed 10 ms.
				 sleepTime = ticksPS-(System.currentTimeMillis() - startTime);  
 
                 try 
                 {
                   if(sleepTime > 0)
                	sleep(sleepTime);
                   else
                    sleep(10);
                 }
                
                 
                 catch(Exception e){} 
             }
		}
	}
	
	public boolean getIsRunnable() {return this.run;}
	
	/**
	 * Returns the canvas from the last pass. It is null if the lock failed and already posted
	 * otherwise.
	 */
	public Canvas getCanvas() {return canvas;}
}
