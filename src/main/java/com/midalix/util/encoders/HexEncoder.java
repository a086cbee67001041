/*
 * Turns each byte into two lower-case hex digits and back, writing to an OutputStream; the String
 * decode converts its text to ASCII bytes and hands them to the byte-range decode.
 */
package com.midalix.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

public class HexEncoder implements Encoder
{

    private static final byte[] DIGITS = "0123456789abcdef".getBytes();

    public int encode(byte[] data, int off, int length, OutputStream out) throws IOException
    {
        for (int i = off; i < off + length; i++)
        {
            // Masking with 0x0f undoes sign extension: byte 0xAB is -85, -85 >> 4 is -6, and -6 &
            // 0x0f is 10, giving 'a'; then 0xAB & 0x0f is 11, giving 'b'.
            out.write(DIGITS[(data[i] >> 4) & 0x0f]);
            out.write(DIGITS[data[i] & 0x0f]);
        }
        return length * 2;
    }

    public int decode(byte[] data, int off, int length, OutputStream out) throws IOException
    {
        int count = 0;
        int high = -1;
        for (int i = off; i < off + length; i++)
        {
            char c = (char) data[i];
            if (Character.isWhitespace(c))
            {
                continue;
            }
            // Upper and lower case both decode, and whitespace is skipped even inside a pair, so
            // "a b" yields the single byte 0xab.
            int nibble = Character.digit(c, 16);
            if (nibble < 0)
            {
                throw new IOException("invalid hex character: " + c);
            }
            if (high < 0)
            {
                high = nibble;
            }
            else
            {
                out.write((high << 4) | nibble);
                high = -1;
                count++;
            }
        }
        if (high >= 0)
        {
            throw new IOException("odd number of hex characters");
        }
        return count;
    }

    public int decode(String data, OutputStream out) throws IOException
    {
        byte[] bytes = data.getBytes("US-ASCII");
        return decode(bytes, 0, bytes.length, out);
    }
}
