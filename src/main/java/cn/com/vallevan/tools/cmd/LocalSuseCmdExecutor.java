/*
 * Runs external commands on a local Linux host and returns their standard output as text, and
 * rewrites SUSE-style network configuration files to give an interface a static address. excute
 * polls a process's output under a 30 s limit, and excuteShell hands a command string to /bin/sh.
 * setIP backs up ifcfg-<name>, rewrites it as properties, then writes the routes file, copying the
 * backup back if that write fails. getSysInfo joins the outputs of several commands, while getIP
 * and getNetworkInfo read ifconfig and route -n directly. The class holds no fields, so no state
 * is shared between calls.
 */
package cn.com.vallevan.tools.cmd;

import cn.com.vallevan.tools.net.IPSetting;
import cn.com.vallevan.tools.utilities.INIUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class LocalSuseCmdExecutor implements CmdExecutor {

	@Override
	public String excute(String... cmd) {
    	try
    	{
    		// The error stream is dropped, so a program that writes much there cannot block on it.
    		Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    		StringBuffer sb = new StringBuffer();
    		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
    		
    		String line = null;
    		// Output is read for at most 30000 ms (30 s) from here. Then the process is killed and
    		// the text read so far is returned.
    		long startTime = System.currentTimeMillis();
    		
    		while(true)
    		{
    			if(System.currentTimeMillis() - startTime < 30000)
    			{
    				// Reads only when data is already buffered, so the loop keeps polling until
    				// the process has ended and its output is read, or the time limit.
    				if(in.ready())
    				{
    					line = in.readLine();
    					// A null line means the process closed its output, so the loop ends even
    					// if the process is still alive.
    					if(line == null)
    						break;
    					sb.append(line).append("\n");
    				}
    				else if(!p.isAlive() && !in.ready())
    					break;
    			}
    			else
    			{
    				p.destroy();
    				break;
    			}
    		}
    		in.close();
    		
    		return sb.toString();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		return "";
    	}
	}
	
	@Override
	public String excuteShell(String cmd){
		try
		{
			String[] shellCmds = null;
			// Marks the file named by cmd executable, for when cmd is a path to a script.
			String chmodCmd = "chmod 755 " + cmd;
			Runtime.getRuntime().exec(chmodCmd);
			// Running through /bin/sh -c lets the shell itself parse loops, pipes and quoting in
			// cmd.
			shellCmds = new String[3];
			shellCmds[0] = "/bin/sh";
			shellCmds[1] = "-c";
			shellCmds[2] = cmd;
			Process p = new ProcessBuilder(shellCmds).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String line = "";
			StringBuffer sb = new StringBuffer();
			
			// Output is read while the command runs, so a full pipe cannot block it, and kept only
			// after a zero exit code; any other code returns "". Lines are joined with no separator.
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

			while ((line = reader.readLine()) != null)
				sb.append(line);
			
			reader.close();
			if (p.waitFor() != 0)
				sb.setLength(0);
			return sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

    private boolean saveRouteFile(String gateway)
    {
        try {
        	File file = new File("/etc/sysconfig/network/routes");
        	FileWriter writer = new FileWriter(file,false);
        	writer.write("#inhand route setting\n");
        	writer.write("default " + gateway + " - - \n");
        	writer.close();
            	
        	return true;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    	return false;
    }
    
    /**
     * 更新配置文件ifcfg-eth[0~n] 和 routes的内容，ipsetting必须是合法的
     * 顺序: 先备份并保存ifcfg-eth[0~n],然后保存routes,routes保存失败时恢复ifcfg
     * */
    @Override
    public boolean setIP(String name,IPSetting ipsetting) {
    	// Stays false unless every step succeeds, and is returned from the finally block.
    	boolean result = false;
    	Properties ini = null;
		
		// An invalid setting returns false before any file is copied or changed.
		if(!ipsetting.isValid())
			return result;
		
		try
		{
			//backup the configuration file
			this.excute("cp", "/etc/sysconfig/network/ifcfg-" + name,
					"/etc/sysconfig/network/ifcfg." + name);
			
			/* update ifcfg */
			File file = new File("/etc/sysconfig/network/ifcfg-" + name);
			ini = new Properties();
			// The other keys of an existing file are kept; a missing file is created.
			if(file.exists())
			{
				InputStream in = new FileInputStream(file);
				ini.load(in);
				in.close();
			}
			//只设置必要的参数
			ini.setProperty("BOOTPROTO", "static");
			// These keys are always forced to the same values, whatever the existing file held.
			ini.setProperty("NAME", name);
			ini.setProperty("MTU", "1500");
			ini.setProperty("STARTMODE", "auto");
			
			ini.setProperty("IPADDR", ipsetting.getIp());
			ini.setProperty("NETMASK", ipsetting.getNetmask());
			// A null gateway is stored as "", because Properties, being a Hashtable, rejects null
			// values.
			ini.setProperty("GATEWAY",ipsetting.getGateway()==null?"":ipsetting.getGateway());
			
			//保存ifcfg
			if(INIUtility.saveIniFile(file, ini)){
				/* update routes */
				if (ipsetting.getGateway() != null && !ipsetting.getGateway().equals("")){
					// The routes file is only rewritten for a non-empty gateway; if that fails,
					// the ifcfg.<name> backup is copied back and result stays false.
					if (!this.saveRouteFile(ipsetting.getGateway())){
						this.excute("cp", "/etc/sysconfig/network/ifcfg." + name,
						"/etc/sysconfig/network/ifcfg-" + name);
					}else 
						result = true;
				}else 
					result = true;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(ini!=null)
				ini.clear();
			// Returning from finally discards any throwable, including Errors not caught above, so
			// callers only ever see the boolean.
			return result;
		}
	}
    
	@Override
	public String getSysInfo() {
		// The system section comes first, then the network section, separated by a blank line.
		return getSystemInfo() + "\n\n"+getNetworkInfo();
	}
	 
    private String getSystemInfo()
    {
        StringBuffer sb = new StringBuffer("\nSystem Info:\n");

        try
        {
        	// excute already catches its own failures and returns "", so a failing command only
        	// leaves its section empty rather than reaching the catch below.
        	sb.append("\n Mem Info:\n").append(this.excute("cat","/proc/meminfo")).append("\n");
        	sb.append("\n CPU Info:\n").append(this.excute("top","-n"," 1")).append("\n");
        	sb.append("\n load avg Info:\n").append(this.excute("cat","/proc/loadavg")).append("\n");
        	sb.append("\n Disk status:\n").append(this.excute("df")).append("\n");

        	return sb.toString();
        }catch (Exception e){
        	return sb.append("\nFailed to read system info,pls retry!\n").toString();
        }
    }

	   private String getNetworkInfo(){
	        StringBuffer sb = new StringBuffer("\nNetworkInfo:\n");
	        
	        try{
	        	// Unlike excute, this reads with blocking readLine and no time limit until
	        	// ifconfig closes its output.
	        	Process p = new ProcessBuilder("ifconfig").start();
	        	BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
	        	
	        	String line = in.readLine();
	        	while(line!=null){
	        		sb.append(line).append("\n");
	        		line = in.readLine();
	        	}
	        	in.close();
	        	
	        	p = new ProcessBuilder("route","-n").start();
	        	in = new BufferedReader(new InputStreamReader(p.getInputStream()));
	        	line = in.readLine();
	        	// The header is appended before the first route line, which was already read but
	        	// not yet appended.
	        	sb.append("\nRoute info:\n");
	        	while(line!=null){
	        		sb.append(line).append("\n");
	        		line = in.readLine();
	        	}
	        	in.close();
	        	
	        	return sb.toString();
	        }
	        catch (Exception e)
	        {
	        	return sb.append("\nFailed to read network info,pls retry!\n").toString();
	        }
	    }

		@Override
		public String getIP(String name) {
			
			StringBuffer sb = new StringBuffer("\nNetworkInfo:\n");
	        
	        try{
	        	// Only the named interface is passed to ifconfig, but the whole routing table from
	        	// route -n is still included.
	        	Process p = new ProcessBuilder("ifconfig",name).start();
	        	BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
	        	
	        	String line = in.readLine();
	        	while(line!=null){
	        		sb.append(line).append("\n");
	        		line = in.readLine();
	        	}
	        	in.close();
	        	
	        	p = new ProcessBuilder("route","-n").start();
	        	in = new BufferedReader(new InputStreamReader(p.getInputStream()));
	        	line = in.readLine();
	        	sb.append("\nRoute info:\n");
	        	while(line!=null){
	        		sb.append(line).append("\n");
	        		line = in.readLine();
	        	}
	        	in.close();
	        	
	        	return sb.toString();
	        }
	        catch (Exception e)
	        {
	        	return sb.append("\nFailed to read network info,pls retry!\n").toString();
	        }
		}
	
	/**
	 * Pings each host given on the command line four times and prints the output.
	 */
	static public void main(String args[])
	{
		CmdExecutor cmd = new LocalSuseCmdExecutor();
		for(String host : args)
			System.out.println(cmd.excute("ping",host,"-c","4"));
	}

}
