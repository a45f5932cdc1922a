/*
 * Picks a PermissionHandler for a config type name. Its main method reads the file named by the
 * first argument into one string, parses it with the XML handler and prints the handler's
 * re-serialized text.
 */
package cn.com.vallevan.tools.auth.permission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class PermissionCfgFactory {
	/**
	 * 提供一个实现的配置工厂 方式可以有配置系统指定
	 * 
	 * @param cfgtype
	 * @return
	 */
	public static PermissionHandler create(String cfgtype) {
		// "xml" and "json" are recognised; any other type returns null. A null type throws.
		PermissionHandler handler = null;

		if (cfgtype.equalsIgnoreCase("xml")) {
			handler = new XMLCfgPermissionHandler();
		} else if (cfgtype.equalsIgnoreCase("json")) {
			handler = new JsonCfgPermissionHandler();
		}
		return handler;
	}

	public static void main(String[] argc) {
		PermissionHandler handler = create("xml");

		File file = new File(argc[0]);
		StringBuffer xmlcfg = new StringBuffer();
		// Lines are joined with no separator, so line breaks in the file are lost before parsing;
		// any failure is only printed.
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line = reader.readLine();
			while (line != null) {
				xmlcfg.append(line);
				line = reader.readLine();
			}
			Permissions ps = handler.getPermissions(xmlcfg.toString());
			System.out.println(ps.wrap());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
