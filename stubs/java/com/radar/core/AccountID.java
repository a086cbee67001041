// Stand-in for the Radar client library (com.radar), which no registry serves: account addresses.
package com.radar.core;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * A 20-byte account id read from its address: base58 in the ledger's alphabet of version byte 0,
 * the id and a 4-byte double-SHA-256 checksum.
 */
public class AccountID {
    public static final String ALPHABET = "rpshnaf39wBUDNEGHJKLM4PQRST7VWXYZ2bcdeCg65jkm8oFqi1tuvAxyz";

    private AccountID() {
    }

    public static AccountID fromAddress(String address) {
        BigInteger value = BigInteger.ZERO;
        int zeros = 0;
        boolean leading = true;
        for (char c : address.toCharArray()) {
            int digit = ALPHABET.indexOf(c);
            if (digit < 0) {
                throw new IllegalArgumentException("not a base58 character: " + c);
            }
            if (leading && digit == 0) {
                zeros++;
            } else {
                leading = false;
            }
            value = value.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit));
        }
        byte[] number = value.toByteArray();
        int start = number.length > 1 && number[0] == 0 ? 1 : 0;
        if (value.signum() == 0) {
            start = number.length;
        }
        byte[] decoded = new byte[zeros + number.length - start];
        System.arraycopy(number, start, decoded, zeros, number.length - start);
        if (decoded.length != 25 || decoded[0] != 0) {
            throw new IllegalArgumentException("not an account address: " + address);
        }
        byte[] payload = Arrays.copyOfRange(decoded, 0, 21);
        byte[] check = Arrays.copyOfRange(sha256(sha256(payload)), 0, 4);
        if (!Arrays.equals(check, Arrays.copyOfRange(decoded, 21, 25))) {
            throw new IllegalArgumentException("bad address checksum: " + address);
        }
        return new AccountID();
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
