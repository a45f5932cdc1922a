/*
 * Holds one parameter as a protocol name, a native name and a string value. These are filled by
 * the constructor and setters, or by parse, which reads name=value text; toString writes back only
 * the name and the value.
 */
package cn.com.vallevan.tools.utilities;

import cn.com.vallevan.tools.exception.ParameterErrorException;

/**
 * 参数类，表示一个参数，由native_name、name和值构成
 * 
 */
public class Parameter 
{
	private String name="";      //在协议中定义的名称
	private String native_name="";  //对仪器硬件、二进制代码有效的名称
	private String value="";
	
	/**
	 * The name and value go through new String, so null for either throws NullPointerException,
	 * while native_name is stored as given and may be null.
	 */
	public Parameter(String name, String native_name, String value)
	{
		this.name = new String(name);
		this.native_name = native_name;
		this.value = new String(value);
	}
	
	public Parameter()
	{			
	}
	
    public String getName() 
    {
        return name;
    }
    public void setName(String name) 
    {
        this.name = new String(name);
    }
    public String getValue() 
    {
        return value;
    }

    public void setValue(String value) 
    {
        this.value = new String(value);
    }
    public String getNative_name() 
    {
        return native_name;
    }
    public void setNative_name(String native_name) 
    {
        this.native_name = native_name;
    }
    
    public String toString()
    {
    	return this.name+"="+this.value;
    }
    
    /**
     * The first piece from Utility.split becomes the name, and each later piece is appended onto
     * whatever value already holds, so parsing twice into one object concatenates values; null or
     * blank input throws.
     */
    public void parse(String str) throws ParameterErrorException
    {
    	if(str==null || str.trim().equals(""))
    	{   		
    		throw new ParameterErrorException("null property");
    	}
    	
    	String[] args = Utility.split(str, "=");
    	
    	this.name = args[0];
    	
    	for(int ii=1;ii<args.length;ii++)
    	{
    		String value=this.value;
    		this.value=new String(value+args[ii]);
    	}
    }

}
