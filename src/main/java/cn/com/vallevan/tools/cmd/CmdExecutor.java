package cn.com.vallevan.tools.cmd;

import cn.com.vallevan.tools.net.IPSetting;

/**
 * Runs commands on the host and reads or changes its network setup; results come back as the
 * command's output text.
 */
public interface CmdExecutor {
	/**
	 * 执行一条命令
	 * @param cmd 命令，如果有参数直接作为字串跟在后面，如"ping","127.0.0.1","-n","5"
	 * @return 命令结果输出字串
	 */
	public String excute(String... cmd);
	
	/**
	 * 执行由命令行组成的shell脚本或命令,该命令组成的字串要用双引号包围,如:
	 * excute("for $i 1 2 3;do echo $i done")
	 * @param cmd 命令行脚本或命令
	 * @return 命令结果输出字串
	 */
	public String excuteShell(String cmd);
	
	/**
	 * 修改ip地址
	 * @param name 接口名称,如eth0
	 * @param ipsetting 要设置的参数
	 * @return 配置是否成功
	 */
	public boolean setIP(String name,IPSetting ipsetting);
	
	/**
	 * 查询一个接口的配置
	 * @param name 接口名称,如eth0
	 * @return 一个接口的配置字串
	 */
	public String getIP(String name);
	
	/**
	 * 取系统信息,如内存,硬盘,cpu及网络信息
	 * @return 系统信息
	 */
	public String getSysInfo();
}
