// Stand-in for the Radar client library (com.radar), which no registry serves: a one-request
// WebSocket client of a ledger node, whose address the system property radar.ws.url gives.
package com.radar.client.ws;

import com.radar.client.api.exception.APIException;

import java.net.URI;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class RadarWebSocketClient {

    public static String request(String json) throws Exception {
        final CompletableFuture<String> reply = new CompletableFuture<String>();
        WebSocketClient client = new WebSocketClient(new URI(System.getProperty("radar.ws.url", "ws://127.0.0.1:6006"))) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
                reply.complete(message);
            }

            public void onClose(int code, String reason, boolean remote) {
                reply.completeExceptionally(new APIException("connection closed: " + reason));
            }

            public void onError(Exception e) {
                reply.completeExceptionally(e);
            }
        };
        if (!client.connectBlocking(10, TimeUnit.SECONDS)) {
            throw new APIException("node not reachable: " + client.getURI());
        }
        try {
            client.send(json);
            return reply.get(30, TimeUnit.SECONDS);
        } finally {
            client.close();
        }
    }
}
