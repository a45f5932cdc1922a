/*
 * Holds the account, password and URL of one remote endpoint and hands connect, command execution
 * and close to a pluggable ProcotolProcessor, passing itself so the processor can read those
 * settings. The settings must be set before connect, since the processor reads them there. connect
 * treats any nonzero code from the processor as failure. The isConnected flag is set only after a
 * zero code and is cleared on close.
 */
package cn.com.vallevan.tools.net.client2;

import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.utilities.Buffer;

import java.io.IOException;
import java.io.InputStream;

public class Client {
	protected String account="";
	protected String password="";
	protected GenericURL url=null;
	protected ProcotolProcessor  processor=null;
	private boolean isConnected=false;
	
	public boolean isIsConnected() {
		return isConnected;
	}

	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public Client(ProcotolProcessor  processor){
		this.processor=processor;
	}
	
	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public GenericURL getUrl() {
		return url;
	}

	public ProcotolProcessor  getProcessor() {
		return processor;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUrl(GenericURL url) {
		this.url = url;
	}

	public void setProcessor(ProcotolProcessor  processor) {
		this.processor = processor;
	}

	public void connect() throws Exception{
		int result=processor.connect(this);
		// A nonzero code becomes an IOException carrying the code, e.g. TcpClient's 500 gives
		// "Failed to connect[error code=500]", and isConnected stays false.
		if(result!=0){
			throw new IOException("Failed to connect[error code="+result+"]");
		}
		this.isConnected=true;
	}
	public byte[] executeCmd(byte[] cmd,int timeout) throws Exception{
		return processor.executeCmd(this,cmd,timeout);
	}
	public void close(){
		// The flag is cleared before the processor runs its cleanup, so it reads false from here
		// on.
		this.isConnected=false;
		processor.close(this);
	}
	/**
	 * Sleeps the whole timeout first, then drains only what available() reports at that moment.
	 * Bytes arriving after the drain loop ends are left unread. An exception is printed, and
	 * whatever was buffered so far is still returned.
	 */
	protected byte[] read(InputStream in,int timeout) throws Exception{
		Buffer buffer=new Buffer();
		try{
			Thread.sleep(timeout);
			int ret_read=0;
			ret_read=in.available();
			while(ret_read>0){
				byte[] buff=new byte[ret_read];
				in.read(buff,0,ret_read);
				buffer.addBytes(buff);
				System.out.println("read =["+ret_read+" bytes]:"+new String(buff));
				ret_read=in.available();
			}

		}catch(Exception e){
			e.printStackTrace();
		}

		byte[] result=buffer.outputBuffer();
		buffer.empty();
		return result;
	}

	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}	
}
