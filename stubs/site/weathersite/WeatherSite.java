/*
 * Stand-in for the weather site that WeatherReader and WeatherMapReader read, which can't be had
 * here. An HTTP server on 127.0.0.1 that renders, for the location code in the request, the
 * ten-day page (tenday.aspx), the current page (local.aspx) and the map image
 * (/maps/<location>.jpg) in the shapes that the app cuts, from a data file of readings and
 * forecasts per location, and answers 404 for a location that the data lacks. The app's fixed
 * addresses reach it through the JVM's http.proxyHost and http.proxyPort, so it sees the whole
 * address in the request.
 *
 * Data file: one record a line, fields split by tabs; blank lines and lines starting with # are
 * skipped.
 *   <location>  now  <cartoon>  <temperature>  <text>
 *   <location>  day  <name>  <cartoon>  <low>  <high>  <text>    (one line a day, in order)
 *   <location>  map  <width>  <height>  <rrggbb>                 (no line: the page names no map)
 *
 * Run alone: java stubs/site/weathersite/WeatherSite.java stubs/site/cities.tsv 8080
 */
package weathersite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class WeatherSite {
	private static final Pattern LOCATION = Pattern.compile("wealocations=wc:(\\w+)|/maps/(\\w+)\\.jpg");
	/** The current page's map link stands in its 21st row, after the rows the app doesn't read. */
	private static final int MAP_ROW = 20;

	private final Map<String, List<String[]>> records = new HashMap<>();
	private final HttpServer server;

	public WeatherSite(Path data, int port) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] field = line.split("\t");
			records.computeIfAbsent(field[0], k -> new ArrayList<>()).add(field);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String address = exchange.getRequestURI().toString();
		Matcher location = LOCATION.matcher(address);
		List<String[]> data = location.find()
				? records.get(location.group(1) != null ? location.group(1) : location.group(2)) : null;
		String[] map = data == null ? null : find(data, "map");
		byte[] body = null;
		String type = "text/html; charset=utf-8";
		if (data != null && address.contains("/tenday.aspx")) {
			body = tenDayPage(data).getBytes(StandardCharsets.UTF_8);
		} else if (data != null && address.contains("/local.aspx")) {
			body = currentPage(data, exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
		} else if (map != null && location.group(2) != null) {
			// As a stream, as the site sends it: the JVM turns an image/* answer into an image source.
			body = map(map);
			type = "application/octet-stream";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) out.write(body);
		}
	}

	private static String[] find(List<String[]> data, String kind) {
		for (String[] record : data)
			if (record[1].equals(kind)) return record;
		return null;
	}

	/** Row 0 the header, row 1 the location, then one row a forecast day. */
	private static String tenDayPage(List<String[]> data) {
		StringBuilder page = new StringBuilder("<html><body><table><tr><th>Ten-day forecast</th></tr>\n");
		page.append("<tr><td>").append(data.get(0)[0]).append("</td></tr>\n");
		for (String[] day : data) {
			if (!day[1].equals("day")) continue;
			page.append("<tr><td><h5>").append(day[2]).append("</h5>")
				.append("<img src=\"http://blst.msn.com/as/wea3/i/en/saw/").append(day[3]).append(".gif\" alt=\"\" />")
				.append(day[6]).append("</p></div><p><b>")
				.append("Hi: <span class=\"tmpr\">").append(day[5]).append("&#176;</span></b>")
				.append("<b>Lo: <span class=\"tmpr\">").append(day[4]).append("&#176;</span></b></td></tr>\n");
		}
		return page.append("</table></body></html>\n").toString();
	}

	/** Row 0 the header, row 1 the current reading, the map link in row MAP_ROW. */
	private static String currentPage(List<String[]> data, String host) {
		StringBuilder page = new StringBuilder("<html><body><table><tr><th>Current weather</th></tr>\n");
		int rows = 1;
		String[] now = find(data, "now");
		if (now != null) {
			page.append("<tr><td><img src=\"http://blst.msn.com/as/wea3/i/en/law/").append(now[2]).append(".gif\" alt=\"\" />")
				.append(now[4]).append("</td><td class=\"temp\">").append(now[3]).append("&#176;C</td></tr>\n");
			rows++;
		}
		if (find(data, "map") != null) {
			for (; rows < MAP_ROW; rows++) page.append("<tr><td></td></tr>\n");
			page.append("<tr><td><a href=\"/maps\"><img alt=\"Weather Map\" src=\"http://").append(host)
				.append("/maps/").append(data.get(0)[0]).append(".jpg\" /></a>Weather maps</td></tr>\n");
		}
		return page.append("</table></body></html>\n").toString();
	}

	private static byte[] map(String[] map) throws IOException {
		BufferedImage image = new BufferedImage(Integer.parseInt(map[2]), Integer.parseInt(map[3]), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Integer.parseInt(map[4], 16)));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		WeatherSite site = new WeatherSite(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("weather site stand-in on 127.0.0.1:" + site.port());
	}
}
