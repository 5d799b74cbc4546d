package crashserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the crash-log server, which cannot be had here (JDK only). It takes the JSON post
 * of RequestSigner.postSignedRequest (a flat object of strings: the params, "sign",
 * "signType":"md5", "apkPackage"), checks "sign" as RequestSigner.signParams makes it, prints
 * each report it accepts and keeps it as one line appended to a file.
 * Run with: java stubs/crashserver/CrashServer.java 8765 target/crash-reports.log
 */
public class CrashServer {
    /** The salt that RequestSigner.signParams appends. */
    public static final String SALT = "SIGN_SALT_PLACEHOLDER";

    public HttpServer server;
    public Path file;
    public int port;

    public static void main(String[] args) throws IOException {
        CrashServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Crash server on http://127.0.0.1:" + s.port + "/crash, keeping reports in " + s.file);
    }

    /** Starts the server on loopback; port 0 takes a free port. */
    public static CrashServer start(int port, Path file) throws IOException {
        CrashServer s = new CrashServer();
        s.file = file;
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/crash", s::handle);
        s.server.start();
        s.port = s.server.getAddress().getPort();
        return s;
    }

    /** Stops the server, letting a report in flight get its answer (up to a second). */
    public void stop() {
        server.stop(1);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                answer(ex, 405, 1, "POST only");
                return;
            }
            // Raw line breaks are only whitespace between JSON tokens, so the report stays one line.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    .replace('\r', ' ').replace('\n', ' ').trim();
            Map<String, String> report;
            try {
                report = parse(body);
            } catch (RuntimeException e) {
                answer(ex, 400, 1, "bad json");
                return;
            }
            if (!"md5".equals(report.get("signType")) || !sign(report).equals(report.get("sign"))) {
                answer(ex, 400, 1, "bad sign");
                return;
            }
            synchronized (this) {
                Files.write(file, (body + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            System.out.println(body);
            answer(ex, 200, 0, "ok");
        } finally {
            ex.close();
        }
    }

    static void answer(HttpExchange ex, int status, int code, String msg) throws IOException {
        byte[] bytes = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The params' values (sign, signType and apkPackage left out) in key order, then the salt: MD5, upper hex. */
    public static String sign(Map<String, String> report) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(report).entrySet()) {
            String k = e.getKey();
            if (!k.equals("sign") && !k.equals("signType") && !k.equals("apkPackage")) {
                sb.append(e.getValue());
            }
        }
        sb.append(SALT);
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a flat JSON object whose values are all strings. */
    public static Map<String, String> parse(String json) {
        Reader r = new Reader();
        r.s = json;
        Map<String, String> map = new LinkedHashMap<>();
        r.expect('{');
        if (r.peek() == '}') {
            r.i++;
        } else {
            do {
                String key = r.string();
                r.expect(':');
                map.put(key, r.string());
            } while (r.next(',', '}') == ',');
        }
        if (r.peek() != 0) {
            throw new IllegalArgumentException("text after the object at " + r.i);
        }
        return map;
    }

    static class Reader {
        String s;
        int i;

        /** The next character after whitespace, 0 at the end. */
        char peek() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return i < s.length() ? s.charAt(i) : 0;
        }

        void expect(char c) {
            next(c, c);
        }

        char next(char a, char b) {
            char c = peek();
            if (c != a && c != b) {
                throw new IllegalArgumentException("expected " + a + " at " + i);
            }
            i++;
            return c;
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                c = s.charAt(i++);
                switch (c) {
                    case '"': case '\\': case '/': sb.append(c); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: throw new IllegalArgumentException("bad escape at " + i);
                }
            }
        }
    }
}
