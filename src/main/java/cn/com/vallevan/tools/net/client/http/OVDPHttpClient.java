/*
 * Sends an HTTP GET whose query carries a session id built from account, password and timestamp,
 * then stores the response body on the Client. connect builds the host, optional port and path. It
 * takes account and password from the Client or, when those are null, from the URI's parameters,
 * and reads the timestamp from the URI. calculate packs these strings with a fixed shared secret
 * into one byte array, which is hex-encoded as the sessionid. Only a 200 response is read into the
 * Client's result; the status is returned either way.
 */
package cn.com.vallevan.tools.net.client.http;

import cn.com.vallevan.tools.net.GenericURI;
import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.net.client.Client;
import cn.com.vallevan.tools.net.client.ProtocolProcessor;
import cn.com.vallevan.tools.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

public class OVDPHttpClient implements ProtocolProcessor {
	@Override
	public int connect(Client client) throws Exception {

		if (client.getUrl() == null)
			throw new Exception("invalid url!");
		GenericURL url = client.getUrl();
		HttpClient httpClient = new HttpClient();
		StringBuffer sb = new StringBuffer();
		sb.append("http://");
		sb.append(url.getHost());
		// Ports outside 0–65535, such as -1, are left out, so the default HTTP port applies.
		if ((url.getPort() >= 0) && (url.getPort() <= 65535))
			sb.append(":").append(url.getPort());
		String account = null, password = null;
		GenericURI uri = url.getUri();
		if (uri != null && uri.getResource() != null) {
			if (!url.getUri().getResource().startsWith("/"))
				sb.append("/");
			sb.append(uri.getResource());
		}		
		GetMethod getMethod = new GetMethod(sb.toString());

		// Values set on the Client take precedence; the URI's "account" and "password" parameters
		// are only a fallback.
		account = client.getAccount() == null ? uri.getParam("account") : client.getAccount();
		password = client.getPassword() == null ? uri.getParam("password") : client.getPassword();

		StringBuffer paramStr = new StringBuffer();
		// The query takes the form sessionid=<hex bytes>&timestamp=<timestamp>, using the same
		// timestamp that went into the session id.
		paramStr.append("sessionid=").append(
				Utility.toHexString(calculate(account, password,
						url.getUri().getParam("timestamp"))));
		paramStr.append("&timestamp=").append(
				url.getUri().getParam("timestamp"));

		getMethod.setQueryString(paramStr.toString());
		getMethod.setRequestHeader("Content-type", "text/plain");

		int state = httpClient.executeMethod(getMethod);

		if (state == 200) {
			DataInputStream in = new DataInputStream(getMethod
					.getResponseBodyAsStream());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int count = 0;
			int n = 1024;
			byte[] buffer = new byte[n];
			// Copies the body 1024 bytes at a time until read reports -1.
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
	 * Concatenates user, password, nine reserved bytes, the timestamp passed as secret, and the
	 * shared secret into one array; a null input adds zero bytes.
	 */
	private byte[] calculate(String user, String password, String secret) {
		String share_secret = "SHARED_SECRET_PLACEHOLDER";
		// Example: user "ab", password "cd" and timestamp "123" give a length of 2+2+9+3 plus the
		// shared secret's length, with the shared secret starting at offset 16.
		int nLength = (user == null ? 0 : user.length())
				+ (password == null ? 0 : password.length()) + 9
				+ (secret == null ? 0 : secret.length())
				+ share_secret.length();
		byte[] bBytes = new byte[nLength];
		int nOffset = 0;

		// 用户名
		if (user != null)
			System.arraycopy(user.getBytes(), 0, bBytes, nOffset, user.length());
		nOffset += (user == null ? 0 : user.length());

		// 密码
		if (password != null)
			System.arraycopy(password.getBytes(), 0, bBytes, nOffset, password.length());
		// The nine bytes skipped next are never written and stay zero, since a new Java byte array
		// is zero-filled.
		nOffset += (password == null ? 0 : password.length());

		// 预留9字节
		nOffset += 9;

		// 时间戳
		if (secret != null)
			System.arraycopy(secret.getBytes(), 0, bBytes, nOffset, secret
					.length());
		nOffset += (secret == null ? 0 : secret.length());

		// 共享密钥
		System.arraycopy(share_secret.getBytes(), 0, bBytes, nOffset,
				share_secret.length());
		return bBytes;
	}

	public static void main(String[] args) {
	}
}
