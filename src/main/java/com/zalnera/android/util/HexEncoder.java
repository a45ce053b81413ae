/*
 * Hex codec behind the Encoder interface. encode writes two alphabet entries per input byte, high
 * nibble first. Each decode method trims trailing whitespace, then maps each pair of
 * non-whitespace characters back to one byte through decodeTable, skipping spaces, tabs, CR and LF
 * between digits. The table is filled once in the constructor, and the upper-case letters are then
 * copied from the lower-case ones.
 */
package com.zalnera.android.util;

import java.io.IOException;
import java.io.OutputStream;

public class HexEncoder
		implements Encoder
{
	protected final byte[]  alphabet = new byte[0];
	/**
	 * Indexed by character code 0 to 127; entries not set by initDecodeTable stay 0.
	 */
	protected final byte[]  decodeTable = new byte[128];

	public HexEncoder()
	{
		initDecodeTable();
	}

	protected void initDecodeTable()
	{
		int i;

		for (i = 0; i < alphabet.length; i++)
		{
			decodeTable[alphabet[i]] = (byte)i;
		}

		// Upper-case A to F take the values already stored for a to f, so these copies must run
		// after the loop.
		decodeTable['A'] = decodeTable['a'];
		decodeTable['B'] = decodeTable['b'];
		decodeTable['C'] = decodeTable['c'];
		decodeTable['D'] = decodeTable['d'];
		decodeTable['E'] = decodeTable['e'];
		decodeTable['F'] = decodeTable['f'];
	}

	public int encode(
			byte[]			data,
			int				off,
			int				length,
			OutputStream	out)
			throws IOException
	{
		for (int i = off; i < (off + length); i++)
		{
			int            v = data[i] & 0xff;

			out.write(alphabet[(v >>> 4)]);
			out.write(alphabet[v & 0xf]);
		}

		// Two output characters per input byte, e.g. length 3 reports 6.
		return length * 2;
	}

	private boolean ignore(
			char c)
	{
		return (c == '\n' || c =='\r' || c == '\t' || c == ' ');
	}

	public int decode(
			byte[]			data,
			int				off,
			int				length,
			OutputStream	out)
			throws IOException
	{
		byte    b1, b2;
		int     outLen = 0;

		int     end = off + length;

		// Trailing whitespace is cut first so that it is not read as the start of another digit
		// pair.
		while (end > off)
		{
			if (!ignore((char)data[end - 1]))
			{
				break;
			}

			end--;
		}

		int     i = off;
		while (i < end)
		{
			while (i < end && ignore((char)data[i]))
			{
				i++;
			}

			b1 = decodeTable[data[i++]];

			while (i < end && ignore((char)data[i]))
			{
				i++;
			}

			b2 = decodeTable[data[i++]];

			// Joins the pair, e.g. values 3 and 10 give (3 << 4) | 10 = 0x3A.
			out.write((b1 << 4) | b2);

			outLen++;
		}

		return outLen;
	}

	/**
	 * decode the Hex encoded String data writing it to the given output stream,
	 * whitespace characters will be ignored.
	 *
	 * @return the number of bytes produced.
	 */
	public int decode(
			String			data,
			OutputStream	out)
			throws IOException
	{
		byte    b1, b2;
		int     length = 0;

		int     end = data.length();

		while (end > 0)
		{
			if (!ignore(data.charAt(end - 1)))
			{
				break;
			}

			end--;
		}

		int     i = 0;
		while (i < end)
		{
			while (i < end && ignore(data.charAt(i)))
			{
				i++;
			}

			b1 = decodeTable[data.charAt(i++)];

			while (i < end && ignore(data.charAt(i)))
			{
				i++;
			}

			b2 = decodeTable[data.charAt(i++)];

			out.write((b1 << 4) | b2);

			length++;
		}

		return length;
	}
}
