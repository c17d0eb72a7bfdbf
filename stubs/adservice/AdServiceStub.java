/*
 * Stand-in for the ad service (ads, clicks, stats, impressions, app files); the real service is not
 * rebuilt. It listens on 127.0.0.1 and answers from the data in the folder it is given.
 * Every request is logged (method, URI and Range header) for tests to read.
 * App files: the folder's files, at their names under "/", honouring "Range: bytes=N-" with 206 so
 * downloads resume. Ad lists: GET /ads?start=S&len=N answers a JSON array of the ads S to S+N-1 of the file
 * ads.jsonl in the folder (one ad, a JSON object, a line; no file, no ads). Impressions:
 * GET /impression?bidId=B answers 204 for a bid of that file, 404 for any other.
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class AdServiceStub {
  private final HttpServer server;
  private final File folder;
  private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

  public AdServiceStub(int port, File folder) throws IOException {
    this.folder = folder;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::serveFile);
    server.createContext("/ads", this::serveAds);
    server.createContext("/impression", this::serveImpression);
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

  private List<String> ads() throws IOException {
    File file = new File(folder, "ads.jsonl");
    List<String> ads = new ArrayList<String>();
    if (file.isFile()) {
      for (String line : Files.readAllLines(file.toPath())) {
        if (!line.trim().isEmpty()) {
          ads.add(line.trim());
        }
      }
    }
    return ads;
  }

  private static String query(HttpExchange exchange, String name) {
    String query = exchange.getRequestURI().getQuery();
    for (String pair : query == null ? new String[0] : query.split("&")) {
      if (pair.startsWith(name + "=")) {
        return pair.substring(name.length() + 1);
      }
    }
    return null;
  }

  private void serveAds(HttpExchange exchange) throws IOException {
    log(exchange);
    List<String> ads = ads();
    String start = query(exchange, "start");
    String len = query(exchange, "len");
    int from = Math.min(start == null ? 0 : Integer.parseInt(start), ads.size());
    int to = len == null ? ads.size() : Math.min(from + Integer.parseInt(len), ads.size());
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    send(exchange, 200, ("[" + String.join(",", ads.subList(from, to)) + "]").getBytes("UTF-8"));
  }

  private void serveImpression(HttpExchange exchange) throws IOException {
    log(exchange);
    String bidId = query(exchange, "bidId");
    Pattern bid = Pattern.compile("\"bidId\"\\s*:\\s*\"" + Pattern.quote(String.valueOf(bidId)) + "\"");
    boolean known = bidId != null && ads().stream().anyMatch(ad -> bid.matcher(ad).find());
    send(exchange, known ? 204 : 404, new byte[0]);
  }

  private void serveClick(HttpExchange exchange) throws IOException {
    log(exchange);
    String pn = query(exchange, "pn");
    File apps = new File(folder, "apps.jsonl");
    if (pn != null && apps.isFile()) {
      Pattern app = Pattern.compile("\"a2\"\\s*:\\s*\"" + Pattern.quote(pn) + "\"");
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
