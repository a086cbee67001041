// Stand-in for the Radar client library (com.radar), which no registry serves: secp256k1 keys.
// BouncyCastle does the curve math.
package com.radar.btc;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.HMacDSAKCalculator;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;

/**
 * A secp256k1 key. sign hashes the data with SHA-256 and gives a DER ECDSA signature with a low S.
 */
public class ECKey {
    private static final X9ECParameters PARAMS = CustomNamedCurves.getByName("secp256k1");
    public static final ECDomainParameters CURVE = new ECDomainParameters(PARAMS.getCurve(), PARAMS.getG(), PARAMS.getN(), PARAMS.getH());

    private final BigInteger priv;
    private final byte[] pub;

    /**
     * pub may be null, when it is derived from priv; priv may be null for a key that only verifies.
     */
    public ECKey(byte[] priv, byte[] pub) {
        this.priv = priv == null ? null : new BigInteger(1, priv);
        this.pub = pub != null ? pub : CURVE.getG().multiply(this.priv).getEncoded(true);
    }

    public byte[] getPubKey() {
        return pub.clone();
    }

    public byte[] sign(byte[] data) {
        ECDSASigner signer = new ECDSASigner(new HMacDSAKCalculator(new SHA256Digest()));
        signer.init(true, new ECPrivateKeyParameters(priv, CURVE));
        BigInteger[] rs = signer.generateSignature(sha256(data));
        BigInteger s = rs[1].compareTo(CURVE.getN().shiftRight(1)) > 0 ? CURVE.getN().subtract(rs[1]) : rs[1];
        try {
            return StandardDSAEncoding.INSTANCE.encode(CURVE.getN(), rs[0], s);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean verify(byte[] data, byte[] signature) {
        try {
            BigInteger[] rs = StandardDSAEncoding.INSTANCE.decode(CURVE.getN(), signature);
            ECDSASigner signer = new ECDSASigner();
            signer.init(false, new ECPublicKeyParameters(CURVE.getCurve().decodePoint(pub), CURVE));
            return signer.verifySignature(sha256(data), rs[0], rs[1]);
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
