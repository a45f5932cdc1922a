package cn.com.vallevan.tools.net;

/**
 * The address, netmask and gateway of one interface.
 */
public class IPSetting {
	private String ip;
	private String netmask;
	private String gateway;

	public IPSetting(String ip, String netmask, String gateway) {
		this.ip = ip;
		this.netmask = netmask;
		this.gateway = gateway;
	}

	public String getIp() {
		return ip;
	}

	public String getNetmask() {
		return netmask;
	}

	public String getGateway() {
		return gateway;
	}

	/**
	 * ip and netmask are dotted IPv4 addresses; the gateway is empty or one.
	 */
	public boolean isValid() {
		return isIPv4(ip) && isIPv4(netmask)
				&& (gateway == null || gateway.equals("") || isIPv4(gateway));
	}

	private static boolean isIPv4(String str) {
		return str != null
				&& str.matches("(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}");
	}
}
