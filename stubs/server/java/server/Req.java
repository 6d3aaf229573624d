// Part of the stand-in for the app's backend server (ziyiapp): one request (query, form/multipart parts, case-insensitive JSON body).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    /** A business error: ResultState 1 (business/auth) or 2 (operation failed), with a message for the user. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int state;
        Fail(int state, String msg) { super(msg); this.state = state; }
    }

    /** An uploaded file part. */
    static final class FilePart {
        final String field, fileName, contentType;
        final byte[] data;
        FilePart(String field, String fileName, String contentType, byte[] data) {
            this.field = field; this.fileName = fileName; this.contentType = contentType; this.data = data;
        }
    }

    /** Case-insensitive view of a JSON object (the app's bodies come from Gson beans with PascalCase or camelCase fields). */
    static final class J {
        final Map<String, JsonElement> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        J(JsonObject o) { if (o != null) for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue()); }
        boolean has(String k) { JsonElement e = m.get(k); return e != null && !e.isJsonNull(); }
        String s(String k) {
            JsonElement e = m.get(k);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        int i(String k, int def) { return Store.toInt(s(k), def); }
        J o(String k) { JsonElement e = m.get(k); return new J(e != null && e.isJsonObject() ? e.getAsJsonObject() : null); }
        JsonArray a(String k) {
            JsonElement e = m.get(k);
            if (e != null && e.isJsonPrimitive()) { // a JSON array sent as a string
                try { e = new JsonParser().parse(e.getAsString()); } catch (RuntimeException ex) { return new JsonArray(); }
            }
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
        List<Integer> ints(String k) {
            List<Integer> out = new ArrayList<>();
            for (JsonElement e : a(k)) { int v = Store.toInt(e.isJsonPrimitive() ? e.getAsString() : null, Integer.MIN_VALUE); if (v != Integer.MIN_VALUE) out.add(v); }
            return out;
        }
    }

    final Store st;
    final HttpExchange ex;
    final String base; // http://<Host header> of this request, so returned URLs point at this same server
    final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final List<FilePart> files = new ArrayList<>();
    JsonElement json;

    Req(Store st, HttpExchange ex, int port) throws IOException {
        this.st = st;
        this.ex = ex;
        String host = ex.getRequestHeaders().getFirst("Host");
        this.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host);
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        String lct = ct.toLowerCase();
        if (lct.startsWith("multipart/")) {
            parseMultipart(body, ct);
        } else if (lct.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try { json = new JsonParser().parse(text); } catch (RuntimeException e) { throw new Fail(1, "请求数据格式错误"); }
            } else if (text.contains("=")) {
                parseUrlEncoded(text, form);
            }
        }
    }

    /** The JSON body as an object (empty when there is none). */
    J body() { return new J(json != null && json.isJsonObject() ? json.getAsJsonObject() : null); }

    /** The JSON body as a list of ids (the delete endpoints post [1,2,3]). */
    List<Integer> ids() {
        List<Integer> out = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                int v = e.isJsonPrimitive() ? Store.toInt(e.getAsString(), Integer.MIN_VALUE) : Integer.MIN_VALUE;
                if (v != Integer.MIN_VALUE) out.add(v);
            }
        }
        return out;
    }

    /** A parameter from the query, the form/multipart text parts, or the top level of a JSON object body. */
    String s(String name) {
        String v = q.get(name);
        if (v == null) v = form.get(name);
        if (v == null && json != null && json.isJsonObject()) v = body().s(name);
        return v;
    }

    String s(String name, String def) { String v = s(name); return v == null ? def : v; }

    int i(String name, int def) { return Store.toInt(s(name), def); }

    /** A required int parameter. */
    int need(String name) {
        int v = Store.toInt(s(name), Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) throw new Fail(1, "缺少参数 " + name);
        return v;
    }

    /** Uploaded files whose part name is one of the given names (or all of them when none is given). */
    List<FilePart> files(String... names) {
        List<FilePart> out = new ArrayList<>();
        for (FilePart f : files) {
            if (names.length == 0) { out.add(f); continue; }
            for (String n : names) if (n.equalsIgnoreCase(f.field)) { out.add(f); break; }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                if (!into.containsKey(k)) into.put(k, v);
            } catch (Exception e) {
                // skip a malformed pair
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");

    private void parseMultipart(byte[] body, String contentType) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) throw new Fail(1, "multipart 请求缺少 boundary");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start = skipCrlf(body, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) break;
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') dataEnd -= 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String disposition = "", partType = null;
            for (String h : headers.split("\r\n")) {
                int c = h.indexOf(':');
                if (c < 0) continue;
                String hn = h.substring(0, c).trim();
                if (hn.equalsIgnoreCase("Content-Disposition")) disposition = h.substring(c + 1);
                else if (hn.equalsIgnoreCase("Content-Type")) partType = h.substring(c + 1).trim();
            }
            Matcher nm = NAME.matcher(disposition);
            String name = nm.find() ? nm.group(1) : "";
            Matcher fm = FILENAME.matcher(disposition);
            if (fm.find()) {
                files.add(new FilePart(name, fm.group(1), partType, data));
            } else if (!form.containsKey(name)) {
                form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
