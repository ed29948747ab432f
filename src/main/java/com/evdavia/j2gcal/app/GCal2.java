/*
 * Sets up the application the same way: a SplashScreen first, StyleSheet styling, a white
 * RoundedFill background, and bar and platform settings applied after the base setup.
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

public class GCal2 extends Application {
	protected final Screen createFirstScreen() {
		return new SplashScreen();
	}

	protected final void initialize() {
		// The base initialize must run first because it creates the canvas that the pointer and
		// width checks below read.
		super.initialize();
		if (canvas.hasPointerEvents() && canvas.getWidth() > 320)
			CheckBox.spacing = 16;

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
