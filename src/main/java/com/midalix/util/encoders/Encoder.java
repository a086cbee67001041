/*
 * Declares a stream codec that encodes or decodes a byte range, or a string, to an OutputStream
 * and returns an int count.
 */
package com.midalix.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder
{
    int encode(byte[] data, int off, int length, OutputStream out) throws IOException;
    
    int decode(byte[] data, int off, int length, OutputStream out) throws IOException;
    
    int decode(String data, OutputStream out) throws IOException;
}
