/*
 * Declares a block codec between byte arrays, with each direction reporting its block size.
 */
package com.midalix.util.encoders;

public interface Translator
{
    int getEncodedBlockSize();
    
    int encode(byte[] in, int inOff, int length, byte[] out, int outOff);
    
    int getDecodedBlockSize();
    
    int decode(byte[] in, int inOff, int length, byte[] out, int outOff);
}
