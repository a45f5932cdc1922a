/*
 * Sends one line of text to a host and port over a raw socket and returns the first reply that
 * arrives. connect discards any bytes already waiting, writes the parameters followed by CRLF and
 * blocks for the first reply byte. It then collects only the bytes already available, stores them
 * on the Client, sends "quit" and closes the socket. It returns 200 on success and 500 after any
 * exception.
 */
package cn.com.vallevan.tools.net.client.tcp;

import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.net.client.Client;
import cn.com.vallevan.tools.net.client.ProtocolProcessor;
import cn.com.vallevan.tools.utilities.Buffer;
import cn.com.vallevan.tools.utilities.Utility;

import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

public class TelnetClient implements ProtocolProcessor {

	@Override
	public int connect(Client client) throws Exception {

		if (client.getUrl() == null)
			throw new Exception("invalid url!");
		GenericURL url = client.getUrl();
		InetAddress host = InetAddress.getByName(url.getHost());

		Socket socket = null;
		 DataInputStream in = null;
		PrintStream out = null;

		try {
			socket = new Socket(host, url.getPort());
			// Reads wait at most 3000 ms, so a silent server ends in the 500 branch instead of
			// hanging.
			socket.setSoTimeout(3000);
			in = new DataInputStream(socket.getInputStream());
			out = new PrintStream(socket.getOutputStream());
			// Drops greeting or banner bytes already received, so they are not taken as the reply.
			while (in.available()>0)
				in.readByte();
			out.write((client.getParameters() + "\r\n").getBytes());
			out.flush();
			Buffer buffer=new Buffer();
		    // The first read blocks until the server answers; the loop after it takes only what
		    // has already arrived and stops at the first pause in incoming data.
		    buffer.addByte(in.readByte());
			while (in.available() > 0)
				buffer.addByte(in.readByte());
			client.setResult(buffer.outputBuffer());	
			buffer.clear();
			out.write("quit\r\n".getBytes());
			socket.close();
			return 200;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// Each close sits in its own try because any of the three may still be null when the
			// failure happened early.
			try {
				in.close();
			}
			catch (Exception ex1) {
				ex1.printStackTrace();
			}
			try {
				out.close();
			}
			catch (Exception ex1) {
				ex1.printStackTrace();
			}
			try {
				socket.close();
			}
			catch (Exception ex1) {
				ex1.printStackTrace();
			}
			return 500;
		}
	}

	/**
	 * Prints the byte length and hex form of a sample string.
	 */
	public static void main(String args[]) {
		System.out.println("["
			+"<s=24 a=0>你好12346</>".getBytes().length
			+ "]"+Utility.toHexString("<s=24 a=0>你好12346</>".getBytes()));
	}

}
