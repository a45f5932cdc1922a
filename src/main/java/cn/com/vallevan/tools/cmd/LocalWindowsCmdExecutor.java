package cn.com.vallevan.tools.cmd;

import cn.com.vallevan.tools.net.IPSetting;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Only excute does real work: setIP always returns false, and getIP and getSysInfo return null.
 */
public class LocalWindowsCmdExecutor implements CmdExecutor{
	public LocalWindowsCmdExecutor()
    {
    }

    @Override
    public String excute(String... cmd)
    {
    	try
		{
    		// The error stream is dropped, so a program that writes much there cannot block on it.
    		Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    		StringBuffer sb = new StringBuffer();
    		
        	BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));

        	String line = in.readLine();
        	long startTime = System.currentTimeMillis();
        	
        	// Reads block, so the 30 s limit is only checked between lines; past it the process is
        	// killed. Failure returns null here, not "".
        	while (line != null && System.currentTimeMillis() - startTime < 30000)
        	{
        		sb.append(line).append("\n");
        		line = in.readLine();
        	}
        	if (line != null)
        		p.destroy();
        	in.close();
        	
        	return sb.toString();
		}
    	catch (Exception e)
		{
    		e.printStackTrace();
    		return null;
		}
    }

	@Override
	public String excuteShell(String cmd) {
		// cmd.exe splits and runs the whole command line.
		return this.excute("cmd", "/c", cmd);
	}

	@Override
	public boolean setIP(String name, IPSetting ipsetting) {
		return false;
	}

	@Override
	public String getIP(String name) {
		return null;
	}

	@Override
	public String getSysInfo() {
		return null;
	}
	
	static public void main(String args[])
	{
		CmdExecutor cmd = new LocalWindowsCmdExecutor();
		// Needs exactly two arguments: the program and one argument.
		System.out.println(cmd.excute(args[0],args[1]));
	}
}
