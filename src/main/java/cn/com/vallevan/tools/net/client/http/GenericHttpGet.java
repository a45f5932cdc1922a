/*
 * Performs an HTTP GET for a Client. It builds an http URL from the client's GenericURL host, port
 * and resource, and sends the URL's parameter string as the query. It then stores the response
 * body, or an error marker, back on the client. The main method wires a Client to this processor
 * for a command-line URL and prints the result.
 */
package cn.com.vallevan.tools.net.client.http;

import cn.com.vallevan.tools.net.GenericURI;
import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.net.client.Client;
import cn.com.vallevan.tools.net.client.ProtocolProcessor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;

public class GenericHttpGet implements ProtocolProcessor {

	public GenericHttpGet() {
    }

	/**
	 * 利用URL里的host地址连接服务器，然后把URL里的参数作为查询串以HTTP的GET发送给服务器
	 */
	@Override
	public int connect(Client client) throws HttpException, IOException {
		// 例外处理
		if (client.getUrl() == null)
			return 1;

		HttpClient httpClient = new HttpClient();
		StringBuffer sb = new StringBuffer("http://");
		GenericURL url = client.getUrl(); 
		sb.append(url.getHost());
		// A port outside 0..65535, such as -1, is left out, so the request uses the default HTTP
		// port.
		if (url.getPort() >= 0 && url.getPort() <= 65535) {
			sb.append(":").append(url.getPort());
		}
		GenericURI uri = url.getUri();
		if (uri != null && uri.getResource() != null) {
			// Keeps host and resource apart, e.g. "host:8080" plus "index" gives
			// "host:8080/index".
			if (!url.getUri().getResource().startsWith("/"))
				sb.append("/");
			sb.append(uri.getResource());
		}
		GetMethod getMethod = new GetMethod(sb.toString());
		String query = url.getParamString();
		// Only spaces are encoded; other characters pass as given.
		getMethod.setQueryString(query.replaceAll(" ", "%20"));
		getMethod.setRequestHeader("Content-type", "text/plain");
		
		int state = httpClient.executeMethod(getMethod);
		// Only 200 reads the body; a 404 stores "error:404" as bytes and returns 404.
		if (state == 200) {
			DataInputStream in = new DataInputStream(getMethod.getResponseBodyAsStream());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int n = 1024;
			byte[] buffer = new byte[n];
			// Copies 1024-byte chunks until read returns -1 at end of stream.
			int count = in.read(buffer,0,n);
			while (count != -1) {
				out.write(buffer, 0, count);
				count = in.read(buffer,0,n);
			}
			client.setResult(out.toByteArray());
			out.close();
			in.close();
		}
		else
			client.setResult(("error:" + state).getBytes());
		return state;
	}
	
	public static void main(String[] args) {
		// args[0] must hold the URL.
		GenericURL url = GenericURL.createGenericURL(args[0]);
		Client client = new Client();
		GenericHttpGet protocol = new GenericHttpGet();
		client.setProcessor(protocol);
		client.setUrl(url);
		try {
			client.connect();
			System.out.println(new String(client.getResult()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
