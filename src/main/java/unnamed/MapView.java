/*
 * Shows a map image for an address and lets the user pan, zoom and change the map type. onStart
 * launches a ValueLoader that resolves the address to a center and a zoom. Its success triggers
 * the first tile download, and each later pan, zoom or type change starts a new DownloadTask. Both
 * callbacks arrive in onSuccess, which tells them apart by which loader field is still set, so
 * each field must be cleared once its result is used. On touch devices, four rotated arrows are
 * drawn over the map.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MapView extends BaseScreen implements TaskCallback
{
	/**
	 * The order matches the options listed in getOptions, so the chosen option index selects the
	 * name directly.
	 */
	private String[] mapTypeNames = { "roadmap", "mobile", "satellite", "terrain", "hybrid" };
	private ValueLoader mapLoader;
	private DownloadTask tileLoader;
	private String address;
	private int zoomLevel, mapTypeIndex;
	private double centerX, centerY, anchorX, anchorY;
	private DataSource mapProjection;
	private ImageComponent mapImage;
	/**
	 * Read by MapArrowOverlay for hit testing; set in onStart from the screen width and the body
	 * height.
	 */
	int mapWidth, mapHeight;
	private Image[] arrowImages;
	int arrowWidth;
	
	
	public MapView(String addr)
	{
		super(addr);
		this.mapTypeIndex = 0;
		this.mapProjection = new DataSource();
		this.mapImage = null;
		this.arrowImages = null;
		this.getBody().showScrollbar = false;
		this.address = addr;
		
		// Arrow images exist only on pointer devices, and paintFrame draws them under the same
		// check. Index 0 is drawn at the top; indexes 1 to 3 are copies rotated 90, 180 and 270
		// degrees for the right, bottom and left edges.
		if(GameCanvas.current.hasPointerEvents())
		{
			ImageLoader.loadCached("map_arrow", false);		
			this.arrowImages = new Image[4];
			this.arrowImages[0] = ImageLoader.getImage("map_arrow");
			this.arrowImages[1] = Image.createImage(arrowImages[0], 0, 0, arrowImages[0].getWidth(), arrowImages[0].getHeight(), Sprite.TRANS_ROT90);
			this.arrowImages[2] = Image.createImage(arrowImages[0], 0, 0, arrowImages[0].getWidth(), arrowImages[0].getHeight(), Sprite.TRANS_ROT180);
			this.arrowImages[3] = Image.createImage(arrowImages[0], 0, 0, arrowImages[0].getWidth(), arrowImages[0].getHeight(), Sprite.TRANS_ROT270);
			this.arrowWidth = arrowImages[0].getWidth();
		}
	}
	
	
	public final void onStart()
	{
		super.onStart();
		showStatus("Loading");
		this.mapWidth = this.width;
		this.mapHeight = this.getBodyHeight();
		this.mapLoader = new ValueLoader(this.mapProjection, this.address);
		this.mapLoader.setListener(this);
		this.mapLoader.start();
	}
	
	
	public final String[] getLeftCommands() 
	{ 
		return new String[] { "Zoom in", "Zoom out", "Map type.." }; 
	}
	
	
	protected final String[] getOptions(int menuIndex, int menuItemIndex)
	{
		if(menuIndex == 2 && menuItemIndex == 2)
			return new String[] { "Roadmap", "Mobile", "Satellite", "Terrain", "Hybrid" };
		else
			return super.getOptions(menuIndex, menuItemIndex);
	}


	protected final void onAction(int menuIndex, int menuItemIndex, int optionIndex)
	{
		if(menuIndex == 2 && menuItemIndex == 2)
		{
			this.mapTypeIndex = optionIndex;
			this.loadTile();
		}
				
		super.onAction(menuIndex, menuItemIndex, optionIndex);
	}
	
	
	protected final void onSelect(int menuIndex, int menuItemIndex)
	{
		if(menuIndex == 2)
			switch(menuItemIndex)
			{
			case 0: this.zoomBy(1); break;
			case 1: this.zoomBy(-1); break;
			}
		
		super.onSelect(menuIndex, menuItemIndex);
	}
	
	
	/**
	 * Ignored while any download is running. A level outside 0 to 19 leaves the zoom unchanged.
	 */
	private void zoomBy(int step)
	{
		if(this.tileLoader != null || this.mapLoader != null)
			return;
		
		int newZoomLevel = this.zoomLevel + step;
		if(newZoomLevel >= 0 && newZoomLevel <= 19)
		{
			this.zoomLevel = newZoomLevel;
			this.loadTile();
		}
	}
	
	
	private void loadTile()
	{
		// At most one download runs at a time; a request made while one is pending is dropped, not
		// queued.
		if(this.tileLoader != null || this.mapLoader != null)
			return;
		
		this.showStatus("Loading");
		this.tileLoader = new DownloadTask(this.mapProjection.buildMapUrl(this.mapWidth, this.mapHeight, this.centerX, this.centerY, this.zoomLevel, "png", this.anchorX, this.anchorY, this.mapTypeNames[this.mapTypeIndex]));
		this.tileLoader.setListener(this);
		this.tileLoader.start();
	}
	
	
	public final void onSuccess()
	{
		this.showStatus(null);
		
		// On the first success, the loaded values set both the center and the anchor, and the
		// third value is doubled into the zoom level. mapLoader is cleared before loadTile because
		// loadTile refuses to start while it is set.
		if(this.mapLoader != null)
		{
			anchorX = centerX = this.mapLoader.values[0];
			anchorY = centerY = this.mapLoader.values[1];
			zoomLevel = (int)this.mapLoader.values[2] << 1;
			this.mapLoader = null;			
			
			this.loadTile();
		}
		else if(this.tileLoader != null)
		{
			// The first tile creates the overlay and adds it to the body; later tiles only swap
			// its image.
			if(this.mapImage != null)
			{
				this.mapImage.setImage(Image.createImage(tileLoader.data, 0, tileLoader.data.length));
			}
			else
			{
				this.mapImage = new MapArrowOverlay(this, Image.createImage(tileLoader.data, 0, tileLoader.data.length));
				this.addToBody(this.mapImage);
				this.mapImage.focusable = true;
			}
			
			this.tileLoader = null;
		}
	}
	

	public final void onFailure()
	{
		this.showStatus(null);
		this.showDialog(new ErrorAlert(this, "Error", "There was an error while trying to retrieve map."));
	}
	
	
	public final boolean handleKey(int key, int action) 
	{
		boolean processed = false;
		
		switch(action)
        {
        case Canvas.UP: processed = this.scrollMap(0, 1); break;
        case Canvas.LEFT: processed = this.scrollMap(1, 0); break;
        case Canvas.RIGHT: processed = this.scrollMap(-1, 0); break;
        case Canvas.DOWN: processed = this.scrollMap(0, -1); break;
        }
        
        if(!processed) processed = super.handleKey(key, action);
        return processed;
	}
	
	
	/**
	 * Moves the center by half a screen per step: half the body height times stepY and half the
	 * width times stepX, using integer division. For example, width 240 and stepX -1 give -120. It
	 * always returns true, so the key or tap counts as handled.
	 */
	final boolean scrollMap(int stepX, int stepY)
	{
		Log.trace();
		
		double[] result = this.mapProjection.offsetCenter(this.centerX, this.centerY, this.getBodyHeight() * stepY / 2, this.width * stepX / 2, this.zoomLevel);
		this.centerX = result[0];
		this.centerY = result[1];
		
		this.loadTile();
		
		return true;
	}
	
	
	/**
	 * Arrows are drawn after the body and shifted down by the title height, so their positions are
	 * relative to the map area.
	 */
	public final void paintFrame(Graphics g)
	{
		super.paintFrame(g);
		
		if(GameCanvas.current.hasPointerEvents())
		{
			g.translate(0, this.titleHeight);			
			g.drawImage(this.arrowImages[0], this.mapWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);				
			g.drawImage(this.arrowImages[1], this.mapWidth, this.mapHeight / 2, Graphics.RIGHT | Graphics.VCENTER);			
			g.drawImage(this.arrowImages[2], this.mapWidth / 2, this.mapHeight, Graphics.BOTTOM | Graphics.HCENTER);			
			g.drawImage(this.arrowImages[3], 0, this.mapHeight / 2, Graphics.LEFT | Graphics.VCENTER);			
			g.translate(0, -this.titleHeight);
		}
	}
}
