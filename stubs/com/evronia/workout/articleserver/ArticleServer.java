// Stand-in for the article server, which can't be had: a small HTTP server (the JDK's HttpServer)
// on 127.0.0.1 that answers GET /<name> with the file <name> of its folder as JSON, read anew on
// each request, so a file changed or added shows on the next load. Its folder beside this file
// holds the article list (list.json) and a detail file per article. Point the app at it with the
// system property workout.article.baseUrl=http://127.0.0.1:<port>/ (see ArticleInfo).
// Run by hand: java -cp target/classes com.evronia.workout.articleserver.ArticleServer [folder] [port]
package com.evronia.workout.articleserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ArticleServer {

  /** The bundled articles, relative to the project folder (where Maven runs). */
  public static final String FOLDER = "stubs/com/evronia/workout/articleserver/articles";

  private static HttpServer server;

  /** Serves the folder's files on 127.0.0.1 at the port (0: any free one); gives the bound port. */
  public static synchronized int start(final File folder, int port) throws IOException {
    stop();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", new HttpHandler() {
      @Override public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path);
        if (path.contains("..") || !file.isFile()) {
          exchange.sendResponseHeaders(404, -1);
          exchange.close();
          return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
      }
    });
    server.start();
    return server.getAddress().getPort();
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  /** Arguments: the folder (default FOLDER) and the port (default 0: any free one). */
  public static void main(String[] args) throws IOException {
    File folder = new File(args.length > 0 ? args[0] : FOLDER);
    int port = start(folder, args.length > 1 ? Integer.parseInt(args[1]) : 0);
    System.out.println("Serving " + folder.getAbsolutePath() + " at http://127.0.0.1:" + port
        + "/ (Ctrl-C stops it)");
  }
}
