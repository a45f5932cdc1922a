/*
 * Converts between JSON text and Java maps, beans and bean lists through json-lib. Writers build a
 * JSONObject or JSONArray from the input, take its string and then clear it. Readers parse the
 * text and either copy its top-level entries into a HashMap or map objects onto beanClass with
 * JSONObject.toBean.
 */
package cn.com.vallevan.tools.serializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.util.JSONUtils;

public class JsonSerializer implements SerializeInterface{
	public String serialized(HashMap tables)
	{
		JSONObject js=JSONObject.fromObject(tables);
		String temp=js.toString();
		js.clear();
		return temp;
	}
	
	/**
	 * Copies only top-level keys, so nested values stay as json-lib objects. Numbers come back as
	 * Number subtypes, which is why main converts through Number.
	 */
	public HashMap unserialized2Table(String tString)
	{
		HashMap table=new HashMap();
		JSONObject jo=JSONObject.fromObject(tString);
		Iterator iterator=jo.keys();
		while(iterator.hasNext())		
		{
			String temp=(String)iterator.next();
			table.put(temp, jo.get(temp));
		}
		jo.clear();
		return table;
	}
	
	public String serialized(Object obj)
	{
		JSONObject jsonMap = JSONObject.fromObject(obj);
		String json = jsonMap.toString();
		jsonMap.clear();
		return json;
	};
	
	public Object unserialized(String json,Class beanClass) throws Exception
	{
		JSONObject jsonMap = JSONObject.fromObject(json);
		return JSONObject.toBean(jsonMap, beanClass);
	};
	
	public Object unserialized(String json,Class beanClass,Map classMap) throws Exception
	{
		JSONObject jsonMap = JSONObject.fromObject(json);
		return JSONObject.toBean(jsonMap, beanClass, classMap);
	}
	
	/**
	 * A null list yields null and an empty list yields "[]". Each element is first serialized to
	 * its own JSON string and then added.
	 */
	public String serialized(List list,Class beanClass)
	{
		JSONArray jsonMap =new JSONArray();
		if(list==null){
			return null;
		}
		for(int i=0;i<list.size();i++)
		{
			Object object=list.get(i);
			String json=serialized(object);
			jsonMap.add(json);
		}
		
		String json = jsonMap.toString();
		jsonMap.clear();
		return json;
	};
	 
	public List unserialized2Table(String tString,Class beanClass,Map classMap)
	{	
		// The text must be a JSON array whose items are all objects, or else the cast or
		// getJSONObject fails. classMap tells toBean which classes to use for nested properties.
		JSONArray jda = (JSONArray) JSONSerializer.toJSON(tString); 
		List list=new ArrayList();
		for(int i=0;i<jda.size();i++)
		{
			JSONObject jo=jda.getJSONObject(i);
			list.add(JSONObject.toBean(jo, beanClass, classMap));
		}		
		
		return list;
	};
	
	public static void main(String[] args)
	{
		SerializeInterface tf=new JsonSerializer();
		HashMap newMap=tf.unserialized2Table("{'1212':1212,'1214':232}");
		
		Long v=((Number)newMap.get("1212")).longValue();
		
	}

	@Override
	public Object getValue(Map map, String key) {
		Object value=map.get(key);
		if(value!=null)
		{
			// json-lib stores JSON null as a placeholder object rather than Java null, so it is
			// mapped back to null here.
			if(JSONUtils.isNull(value))
			{
				return null;
			}
			
			return value;
		}else
		{
			return null;
		}
	}
}
