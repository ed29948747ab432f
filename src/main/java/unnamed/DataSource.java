package unnamed;

/**
 * The map service: looks a place up and builds the address of a map image around a point.
 * Points are latitude and longitude in degrees; moves are screen pixels in the Mercator
 * projection, where the whole world is 256 << zoom pixels wide.
 */
public final class DataSource {

	private static String geocodeUrl = "http://maps.google.com/maps/geo?output=csv&q=";
	private static String mapUrl = "http://maps.google.com/staticmap?";

	/**
	 * Returns {latitude, longitude, accuracy} for the address, or null when the service does not
	 * know it. The answer is "status,accuracy,latitude,longitude", status 200 when found.
	 */
	public final double[] getValues(String address) {
		byte[] data = new HttpRequest(geocodeUrl + FeedParser.urlEncode(address)).send();
		// The bytes are decoded with the platform default encoding. The comma split gives status,
		// accuracy, latitude and longitude, in that order.
		String[] fields = FeedParser.split(new String(data, 0, data.length).trim(), ",", 0);
		if (fields.length < 4 || fields[0].compareTo("200") != 0)
			return null;
		// The fields are reordered, so the result is latitude, longitude, accuracy and not the
		// order of the answer.
		return new double[] { Double.parseDouble(fields[2]), Double.parseDouble(fields[3]), Double.parseDouble(fields[1]) };
	}

	/** the map image of width x height around the centre, with a marker on the anchor */
	public final String buildMapUrl(int width, int height, double centerX, double centerY, int zoom, String format,
			double anchorX, double anchorY, String mapType) {
		return mapUrl + "center=" + centerX + "," + centerY + "&zoom=" + zoom + "&size=" + width + "x" + height
				+ "&format=" + format + "&maptype=" + mapType + "&markers=" + anchorX + "," + anchorY;
	}

	/** the centre moved up by dy pixels and left by dx pixels */
	public final double[] offsetCenter(double latitude, double longitude, int dy, int dx, int zoom) {
		// Example: zoom 2 gives a world 1024 pixels wide, so one pixel is 360/1024 degrees of
		// longitude.
		double worldSize = 256 << zoom;
		// Latitude moves in Mercator y, which is linear in pixels. Adding degrees directly would
		// not match the pixels of the map.
		double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) + dy * 2 * Math.PI / worldSize;
		double newLatitude = Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
		double newLongitude = longitude - dx * 360.0 / worldSize;
		// Wraps longitude into -180..180. Example: 190 gives (730 % 360) - 180 = -170.
		return new double[] { newLatitude, (newLongitude + 540) % 360 - 180 };
	}
}
