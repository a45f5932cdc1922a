/*
 * Stores a named, typed property as text, with an optional unit and a numeric id; the type is one
 * of the integer codes declared below. The factory methods fill each field through the setters.
 * getUnit picks the suffix from the type, getFormatValue returns the stored value or null, and
 * toString joins the name, value and unit for display. The static helpers render IP and timestamp
 * data as readable strings.
 */
package cn.com.vallevan.tools.utilities;

import java.sql.Timestamp;

/**
 * Abstract property class,aiming to store a property!
 * includes property name,value,unit!
 *
 */
public class Property {
	public static final int NO_VALUE = -1;
	public static final int BIT_TYPE = 0;
	public static final int WORD_TYPE = 1;
	public static final int DWORD_TYPE = 2;
	public static final int FLOAT_TYPE = 3;
	public static final int STRING_TYPE = 4;
	public static final int BYTE_TYPE = 5;
	public static final int BYTE_ARRAY = 6;	
	public static final int IP_TYPE = 7;
	public static final int TIMESTAMP_S_TYPE = 8;
	public static final int TIMESTAMP_MS_TYPE = 9;
	public static final int NUMBER_TYPE = 10;
	public static final int PERCENT_TYPE = 11;
	public static final int TIME_STR = 12;   //形如59:43:56.7的时间格式
	
	private String name="";
	/**
	 * A Property built with the no-argument constructor starts as BIT_TYPE, which getUnit renders
	 * with no unit.
	 */
	private int type = BIT_TYPE;
	private String value="";
	private String unit="";
	private int id = 0 ;
	public static Property createProperty(int id,String name,String value)
	{
		// Uses an empty unit and types the result STRING_TYPE.
		return createProperty(id,name, value, "");
	}

	public static Property createProperty(int id,String name,String value,String unit)
	{
		Property p =  new Property();
		p.setId(id);
		p.setName(name);
		p.setType(Property.STRING_TYPE);
		p.setValue(value);
		p.setUnit(unit);
		return p;
	}
	public static Property createProperty(int id,String name,String value,String unit,int valueType)
	{
		Property p =  new Property();
		p.setId(id);
		p.setName(name);
		p.setType(valueType);
		p.setValue(value);
		p.setUnit(unit);
		return p;
	}

	public String getName() 
	{
	    	return name;
	}
	public void setName(String name) 
	{
	    	this.name = name;
	}
	public int getType() 
	{
	    	return type;
	}
	public void setType(int type) 
	{
	    	this.type = type;
	}
	public String getValue() 
	{
	    	return value;
	}

	public void setValue(String value) 
	{
	    	this.value = value;
	}
	
	/**
	 * 返回单位，不带括号
	 */
	public String getUnit() 
	{
		String result = "";
		
		// BIT, BYTE_ARRAY, IP and both timestamp types get no suffix. PERCENT_TYPE falls through
		// into default, so percent with unit "x" gives "% x". Every other code, NO_VALUE included,
		// gives a space plus the unit, e.g. " V".
		switch(this.type)
		{
			case BIT_TYPE:
				break;
			case BYTE_ARRAY:
				break;
			case IP_TYPE:
				break;
			case TIMESTAMP_S_TYPE:
				break;
			case TIMESTAMP_MS_TYPE:
				break;
			case PERCENT_TYPE:
				result += "%";
			default:
				if(unit!=null && !unit.equals(""))
				{
					result += " "+unit;
				}
		}
		
	    return result;
	}
	/**
	 * 设置单位，不带括号
	 */
	public void setUnit(String unit) 
	{
	    	this.unit = unit;
	}
	public int getId() 
	{
	    	return id;
	}
	public void setId(int id) 
	{
	    	this.id = id;
	}
	
	/**
	 * 将IP形式，字节表示，转换成字符串，比如xxx.xx.xxx.xxx,原为高字节在前
	 * @param ipData
	 * @return
	 */
	public static String getIPValue(byte[] ipData)
	{
		// Bytes are read in reverse, ipData[3] first and ipData[0] last, each printed through
		// Utility.getUnsignedNum; an array that is not exactly four long yields "invalid ip".
		if(ipData==null || ipData.length!=4) return "invalid ip";
		
		String result="";
		result += Utility.getUnsignedNum(ipData[3])+".";
		result += Utility.getUnsignedNum(ipData[2])+".";
		result += Utility.getUnsignedNum(ipData[1])+".";
		result += Utility.getUnsignedNum(ipData[0]);		
		return result;
	}
	
