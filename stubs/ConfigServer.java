// Stand-in for the app's config server and the map tile server, which can't be had here.
// Run from the project root: java stubs/ConfigServer.java [port]   (default 8471, the port that
// app_config_base_url and the bundled map_data.xml and routes.xml name).
// It serves the bundled map_data.xml and routes.xml with its own address, the route's GPX file,
// h4g/fixed-targets.h4g, and for any tiles/<map>/z/x/y.png a generated tile: one fill and a border.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ConfigServer {
    private static final Pattern TILE = Pattern.compile("/tiles/([^/]+)/(\\d+)/(-?\\d+)/(-?\\d+)\\.png");

    private static final String ROUTE_GPX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<gpx version=\"1.1\" creator=\"ConfigServer\"><trk><name>Rundweg Montabaur</name><trkseg>\n"
            + "<trkpt lat=\"50.4446\" lon=\"7.8268\"/>\n<trkpt lat=\"50.4410\" lon=\"7.8350\"/>\n"
            + "<trkpt lat=\"50.4350\" lon=\"7.8320\"/>\n<trkpt lat=\"50.4378\" lon=\"7.8255\"/>\n"
            + "<trkpt lat=\"50.4446\" lon=\"7.8268\"/>\n</trkseg></trk></gpx>\n";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8471;
        String address = "localhost:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher tile = TILE.matcher(path);
            if (path.equals("/map_data.xml") || path.equals("/routes.xml")) {
                String xml = Files.readString(Path.of("src/main/res/xml" + path));
                send(exchange, "text/xml", xml.replace("localhost:8471", address).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/h4g/fixed-targets.h4g")) {
                send(exchange, "text/xml", Files.readAllBytes(Path.of("src/main/assets" + path)));
            } else if (path.equals("/routes/rundweg.gpx")) {
                send(exchange, "application/gpx+xml", ROUTE_GPX.getBytes(StandardCharsets.UTF_8));
            } else if (tile.matches()) {
                send(exchange, "image/png", tile(tile.group(1)));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        System.out.println("ConfigServer on http://" + address + "/");
    }

    /** A 256 x 256 tile: a fill whose colour depends on the map, with a dark border. */
    private static byte[] tile(String map) throws IOException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(map.hashCode() % 2 == 0 ? new Color(0xE8F0D8) : new Color(0xDDE8F4));
        g.fillRect(0, 0, 256, 256);
        g.setColor(new Color(0x607060));
        g.drawRect(0, 0, 255, 255);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
