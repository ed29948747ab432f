package unnamed;

// Key code abstraction
public final class KeyCodes {

	public static int leftSoftKey=-21;
	public static int rightSoftKey=-22;
	public static boolean altSoftkeys =false;

	public static boolean isLeftSoftKey(int keyCode){
		// Keys 42 and 35 count as soft keys only while altSoftkeys is set.
		return keyCode==-21 || keyCode==-6 || (altSoftkeys && keyCode==42);
	}

	public static boolean isRightSoftKey(int keyCode){
		return (keyCode==-22 || keyCode==-7 || keyCode==57346 || (altSoftkeys && keyCode==35)) || (PlatformInfo.isRimWireless() && keyCode==-19);
	}

	/**
	 * Always false here.
	 */
	public static boolean isTouchDevice(){
		return false;
	}
}
