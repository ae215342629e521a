// Stands in for the almanac, lyrics and image servers (www.almanac.example, www.calendar-app.example, media.almanac-app.example).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the app's requests on loopback from the files of a data folder:
 * festivals/{group-calendar}_{year of date}.json, muhurta/{festival-name}_{year of date}.json,
 * lyrics/{lyrics-category}_{lyrics-subcategory}_{lyrics-id}_{lang}.json, and any other path as
 * the file at that path under the folder; 404 when there is no file.
 */
public final class StandInServer {
    private final File folder;
    private HttpServer server;

    public StandInServer(File folder) {
        this.folder = folder;
    }

    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
        return this;
    }

    public StandInServer start() throws IOException {
        return start(0);
    }

    /** The origin to set as the system property diwali.server, e.g. http://127.0.0.1:41234 */
    public String getOrigin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private File fileFor(String path, Map<String, String> query) {
        String date = query.getOrDefault("date", "");
        String year = date.substring(date.lastIndexOf('/') + 1);
        switch (path) {
            case "/dp-api/festivals/dp_group_festivals_data.php":
                return new File(folder, "festivals/" + query.get("group-calendar") + "_" + year + ".json");
            case "/dp-api/festivals/dp_festival_muhurta_data.php":
                return new File(folder, "muhurta/" + query.get("festival-name") + "_" + year + ".json");
            case "/dp-api/lyrics/dp-lyrics-data.php":
                return new File(folder, "lyrics/" + query.get("lyrics-category") + "_" + query.get("lyrics-subcategory")
                        + "_" + query.get("lyrics-id") + "_" + query.get("lang") + ".json");
            default:
                return new File(folder, path.replaceAll("/+", "/").replace("..", ""));
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        File file = fileFor(exchange.getRequestURI().getPath(), query);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : "image/jpeg";
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on the data folder (default stubs/standin/data) and port (default a free one) given. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "stubs/standin/data"))
                .start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.getOrigin());
    }
}
