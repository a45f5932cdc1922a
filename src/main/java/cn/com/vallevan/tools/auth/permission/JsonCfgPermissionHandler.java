/*
 * Converts a role's permissions between a Permissions object and JSON text. getPermissions reads
 * the role name and then makes one addPermission call for each service and action pair.
 * getPermissionDesc writes each non-null Permission's actions under its name, and places those
 * entries beside the role name.
 */
package cn.com.vallevan.tools.auth.permission;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JsonCfgPermissionHandler implements PermissionHandler {

	public Permissions getPermissions(String desc) {
		ObjectMapper mapper = new ObjectMapper();
		// Returned as null when the text cannot be parsed, because the exception is printed, not
		// rethrown.
		Permissions permissions = null;
		try {
			// {"name":role,"permissions":{service:{action:value}}}, as getPermissionDesc writes it
			Map<String, Object> map = mapper.readValue(desc, Map.class);
			permissions = new Permissions((String) map.get("name"), this);
			Map<String, Map<String, String>> services = (Map<String, Map<String, String>>) map.get("permissions");
			// The outer loop runs once per service and the inner loop once per action, so a
			// service with three actions makes three addPermission calls.
			for (Map.Entry<String, Map<String, String>> service : services.entrySet()) {
				for (Map.Entry<String, String> action : service.getValue().entrySet()) {
					permissions.addPermission(service.getKey(), action.getKey(), action.getValue());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return permissions;
	}

	
	public String getPermissionDesc(Permissions ps) {
		ObjectMapper mapper = new ObjectMapper();
		String json = null;
		try {
			Map<String, Object> services = new HashMap<String, Object>();
			for (Permission p : ps.getPermissions().values()) {
				// Null entries are skipped, so they add no service key to the output.
				if (p != null)
					services.put(p.getName(), p.getActions());
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", ps.getName());
			map.put("permissions", services);
			// On a serialization error json stays null and null is returned.
			json =  mapper.writeValueAsString(map);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return json;
	}

}
