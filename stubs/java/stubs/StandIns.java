// Starts every stand-in server of stubs/ (not the real services) on 127.0.0.1: port 8080 (trade
// API, its charts paths and the fiat gateways), 80 (charts.radarlab.org), 443 with TLS
// (service.radarlab.org, wallet.example) and 6006 (the ledger node's WebSocket). Clients reach the
// fixed names through -Djdk.net.hosts.file=stubs/hosts and trust the certificate of
// -Dstubs.keystore through -Djavax.net.ssl.trustStore. Runs until stopped.
package stubs;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIns {

    private static TradeStub trade;

    public static synchronized TradeStub start() throws Exception {
        if (trade != null) {
            return trade;
        }
        File dir = new File(System.getProperty("stubs.dir", "stubs"));
        InetAddress local = InetAddress.getByName("127.0.0.1");
        Charts charts = new Charts(new File(dir, "trades.json"));
        TradeStub tradeStub = new TradeStub(charts);
        OpenStub open = new OpenStub(tradeStub);

        HttpServer api = HttpServer.create(new InetSocketAddress(local, 8080), 50);
        tradeStub.start(api);
        GatewayStub.start(api, new File(dir, "gateway.json"));
        HttpServer chartsServer = HttpServer.create(new InetSocketAddress(local, 80), 50);
        Exchange.serve(chartsServer, "/api/", charts::server);

        HttpsServer tls = HttpsServer.create(new InetSocketAddress(local, 443), 50);
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Exchange.serve(tls, "/api/open/sign", open::sign);
        Exchange.serve(tls, "/api/open/activate", open::activate);
        Exchange.serve(tls, "/user/apilogin", open::discoveryLogin);

        for (HttpServer server : new HttpServer[]{api, chartsServer, tls}) {
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        NodeStub.start(new InetSocketAddress(local, 6006), new File(dir, "ledger.json"));
        trade = tradeStub;
        return trade;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-ins running on 127.0.0.1:8080, :80, :443 and :6006; stop with Ctrl-C");
    }
}
