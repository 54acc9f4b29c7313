// Stand-in for the site API: answers from <sites>/<site_id>/{ad,version,share}.json and serves files.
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
        Matcher port = Pattern.compile("localhost:(\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml"))));
        port.find();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(port.group(1))), 0);
        server.createContext("/", exchange -> {
            File file = new File(sites, exchange.getRequestURI().getPath()
                    .replaceFirst("^/app/(.+)/check-site-version$", "/$1/version.json")
                    .replaceFirst("^/app/config/(ad|share)/(.+)$", "/$2/$1.json"));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
