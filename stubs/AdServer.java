/*
 * Stand-in for the ad web service (prelax_sdk/Web-services/Displayrecord.php), which can't be had
 * here. It serves stubs/ads.json, an ad configuration in MainAd's shape, at the path that
 * APIInterface asks for, and every other path from the files under stubs/ (the logos it names).
 * Run from the project's top folder: java stubs/AdServer.java; it listens on 127.0.0.1:8080.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdServer {
    public static void main(String[] args) throws Exception {
        Path root = Path.of("stubs").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = path.equals("/prelax_sdk/Web-services/Displayrecord.php")
                    ? root.resolve("ads.json") : root.resolve(path.substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + (found ? 200 : 404));
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Ad web service stand-in on http://127.0.0.1:8080/");
    }
}
