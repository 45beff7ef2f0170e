package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the more-apps web service that GetServices.Post_Get_More_App names, which cannot be
 * had: a small HTTP server on this machine. It answers the app's POST {"package": ...} at /moreapp
 * with the other apps of a data file (apps.json beside this file) as {"flag", "message", "data":
 * {"moreapp": [{name, package_name, logo, rating}]}}, flag "false" when there is no other app, each
 * logo a URL under /logo/ here, which serves the image files beside the data file.
 * Run: MoreAppServer [port [data file]], by default 8089 and stubs/moreapps/apps.json.
 */
public class MoreAppServer {

    private final HttpServer server;
    private final File data;

    public MoreAppServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/moreapp", this::answer);
        server.createContext("/logo/", this::logo);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        MoreAppServer server = new MoreAppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                new File(args.length > 1 ? args[1] : "stubs/moreapps/apps.json"));
        System.out.println("More-apps service: http://localhost:" + server.getPort() + "/moreapp");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String requester = new JSONObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getString("package");
            JSONArray apps = new JSONArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            JSONArray others = new JSONArray();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                if (!app.getString("package_name").equals(requester)) {
                    others.put(app.put("logo", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/logo/" + app.getString("logo")));
                }
            }
            JSONObject reply = new JSONObject()
                    .put("flag", others.length() > 0 ? "true" : "false")
                    .put("message", others.length() > 0 ? "More apps" : "No other apps")
                    .put("data", new JSONObject().put("moreapp", others));
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void logo(HttpExchange exchange) throws IOException {
        File file = new File(data.getParentFile(), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "No such logo".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
