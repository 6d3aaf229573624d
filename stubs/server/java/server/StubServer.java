// Part of the stand-in for the app's backend server (ziyiapp): HTTP server, routing, envelope, static pages and file serving.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** One endpoint: returns the ReturnValue, or throws Req.Fail for ResultState 1/2. */
    interface Handler { Object handle(Req r) throws Exception; }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port, File seed) throws IOException {
        store = new Store(seed);
        AccountApi.register(this);
        NoticeApi.register(this);
        HomeworkApi.register(this);
        CircleApi.register(this);
        ScoreApi.register(this);
        AttendanceApi.register(this);
        StudentApi.register(this);
        MeApi.register(this);
        PayApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the data of the given seed file. */
    public static StubServer start(int port, File seed) {
        try {
            return new StubServer(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server: " + e.getMessage(), e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8089);
        File seed = new File(System.getProperty("seed", "stubs/server/seed.json"));
        StubServer s = start(port, seed);
        System.out.println("ziyiapp stub server listening on http://127.0.0.1:" + s.port() + "/api/ (seed " + seed.getPath() + ")");
    }

    void route(String path, Handler h) { routes.put(path, h); }

    // ---------------------------------------------------------------- dispatch
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase();
            if (lower.startsWith("/api/")) api(ex, path.substring(5));
            else if (lower.startsWith("/files/")) file(ex, path);
            else if (lower.startsWith("/download/")) download(ex);
            else if (lower.equals("/otherpage/customerservice")) page(ex, MeApi.customerServicePage(store));
            else if (lower.equals("/otherpage/helpcenter")) page(ex, MeApi.helpCenterPage());
            else if (lower.equals("/youjiaoyun/index")) page(ex, MeApi.youJiaoYunPage(new Req(store, ex, port())));
            else if (lower.equals("/track/index")) page(ex, MeApi.trackPage(store, new Req(store, ex, port()).s("key")));
            else send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String action) throws IOException {
        while (action.endsWith("/")) action = action.substring(0, action.length() - 1);
        Handler h = routes.get(action);
        Map<String, Object> env = Store.m("Message", "", "ResultState", 0, "ReturnValue", null);
        int status = 200;
        if (h == null) {
            status = 404;
            env.put("Message", "接口不存在: " + action);
            env.put("ResultState", 1);
        } else {
            try {
                Req r = new Req(store, ex, port());
                synchronized (store) {
                    store.deliverDue();
                    env.put("ReturnValue", h.handle(r));
                }
                env.put("Message", "操作成功");
            } catch (Req.Fail f) {
                env.put("Message", f.getMessage());
                env.put("ResultState", f.state);
            } catch (Exception e) {
                e.printStackTrace();
                env.put("Message", "服务器错误: " + e);
                env.put("ResultState", 2);
            }
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        int id = parts.length > 2 ? Store.toInt(parts[2], -1) : -1;
        Store.StoredFile f;
        synchronized (store) { f = store.files.get(id); }
        if (f == null) send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, f.contentType, f.data);
    }

    /** The update package named by Account/GetVersionInfo. */
    private void download(HttpExchange ex) throws IOException {
        send(ex, 200, "application/vnd.android.package-archive", store.apk());
    }

    private static void page(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
