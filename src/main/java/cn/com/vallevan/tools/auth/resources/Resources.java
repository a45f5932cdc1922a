/*
 * Builds a map of Module objects from nested JSON that maps module names to resource names and
 * then to comma-separated action lists. createResource parses the text, and addResources wraps
 * each module entry in a Module. toPermissionList merges every module's keys into the one set that
 * ACL stores. toPermissionJson rebuilds the nested map from each Module's toMap and serializes it
 * back to JSON.
 */
package cn.com.vallevan.tools.auth.resources;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Resources {

	Map<String, Module> modules;

	// map desc: {"module": {"resource":"new,update,..."}}
	public Resources(Map<String, Map<String, String>> map) {
		this.modules = new HashMap<String, Module>();
		addResources(map);
	}

	/**
	 * Leaves modules null, so setModules must be called before any conversion method.
	 */
	public Resources() {
	}

	public static Resources createResource(String json) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		Map<String, Map<String, String>> map = mapper
				.readValue(json, Map.class);
		Resources r = new Resources(map);
		// Clearing removes only the outer module entries; the inner resource maps already handed
		// to each Module are left as they are.
		map.clear();
		return r;
	}

	public Map<String, Module> getModules() {
		return modules;
	}

	public void setModules(Map<String, Module> modules) {
		this.modules = modules;
	}

	private void addResources(Map<String, Map<String, String>> map) {
		Iterator<String> moduleKeys = map.keySet().iterator();
		while (moduleKeys.hasNext()) {
			String moduleKey = moduleKeys.next();
			Module module = new Module(moduleKey);
			Map<String, String> rscMap = map.get(moduleKey);
			module.addResouce(rscMap);
			// Module keys keep their original case; lower-casing happens only when permission keys
			// are built.
			modules.put(moduleKey, module);
		}
	}

	public ACL toACL() {
		return new ACL(this);
	}

	@Override
	public void finalize() throws Throwable {
		clear();
		this.modules = null;
		super.finalize();
	}

	public void clear() {
		if (modules != null) {
			this.modules.clear();
		}
	}

	public Set<String> toPermissionList() {
		// Returns an empty set when there are no modules.
		Set<String> set = new HashSet<String>();
		Iterator<Module> it = modules.values().iterator();
		while (it.hasNext()) {
			Module m = it.next();
			set.addAll(m.toPermissionList());
		}
		return set;
	}

	public String toPermissionJson() {
		ObjectMapper mapper = new ObjectMapper();
		Map<String, Map<String, String>> map = new HashMap<String, Map<String,String>>();
		Iterator<String> mNames = modules.keySet().iterator();
		while (mNames.hasNext()) {
			Module module = modules.get(mNames.next());
			Map<String, String> m = module.toMap();
			// Keyed by module.getName(), not by the key the module was stored under.
			map.put(module.getName(), m);
		}
		String json = null;
		try {
			json = mapper.writeValueAsString(map);
		} catch (JsonProcessingException e) {			
			e.printStackTrace();
		}finally{
			// Runs whether or not writing succeeded: each inner map from toMap is cleared, and any
			// exception from clearing is ignored, so json is returned as null only when writing
			// failed.
			Iterator<String> keys = map.keySet().iterator();
			while(keys.hasNext()){
				try{
					Map<String, String> m = map.get(keys.next()); 
					m.clear();
				}catch(Exception e){					
				}
			}
			map.clear();
		}
		return json;
	}

}
