package com.midalix.model.radar.gateway;

import com.midalix.util.Config;
import com.midalix.util.StringUtil;
import com.midalix.util.encoders.Hex;
import com.radar.btc.ECKey;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A gateway message with its signature and the signer's public key, both hex.
 */
public class Msg implements Serializable {

    private String msg;

    private String sign;

    private String pubKey;

    /**
     * Signs msg with the private key given in hex; an empty key means the configured priv_key.
     */
    public void sign(String key) {
        String privKey = StringUtil.isEmpty(key) ? Config.getValue("priv_key") : key;
        ECKey ecKey = new ECKey(Hex.decode(privKey), null);
        this.sign = new String(Hex.encode(ecKey.sign(msg.getBytes(StandardCharsets.UTF_8))));
        this.pubKey = new String(Hex.encode(ecKey.getPubKey()));
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSign() {
        return sign;
    }

    public String getPubKey() {
        return pubKey;
    }
}
