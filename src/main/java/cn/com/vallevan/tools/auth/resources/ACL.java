/*
 * Holds a flat set of granted keys of the form module:resource:action, built from a Resources
 * object's permission list. Each key maps to 1, and only a key's presence is ever checked. toACL
 * narrows the keys by module or by module and resource prefix. validatePermission checks for the
 * exact action key or for the resource's key ending in *.
 */
package cn.com.vallevan.tools.auth.resources;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ACL {
	// map key: module:resouce:action
	private Map<String, Integer> permissions;

	/**
	 * Leaves permissions null, so setPermissions must be called before toACL or
	 * validatePermission.
	 */
	public ACL() {

	}

	public ACL(Resources resources) {
		this.permissions = new HashMap<String, Integer>();
		addPermissions(resources);
	}

	public Map<String, Integer> getPermissions() {
		return permissions;
	}

	public void setPermissions(Map<String, Integer> permissions) {
		this.permissions = permissions;
	}

	@Override
	public void finalize() throws Throwable {
		clear();
		this.permissions = null;
		super.finalize();
	}

	public void clear() {
		if (permissions != null) {
			this.permissions.clear();
		}
	}

	private void addPermissions(Resources resources) {
		Set<String> set = resources.toPermissionList();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String p = it.next();
			// The value is always 1, and a duplicate key simply overwrites it.
			permissions.put(p, 1);
		}
	}

	/**
	 * With no module, the ACL's own map is returned, not a copy. Otherwise keys are matched by
	 * lower-cased prefix up to the ":" after the module, so module sys does not match
	 * system:users:new. A blank resource or * selects the whole module.
	 */
	public Map<String, Integer> toACL(String module, String resource) {
		Map<String, Integer> map = null;
		if (module == null || module.trim().equals("")) {
			map = permissions;
		} else {
			map = new HashMap<String, Integer>();
			if (resource == null || resource.trim().equals("")
					|| resource.equals("*")) {
				Iterator<String> keys = permissions.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					if (key.startsWith(module.toLowerCase() + ":")) {
						map.put(key, permissions.get(key));
					}
				}
			} else {
				// No ":" follows the resource, so the match is a plain prefix: module System with
				// resource user gives system:user, which also matches system:users:new.
				String mr = module.toLowerCase() + ":" + resource.toLowerCase();
				Iterator<String> keys = permissions.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					if (key.startsWith(mr)) {
						map.put(key, permissions.get(key));
					}
				}
			}
		}
		return map;
	}

	public boolean validatePermission(String module, String resource,
			String action) {
		// Any null argument denies access instead of throwing.
		if (module == null || resource == null || action == null) {
			return false;
		}
		// Arguments are lower-cased to match the keys Resource builds. For example, System, Users,
		// Detail looks up system:users:detail and then system:users:*.
		String key = module.toLowerCase() + ":" + resource.toLowerCase() + ":"
				+ action.toLowerCase();
		String key_all = module.toLowerCase() + ":" + resource.toLowerCase()
				+ ":*";
		return permissions.containsKey(key) || permissions.containsKey(key_all);
	}
}
