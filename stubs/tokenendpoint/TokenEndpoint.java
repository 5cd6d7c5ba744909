// Stand-in for the sign-in service's token endpoint that BandwidthUA.setServerConfig posts to (see README).
package tokenendpoint;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves on 127.0.0.1, on a free port. A request with HTTP Basic credentials gets JSON with a fresh token, the
 * credentials' user as callerTn, and the number to call and the websocket address it was started with; one without
 * them gets 401 and an empty body.
 */
public final class TokenEndpoint {
    private final HttpServer server;
    private final String tnToCall;
    private final String websocketAddr;

    public TokenEndpoint(String tnToCall, String websocketAddr) throws IOException {
        this.tnToCall = tnToCall;
        this.websocketAddr = websocketAddr;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/token";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        Map<String, String> token = new LinkedHashMap<>();
        token.put("token", UUID.randomUUID().toString());
        token.put("callerTn", credentials.split(":", 2)[0]);
        token.put("tnToCall", tnToCall);
        token.put("websocketAddr", websocketAddr);
        byte[] body = new Gson().toJson(token).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
