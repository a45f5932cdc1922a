/*
 * One resource of a module, holding its allowed actions as a comma-separated string. It expands
 * that string into lower-cased action names or into full module:resource:action keys.
 */
package cn.com.vallevan.tools.auth.resources;

import java.util.HashSet;
import java.util.Set;

public class Resource {
	String name;
	String permission;

	public Resource(String name, String permission) {
		this.name = name;
		this.permission = permission;
	}

	public Resource() {
		this.name = "";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	// module:resource:action
	public Set<String> toPermissionList(String module) {
		Set<String> set = new HashSet<String>();
		// permission must be non-null here. split does not trim, so "new, list" yields " list"
		// with a leading space, while module System, name Users, permission new,list gives
		// system:users:new and system:users:list.
		String actions[] = permission.split(",");
		for (String act : actions) {
			set.add(module.toLowerCase() + ":" + name.toLowerCase() + ":"
					+ act.toLowerCase());
		}
		return set;
	}

	public Set<String> toActions() {
		Set<String> set = new HashSet<String>();
		String actions[] = permission.split(",");
		for (String act : actions) {
			// Duplicate actions such as new,NEW collapse into one entry.
			set.add(act.toLowerCase());
		}
		return set;
	}
}
