package unnamed;

import javax.microedition.lcdui.Canvas;

// Key code abstraction
public final class KeyCodes {

	public static int leftSoftKey=-21;
	public static int rightSoftKey=-22;
	public static boolean altSoftkeys =false;

	public static boolean isLeftSoftKey(int keyCode){
		// The * and # keys count as soft keys only while altSoftkeys is set.
		return keyCode==leftSoftKey || keyCode==-6 || (altSoftkeys && keyCode==Canvas.KEY_STAR);
	}

	public static boolean isRightSoftKey(int keyCode){
		return (keyCode==rightSoftKey || keyCode==-7 || keyCode==57346 || (altSoftkeys && keyCode==Canvas.KEY_POUND)) || (PlatformInfo.isRimWireless() && keyCode==-19);
	}

	/**
	 * Always false here.
	 */
	public static boolean isTouchDevice(){
		return false;
	}
}
