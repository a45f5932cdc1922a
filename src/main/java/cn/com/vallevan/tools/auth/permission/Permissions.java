/*
 * Keeps a named set of Permission objects keyed by permission name, plus the PermissionHandler
 * that serializes it. Handlers fill it through the addPermission overloads, and wrap passes the
 * whole set back to that same handler to get its text form.
 */
package cn.com.vallevan.tools.auth.permission;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Permissions {
	private String name = "";
	public Map<String, Permission> permissions = null;
	private PermissionHandler wraper = null;

	/**
	 * Needs a non-null handler, given to the constructor or set through setWraper.
	 */
	public String wrap() {
		return this.wraper.getPermissionDesc(this);
	}

	/**
	 * Flattens every action into one map keyed "permission:action". For example, permission "user"
	 * with action "add" valued "add" yields the entry "user:add" mapped to "add".
	 */
	public Map<String, String> getPermissionsSet() {
		Map<String, String> map = new HashMap<String, String>();
		Set<String> set = this.permissions.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String name = it.next();
			Permission p = this.permissions.get(name);
			if (p == null) {
				continue;
			}
			Set<String> actns = p.getActionsDesc();
			Iterator<String> actIt = actns.iterator();
			while (actIt.hasNext()) {
				String act = actIt.next();
				map.put(p.getName() + ":" + act, p.getAction(act));
			}
		}
		return map;
	}

	public PermissionHandler getWraper() {
		return this.wraper;
	}

	public void setWraper(PermissionHandler wraper) {
		this.wraper = wraper;
	}

	public Map<String, Permission> getPermissions() {
		return this.permissions;
	}

	public void setPermissions(Map<String, Permission> permissions) {
		this.permissions = permissions;
	}

	public Permissions(String name, PermissionHandler wraper) {
		this.name = name;
		this.permissions = new HashMap<String, Permission>();
		this.wraper = wraper;
	}

	public void finalize() throws Throwable {
		clear();
		this.permissions = null;
		super.finalize();
	}

	/**
	 * Empties each Permission's action map before emptying this map, so Permission objects still
	 * held elsewhere also lose their actions.
	 */
	protected void clear() {
		if (this.permissions != null) {
			Set<String> set = this.permissions.keySet();
			for (String name : set) {
				Permission p = this.permissions.get(name);
				if (p != null)
					p.clear();
			}
			this.permissions.clear();
			return;
		}
	}

	public String getName() {
		return this.name;
	}

	public Map<String, Permission> getPermissons() {
		return this.permissions;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPermissons(Map<String, Permission> permissions) {
		this.permissions = permissions;
	}

	public void addPermission(Permission p) {
		this.permissions.put(p.getName(), p);
	}

	/**
	 * Reuses the Permission already stored under service or creates a new one; the put afterwards
	 * is what registers a new one.
	 */
	public void addPermission(String service, String action, String value) {
		Permission p = this.permissions.get(service);
		if (p == null) {
			p = new Permission(service);
		}
		p.add(action, value);
		this.permissions.put(service, p);
	}

	public void addPermission(String service, String action) {
		addPermission(service, action, action);
	}

	/**
	 * Returns null when the service is unknown or has no such action.
	 */
	public String getPermisson(String service, String action) {
		String value = null;
		Permission p = this.permissions.get(service);
		if (p != null)
			return p.getAction(action);
		return value;
	}
}
