/*
 * Holds the part of a URL after host and port: the resource path, the parameters and the fragment
 * ref. createGenericURL splits a string at "?" and then "#", and turns each "&"-separated piece
 * into a Parameter. toString and getParamString rebuild text from these parts. Parameters are kept
 * in a HashMap keyed by name, so a repeated name keeps only its last value. Rebuilt parameters
 * follow HashMap iteration order, not the input order.
 */
package cn.com.vallevan.tools.net;

import cn.com.vallevan.tools.utilities.Parameter;
import cn.com.vallevan.tools.utilities.Utility;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 处理URI，去除URL中的host和port
 * 
 * <protocol name>://<server_ip>:<port>/xxx.jsp?args
 * <p>
 * 示例如下：
 * <ol>
 * <li>https://203.0.113.1:4443/HttpFunc/todo? id=1
 * <li>https://203.0.113.1/HttpFunc#abc;nbb
 * <li>https://203.0.113.1:4443/HttpFunc
 * <li>https://203.0.113.1:4443/HttpFunc?id=2
 * </ol>
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class GenericURI {
	private String resource;// 资源名称

	/**
	 * Raw map from parameter name to Parameter; the constructor creates it, so it is non-null for
	 * any instance built here.
	 */
	private HashMap params;// 参数列表

	private String ref = null;// 锚点

	private GenericURI() {
		resource = null;
		params = new HashMap();
		ref = null;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public HashMap getParams() {
		return params;
	}

	/**
	 * Returns null both when the key is absent and when the stored Parameter gives a null value.
	 */
	public String getParam(String key) {
		if (params != null) {
			Parameter param = (Parameter) params.get(key);
			return param == null ? null : param.getValue();
		} else
			return null;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	/**
	 * A parameter with a name already present replaces the earlier one.
	 */
	public void addPrameter(Parameter param) {
		params.put(param.getName(), param);
	}

	public Parameter getParameter(String name) {
		return (Parameter) params.get(name);
	}

	public void clear() {
		if (params != null) {
			params.clear();
		}
	}

	public static GenericURI createGenericURI(String resource, HashMap params,
			String ref) {
		GenericURI genericURI = new GenericURI();
		genericURI.resource = resource;
		genericURI.ref = ref;
		// Entries are copied into this instance's own map; a null params map makes HashMap.putAll
		// throw NullPointerException.
		genericURI.params.putAll(params);
		return genericURI;
	}

	public static GenericURI createGenericURL(String url) {
		try {
			GenericURI genericURI = new GenericURI();

			// HTML-escaped ampersands are unescaped before splitting, so "a=1&amp;b=2" yields two
			// parameters.
			String content = url.replaceAll("&amp;", "&");
			// 获取参数列表 ：/cti/BS/todo.jsp?id=10
			int offset = content.indexOf("?");
			// Without "?" the whole text becomes the resource and nothing else is parsed, so
			// "/HttpFunc#abc" keeps "#abc" inside the resource.
			genericURI.setResource((offset < 0 ? content : content.substring(0,
					offset)));

			if (offset >= 0) {
				content = content.substring(offset + 1);

				// 获取锚点 ：BS?id=10#user、
				offset = content.indexOf("#");
				// For "/BS?id=10#user": the resource is "/BS", content becomes "id=10#user", "#"
				// is at 5, attStr is "id=10" and ref becomes "user".
				String attStr = content.substring(0,
						offset >= 0 ? offset : content.length());
				// 获取参数列表 id=10#user
				String[] attrs = Utility.split(attStr, "&");
				// 添加参数列表
				for (int jj = 0; jj < attrs.length; jj++) {
					// A piece that Parameter.parse rejects is skipped with a printed trace; the
					// remaining pieces are still added.
					try {
						Parameter param = new Parameter();
						param.parse(attrs[jj]);
						genericURI.addPrameter(param);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Requires "#" after position 0, so "/BS?#x" (offset 0) gets no ref, while
				// "/BS?a=1#" gets an empty ref.
				if (offset > 0)
					genericURI.setRef(content.substring(offset + 1));
			}
			return genericURI;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same as toString but without the resource and the leading "?": a parameter id=10 and ref
	 * "user" give "id=10#user".
	 */
	public String getParamString(){
		
		StringBuffer sb = new StringBuffer();
		//判断当前协议下的参数是否合法，如果没有参数也合法
		if (this.isValid()) {
			//还原参数部分 cmd=open&pro=1&id=29
			Iterator it = params.values().iterator();
			if (it.hasNext()) {
				while (it.hasNext()) {
					Parameter param = (Parameter) it.next();
					sb.append(param.toString());
					if (it.hasNext())
						sb.append("&");
				}
			}
			//锚点部分 ：xxxx#ref
			if (ref != null)
				sb.append("#").append(ref);
			try {
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return sb.toString();
			}
		} else
			return null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (this.isValid()) {
			// 还原固定资源部分
			if (this.resource != null && !this.resource.trim().equals("")) {
				String res = this.resource.trim();
				if (!res.startsWith("/"))
					sb.append("/");
				sb.append(res);
			}

			// 还原参数部分
			Iterator it = params.values().iterator();
			// "?" is written only when at least one parameter exists.
			if (it.hasNext()) {
				sb.append("?");
				while (it.hasNext()) {
					Parameter param = (Parameter) it.next();
					sb.append(param.toString());
					if (it.hasNext())
						sb.append("&");
				}
			}

			// 还原锚点部分
			if (ref != null)
				sb.append("#").append(ref);

			try {
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return sb.toString();
			}
		} else
			return null;
	}

	/**
	 * 判断当前协议分的参数是否合法，目前总是合法。
	 * 
	 * @return 合法=true
	 */
	public boolean isValid() {
		return true;
	}
}
