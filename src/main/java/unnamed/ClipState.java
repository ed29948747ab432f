/*
 * Snapshots a Graphics object's clip rectangle when built, so restore can reset that same Graphics
 * to it after later drawing changes the clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Clip state storage
public final class ClipState {

	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;
	private Graphics graphics =null;

	public ClipState(Graphics g){
		graphics=g;
		clipX=g.getClipX();
		clipY=g.getClipY();
		clipWidth=g.getClipWidth();
		clipHeight=g.getClipHeight();
	}

	public final void restore(){
		graphics.setClip(clipX,clipY,clipWidth,clipHeight);
	}

}
