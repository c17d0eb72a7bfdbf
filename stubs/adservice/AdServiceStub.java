/*
 * Stand-in for the ad service (ads, clicks, stats, impressions, app files); the real service is not
 * rebuilt. It listens on 127.0.0.1 and answers from the data it is given: for now the files of a
 * folder, at their names under "/", honouring "Range: bytes=N-" with 206 so downloads resume.
 * Every request is logged (method, URI and Range header) for tests to read.
 * Clicks: GET /click?pn=P answers the app of package P, the line of the file apps.jsonl in the
 * folder (one app a line, in AppModelJson's format) whose "a2" is P; 404 when none is. Stats:
 * GET /stat?... is logged and answered 204.
 *
 * Run: java stubs/adservice/AdServiceStub.java <port> <folder>
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServiceStub {
  private final HttpServer server;
  private final File folder;
  private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

  public AdServiceStub(int port, File folder) throws IOException {
    this.folder = folder;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::serveFile);
    server.createContext("/click", this::serveClick);
    server.createContext("/stat", this::serveStat);
    server.start();
  }

  public static void main(String[] args) throws IOException {
    AdServiceStub stub = new AdServiceStub(Integer.parseInt(args[0]), new File(args[1]));
    System.out.println("ad service stand-in on " + stub.getBaseUrl());
  }

  /** The address to point the SDK at, e.g. http://127.0.0.1:8099 */
  public String getBaseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** The requests seen so far, each as "METHOD URI" followed by " Range=..." when one was sent. */
  public List<String> getRequests() {
    synchronized (requests) {
      return new ArrayList<String>(requests);
    }
  }

  public void stop() {
    server.stop(0);
  }

  private void log(HttpExchange exchange) {
    String range = exchange.getRequestHeaders().getFirst("Range");
    requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
        + (range == null ? "" : " Range=" + range));
  }

  private void serveFile(HttpExchange exchange) throws IOException {
    log(exchange);
    File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
    if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
      send(exchange, 404, new byte[0]);
      return;
    }
    byte[] data = Files.readAllBytes(file.toPath());
    String range = exchange.getRequestHeaders().getFirst("Range");
    int start = 0;
    if (range != null && range.matches("bytes=\\d+-")) {
      start = Integer.parseInt(range.substring(6, range.length() - 1));
    }
    if (start > 0 && start >= data.length) {
      send(exchange, 416, new byte[0]);
      return;
    }
    if (start > 0) {
      exchange.getResponseHeaders().set("Content-Range",
          "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
    }
    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
    send(exchange, start > 0 ? 206 : 200, java.util.Arrays.copyOfRange(data, start, data.length));
  }

  private void serveClick(HttpExchange exchange) throws IOException {
    log(exchange);
    Matcher pn = Pattern.compile("(?:^|&)pn=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
    File apps = new File(folder, "apps.jsonl");
    if (pn.find() && apps.isFile()) {
      Pattern app = Pattern.compile("\"a2\"\\s*:\\s*\"" + Pattern.quote(URLDecoder.decode(pn.group(1), "UTF-8")) + "\"");
      for (String line : Files.readAllLines(apps.toPath())) {
        if (app.matcher(line).find()) {
          exchange.getResponseHeaders().set("Content-Type", "application/json");
          send(exchange, 200, line.trim().getBytes("UTF-8"));
          return;
        }
      }
    }
    send(exchange, 404, new byte[0]);
  }

  private void serveStat(HttpExchange exchange) throws IOException {
    log(exchange);
    send(exchange, 204, new byte[0]);
  }

  static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
    if ("HEAD".equals(exchange.getRequestMethod())) {
      exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
      exchange.sendResponseHeaders(status, -1);
    } else {
      exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    }
    exchange.close();
  }
}
