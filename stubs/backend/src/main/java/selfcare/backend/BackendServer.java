// Stands in for the operator's self-care back end: the HTTPS API under /api/services that the app
// talks to. Runs on 127.0.0.1 with the key store and seed data kept in stubs/backend.
package selfcare.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server per test: {@link #start()} binds a free port and loads a fresh copy of the seed.
 * The key store and seed are read from stubs/backend (relative to the working directory) unless
 * the system properties selfcare.backend.keystore / selfcare.backend.seed name other files.
 */
public class BackendServer {

    static final String CONTEXT = "/api/services";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpsServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private volatile String emptyAnswers;

    private BackendServer(HttpsServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.api = new Api(store);
    }

    public static BackendServer start() {
        try {
            String keyStore = System.getProperty("selfcare.backend.keystore", "stubs/backend/server.p12");
            String seed = System.getProperty("selfcare.backend.seed", "stubs/backend/seed.json");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpsServer http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(ssl));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "selfcare-backend");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            Store store = new Store(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(seed)), StandardCharsets.UTF_8));
            final BackendServer server = new BackendServer(http, pool, store);
            store.hostPort = server.hostPort();
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("back-end stand-in did not start", e);
        }
    }

    /** "127.0.0.1:PORT", for HostConfig.HOST_PORT. */
    public String hostPort() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last 6-digit code the stand-in sent by SMS to this number (263...), or null. */
    public String lastSmsCode(String msisdn) {
        synchronized (store) {
            return store.inbox.get(msisdn);
        }
    }

    /** Test hook: changes this server's copy of the seed data (e.g. a newer app version on offer). */
    public void editData(java.util.function.Consumer<JsonObject> edit) {
        synchronized (store) {
            edit.accept(store.data);
        }
    }

    /** Test hook: answers under this path (below /api/services) come back as a 200 with an empty body. */
    public void answerEmpty(String pathPrefix) {
        emptyAnswers = pathPrefix;
    }

    /** The mobile-money payment went through: the purchase is applied and its state becomes "A". */
    public void markPaid(String paymentId) {
        synchronized (store) {
            store.markPaid(paymentId);
        }
    }

    private void handle(HttpExchange ex) {
        int status = 200;
        JsonElement out;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            if (rawPath.startsWith("/static/")) {
                StaticFiles.serve(ex, rawPath);
                return;
            }
            if (!rawPath.startsWith(CONTEXT + "/")) {
                throw new ApiError(404, "404", "No such service");
            }
            Req req = new Req(ex, rawPath.substring(CONTEXT.length()));
            synchronized (store) {
                out = api.dispatch(req);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject err = new JsonObject();
            err.addProperty("errorCode", e.code);
            err.addProperty("errorDetail", e.getMessage());
            out = err;
        } catch (Exception e) {
            status = 500;
            JsonObject err = new JsonObject();
            err.addProperty("errorCode", "500");
            err.addProperty("errorDetail", String.valueOf(e));
            out = err;
        }
        try {
            String empty = emptyAnswers;
            byte[] body = empty != null && ex.getRequestURI().getRawPath().startsWith(CONTEXT + empty)
                    ? new byte[0] : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception ignored) {
            ex.close();
        }
    }

    /** A failure answered as {"errorCode","errorDetail"} with a non-2xx status. */
    static class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String detail) {
            super(detail);
            this.status = status;
            this.code = code;
        }

        static ApiError bad(String code, String detail) {
            return new ApiError(400, code, detail);
        }
    }

    /** A request: method, path under /api/services, query and JSON body merged, checked session. */
    static class Req {
        final String method;
        final String path;
        final String rawPath;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        final HttpExchange ex;
        Matcher match;
        Store.Session session;

        Req(HttpExchange ex, String path) throws Exception {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.rawPath = ex.getRequestURI().getRawPath();
            this.path = path;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    String k = i < 0 ? pair : pair.substring(0, i);
                    String v = i < 0 ? "" : pair.substring(i + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A value from the JSON body, else from the query string; null when absent. */
        String p(String key) {
            JsonElement e = body.get(key);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
            return query.get(key);
        }

        String p(String key, String fallback) {
            String v = p(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        String need(String key) {
            String v = p(key);
            if (v == null || v.trim().isEmpty()) {
                throw ApiError.bad("DM-S-COMMON-00001", key + " is required");
            }
            return v.trim();
        }

        /** Path segment captured by the route pattern. */
        String seg(int i) {
            try {
                return URLDecoder.decode(match.group(i), "UTF-8");
            } catch (Exception e) {
                return match.group(i);
            }
        }

        /** The check the app's HttpRequest signs for: HMAC over token + timestamp + path. */
        void checkSign(Store store) {
            String token = header("accesstoken");
            String timestamp = header("timestamp");
            String sign = header("sign");
            Store.Session s = token == null ? null : store.sessions.get(token);
            String path;
            try {
                path = URLDecoder.decode(rawPath, "UTF-8");
            } catch (Exception e) {
                path = rawPath;
            }
            if (s == null || timestamp == null || sign == null
                    || !(sign.trim().equals(hmac(s.securityKey, token + timestamp + rawPath))
                    || sign.trim().equals(hmac(s.securityKey, token + timestamp + path)))) {
                throw new ApiError(401, "401", "token sign check failed");
            }
            session = s;
        }
    }

    static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
