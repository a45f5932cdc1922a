package cn.com.vallevan.tools.utilities;

import cn.com.vallevan.tools.exception.BufferException;

public class BitBuffer  extends Buffer 
{
	public BitBuffer()
	{
		super();
	}
	public BitBuffer(int nLen)
	{
		super(nLen);
	}
	public BitBuffer(Buffer buffer)
	{
		super(buffer);
	}	


	/**
	 * Bits count from the least significant bit of each byte. Offset 10 reads bit 2 of byte 1. It
	 * requires 0 <= nOffset < m_nLength*8, the number of bits held.
	 */
	public int getbit(int nOffset) throws BufferException //取数前缓冲区中需要的数据的下标
	{
		int bValue=0;
		if(nOffset>=0 && nOffset+1<=m_nLength*8)
		{			
			bValue=((m_bBytes[(nOffset/8)] & (1<<nOffset%8))!=0)?1:0;
			return bValue;
		}
		throw new BufferException("Buffer.getInteger : not proper offset !");		
	}


	/**
	 * Reads the bit at m_nOffset, then moves forward one bit.
	 */
	public int getbit() throws BufferException
	{
		int value=getbit(m_nOffset);
		m_nOffset++;	
		return value;			
	}
}
