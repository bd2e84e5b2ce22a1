package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (https://api.example, https://api.service.example,
 * https://api.courier.example, https://opencourierapi.example), which can't be had: a plain HTTPS
 * server on 127.0.0.1:443 that answers every path from a data file beside it.
 * <p>
 * The Host header picks the folder, the path the file, read at request time:
 * data/&lt;host&gt;/&lt;path&gt; itself when it exists (images, archives, pages: served as bytes),
 * else data/&lt;host&gt;/&lt;path&gt;.json; any /img/* path falls back to data/placeholder.png. An
 * unknown path answers HTTP 200 with {"code":404,"msg":"unknown path &lt;path&gt;","data":null}, so the
 * app reports an error. In a JSON answer the quoted token "@now" (or "@now+N", "@now-N") becomes the
 * epoch milliseconds now (plus or minus N), and "@nowsec..." the same in seconds, for end times.
 * <p>
 * The data folder is the system property server.data (default stubs/server/data), read on every
 * request; the key store is server.dir/keystore.jks (default target/server), made with the trust
 * store and the hosts file by build/server.sh. Clients reach it with
 * -Djdk.net.hosts.file=target/server/hosts -Djavax.net.ssl.trustStore=target/server/truststore.jks
 * -Djavax.net.ssl.trustStorePassword=changeit. Tests call start(), read requests(), clearRequests()
 * and stop().
 */
public class BackendServer {

    /** One request as received: host without port, path without query, raw query (or null), body as text. */
    public record Request(String method, String host, String path, String query, String body) {
    }

    private static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Pattern NOW = Pattern.compile("\"@now(sec)?([+-]\\d+)?\"");
    private static final Map<String, String> TYPES = Map.of(
            "json", "application/json; charset=utf-8",
            "png", "image/png",
            "html", "text/html; charset=utf-8",
            "gz", "application/gzip",
            "tar", "application/x-tar",
            "apk", "application/vnd.android.package-archive");

    private static HttpsServer server;
    private static ExecutorService executor;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("JKS");
            Path keyFile = Paths.get(System.getProperty("server.dir", "target/server"), "keystore.jks");
            try (InputStream in = Files.newInputStream(keyFile)) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);

            // a loopback address; server.ip lets several checkouts test side by side
            InetAddress loopback = InetAddress.getByName(System.getProperty("server.ip", "127.0.0.1"));
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", BackendServer::handle);
            executor = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            https.setExecutor(executor);
            https.start();
            server = https;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("backend stand-in can't start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** What the server received since the start or the last clearRequests(), oldest first. */
    public static List<Request> requests() {
        return List.copyOf(REQUESTS);
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            REQUESTS.add(new Request(exchange.getRequestMethod(), host, path, uri.getRawQuery(), body));

            Path data = Paths.get(System.getProperty("server.data", "stubs/server/data")).toAbsolutePath().normalize();
            Path file = data.resolve(host + path).normalize();
            Path json = Paths.get(file + ".json");
            Path hostDir = data.resolve(host);
            boolean inside = !host.isEmpty() && file.startsWith(hostDir) && !file.equals(hostDir);
            byte[] answer;
            String type;
            if (inside && Files.isRegularFile(file)) {
                answer = Files.readAllBytes(file);
                String name = file.getFileName().toString();
                type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
                if (name.endsWith(".json")) {
                    answer = withTimes(answer);
                }
            } else if (inside && Files.isRegularFile(json)) {
                answer = withTimes(Files.readAllBytes(json));
                type = TYPES.get("json");
            } else if (path.startsWith("/img/") && Files.isRegularFile(data.resolve("placeholder.png"))) {
                answer = Files.readAllBytes(data.resolve("placeholder.png"));
                type = TYPES.get("png");
            } else {
                String unknown = "{\"code\":404,\"msg\":\"unknown path " + path.replace("\\", "\\\\").replace("\"", "\\\"")
                        + "\",\"data\":null}";
                answer = unknown.getBytes(StandardCharsets.UTF_8);
                type = TYPES.get("json");
            }

            exchange.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head || answer.length == 0 ? -1 : answer.length);
            if (!head) {
                exchange.getResponseBody().write(answer);
            }
        } finally {
            exchange.close();
        }
    }

    /** Replaces the quoted "@now[sec][+-N]" tokens with the time now. */
    private static byte[] withTimes(byte[] json) {
        Matcher matcher = NOW.matcher(new String(json, StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            long offset = matcher.group(2) == null ? 0 : Long.parseLong(matcher.group(2));
            long value = matcher.group(1) == null ? now + offset : now / 1000 + offset;
            matcher.appendReplacement(out, Long.toString(value));
        }
        matcher.appendTail(out);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Starts the server and waits: the start command's backend. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }
}
