/*
 * Stand-in for the shop's REST server that com.dralarix.android.Api.ApiInterfaceServices talks to
 * (that server can't be had). This file is the HTTP side: a JDK HttpServer on 127.0.0.1, a route
 * table matched by method and path segments, query, JSON and multipart reading, and the images.
 * The shop itself (data, state, one handler per endpoint) is in Shop; its seed is seed.json beside
 * it in the resources, and every image URL answers with stub.png (or a photo uploaded to profile).
 *
 * In-process: ShopServer s = ShopServer.start(0); s.port(); s.reset(); s.stop();   (0 = a free port)
 * Command line: main() starts it on the port of system property "shop.port" (default 8080).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    /** An error answer: the status and the text of {"msg": ...}. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: path parameters in order, query, body (JSON text or multipart parts). */
    static class Req {
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> partTypes = new HashMap<>();
        String body = "";
        boolean multipart;

        String p(int i) {
            return params.get(i);
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Integer qi(String name) {
            String v = q(name);
            if (v == null) return null;
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad number: " + name);
            }
        }

        String part(String name) {
            byte[] b = parts.get(name);
            return b == null ? null : new String(b, StandardCharsets.UTF_8);
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    private static class Route {
        final String method;
        final String[] segs;
        final Handler h;

        Route(String method, String path, Handler h) {
            this.method = method;
            this.segs = path.split("/");
            this.h = h;
        }
    }

    private final List<Route> routes = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private Shop shop;
    private final byte[] png;

    void route(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        png = read(ShopServer.class.getResourceAsStream("stub.png"));
        shop = new Shop("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        shop.routes(this);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(port);
        s.http.start();
        return s;
    }

    /** Drops all state and starts again from the seed (tests call it before each test). */
    public synchronized void reset() {
        routes.clear();
        shop = new Shop("http://127.0.0.1:" + port() + "/");
        shop.routes(this);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ShopServer s = start(Integer.getInteger("shop.port", 8080));
        System.out.println("Shop stand-in server on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String[] path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
            for (int i = 0; i < path.length; i++) path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), "UTF-8");
            if (path[0].equals("img")) {
                String name = String.join("/", path);
                byte[] up = shop.upload(name);
                type = up != null ? shop.uploadType(name) : "image/png";
                out = up != null ? up : png;
            } else {
                Req r = new Req();
                Route route = match(ex.getRequestMethod(), path, r);
                readQuery(ex.getRequestURI().getRawQuery(), r.query);
                readBody(ex, r);
                JsonElement res;
                synchronized (shop) {
                    res = route.h.handle(r);
                }
                out = Shop.GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = msg(f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = msg(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] msg(String text) {
        return Shop.GSON.toJson(Shop.msg(text)).getBytes(StandardCharsets.UTF_8);
    }

    private Route match(String method, String[] path, Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.segs.length != path.length) continue;
            List<String> params = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < path.length && ok; i++) {
                if (route.segs[i].startsWith("{")) params.add(path[i]);
                else ok = route.segs[i].equals(path[i]);
            }
            if (!ok) continue;
            if (!route.method.equals(method)) {
                pathKnown = true;
                continue;
            }
            r.params.addAll(params);
            return route;
        }
        throw pathKnown ? new Fail(405, "Method not allowed") : new Fail(404, "Not found: " + String.join("/", path));
    }

    private static void readQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            r.multipart = true;
            String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            multipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), r);
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
        }
    }

    /** Splits a multipart/form-data body into its named parts (bytes kept as sent). */
    private static void multipart(byte[] body, byte[] delim, Req r) {
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            byte[] crlf2 = {'\r', '\n', '\r', '\n'};
            int headEnd = indexOf(body, crlf2, start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            r.parts.put(name, content);
            if (head.toLowerCase().contains("content-type:")) {
                r.partTypes.put(name, head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim());
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }
}
