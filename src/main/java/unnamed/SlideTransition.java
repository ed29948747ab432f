/*
 * Slides from one screen to another over 500 ms, drawing both offset by a growing share of the
 * canvas width or height chosen by dir; start stamps the time and paint clears running once it is
 * up.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.evdavia.pgt.core.Screen;

public final class SlideTransition {

	private long startTime=0l;
	private long duration=0l;
	public boolean running =false;
	private Screen fromView=null;
	private Screen toView=null;
	private int deltaX=0;
	private int deltaY=0;

	public SlideTransition(Screen fromV,Screen toV,int dir,long durationLong){
		fromView=fromV;
		toView=toV;
		duration=500;
		switch(dir){
			case 2:
				deltaX=-fromV.canvas.getWidth();
				break;
			case 5:
				deltaX=fromV.canvas.getWidth();
				break;
			case 1:
				deltaY=-fromV.canvas.getHeight();
				break;
			case 6:
				deltaY=fromV.canvas.getHeight();
				break;
			default:
		}
	}

	public final void start(){
		startTime=System.currentTimeMillis();
		running =true;
	}

	public final void paint(Graphics g){
	    long measured=System.currentTimeMillis()-startTime;
		long elapsed=measured;
		if(measured>duration){
			running =false;
			elapsed=duration;
		}
		// At 250 ms of 500, per is 50; with deltaX 240 the old screen sits at 120 and the new one
		// at 120-240=-120, and the last translate returns g to its origin.
		int per=(int)((elapsed*100l)/duration);
		int dX=deltaX*per/100;
		int dY=deltaY*per/100;
		g.translate(dX,dY);
		fromView.paint(g);
		g.translate(-deltaX,-deltaY);
		toView.paint(g);
		g.translate(deltaX-dX,deltaY-dY);
	}

}
