package unnamed;

import javax.microedition.lcdui.Graphics;

import com.evdavia.pgt.core.CommandBarScreen;

/** A screen with a status bar in the upper part of the screen
 -> displays status messages (e.g. LOADING...)
 -> displays ERROR messages*/
public class BaseScreen extends CommandBarScreen {

	/**
	 * The current version string is expected to be appended after "?v=".
	 */
	static String versionCheckUrl = "http://www.gcal-app.example/m/gcal/check_version.php" + "?v=";

	// Status item (LOADING...) (INVISIBLE while null)
	private WrappedText statusItem = null;
	protected static DownloadTask updateTask = null;
	private TitleBar titleBar = new TitleBar();
	// top of the status row, inside the title bar's margin
	private int top;

	public BaseScreen(String title) {
		if (title != null)
		setTitle(title);
		
        getTitleBar().transparent = true;
		getTitleBar().alpha = 0x99;
		getTitleBar().margin = 3;
		getTitleBar().color = 0xCCCCCC;
		top = getTitleBar().margin;
		
	}

	public final TitleBar getTitleBar() {
		return titleBar;
	}

	// places the popup horizontally centered at the bottom of the screen
	public final void showDialog(Popup p)	{
		// The first child gets focus before painting, so the popup opens with it selected.
		p.setFocus(p.getChild(0));

		super.showDialog(p);
		
		// Bottom-centred placement, e.g. screen 240 wide and popup 200 wide gives x = 20.
		p.setPosition((width - p.getViewWidth())/2, height - p.getViewHeight());
	}

	public String[] getRightCommands() {
					
		// Both labels sit at index 0, which onSelect maps to goBack() on placement 5.
		if (canvas.screenStack.size() > 0)
			return new String[] { "Back" };
		else
			return new String[] { "Exit" };
	}
		
	protected void onSelect(int placement, int index)	{
		if (placement == 5)
		{			
			switch (index)
			{
			
				case 0:
					goBack();
					break;
			}
		}
	}

	/** shows a status message, or hides it when null */
	public final void showStatus(String msg) {
		setStatus(msg, true);
	}
	public final void setStatus(String status, boolean locked) {
		// The lock flag is always applied. The status text changes only while no update check
		// runs.
		active = locked;
		if (updateTask == null)
		{
			if (status == null)
				statusItem = null;			
			else			{
				statusItem = new WrappedText(status, false, true, 0, 0);
				statusItem.type = "status";
				statusItem.layout(width, height);
				// placed at the top right inside the title margin
				statusItem.placeRightAligned(width - getTitleBar().margin, top, Graphics.TOP | Graphics.RIGHT);
			}
			
			repaintRequested = true;
		}
	}


	/** shows ERROR dialog */
	protected final void showError(String status) {
	showAlert("Error", status);
	}


	public final void paint(Graphics g) {
	super.paint(g);
	
	// Drawn after super.paint, so the status sits above the screen content.
	if (statusItem != null) {
	statusItem.paint(g);
	}
	}

}
