// Part of the stand-in servers of stubs/ (not the real services): one HTTP request, its
// parameters (query and form body) and its answer.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Exchange {

    public interface Handler {
        String answer(Exchange exchange) throws Exception;
    }

    final HttpExchange http;
    final String path;
    final String body;
    final Map<String, String> params = new HashMap<String, String>();
    final List<String> setCookies = new ArrayList<String>();

    Exchange(HttpExchange http) throws IOException {
        this.http = http;
        this.path = http.getRequestURI().getPath();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = http.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        this.body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        parse(http.getRequestURI().getRawQuery());
        String type = http.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded") && !body.startsWith("{")) {
            parse(body);
        }
    }

    private void parse(String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    String cookie(String name) {
        String cookies = header("Cookie");
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** Serves handler under context; an exception answers 500 with its message. */
    static void serve(HttpServer server, String context, final Handler handler) {
        server.createContext(context, http -> {
            int status = 200;
            String answer;
            Exchange exchange = null;
            try {
                exchange = new Exchange(http);
                answer = handler.answer(exchange);
            } catch (Exception e) {
                status = 500;
                answer = "{\"status\":\"error\",\"errorCode\":\"SERVER_ERROR\",\"message\":\"" + String.valueOf(e).replace('"', '\'') + "\"}";
            }
            if (answer == null) {
                status = 404;
                answer = "{\"status\":\"error\",\"errorCode\":\"NOT_FOUND\",\"message\":\"no such path\"}";
            }
            if (exchange != null) {
                for (String cookie : exchange.setCookies) {
                    http.getResponseHeaders().add("Set-Cookie", cookie);
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            http.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            http.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = http.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
