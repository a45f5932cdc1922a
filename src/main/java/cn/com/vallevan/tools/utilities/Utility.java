package cn.com.vallevan.tools.utilities;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Static helpers for strings, bytes and numbers shared by the other packages.
 */
public class Utility {

	/**
	 * Cuts str at each occurrence of the literal separator sep (not a regex) and leaves out
	 * empty pieces, so split("http://a", "://") gives "http" and "a".
	 */
	public static String[] split(String str, String sep)
	{
		ArrayList<String> list = new ArrayList<String>();
		int from = 0;
		int offset = str.indexOf(sep);
		while (offset >= 0)
		{
			if (offset > from)
				list.add(str.substring(from, offset));
			from = offset + sep.length();
			offset = str.indexOf(sep, from);
		}
		if (from < str.length())
			list.add(str.substring(from));
		return list.toArray(new String[list.size()]);
	}

	/**
	 * The non-empty tokens of str, each character of sep being a delimiter; null for a null str.
	 */
	public static Enumeration splitSeparater(String str, String sep)
	{
		if (str == null)
			return null;
		return new StringTokenizer(str, sep);
	}

	public static String toHexString(byte[] data)
	{
		return toHexString(data, 0, data.length);
	}

	/**
	 * Two upper-case hex digits a byte, no separators.
	 */
	public static String toHexString(byte[] data, int offset, int len)
	{
		StringBuffer sb = new StringBuffer();
		for (int ii = offset; ii < offset + len; ii++)
		{
			sb.append(String.format("%02X", getUnsignedNum(data[ii])));
		}
		return sb.toString();
	}

	public static int getUnsignedNum(byte b)
	{
		return b & 0xff;
	}

	/**
	 * A new array holding len bytes of src from index from.
	 */
	public static byte[] arrayCopy(byte[] src, int from, int len)
	{
		byte[] result = new byte[len];
		System.arraycopy(src, from, result, 0, len);
		return result;
	}

	/**
	 * value zero-padded on the left to width digits, e.g. "03" for 3 and 2.
	 */
	public static String getPadding(int value, int width)
	{
		return String.format("%0" + width + "d", value);
	}

	/**
	 * value rounded half up to digits decimals.
	 */
	public static float getFloat(double value, int digits)
	{
		return new BigDecimal(value).setScale(digits, BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
