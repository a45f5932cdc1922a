/*
 * Runs shell commands over SSH with the ch.ethz.ssh2 library. connect opens a Connection to the
 * Client's URL host and port and authenticates with the account and password; the connection is
 * kept in a field that later calls share. Each executeCmd opens a fresh session, runs one command
 * and collects stdout lines until a deadline, end of stream or a line ending in "$", then closes
 * that session. connect must come first, or executeCmd throws "No connection.".
 */
package cn.com.vallevan.tools.net.client2;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import cn.com.vallevan.tools.net.GenericURL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class SSH2Client implements ProcotolProcessor {
	private Connection conn =null;
	@Override
	public int connect(Client client) throws Exception {
		GenericURL url=client.getUrl();
		conn=new Connection(url.getHost(),url.getPort());
		conn.connect();
		boolean isAuthenticated=conn.authenticateWithPassword(client.getAccount(), client.getPassword());
		// Failed authentication closes the connection and throws, so connect never returns a
		// nonzero code.
		if (isAuthenticated == false){
			conn.close();
			throw new IOException("Authentication failed.");
		}

		return 0;
	}

	@Override
	public byte[] executeCmd(Client client, byte[] cmd, int timeout) throws Exception {
		if (conn == null){
			throw new IOException("No connection.");
		}
		Session sess=conn.openSession();
		sess.execCommand(new String(cmd));
		// StreamGobbler reads stdout in the background, so the remote side can keep writing while
		// this thread waits.
		InputStream stdout = new StreamGobbler(sess.getStdout());
		BufferedReader br = new BufferedReader(new InputStreamReader(stdout));
		long ts=System.currentTimeMillis();
		StringBuffer resp=new StringBuffer();
		// This first read blocks until a line or end of stream and is not bounded by the timeout.
		String line=br.readLine();
		if(line!=null)
			resp.append(line);

		// keep reading for at least 500 ms, stopping at end of stream or a shell prompt
		while(System.currentTimeMillis()-ts<(timeout<500?500:timeout)){
			// ready() keeps the loop from blocking past the deadline; the loop spins until data or
			// time runs out.
			if(br.ready()){
				line=br.readLine();
				if(line==null )
					break;
				else{
					// A line ending in "$" is treated as a prompt: it is dropped and reading
					// stops.
					if(line.endsWith("$"))
						break;
					else
						resp.append("\n").append(line);
				}

			}

		}
		sess.close();
		// Lines are joined with "\n", with no trailing newline, and encoded in the platform
		// default charset.
		return resp.toString().getBytes();
	}

	@Override
	public void close(Client client){
		try{
			if(conn!=null)
				conn.close();
		}catch(Exception e){
			e.printStackTrace(System.err);
		}
	}
	
	
	/**
	 * Manual demo: connects to host, port, account and password given as arguments, runs three
	 * commands with different timeouts, then closes.
	 */
	public static void main(String[] args ){
		try{
			Client client=new Client(new SSH2Client());
			client.setAccount(args[2]);
			client.setPassword(args[3]);
			client.setUrl(GenericURL.createGenericURL("ssh", args[0], Integer.parseInt(args[1]), null, new HashMap(), null));
			client.connect();
			System.out.println("==================1==================");

			String response=new String(client.executeCmd("pwd".getBytes(), 1000));
			System.out.println(response);
			System.out.println("===================2=================");
			response=new String(client.executeCmd("df -h\n".getBytes(), 5000));
			System.out.println(response);
			System.out.println("==================3==================");
			response=new String(client.executeCmd("ls\n".getBytes(), 1000));
			System.out.println(response);
			System.out.println("==================3.1==================");
			client.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
