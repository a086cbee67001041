// Stand-in for the open service (https://service.radarlab.org: /api/open/sign signs,
// /api/open/activate activates a token) and the discovery login (https://wallet.example/user/apilogin),
// not the real services. Both read the users and sessions of the trade API stand-in.
package stubs;

import com.midalix.util.encoders.Hex;
import com.radar.btc.ECKey;

import java.nio.charset.StandardCharsets;

public class OpenStub {

    final TradeStub trade;

    OpenStub(TradeStub trade) {
        this.trade = trade;
    }

    /** Signs data with the key of the session's user (ECDSA secp256k1, as ECKey does). */
    String sign(Exchange e) {
        TradeStub.User user = trade.sessionUser(e);
        if (user == null) {
            return TradeStub.error("NOT_LOGIN", "no live session");
        }
        String data = e.param("data");
        if (data == null) {
            return TradeStub.error("PARAM_ERROR", "data is needed");
        }
        ECKey key = new ECKey(user.priv, null);
        return TradeStub.ok(TradeStub.map("message", new String(Hex.encode(key.sign(data.getBytes(StandardCharsets.UTF_8)))),
                "pub_key", new String(Hex.encode(key.getPubKey()))));
    }

    /** Succeeds when token is a live session token (the session cookie's value) of the user named uid. */
    String activate(Exchange e) {
        String uid = e.param("uid");
        if (uid == null || e.param("key") == null || !uid.equals(trade.sessions.get(e.param("token")))) {
            return TradeStub.error("TOKEN_ERROR", "token is not a live session of " + uid);
        }
        ECKey key = new ECKey(trade.users.get(uid).priv, null);
        return TradeStub.ok(TradeStub.map("uid", uid, "pub_key", new String(Hex.encode(key.getPubKey()))));
    }

    String discoveryLogin(Exchange e) {
        TradeStub.User user = e.param("username") == null ? null : trade.users.get(e.param("username"));
        if (user == null || !user.password.equals(e.param("password"))) {
            return TradeStub.error("LOGIN_ERROR", "wrong user name or password");
        }
        return TradeStub.ok(trade.userInfo(user));
    }
}
