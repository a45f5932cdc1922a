/*
 * Splits a full URL into protocol, host, optional port and a GenericURI for the rest, and can
 * rebuild the text. Parsing takes the text before the first "://" as protocol and the text up to
 * the next "/" as host with optional ":port". From that "/" onward, the text goes to
 * GenericURI.createGenericURL. toString joins the parts again and returns null when isValid finds
 * a blank protocol or host.
 */
package cn.com.vallevan.tools.net;

import cn.com.vallevan.tools.utilities.Utility;

import java.util.HashMap;

/**
 * 处理URL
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
 */
public class GenericURL {
	private String protocol = null;// 协议名称

	private String host = null;// 主机

	/**
	 * -1 means no port; toString writes a port only when it is zero or more.
	 */
	private int port = -1;// 端口

	private GenericURI uri = null;

	private GenericURL() {

	}

	public static GenericURL createGenericURL(String protocol, String host,
			int port, String resource, HashMap params, String ref) {
		GenericURL genericURL = new GenericURL();
		genericURL.protocol = protocol;
		genericURL.host = host;
		genericURL.port = port;

		genericURL.uri = GenericURI.createGenericURI(resource, params, ref);

		return genericURL;
	}

	public static GenericURL createGenericURL(String url) {
		try {
			GenericURL genericURL = new GenericURL();
			// 解析流程
			String gUrl = url.replaceAll("&amp;", "&");

			String content = null;

			// 构造URI对象
			// 获取协议名称
			String[] args = Utility.split(gUrl, "://");

			// If the split yields one piece (no "://"), args[1] below throws and the catch returns
			// null.
			if (args.length < 1)
				return null;

			// When "://" occurs more than once, all pieces after the first are joined again with
			// "://" to form the rest.
			if (args.length > 2) {
				content = "";
				for (int ii = 1; ii < args.length; ii++)
					content += (ii > 1 ? "://" : "") + args[ii];
			} else
				content = args[1];

			genericURL.setProtocol(args[0].trim());
			// 获取主机和端口
			int offset = content.indexOf("/");

			String temp = content.substring(0, (offset >= 0 ? offset : content
					.length()));
			int offset2 = temp.indexOf(":");
			// A ":" with nothing before it gives null; a non-numeric port throws
			// NumberFormatException, which the catch turns into null.
			if (offset2 == 0)
				return null;
			else if (offset2 > 0) {
				genericURL.setHost(temp.substring(0, offset2));
				genericURL.setPort(Integer.parseInt(temp.substring(offset2 + 1)));
			} else
				genericURL.setHost(temp);

			// 获取URI
			if (offset >= 0)
				genericURL.uri = GenericURI.createGenericURL(content.substring(offset));

			// With no "/" after the host, uri stays null and toString ends after host and port.
			return genericURL;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getParamString() {
		// Returns "" when there is no path part, otherwise GenericURI's parameter-and-ref text.
		return uri == null ? "" : uri.getParamString();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (this.isValid()) {
			sb.append(protocol.trim()).append("://");
			sb.append(host.trim());
			if (port >= 0)
				sb.append(":").append(port);
			if (uri != null)
				sb.append(uri.toString());
			try {
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return sb.toString();
			}
		} else
			return null;
	}

	public boolean isValid() {
		if (protocol == null || protocol.trim().equals(""))
			return false;

		if (host == null || host.trim().equals(""))
			return false;

		return true;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * Empties the path part's parameter map and drops the reference, leaving only protocol, host
	 * and port.
	 */
	public void clear() {
		if (uri != null)
			uri.clear();

		uri = null;
	}
	
	public void finalize() {
		this.clear();
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {

		// The result is discarded; the trailing "#" leaves an empty ref, which toString would
		// print as a bare "#".
		GenericURL.createGenericURL("http://172.16.1.120/ds.etest?dd=1&dd23=3#");
	}

	public GenericURI getUri() {
		return uri;
	}

	public void setUri(GenericURI uri) {
		this.uri = uri;
	}
}
