/*
 * Implements the connection contract with no network activity; connect returns 0 without reading
 * the Client.
 */
package cn.com.vallevan.tools.net.client.tcp;

import cn.com.vallevan.tools.net.client.Client;
import cn.com.vallevan.tools.net.client.ProtocolProcessor;

public class TcpClient implements ProtocolProcessor {

	@Override
	public int connect(Client client) throws Exception {
		return 0;
	}

}
