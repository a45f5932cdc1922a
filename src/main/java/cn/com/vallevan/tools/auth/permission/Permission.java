/*
 * Holds one named permission as a map from action names to values; Permissions groups these by
 * name and the XML handler reads and writes them.
 */
package cn.com.vallevan.tools.auth.permission;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Permission {
	private String name = "";
	private Map actions = null;

	public Permission(String name) {
		this.name = name;
		actions = new HashMap();
	}

	/**
	 * Null or blank action names are dropped. Keys are stored lowercased, so a later call that
	 * differs only in case overwrites the same entry.
	 */
	public void add(String action, String value) {
		if ((action == null) || (action.trim().equals("")))
			return;
		this.actions.put(action.toLowerCase(), value);
	}

	public String getAction(String action) {
		return (String) this.actions.get(action);
	}

	public Set<String> getActionsDesc() {
		return this.actions.keySet();
	}

	public String getName() {
		return this.name;
	}

	public Map getActions() {
		return this.actions;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setActions(Map actions) {
		this.actions = actions;
	}

	public void finalize() throws Throwable {
		clear();
		this.actions = null;
		super.finalize();
	}

	protected void clear() {
		if (this.actions != null)
			this.actions.clear();
	}
}
