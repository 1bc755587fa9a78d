/*
 * Stand-in for the remote image host that the samples load their pictures from
 * (http://bajeriai.lt/_f/img/jokes/paveiksleliai/...), which can't be reached from here.
 * A small HTTP server on this machine: a GET is answered with the file of the requested name from
 * the folder images/ beside this file, with its content type, and 404 for a name it does not hold.
 * The URLs in the code stay as they are: Java's http.proxyHost and http.proxyPort settings send the
 * requests here. The images are placeholders, one solid shape each, of different sizes and colours.
 *
 * By hand: java stubs/imagehost/ImageHost.java 18471
 * then start the app with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=18471.
 */
package imagehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class ImageHost {

    public static final File IMAGES = new File("stubs/imagehost/images");

    private final HttpServer server;

    public ImageHost(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request names the whole URL; the file is its path's last part.
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(file.getName()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        });
        server.start();
    }

    /** Starts on the port that the http.proxyPort setting names. */
    public static ImageHost start() throws IOException {
        return new ImageHost(IMAGES, Integer.getInteger("http.proxyPort"));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new ImageHost(args.length > 1 ? new File(args[1]) : IMAGES, Integer.parseInt(args[0]));
        System.out.println("Serving " + (args.length > 1 ? args[1] : IMAGES) + " on localhost:" + args[0]);
    }
}
