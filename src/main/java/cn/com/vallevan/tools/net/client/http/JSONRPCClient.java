/*
 * Posts the Client's parameter bytes as a JSON body to an HTTP address and stores the response
 * body on the Client. connect assembles the URL the same way as the plain POST client: host,
 * optional port and a slash-prefixed resource. Only a 200 response is read. For any other status
 * the Client's result is left untouched and only the status is returned. A missing URL raises an
 * exception instead of returning a code.
 */
package cn.com.vallevan.tools.net.client.http;

import cn.com.vallevan.tools.net.GenericURI;
import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.net.client.Client;
import cn.com.vallevan.tools.net.client.ProtocolProcessor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class JSONRPCClient implements ProtocolProcessor {
	@Override
	public int connect(Client client) throws Exception {

		if (client.getUrl() == null)
			throw new Exception("invalid url!");
		GenericURL url = client.getUrl();
		HttpClient httpClient = new HttpClient();
		StringBuffer sb = new StringBuffer();
		sb.append("http://");
		sb.append(url.getHost());
		// Ports outside 0–65535, for example -1, are skipped, so the default HTTP port is used.
		if ((url.getPort() >= 0) && (url.getPort() <= 65535))
			sb.append(":").append(url.getPort());
		GenericURI uri = url.getUri();
		if (uri != null && uri.getResource() != null) {
			if (!url.getUri().getResource().startsWith("/"))
				sb.append("/");
			sb.append(uri.getResource());
		}		
		PostMethod postMethod = new PostMethod(sb.toString());
		// The parameter bytes are turned into a String with the platform default charset before
		// being sent as the body.
		postMethod.setRequestBody(new String(client.getParameters()));
		postMethod.setRequestHeader("Content-type", "application/json");

		int state = httpClient.executeMethod(postMethod); 
		if (state == 200) {	
			DataInputStream in = new DataInputStream(postMethod
					.getResponseBodyAsStream());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int count = 0;
			int n = 1024;
			byte[] buffer = new byte[n];
			// Reads the body in blocks of at most 1024 bytes until end of stream (-1).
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
			return state;
		}
	}
	


	/**
	 * Only prints a sample endpoint and JSON-RPC request; no connection is made.
	 */
	public static void main(String[] args) {
		String urlStr = "http://10.5.1.67:8080/rpc/upgrade";
		String json = "{\"version\":\"1.1\",\"id\":5,\"method\":\"listUpgrades\",\"params\":[[10000000001,10000000002]]}";
		System.out.println("str   : "+urlStr+" 参数 :"+json);
	}
}