	/**
	 * 将int形式表示的IP转换成字符串，比如xxx.xx.xxx.xxx
	 * @param ipIntStr   ip地址用int存放
	 * @return
	 */
	public static String getIPValue(String ipIntStr)
	{
		int ipValue = 0;
		try
		{
			// Null or unparsable text leaves ipValue at 0 instead of throwing.
			ipValue = Integer.parseInt(ipIntStr);
		}
		catch(Exception e)
		{			
		}
				
		String result="";
		// Octets run from the highest byte down, so "16909060" (0x01020304) gives the bytes 1, 2,
		// 3 and 4 in that order.
		result += Utility.getUnsignedNum((byte)((ipValue>>24)&0xff))+".";
		result += Utility.getUnsignedNum((byte)((ipValue>>16)&0xff))+".";
		result += Utility.getUnsignedNum((byte)((ipValue>>8)&0xff))+".";
		result += Utility.getUnsignedNum((byte)(ipValue&0xff));		
		return result;
	}
	
	/**
	 * 将String类型的表示秒的变量转换成String类型的Timestamp(毫秒级)
	 * @param sStr
	 * @return
	 */
	public static String getTimestampByS(String sStr)
	{
		long time = 0;
		
		try
		{
			// Seconds are scaled to milliseconds. Unparsable input keeps time at 0, so the result
			// is the epoch as Timestamp.toString renders it in the local time zone.
			time = Long.parseLong(sStr)*1000;
		}
		catch(Exception e)
		{
			
		}
		
		String result  = new Timestamp(time).toString();
		
		return result;
	}
	
	/**
	 * 将String类型的表示毫秒的变量转换成String类型的Timestamp
	 * @param sStr
	 * @return
	 */
	public static String getTimestampByMS(String sStr)
	{
		long time = 0;
		
		try
		{
			time = Long.parseLong(sStr);
		}
		catch(Exception e)
		{
			
		}
		
		String result  = new Timestamp(time).toString();
		
		return result;
	}
	

    /**
     * 得到属性的值
     */
	public String getFormatValue()
	{
		// NO_VALUE or a null value yields null, which toString treats as nothing to print.
		if(this.value == null || this.type == Property.NO_VALUE)
		{
			return null;
		}
		
		String result = "";
		
		// The switch builds a converted string in result, running the IP and timestamp helpers for
		// those types. The method then returns the stored value unchanged, so callers get the raw
		// text.
		switch(this.type)
		{
			case BIT_TYPE:
				result += value;
				break;
			case BYTE_TYPE:
				break;
			case WORD_TYPE:			
				break;
			case DWORD_TYPE:
				break;
			case FLOAT_TYPE:
				break;
			case STRING_TYPE:
				result = value;
				break;
			case BYTE_ARRAY:
				result += value;
				break;
			case IP_TYPE:
				result += this.getIPValue(value);
				break;
			case TIMESTAMP_S_TYPE:
				result += this.getTimestampByS(value);
				break;
			case TIME_STR:
				break;
			case TIMESTAMP_MS_TYPE:
				result += this.getTimestampByMS(value);
				break;
			default:
				result += value;
		}
		
		// 格式化结果不返回，返回原始值
		return this.value;
	}
   
	/**
	 * 得到属性的值,包括单位
	 */
	public String toString()
	{
		String result = this.name;
		// The value and unit are appended only when the type is not NO_VALUE and the value is
		// non-empty. For example, name "temp", value "20", unit "C" and STRING_TYPE give "temp:20
		// C"; otherwise just the name is returned.
		if(this.type != Property.NO_VALUE && this.getFormatValue()!=null && !this.getFormatValue().equals(""))
		{
			result += ":"+ this.getFormatValue();
			result += this.getUnit();
		}
		
		return result;
	}

}
