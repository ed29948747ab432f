/*
 * A map image that turns taps near the midpoints of its four edges into scroll steps on the owning
 * MapView.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class MapArrowOverlay extends ImageComponent
{
	private MapView map;
	
	
	MapArrowOverlay(MapView parent, Image mapImage)
	{
		super(mapImage);
		this.map = parent;
	}
	
	
	/**
	 * Side arrows take taps within half an arrow width of the vertical middle. With mapHeight 200
	 * and arrowWidth 20 that is y from 91 to 109, and an x below 20 scrolls by (1, 0). Taps
	 * elsewhere return false.
	 */
	public final boolean handlePointer(int x, int y)
	{
		if(Math.abs(y - this.map.mapHeight / 2) < this.map.arrowWidth / 2)
		{
			if(x < this.map.arrowWidth)
				return this.map.scrollMap(1, 0);
			
			if(this.map.mapWidth - x < this.map.arrowWidth)
				return this.map.scrollMap(-1, 0);
		}
		else if(Math.abs(x - this.map.mapWidth / 2) < this.map.arrowWidth / 2)
		{
			if(y < this.map.arrowWidth)
				return this.map.scrollMap(0, 1);
			
			if(this.map.mapHeight - y < this.map.arrowWidth)
				return this.map.scrollMap(0, -1);
		}
		
		return false;
	}
}
