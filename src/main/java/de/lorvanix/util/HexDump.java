/*
 * Encodes bytes as uppercase hexadecimal, two characters per byte with the high nibble first; 0x3C
 * becomes "3C".
 */
package de.lorvanix.util;

public class HexDump
{
	public static String toHex(byte[] data, int offset, int length)
	{
		int source = offset;
		int target = 0;
		// Encodes data[offset] through data[offset+length-1]; a length of 0 yields an empty
		// string.
		char[] hexData = new char[length * 2];
		while(source < offset + length)
		{
			byte current = data[source];
			++source;
			byte lowerNibble = (byte)(current & 0xf);
			// Masking with 0xf after the sign-extending shift keeps negative bytes in range: -1
			// gives F and F.
			byte higherNibble = (byte)((current >> 4) & 0xf);
			
			hexData[target] = convertNibble(higherNibble);
			++target;
			hexData[target] = convertNibble(lowerNibble);
			++target;
		}

		return new String(hexData);
	}

	public static String toHex(byte[] data)
	{
		return toHex(data, 0, data.length);
	}

	public static String toHex(byte b)
	{
		char[] hexData = new char[2];
		byte lowerNibble = (byte)(b & 0xf);
		byte higherNibble = (byte)((b >> 4) & 0xf);
		
		hexData[0] = convertNibble(higherNibble);
		hexData[1] = convertNibble(lowerNibble);

		return new String(hexData);
	}


	private static char convertNibble(byte num)
	{
		if (num < 0 || num >= 0x10)
			throw new IllegalArgumentException("nibble '" + num + "'out of range");

		// 0 to 9 map to '0' to '9', and 10 to 15 map to 'A' to 'F'.
		if (num < 0xa)
			return (char)('0' + num);

		num -= 0xa;
		return (char)('A' + num);
	}
}
