/*
 * Contract a Client delegates to, with connect returning 0 on success.
 */
package cn.com.vallevan.tools.net.client2;

public interface ProcotolProcessor {
    int connect(Client client)  throws Exception;

    byte[] executeCmd(Client client, byte[] cmd, int timeout) throws Exception;

    void close(Client client);
}
