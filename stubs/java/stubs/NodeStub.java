// Stand-in for a Radar ledger node's WebSocket interface, not a real node: answers account_info,
// account_lines and account_offers for the accounts of stubs/ledger.json in the node's
// reply form (id, status, type, result); an unknown command or account gives an error reply.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class NodeStub extends WebSocketServer {

    /** Each command and the key of the account's entry it answers with. */
    static final Map<String, Object> COMMANDS = TradeStub.map("account_info", "account_data", "account_lines", "lines",
            "account_offers", "offers");

    final CountDownLatch started = new CountDownLatch(1);

    final JSONObject ledger;

    NodeStub(InetSocketAddress address, JSONObject ledger) {
        super(address);
        this.ledger = ledger;
        setReuseAddr(true);
    }

    static void start(InetSocketAddress address, File file) throws Exception {
        NodeStub node = new NodeStub(address, JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        node.start();
        node.started.await(10, TimeUnit.SECONDS);
    }

    String reply(String text) {
        JSONObject request = JSON.parseObject(text);
        String command = request.getString("command");
        JSONObject account = request.getString("account") == null ? null : ledger.getJSONObject(request.getString("account"));
        Map<String, Object> reply = TradeStub.map("id", request.get("id"), "type", "response");
        if (!COMMANDS.containsKey(command) || account == null) {
            reply.put("status", "error");
            reply.put("error", COMMANDS.containsKey(command) ? "actNotFound" : "unknownCmd");
            reply.put("request", request);
            return JSON.toJSONString(reply);
        }
        reply.put("status", "success");
        reply.put("result", TradeStub.map("status", "success", "account", request.getString("account"), "validated", true,
                (String) COMMANDS.get(command), account.get(COMMANDS.get(command))));
        return JSON.toJSONString(reply);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            conn.send(reply(message));
        } catch (RuntimeException e) {
            conn.send(JSON.toJSONString(TradeStub.map("status", "error", "type", "response", "error", "invalidParams")));
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
