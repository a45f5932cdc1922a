/*
 * Groups the resources of one named module. addResouce turns each entry of a resource-to-actions
 * map into a Resource stored under its resource name. toPermissionList merges every resource's
 * permission strings, passing the module name to each. toMap gives back each resource's name and
 * getPermission in the same map shape.
 */
package cn.com.vallevan.tools.auth.resources;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Module {
	String name;
	Map<String, Resource> resources = new HashMap<String, Resource>();

	public Module(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// map desc: {"resource":"new,update,..."}
	public void addResouce(Map<String, String> resourceToActions) {
		Iterator<String> keys = resourceToActions.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			// A key already held is replaced, so adding the same resource twice keeps only the
			// last action list.
			resources.put(key, new Resource(key, resourceToActions.get(key)));
		}
	}

	// module:resource:action
	public Set<String> toPermissionList() {
		Set<String> set = new HashSet<String>();
		Iterator<Resource> it = resources.values().iterator();
		while (it.hasNext()) {
			// The set drops any string that two resources both produce.
			set.addAll(it.next().toPermissionList(name));
		}
		return set;
	}

	/**
	 * Resource name to its action list, the shape addResouce reads.
	 */
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<Resource> it = resources.values().iterator();
		while (it.hasNext()) {
			Resource r = it.next();
			map.put(r.getName(), r.getPermission());
		}
		return map;
	}
}
