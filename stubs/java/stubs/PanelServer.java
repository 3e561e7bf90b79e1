// Stand-in for the V2Board panel server, used in tests and local runs. It is NOT the real panel.
// Start: java -cp <gson-2.11.0.jar>:<classes> -Dpanel.host=localhost -Dpanel.port=8443
//          -Dpanel.keystore=<file.p12> -Dpanel.keystore.password=<pw> [-Dpanel.seed=stubs/panel-seed.json] stubs.PanelServer
// HTTP layer here; the panel's state and API answers are in PanelApi.java.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PanelServer {
  /** Outbox of e-mail codes: last code "sent" to each address, by any instance in this JVM. */
  static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
  /** The last e-mail code "sent" to any address. */
  static volatile String lastCode;

  private final String host;
  private final int requestedPort;
  private final Path seedFile;
  private final SSLContext ssl;
  private HttpsServer server;
  private ExecutorService pool;
  private PanelApi api;
  private int port = -1;

  public PanelServer(String host, int port, Path seedFile, SSLContext ssl) {
    this.host = host;
    this.requestedPort = port;
    this.seedFile = seedFile;
    this.ssl = ssl;
  }

  /** Binds and starts serving; returns the actual port (useful with port 0). */
  public synchronized int start() throws IOException {
    JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
    server = HttpsServer.create(new InetSocketAddress(host, requestedPort), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    port = server.getAddress().getPort();
    api = new PanelApi(seed, baseUrl(), host);
    server.createContext("/", this::handle);
    pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "panel-stub");
      t.setDaemon(true);
      return t;
    });
    server.setExecutor(pool);
    server.start();
    return port;
  }

  public synchronized void stop() {
    if (server != null) server.stop(0);
    if (pool != null) pool.shutdownNow();
    server = null;
  }

  /** e.g. https://localhost:8443 (no trailing slash). The app's API base is baseUrl() + "/api/v1". */
  public String baseUrl() {
    String h = host.contains(":") ? "[" + host + "]" : host;
    return "https://" + h + ":" + port;
  }

  public String apiBase() { return baseUrl() + "/api/v1"; }
  public String configUrl() { return baseUrl() + "/config.json"; }

  /** Last e-mail verification code sent to this address (by any server in this JVM), or null. */
  public static String lastEmailCode(String email) {
    return email == null ? null : OUTBOX.get(email.trim().toLowerCase());
  }

  /** The last e-mail verification code sent (by any server in this JVM), or null. */
  public static String lastEmailCode() {
    return lastCode;
  }

  /** Marks a pending order paid, as the payment gateway would. Returns false if not pending. */
  public boolean markPaid(String tradeNo) {
    synchronized (api) { return api.payByGateway(tradeNo); }
  }

  /** Adds a staff reply to a ticket. */
  public void staffReply(int ticketId, String message) {
    synchronized (api) { api.staffReply(ticketId, message); }
  }

  /** Builds a server SSLContext from a PKCS12 keystore file. */
  public static SSLContext sslContext(Path keystore, char[] password) throws IOException, GeneralSecurityException {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = Files.newInputStream(keystore)) {
      ks.load(in, password);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, password);
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), null, null);
    return ctx;
  }

  private void handle(HttpExchange ex) {
    try {
      String method = ex.getRequestMethod().toUpperCase();
      JsonObject params = new JsonObject();
      String query = ex.getRequestURI().getRawQuery();
      byte[] raw = ex.getRequestBody().readAllBytes();
      String body = new String(raw, StandardCharsets.UTF_8).trim();
      String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
      if (!body.isEmpty()) {
        if (ctype.contains("json") || body.startsWith("{")) {
          try {
            var el = JsonParser.parseString(body);
            if (el.isJsonObject()) params = el.getAsJsonObject();
          } catch (RuntimeException e) {
            send(ex, PanelApi.json(400, PanelApi.obj("message", "Malformed JSON body")));
            return;
          }
        } else {
          parseForm(body, params);
        }
      }
      parseForm(query, params);
      PanelApi.Reply reply;
      try {
        synchronized (api) {
          reply = api.handle(method, ex.getRequestURI().getPath(), params, ex.getRequestHeaders());
        }
      } catch (PanelApi.Err e) {
        reply = PanelApi.json(e.status, e.body);
      } catch (RuntimeException e) {
        e.printStackTrace();
        reply = PanelApi.json(500, PanelApi.obj("message", "Internal error: " + e));
      }
      send(ex, reply);
    } catch (IOException e) {
      // client went away
    } finally {
      ex.close();
    }
  }

  private static void parseForm(String s, JsonObject into) {
    if (s == null || s.isEmpty()) return;
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) continue;
      int i = pair.indexOf('=');
      String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
      String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
      if (!into.has(k)) into.addProperty(k, v);
    }
  }

  private static void send(HttpExchange ex, PanelApi.Reply r) throws IOException {
    ex.getResponseHeaders().set("Content-Type", r.type);
    r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
    boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
    ex.sendResponseHeaders(r.status, head ? -1 : r.body.length);
    if (!head) ex.getResponseBody().write(r.body);
  }

  public static void main(String[] args) throws Exception {
    String host = System.getProperty("panel.host", "localhost");
    int port = Integer.getInteger("panel.port", 8443);
    String ks = System.getProperty("panel.keystore");
    if (ks == null || ks.isBlank()) {
      System.err.println("set -Dpanel.keystore=<PKCS12 file> (and -Dpanel.keystore.password)");
      System.exit(2);
    }
    char[] pw = System.getProperty("panel.keystore.password", "").toCharArray();
    Path seed = Path.of(System.getProperty("panel.seed", "stubs/panel-seed.json"));
    PanelServer s = new PanelServer(host, port, seed, sslContext(Path.of(ks), pw));
    s.start();
    System.out.println("panel stand-in: " + s.baseUrl() + "  api=" + s.apiBase() + "  config=" + s.configUrl());
    Thread.currentThread().join();
  }
}
