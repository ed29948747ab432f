/*
 * Plain stand-ins for the map services. The geocoder answers "200,accuracy,latitude,longitude"
 * for the addresses of places.txt ("address|latitude|longitude|accuracy" a line) and "602,0,0,0"
 * (unknown address) for any other. The renderer answers a PNG of the requested size: a plain
 * field, its shade by map type, with a mark at the centre.
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Maps {
	private static final String[] TYPES = { "roadmap", "mobile", "satellite", "terrain", "hybrid" };
	private static final int[] SHADES = { 0xF2EFE9, 0xE8E8E8, 0x3C5A3C, 0xD8D0B8, 0x506A50 };
	private final File places;

	Maps(File places) {
		this.places = places;
	}

	void handle(StubServer.Exchange exchange) throws IOException {
		if (exchange.path.equals("/maps/geo"))
			geocode(exchange);
		else if (exchange.path.equals("/staticmap"))
			render(exchange);
		else
			exchange.reply(404, "text/plain", "Not found");
	}

	private void geocode(StubServer.Exchange exchange) throws IOException {
		String address = exchange.query.get("q");
		for (String line : StubServer.lines(places)) {
			// The fields are address, latitude, longitude and accuracy; the reply orders them
			// status, accuracy, latitude, longitude.
			String[] place = line.split("\\|");
			// Case and surrounding spaces are ignored, and the first matching line wins.
			if (place[0].trim().equalsIgnoreCase(address == null ? "" : address.trim())) {
				exchange.reply(200, "text/plain", "200," + place[3] + "," + place[1] + "," + place[2]);
				return;
			}
		}
		// The HTTP status stays 200; the unknown address shows only in the first field.
		exchange.reply(200, "text/plain", "602,0,0,0");
	}

	private void render(StubServer.Exchange exchange) throws IOException {
		// size reads as "WIDTHxHEIGHT", for example 240x320.
		String[] size = exchange.query.get("size").split("x");
		int width = Integer.parseInt(size[0]), height = Integer.parseInt(size[1]);
		int type = java.util.Arrays.asList(TYPES).indexOf(exchange.query.get("maptype"));
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// An unknown or missing maptype gives -1, which falls back to the first shade.
		g.setColor(new Color(SHADES[Math.max(type, 0)]));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.RED);
		// A 10-pixel dot centred on the image: in 240x320 it sits at 115,155.
		g.fillOval(width / 2 - 5, height / 2 - 5, 10, 10);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.reply(200, "image/png", png.toByteArray());
	}
}
