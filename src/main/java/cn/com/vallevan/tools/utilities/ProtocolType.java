/*
 * Defines three protocol id codes and maps each to a label, with "unkown" for any other id;
 * getData returns the very array it was given for every id.
 */
package cn.com.vallevan.tools.utilities;

public class ProtocolType {
	public static final short MODBUS = 0;
	public static final short TRANSPARENCE = 1;
	public static final short PROTOCOL2 = 2;
	
	public static String getProtocolDesc(short protocolID)
	{
		switch(protocolID)
		{
		case MODBUS:
			return "modbus tcp";
		case TRANSPARENCE:
			return "transparence";
		case PROTOCOL2:
			return "protocol 2";			
		}
		return "unkown";
	}

	/**
	 * 从缓冲区中得到有效数据实体数据
	 * @param data
	 * @param protocolID
	 * @return
	 */
	public static byte[] getData(byte[] data,short protocolID)
	{
		switch(protocolID)
		{
		case MODBUS:
			return data;
		case TRANSPARENCE:			
			return data;
		case PROTOCOL2:
			return data;			
		}
		return data;
	}
}
