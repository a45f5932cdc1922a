package cn.com.vallevan.tools.utilities;

/**
 * A growable byte buffer: m_bBytes holds m_nLength bytes, and m_nOffset is the read position.
 */
public class Buffer
{
	public byte[] m_bBytes = null;
	public int m_nOffset = 0;
	public int m_nLength = 0;

	public Buffer()
	{
		this(256);
	}

	/**
	 * Room for nLen bytes, holding none.
	 */
	public Buffer(int nLen)
	{
		m_bBytes = new byte[nLen];
	}

	public Buffer(Buffer other)
	{
		m_bBytes = other.m_bBytes.clone();
		m_nOffset = other.m_nOffset;
		m_nLength = other.m_nLength;
	}

	public void addByte(byte b)
	{
		addBytes(new byte[] { b });
	}

	/**
	 * Appends after the bytes held, growing the array when it is too small.
	 */
	public void addBytes(byte[] data)
	{
		if (m_nLength + data.length > m_bBytes.length)
		{
			byte[] bytes = new byte[Math.max(m_bBytes.length * 2, m_nLength + data.length)];
			System.arraycopy(m_bBytes, 0, bytes, 0, m_nLength);
			m_bBytes = bytes;
		}
		System.arraycopy(data, 0, m_bBytes, m_nLength, data.length);
		m_nLength += data.length;
	}

	/**
	 * A copy of the bytes held.
	 */
	public byte[] outputBuffer()
	{
		return Utility.arrayCopy(m_bBytes, 0, m_nLength);
	}

	public void empty()
	{
		m_nLength = 0;
		m_nOffset = 0;
	}

	public void clear()
	{
		empty();
	}

	public void finalize()
	{
		empty();
	}
}
