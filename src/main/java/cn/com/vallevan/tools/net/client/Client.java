package cn.com.vallevan.tools.net.client;

import cn.com.vallevan.tools.net.GenericURL;

/**
 * What one request needs: the URL, the parameters, the account and password, and the
 * ProtocolProcessor that sends it; the processor stores the answer in result.
 */
public class Client {
	private GenericURL url = null;
	private ProtocolProcessor processor = null;
	private String parameters = null;
	private String account = null;
	private String password = null;
	private byte[] result = null;

	public Client() {
	}

	/**
	 * @return the processor's code, 200 for an HTTP success
	 */
	public int connect() throws Exception {
		return processor.connect(this);
	}

	public GenericURL getUrl() {
		return url;
	}

	public void setUrl(GenericURL url) {
		this.url = url;
	}

	public ProtocolProcessor getProcessor() {
		return processor;
	}

	public void setProcessor(ProtocolProcessor processor) {
		this.processor = processor;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public byte[] getResult() {
		return result;
	}

	public void setResult(byte[] result) {
		this.result = result;
	}
}
