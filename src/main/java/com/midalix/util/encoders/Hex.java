/*
 * Hex-encodes and decodes whole byte arrays through one shared HexEncoder, writing into a new
 * in-memory stream on each call and turning the encoder's IOExceptions into unchecked ones:
 * IllegalStateException when encoding, IllegalArgumentException when decoding.
 */
package com.midalix.util.encoders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Hex
{

    private static final Encoder encoder = new HexEncoder();

    /**
     * Returns the lower-case hex digits of data as ASCII bytes.
     */
    public static byte[] encode(byte[] data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            encoder.encode(data, 0, data.length, out);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("exception encoding Hex string: " + e.getMessage(), e);
        }
        return out.toByteArray();
    }

    public static byte[] decode(String data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            encoder.decode(data, out);
        }
        catch (IOException e)
        {
            // Bad characters or an odd digit count reach callers here, as
            // IllegalArgumentException.
            throw new IllegalArgumentException("exception decoding Hex string: " + e.getMessage(), e);
        }
        return out.toByteArray();
    }
}
