/*
 * Builds a 32-character lowercase hex key from a timestamp. getKey writes the time in seconds,
 * moved back 100 seconds, as eight hex digits and fills the remaining zero bytes with random
 * values. It then encrypts the first eight bytes with xteaEncrypt under a key taken from the
 * password string and hex-encodes all sixteen bytes. The two overloads differ only in whether they
 * use the current clock or a millisecond time supplied by the caller.
 */
package com.zalnera.videoplayer;

import java.util.Date;
import java.util.Random;

public class Key {
	/**
	 * 把16字节拆成半字节并转为小写十六进制字符
	 */
	private static int encodeNibblesHex(byte []key, byte []output)
	{
		for(int i=0; i<16; i++)
		{
			// The low nibble comes before the high one, so byte 0x3A becomes "a3" rather than
			// "3a".
			output[i*2+0] = (byte) (key[i] & 0xf);
			output[i*2+1] = (byte) ((key[i]>>4) & 0xf);
		}
		for(int i=0; i<32; i++)
		{
			// Adding 'W' (87) maps 10..15 to 'a'..'f', and adding '0' maps 0..9 to digits.
			output[i] += (output[i]>9?(byte)'W':(byte)'0');
		}

		output[32] = '\0';
		return 1;
	}
	
	private static void writeHexInt(int num, byte[] buf)
	{
		for(int i=0; i<16&&i<8; i++)
		{   
			// Writes the most significant nibble first and only eight digits, so 0x1A2B3C4D gives
			// "1a2b3c4d" in buf[0..7] and leaves buf[8..15] untouched.
			buf[i] = (byte) ((num >> (7-i%8)*4) & 0xf);
			buf[i] += (buf[i]>9?(byte)'W':(byte)'0');
		}
	}

	/**
	 * 用TEA方式加密data的前8字节，轮密钥由key异或折叠后移位得到
	 */
	private static void xteaEncrypt(byte[] data, byte[] key)
	{  
		long num_rounds = 32;
		long DELTA = 0x9e3779b9;
        long i, sum;
        long y, z;
        long k0, k1, k2, k3;  
       
        int len = 16;  

		int keyWord = 0;
		for(i=0; i<16; i++)
		{
			keyWord ^= key[(int)i] << ((i%4)*8);
		}
		
		k0 = keyWord;
		k1 = ((k0 << 8) | (k0 >> 24));
		k2 = ((k0 << 16) | (k0 >> 16));
		k3 = ((k0 << 24) | (k0 >> 8));
		  
        // With len fixed at 16 the body runs once, encrypting bytes 0..7 as two little-endian
        // 32-bit words and leaving bytes 8..15 as they are.
        for (i=0; i+16<=len; i+=16) {  
            y = z = sum = 0;  
           
            for(int j=0; j<4; j++) { y |= ((long)data[(int)(j+0+i)]&0xff) << (j*8); }  
            for(int j=0; j<4; j++) { z |= ((long)data[(int)(j+0+i+4)]&0xff) << (j*8); }  
           
            for (long j=0; j<num_rounds; j++) {  
                sum += DELTA;  
                sum &= 0xffffffffL;  
                y += (((z << 4)& 0xffffffffL) + k0) & 0xffffffffL ^  ((z + sum) & 0xffffffffL) & 0xffffffffL  ^   (((z >> 5)& 0xffffffffL) + k1)& 0xffffffffL;

                z += (((y << 4)& 0xffffffffL) + k2) & 0xffffffffL ^  ((y + sum) & 0xffffffffL) & 0xffffffffL  ^   (((y >> 5)& 0xffffffffL) + k3)& 0xffffffffL;

                y &=0xffffffffL;  
                z &=0xffffffffL;  
            }  
           
            for (int j=0; j<4; j++) { data[(int)(j+0+i)] = (byte) ((y >>(j*8)) & 0xff); };  
            for (int j=0; j<4; j++) { data[(int)(j+0+i+4)] = (byte) ((z >>(j*8)) & 0xff); };  
        }  
	}
	
	public static String getKey()
	{
		byte  []data = new byte[16];
		byte  []key = new byte[16];

		byte []output = new byte[33];

		String password = "KEY_PLACEHOLDER";
		for(int i=0; i<16; i++)
		{
			if(i < password.length())
				key[i] = (byte)password.charAt(i);
			else
				key[i] = 0;
		}

		long tstamp = (new Date().getTime())/1000;
		tstamp -= 100;		
		writeHexInt((int)tstamp, data);

		Random rm = new Random();
		for(int i=0; i<16; i++)
		{
			// Bytes 0..7 hold hex digit characters and are never zero, so only bytes 8..15 are
			// randomized, which makes keys differ even within the same second.
			if(data[i] == 0)
			{
				data[i] = (byte)rm.nextInt(256);
			}
		}

		xteaEncrypt(data, key);
		encodeNibblesHex(data, output);
		// Leaves out the terminator written at output[32].
		return new String(output, 0, 32);
	} 
	
	/**
	 * 获取key，参数为毫秒时间戳
	 * @param tstamp
	 * @return
	 */
	public static String getKey(long tstamp)
	{
		byte  []data = new byte[16];
		byte  []key = new byte[16];

		byte []output = new byte[33];

		String password = "KEY_PLACEHOLDER";
		for(int i=0; i<16; i++)
		{
			if(i < password.length())
				key[i] = (byte)password.charAt(i);
			else
				key[i] = 0;
		}

		tstamp = (tstamp/1000);
		tstamp -= 100;		
		writeHexInt((int)tstamp, data);

		Random rm = new Random();
		for(int i=0; i<16; i++)
		{
			if(data[i] == 0)
			{
				data[i] = (byte)rm.nextInt(256);
			}
		}

		xteaEncrypt(data, key);
		encodeNibblesHex(data, output);
		return new String(output, 0, 32);
	}
	
}
