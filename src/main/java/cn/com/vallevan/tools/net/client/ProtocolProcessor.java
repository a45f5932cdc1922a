/*
 * Single-method contract for sending a Client's request over one protocol and returning an integer
 * status.
 */
package cn.com.vallevan.tools.net.client;

public interface ProtocolProcessor {
	public int connect(Client client) throws Exception;
}
