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
    		Process p = new ProcessBuilder(cmd).start();
    		StringBuffer sb = new StringBuffer();
    		
        	BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));

        	String line = in.readLine();
        	long startTime = System.currentTimeMillis();
        	
        	// Reads block, so the 30 s limit is only checked between lines. Failure returns null
        	// here, not "".
        	while (line != null && System.currentTimeMillis() - startTime < 30000)
        	{
        		sb.append(line).append("\n");
        		line = in.readLine();
        	}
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
		// cmd runs as one program name with no shell, so a command line with spaces is not split.
		return this.excute(cmd);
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
