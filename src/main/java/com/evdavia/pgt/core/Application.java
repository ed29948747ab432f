/*
 * MIDlet base that builds the shared canvas once and hands control to it. startApp does its work
 * only for the first instance: initialize creates the style and canvas, then the background is
 * set, the canvas is shown, the first screen is entered and the canvas thread is started. Later
 * startApp calls, such as after a pause, do nothing. Subclasses supply the first screen and the
 * style.
 */
package com.evdavia.pgt.core;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.TickManager;
import unnamed.RoundedFill;
import unnamed.UiComponent;
import unnamed.Resolver;

public abstract class Application extends MIDlet {
	private static Application instance = null;
	protected GameCanvas canvas = null;

	protected void initialize() {
		UiComponent.styleManager = createStyle();
		canvas = new GameCanvas();
		GameCanvas.current = canvas;
		TickManager.getInstance();
	}

	public final GameCanvas getCanvas() {
		return canvas;
	}

	/**
	 * canvasShown tells the canvas whether size changes should relayout its screens;
	 * showDisplayable clears it while another displayable is up.
	 */
	public final void showCanvas() {
		GameCanvas.current.canvasShown = true;
		Display.getDisplay(this).setCurrent(canvas);
	}

	public final void showDisplayable(Displayable d) {
		GameCanvas.current.canvasShown = false;
		Display.getDisplay(this).setCurrent(d);
	}

	protected void destroyApp(boolean unconditional) {
	}

	public final void exit() {
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected abstract Screen createFirstScreen();

	protected abstract Resolver createStyle();

	protected RoundedFill createBackground() {
		return new RoundedFill(0xFFFFFF);
	}

	protected void startApp() {
		if (instance == null) {
			instance = this;
			initialize();
			canvas.background = createBackground();
			GameCanvas.current = canvas;
			showCanvas();
			canvas.showScreen(createFirstScreen());
			canvas.start();
		}
	}

	public static Application getInstance() {
		return instance;
	}

}
