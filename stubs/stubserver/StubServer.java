// Stand-in for every server the app talks to (Baidu's OAuth and translation, the account server
// v1 and v2, remote config, ads config, ad attribution, the policy pages, app update): one small
// HTTP server on 127.0.0.1 at a free port, each host under its own path prefix. start() points the
// host settings (system properties "host.*", read where each URL is built) at it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The body read as a form (a=b&c=d), or the query when the body is empty. */
        public Map<String, String> form() {
            return body.isEmpty() ? query : parseForm(body);
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** A host's handler: answers one request under its prefix (path given without the prefix). */
    public interface Host {
        Response handle(Request request, String path) throws IOException;
    }

    /** Writes a streamed body; the response ends when it returns. */
    public interface Stream {
        void write(OutputStream out) throws IOException;
    }

    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Stream stream;

        public Response(int status, String contentType, byte[] body) {
            this(status, contentType, body, null);
        }

        private Response(int status, String contentType, byte[] body, Stream stream) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.stream = stream;
        }

        /** A body written while the response stays open (server-sent events), outside the host's lock. */
        public static Response stream(String contentType, Stream stream) {
            return new Response(200, contentType, new byte[0], stream);
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StubServer running;

    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> properties = new LinkedHashMap<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server (once per process) and points every host setting at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
            running.registerHosts();
            running.server.start();
        }
        running.requests.clear();
        for (Map.Entry<String, String> e : running.properties.entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
        return running;
    }

    private void registerHosts() {
        // host setting -> path prefix -> handler
        mount("host.ads.track", "api", new AdsTrackHost());
        mount("host.account.v1", "account-v1", new AccountHost());
        mount("host.account.v2", "account-v2", new AccountHost());
        mount("host.remote.config", "remote-config", new RemoteConfigHost());
        mount("host.ads.config", "adsconfig", new AdsConfigHost());
        mount("host.policy", "policy", new PolicyHost());
        mount("host.baidu", "baidu", new BaiduHost());
    }

    /** Serves {@code host} under "/prefix" and sets the system property {@code setting} to its URL. */
    void mount(String setting, String prefix, Host host) {
        properties.put(setting, baseUrl() + "/" + prefix);
        server.createContext("/" + prefix + "/", new Dispatch("/" + prefix, host));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request received since start(), oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private final class Dispatch implements HttpHandler {
        private final String prefix;
        private final Host host;

        Dispatch(String prefix, Host host) {
            this.prefix = prefix;
            this.host = host;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getRawPath();
                Map<String, String> headers = new LinkedHashMap<>();
                exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
                Request request = new Request(exchange.getRequestMethod(), path,
                        parseForm(exchange.getRequestURI().getRawQuery()), headers, read(exchange.getRequestBody()));
                requests.add(request);
                Response response = host.handle(request, path.substring(prefix.length()));
                if (response == null) response = Response.notFound();
                exchange.getResponseHeaders().set("Content-Type", response.contentType);
                if (response.stream != null) {
                    exchange.sendResponseHeaders(response.status, 0);
                    try (OutputStream os = exchange.getResponseBody()) {
                        response.stream.write(os);
                    }
                    return;
                }
                exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(response.body);
                }
            } catch (RuntimeException e) {
                byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, msg.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(msg);
                }
            } finally {
                exchange.close();
            }
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Runs the server on its own and prints its settings, for trying the app against it. */
    public static void main(String[] args) throws Exception {
        StubServer s = start();
        s.properties.forEach((k, v) -> System.out.println("-D" + k + "=" + v));
        Thread.currentThread().join();
    }
}
