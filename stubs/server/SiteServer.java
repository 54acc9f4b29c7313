// Stand-in for the site's API server: answers ApplicationService's routes from
// <sites>/<site_id>/ad.json, version.json and share.json, serves other files (the ad image) from
// <sites>, 404 for what it lacks; listens on the port of the manifest's apiBaseUrl.
// Run: java stubs/server/SiteServer.java
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {

    public static void main(String[] args) throws IOException {
        start(new File("stubs/sites"));
    }

    public static HttpServer start(File sites) throws IOException {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher port = Pattern.compile("apiBaseUrl\" android:value=\"http://localhost:(\\d+)/").matcher(manifest);
        port.find();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(port.group(1))), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath()
                    .replaceFirst("^/app/([^/]+)/check-site-version$", "/$1/version.json")
                    .replaceFirst("^/app/config/(ad|share)/([^/]+)$", "/$2/$1.json");
            File file = new File(sites, path);
            boolean found = !path.contains("..") && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "{}".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
