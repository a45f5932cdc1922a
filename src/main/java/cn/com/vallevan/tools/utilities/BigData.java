/*
 * Holds one large byte payload split into fixed-size numbered segments, either to hand it out
 * piece by piece or to rebuild it from pieces. IndexMaps starts with every segment number from 1
 * to total, and each read or write of a segment removes its number, so isEOB turns true once all
 * have been handled. curIndex tracks the last segment touched and m_nOffset the end of the bytes
 * held, which getData returns.
 */
package cn.com.vallevan.tools.utilities;

import cn.com.vallevan.tools.exception.BufferException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BigData extends Buffer {
	protected Lock lock =new ReentrantLock();
	private int segment_size=1486;
	private int retryTime=0;
	private int total=0;
	private int curIndex=0;
	private long create_time=System.currentTimeMillis();
	private int trans_id=0;
	private boolean isSync=true;
	

	public boolean isSync() {
		return isSync;
	}

	public void setSync(boolean isSync) {
		this.isSync = isSync;
	}

	public int getSensor_id() {
		return sensor_id;
	}

	public void setSensor_id(int sensor_id) {
		this.sensor_id = sensor_id;
	}

	public void setRetryTime(int retryTime) {
		this.retryTime = retryTime;
	}

	/**
	 * Keys and values are both the pending segment numbers, counted from 1.
	 */
	private Hashtable<Integer,Integer> IndexMaps=new Hashtable<Integer,Integer>();

	private int sensor_id=0;

	public void clear() {
		super.empty();
		IndexMaps.clear();
	}

	public void finalize() {
		super.finalize();
		clear();
	}

	public boolean isEOB() {
		boolean result=false;
		lock.lock();
		result=(IndexMaps.size()==0?true:false);
		lock.unlock();
		return result;
	}
	
	public String toHexString()
	{
		return Utility.toHexString(m_bBytes,0,m_nOffset);
	}


	public int getTrans_id() {
		return trans_id;
	}




	public void setTrans_id(int trans_id) {
		this.trans_id = trans_id;
	}




	/**
	 * Receiving side: allocates room for total full segments, so the last segment can be shorter
	 * than its slot.
	 */
	public BigData(int segment_size,int total)
	{
		m_nOffset=0;
		m_nLength=segment_size*total;
		m_bBytes=new byte[m_nLength];
		this.segment_size=segment_size;
		this.total=total;
		for(int i=1;i<=total;i++)
		{
			Integer value=new Integer(i);
			IndexMaps.put(value, value);
		}
	}


	public BigData(byte[]data,int segment_size)
	{
		m_nOffset=0;
		m_nLength=data.length;
		this.segment_size=segment_size;
		// Ceiling of length over segment size, e.g. 3000 bytes with size 1486 gives 2 + 1 = 3
		// segments.
		this.total=m_nLength/segment_size+(m_nLength%segment_size==0?0:1);
		this.curIndex=0;		
		for(int i=1;i<=total;i++)
		{
			Integer value=new Integer(i);
			IndexMaps.put(value, value);
		}
		m_bBytes=Utility.arrayCopy(data, 0, m_nLength);
	}
	
	public int getSegment_size() {
		return segment_size;
	}

	public void setSegment_size(int segment_size) {
		this.segment_size = segment_size;
		this.total=this.m_bBytes.length/this.segment_size;
		if(this.m_bBytes.length%this.segment_size>0)
			this.total++;
	}

	public int getSegmentsTotal()
	{
		return total;
	}


	public int getRetryTime() {
		return retryTime;
	}




	public void setRetrtTime(int retryTime) {
		this.retryTime = retryTime;
	}




	public boolean isMultiPackets()
	{
		if(total>1)return true;
		return false;
	}

	/**
	 * Advances curIndex first, so the first call returns segment 1. For 3000 bytes and size 1486,
	 * the third call reads 28 bytes starting at 2972. A call past the end gets a length that is
	 * not positive and returns null.
	 */
	public byte[] getCurrentSeqment()
	{
		byte[]data=null;
		curIndex++;
		int from = (curIndex-1)*segment_size;
		int len=(curIndex*segment_size>m_bBytes.length?m_bBytes.length-from:segment_size);
		if(len>0)
		{
			data=Utility.arrayCopy(m_bBytes,from,len);
			m_nOffset+=len;
		}
		IndexMaps.remove(new Integer(curIndex));
		return data;
	}

	public byte[] getSegmentByIndex(int index) throws BufferException
	{	
		// Hashtable.contains checks values, which equal the keys, so this throws when the index is
		// still pending. Only a segment already taken can be fetched again.
		if(IndexMaps.contains(new Integer(index)))
		{
			throw new BufferException("no data with index["+index+"] in bigdata");
		}
		int from=(index-1)*segment_size;
		int len = index*segment_size>m_bBytes.length?m_bBytes.length-from:segment_size;
		
		byte[] data=Utility.arrayCopy(m_bBytes,from,len);	
		
		m_nOffset=from+len;
		
		curIndex=index;
		IndexMaps.remove(new Integer(curIndex));
		
		return data;
	}
	
	public void prntRestIndex()
	{
		lock.lock();
		String str="[";
		Enumeration e=IndexMaps.keys();
		while(e.hasMoreElements())
		{
			str+=e.nextElement()+" ";
		}
		str+="]";
		lock.unlock();
		System.out.println(str);
	}
	
	public void appendByIndex(int index,byte[] data) throws BufferException
	{
		// In sync mode only a repeat of the current segment or the next one is accepted. With
		// curIndex 4, indices 4 and 5 pass and 6 throws.
		if(curIndex!=index && curIndex!=index-1 && isSync)
		{
			throw new BufferException("The data with the index["+index+"] is not proper data in sync-mode(curIndex:"+curIndex+")!");
		}
		int from =(index-1)*segment_size;
		curIndex=index;

		lock.lock();		
		try
		{
			System.arraycopy(data,0,m_bBytes,from,data.length);
			
			from+=data.length;
			// m_nOffset only grows, so a segment written out of order below the end does not
			// shrink the data that getData returns.
			if(from>m_nOffset)
			{
				m_nOffset=from;
			}

			IndexMaps.remove(new Integer(index));
		}
		finally
		{
			lock.unlock();
		}
	}
	public void append(byte[]data) throws BufferException
	{
		lock.lock();
		try
		{
			addBytes(data);
			m_nOffset += data.length;
			curIndex++;		
			// Marks the next sequential segment as received, since this method takes no index
			// argument.
			IndexMaps.remove(new Integer(curIndex));
		}
		finally
		{
			lock.unlock();
		}
	}

	public boolean isNewPacket(int index)
	{
		// True when index is beyond the last segment touched.
		if(curIndex<index)return true;
		return false;
	}

	public boolean isTimeout(long timeout)
	{
		// Compares the milliseconds elapsed since create_time, which defaults to construction
		// time.
		if(System.currentTimeMillis()-create_time>timeout)
		{
			return true;
		}
		return false;
	}
	
	public int getTotal() {
		return total;
	}




	public void setTotal(int total) {
		this.total = total;
	}




	public int getCurIndex() {
		return curIndex;
	}




	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}




	public long getCreate_time() {
		return create_time;
	}




	public boolean isTimeout(int timeout) {
		if(System.currentTimeMillis()-create_time>timeout)
		{
			return true;
		}
		return false;
	}




	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public byte[] getData()
	{
		return Utility.arrayCopy(m_bBytes, 0, m_nOffset);
	}
	
	/**
	 * Checks that removing every inserted Integer key empties the table, printing true.
	 */
	public static void main(String[] args)
	{
		Hashtable<Integer,Integer> IndexMaps=new Hashtable<Integer,Integer>();
		for(int i=1;i<=10;i++){
			Integer value=new Integer(i);
			IndexMaps.put(value, value);
		}
		
		for(int i=1;i<=10;i++){
			Integer value=new Integer(i);
			IndexMaps.remove(value);
		}
		
		System.out.println(IndexMaps.size()==0);
	}
}
