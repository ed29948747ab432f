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
	protected static DownloadTask progressDialog = null;

	public BaseScreen(String title) {
		if (title != null)
		setTitle(title);
		
        getTitleBar().transparent = true;
		getTitleBar().alpha = 0x99;
		getTitleBar().margin = 3;
		getTitleBar().color = 0xCCCCCC;
		
	}

	// places the popup horizontally centered at the bottom of the screen
	public final void paintContent(Popup p)	{
		// The first child gets focus before painting, so the popup opens with it selected.
		p.getChild(0).focus();

		super.paintContent(p);
		
		// Bottom-centred placement, e.g. screen 240 wide and popup 200 wide gives x = 20.
		p.setPosition((width - p.getWidth())/2, height - p.getHeight());
	}

	public String[] getCommands() {
					
		// Both labels sit at index 0, which commandAction maps to navigator.back() on placement 5.
		if (navigator.history.size() > 0)
			return new String[] { "Back" };
		else
			return new String[] { "Exit" };
	}
		
	protected void commandAction(int placement, int index)	{
		if (placement == 5)
		{			
			switch (index)
			{
			
				case 0:
					navigator.back();
					break;
			}
		}
	}

	/** shows a status message, or hides it when null */
	public final void showStatus(String msg) {
		setStatus(msg, true);
	}
	public final void setStatus(String status, boolean locked) {
		// The lock flag is always applied. The status text changes only while no progressDialog is
		// shown.
		inputLocked = locked;
		if (progressDialog == null)
		{
			if (status == null)
				statusItem = null;			
			else			{
				statusItem = new WrappedText(status, false, true, 0, 0);
				statusItem.styleName = "status";
				statusItem.layout(width, height);
				// Anchor 24 is Graphics.TOP | RIGHT (16 | 8), placing the text at the top right
				// inside the title margin.
				statusItem.setPosition(width - getTitleBar().margin, top, 24);
			}
			
			statusChanged = true;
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
	statusItem.draw(g);
	}
	}

}
