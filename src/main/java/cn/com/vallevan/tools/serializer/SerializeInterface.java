package cn.com.vallevan.tools.serializer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serialization interface, you can substitute it with methods of other frameworks(EG:Xstream)
 * Of course, make sure that HashTable/Bean can be serialized successfully.
 *
 */
public interface SerializeInterface {
	
	/**
	 * Serialize HashTable to String
	 */
	public String serialized(HashMap<String,Object> tables);
	
	/**
	 * Parses a JSON object string into a map of its top-level keys.
	 */
	public HashMap<String,Object> unserialized2Table(String tString);
	
	/**
	 * Serializes each list element into one JSON array string.
	 */
	public String serialized(List list,Class beanClass);
	
	/**
	 * Parses a JSON array string into a list of beanClass instances. classMap types the nested
	 * collections.
	 */
	public List unserialized2Table(String tString,Class beanClass,Map classMap);
	
	/**
	 * serialized the bean class to string
	 * @param obj Serialize bean
	 * @return serialized string
	 */
	public String serialized(Object obj);
	
	/**
	 * basic bean json unserialized 
	 */
	public Object unserialized(String json,Class beanClass) throws Exception;
	
	/**
	 * complex bean json unserialized 
	 */
	public Object unserialized(String json,Class beanClass,Map classMap) throws Exception;

	/**
	 * 取Map中的值
	 */
	public Object getValue(Map m,String key);

}
