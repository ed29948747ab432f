/*
 * Sets up the application: it starts on a SplashScreen, uses a StyleSheet for styling and a white
 * RoundedFill as background, and tunes the canvas's bar and platform settings after the base
 * setup.
 */
package com.evdavia.j2gcal.app;

import com.evdavia.pgt.core.Application;
import com.evdavia.pgt.core.Screen;
import com.evdavia.pgt.core.GameCanvas;

import unnamed.SplashScreen;
import unnamed.StyleSheet;
import unnamed.RoundedFill;
import unnamed.CheckBox;
import unnamed.Resolver;
import unnamed.PlatformInfo;

public class GCal extends Application {
	public static boolean updateChecked = false;

	protected final Screen createFirstScreen() {
		return new SplashScreen();
	}

	protected final void initialize() {
		// The base initialize must run first because it creates the canvas that the pointer and
		// width checks below read.
		super.initialize();
		if (canvas.hasPointerEvents() && canvas.getWidth() > 320)
			CheckBox.spacing = 16;

		// setFont also sets the soft key bar height from the font, so it decides how much height
		// each bar screen loses.
		GameCanvas.setFont(StyleSheet.regularFont);
		GameCanvas.barColor = 0xDDDDDD;
		GameCanvas.borderWidth = 0;
		PlatformInfo.detectWirelessApi();
		PlatformInfo.detectPlatform();
	}

	protected final Resolver createStyle() {
		return new StyleSheet();
	}

	protected final RoundedFill createBackground() {
		return new RoundedFill(0xFFFFFF);
	}

}
