/*
 * Sends the Client's URL parameters as the query string of an HTTP POST and stores the response
 * bytes back on the Client. connect builds the target address from the host, an optional port and
 * the resource path, and executes the request with a fresh HttpClient. It reads the body only on
 * status 200; any other status leaves an error text as the result. The return value is the HTTP
 * status, or 1 when no URL is set.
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
import org.apache.commons.httpclient.methods.PostMethod;

public class GenericHttpPost implements ProtocolProcessor {
	
	@Override
	public int connect(Client client) throws HttpException ,IOException{
		if (client.getUrl() == null )
			return 1;
		HttpClient httpClient = new HttpClient();
		
		StringBuffer sb = new StringBuffer();
		sb.append("http://");
		GenericURL url = client.getUrl();
		sb.append(url.getHost());
		// A port outside 0–65535, such as -1, is left out, so the request goes to the default HTTP
		// port.
		if ((url.getPort() >= 0) && (url.getPort() <= 65535))
			sb.append(":").append(url.getPort());
		GenericURI uri = url.getUri();
		if (uri != null && uri.getResource() != null) {
			// Puts exactly one slash between host and path: "index" becomes "/index", while
			// "/index" is kept as is.
			if (!url.getUri().getResource().startsWith("/"))
				sb.append("/");
			sb.append(uri.getResource());
		}		
		PostMethod postMethod = new PostMethod(sb.toString());		
		String query ;
		
		query = url.getParamString();
		
		// Spaces are encoded, so a value like "a b" goes out as "a%20b".
		postMethod.setQueryString(query.replaceAll(" ", "%20")); 
		postMethod.setRequestHeader("Content-type", "text/plain");

		int state;
		state = httpClient.executeMethod(postMethod);

		if (state == 200) {	
			DataInputStream in = new DataInputStream(postMethod
					.getResponseBodyAsStream());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int count = 0;
			int n = 1024;
			byte[] buffer = new byte[n];
			// Copies the body in chunks of up to 1024 bytes until read returns -1 at end of
			// stream.
			count = in.read(buffer, 0, n);
			while (count != -1) {
				out.write(buffer, 0, count);
				count = in.read(buffer, 0, n);
			}
			client.setResult(out.toByteArray());
			out.close();
			in.close();
			return state;
		} else {
			// Callers get a readable marker such as "error:404" instead of a body.
			client.setResult(("error:" + state).getBytes());
			return state;
		}
		
		
	}

}
