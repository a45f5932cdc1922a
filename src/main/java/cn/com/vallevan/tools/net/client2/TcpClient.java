/*
 * Sends commands over a plain TCP socket. The constructor creates a single-thread executor.
 * connect opens the socket with a 3 s read timeout, sends the account and password as lines and
 * stores the streams in fields. executeCmd runs sendAndRecv on the executor and waits for it.
 * sendAndRecv writes the command and collects bytes until timeout ms pass. close releases the
 * streams and socket and shuts the executor down.
 */
package cn.com.vallevan.tools.net.client2;

import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.utilities.Buffer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TcpClient implements ProcotolProcessor {
	private Socket socket=null;
	private DataInputStream in=null;
	private DataOutputStream out=null;
	private ExecutorService executor=null;

	@Override
	public int connect(Client client) throws Exception {
		if(client.getUrl()==null)
			throw new Exception("invalid url!");

		GenericURL  url=client.getUrl();
		InetAddress host = InetAddress.getByName(url.getHost());
		try {
			socket = new Socket(host,url.getPort());
			// Each readByte blocks at most 3000 ms before SocketTimeoutException, which
			// sendAndRecv swallows so it can re-check its deadline.
			socket.setSoTimeout(3000);

			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());

			// The fields default to "", so empty lines are sent unless they are set to null.
			if(client.account!=null){
				out.write((client.account+"\n").getBytes());
				out.flush();
				if(client.password!=null){
					out.write((client.password+"\n").getBytes());
					out.flush();	
				}

			}
			// At most one byte already waiting is read, and then it is discarded.
			Buffer buffer = new Buffer();
			if (in.available() > 0) {
				buffer.addByte(in.readByte());
			}
			buffer.clear();
			return 0;
		} catch (Exception e) {
			close(client);
			return 500;
		}
	}

	public void sendAndRecv(DataInputStream in,DataOutputStream out,
			byte[] cmd,int timeout,Buffer buffer)throws Exception{

		if(cmd!=null){
			out.write(cmd);
			out.flush();	
		}
		long ts=System.currentTimeMillis();

		try{
			// A read started just before the deadline can block up to 3 s more, e.g. timeout 1000
			// may take about 4000 ms. End of stream makes readByte throw, which the outer catch
			// absorbs, ending the loop with the bytes read so far.
			while(System.currentTimeMillis()-ts<=timeout){
				try{
					buffer.addByte(in.readByte());
				}catch(SocketTimeoutException e){
				}
			}
			System.out.println(".....read: "+buffer.m_nLength+" bytes");
		}catch(Exception ex){
		}
	}
	@Override
	public byte[] executeCmd(final Client client, byte[] cmd, final int timeout) throws Exception {

		if (socket == null){
			throw new IOException("No connection");
		}

		final Buffer  buffer=new Buffer();
		Future<?> done=executor.submit(new Runnable(){
			@Override
			public void run() {
				try{
					sendAndRecv(in, out, cmd,timeout, buffer);
				}catch(Exception e){
					// Streams, socket and executor are closed only when the command cannot be sent;
					// otherwise the connection stays open for the next command until close.
					close(client);
				}
			}
		});
		// Returns whatever has arrived once the reader stops, timeout ms after sending, or up to
		// 3 s later while a read is blocked; the buffer is not read while it can still grow.
		done.get();
		byte[] bytes=buffer.outputBuffer();

		buffer.clear();
		return bytes;

	}
	@Override
	public void close(Client client){
		try{
			if(in!=null)
				in.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(out!=null)
				out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(socket!=null)
				socket.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(executor!=null)
				executor.shutdown();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * With one thread, commands from this instance run one at a time, in submission order.
	 */
	public TcpClient(){
		executor=Executors.newSingleThreadExecutor();	
	}
}
