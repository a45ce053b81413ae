/*
 * Builds a 32-character lowercase hex token from a Unix time in seconds minus 100, taken either
 * from now or from a given start time. The time goes in as 8 hex-digit characters at the front of
 * a 16-byte buffer, and the zero bytes after them get random values. The buffer's first 8 bytes
 * are then enciphered with 32 TEA-style rounds, whose four subkeys derive from an XOR checksum of
 * the key bytes. Finally every byte is spelled out as two hex digits, low nibble first.
 */
package com.zalnera.android.util;

import java.util.Date;
import java.util.Random;

/**
 * 获取secretKey
 *
 */
public class Key {

    /**
     * Performs an xor-checksum of 
     * the data at 'p' with length 'len'.
     */
    static int xorChecksum( byte[] p, int len ) {
        int        i, c;
        // Each byte is shifted into one of four byte lanes in turn (i % 4 * 8 gives 0, 8, 16, 24)
        // and XORed in; sign extension of negative bytes also sets higher bits.
        for ( c = 0, i = 0;  i < len;  i++ )
            c ^= p[i] << (i % 4 * 8);
        
        return c;
    }

    static int toHexDigits(byte[] byteArray, int len, byte[] hex, int hexLen ) {
        int    i;
        
        // Needs two digits per byte plus a terminating zero, e.g. 16 bytes need 33; otherwise it
        // returns 0 and writes nothing.
        if ( hexLen < len * 2 + 1 )
            return 0;

        for ( i = 0;  i < len;  i++ ) {
            // The low nibble is stored before the high nibble, so byte 0x3A becomes "a3".
            hex[i*2] = (byte) (byteArray[i] & 0x0F);
            hex[i*2+1] = (byte) ((byteArray[i] >> 4) & 0x0F);
        }
        for ( i = 0;  i < len*2;  i++ )
            hex[i] += hex[i] > 9 ? 'a'-10 : '0';
    
        hex[len*2] = 0;
        return 1;
    }

    static long toUnsigned(long x) {
        // Keeps the low 32 bits, so long arithmetic mimics unsigned 32-bit wraparound.
        return x & ((1L << 32) - 1);
    }
    
    static void writeHexDigits(int v, byte[] p, int len) {
        int        i;
    
        // Writes at most 8 digits, most significant nibble first, e.g. v = 0x1F gives "0000001f".
        for ( i = 0;  i < len  &&  i < 8;  i++ ) {
        	p[i]  = (byte) ( (v >> (28 - (i % 8) * 4)) & ((1<<4)-1) );
        	p[i] += p[i] > 9 ? 'a'-10 : '0';
        }
    }

    static void encryptTea(byte[] content, int contentLen, byte[] key, int keyLen) {
        long  first,   last,   total,   key1,   key2,   key3,   key4;
        int   a, c;

        c = xorChecksum( key, keyLen );
        key1  = toUnsigned( c );
        // key2, key3 and key4 combine c shifted right and left by 24/8, 16/16 and 8/24 bits;
        // because >> is arithmetic, a negative c fills the high bits with ones before masking.
        key2  = ((c >> 24) | (c << 8));
        key2  = toUnsigned( key2 );
        key3  = ((c >> 16) | (c << 16));
        key3  = toUnsigned( key3 );
        key4  = ((c >> 8) | (c << 24));
        key4  = toUnsigned( key4 );

        // Only whole 16-byte blocks are processed, and in each block only the first 8 bytes, read
        // as two little-endian 32-bit words, change.
        for ( int i = 0;  i+16 <= contentLen;  i += 16 ) {
            for ( first = last = 0, a = 0;  a < 4;  a++ ) {
                first |= (long)(content[i + a] & 0xFF) << (a * 8);
                last  |= (long)(content[i + a + 4] & 0xFF) << (a * 8);
            }
            for (total  = 0, c = 0;  c < 32;  c++) {
                // The int literal is negative and is widened to long, but masking keeps total
                // equal to the round count times the constant, modulo 2^32.
                total += 0x9e3779b9;
                total = toUnsigned(total);
                first += toUnsigned(toUnsigned( toUnsigned( last<<4 ) + key1 ) ^ toUnsigned( last+total )) ^ toUnsigned( toUnsigned(last>>5) + key2 );
                first = toUnsigned(first);
                last += toUnsigned(toUnsigned( toUnsigned( first<<4 ) + key3 ) ^ toUnsigned( first+total )) ^ toUnsigned( toUnsigned(first>>5) + key4 );
                last = toUnsigned(last);
            }
            for ( a = 0;  a < 4;  a++ ) {
                content[i + a] = (byte) ((first >> (a * 8)) & 0xFF);
                content[i + a + 4] = (byte)((last >> (a * 8)) & 0xFF);
            }
        }
    }

    public static String getKey() {

        byte[] content = new byte[16];
        byte[] key = new byte[16];
        byte[] hex = new byte[33];
        int i;
        String auid="";

        for ( i = 0;  i < 16;  i++ )
            key[i] = i < auid.length() ? (byte) auid.charAt( i ) : 0;

        // Current seconds since the epoch minus 100, truncated to int.
        writeHexDigits( (int) (new Date().getTime() / 1000 - 100), content, 16 );

        Random rand = new Random();
        
        // Only bytes 8 to 15 can still be zero because digit characters are nonzero; filling them
        // randomly makes the token differ between calls for the same time.
        for ( i = 0;  i < 16;  i++ )
            if ( content[i] == 0 )
                content[i] = (byte) rand.nextInt(256);

        encryptTea(content, 16, key, 16);
        toHexDigits(content, 16, hex, 33);

        // Drops the terminating zero and keeps the 32 digits.
        return new String(hex, 0, 32);
    }
    
    public static String getKey(long liveStartTime) {

        byte[] content = new byte[16];
        byte[] key = new byte[16];
        byte[] hex = new byte[33];
        int i;
        String auid="";

        for ( i = 0;  i < 16;  i++ )
            key[i] = i < auid.length() ? (byte) auid.charAt( i ) : 0;

        // liveStartTime is taken as milliseconds and reduced to seconds minus 100, as in the
        // no-argument version.
        writeHexDigits( (int) (liveStartTime / 1000 - 100), content, 16 );

        Random rand = new Random();
        
        for ( i = 0;  i < 16;  i++ )
            if ( content[i] == 0 )
                content[i] = (byte) rand.nextInt(256);

        encryptTea(content, 16, key, 16);
        toHexDigits(content, 16, hex, 33);

        return new String(hex, 0, 32);
    }
}
