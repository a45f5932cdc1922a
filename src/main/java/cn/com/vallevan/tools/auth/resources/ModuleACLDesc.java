/*
 * Parses a JSON array of resource descriptions into a list of ResourceDesc entries. Each element
 * supplies id, name and actions strings. createModuleACLDesc reads the array with Jackson and
 * passes each element to addResourceDesc, which copies the three fields into a new entry and
 * appends it to the list. main runs sample input through this parser and through Resources and
 * ACL, printing two permission checks and the regenerated JSON.
 */
package cn.com.vallevan.tools.auth.resources;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModuleACLDesc {
	public List<ResourceDesc> getResouces() {
		return resouces;
	}

	public void setResouces(List<ResourceDesc> resouces) {
		this.resouces = resouces;
	}

	/**
	 * Starts empty, so entries keep the order of the array elements.
	 */
	List<ResourceDesc> resouces = new ArrayList<ResourceDesc>();

	private void addResourceDesc(Map<String, String> map) {
		ResourceDesc r = new ResourceDesc();
		// A key missing from an element leaves the matching field null.
		r.setId(map.get("id"));
		r.setActions(map.get("actions"));
		r.setName(map.get("name"));
		resouces.add(r);
	}

	public static ModuleACLDesc createModuleACLDesc(String desc)
			throws IOException {
		ModuleACLDesc moduleACLDesc = new ModuleACLDesc();
		ObjectMapper objectMapper = new ObjectMapper();
		// The text must be a JSON array; unparsable text raises IOException to the caller.
		List<Map<String, String>> list = objectMapper.readValue(desc,
				List.class);
		for (Map<String, String> map : list) {
			moduleACLDesc.addResourceDesc(map);
		}

		return moduleACLDesc;
	}

	public static void main(String[] args) {
		String desc = "[" + "{\"id\":\"users\",\"name\":\"用户\","
				+ "\"actions\":\"new,delete,update,list,detail,audit\"},"
				+ "{\"id\":\"roles\",\"name\":\"角色\","
				+ "\"actions\":\"new,delete,update,list,detail,audit\"},"
				+ "{\"id\":\"modules\",\"name\":\"模块\","
				+ "\"actions\":\"new,delete,update,list,detail,audit\"}" + "]";
		try {
			ModuleACLDesc.createModuleACLDesc(desc);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Module key EE keeps its case here, but ACL keys are lower-cased, so checks with EE or ee
		// look up the same key.
		String udes = "{\"system\": {\"users\": \"new,delete,update,list,detail,audit\","
				+ "\"roles\": \"new,delete,update,list,detail,audit\"},"
				+ "\"EE\": {\"events\": \"new,delete,update,list,detail,audit\","
				+ "\"data\": \"new,delete,update,list,detail,audit\"}" + "}";
		try {
			Resources r = Resources.createResource(udes);
			ACL acl = r.toACL();
			acl.toACL(null, null);
			// Prints true, since detail is listed for users under system; the next check prints
			// true for roles for the same reason.
			System.out.println(acl.validatePermission("system", "users",
					"detail"));
			System.out.println(acl.validatePermission("system", "roles",
					"detail"));
			String json = r.toPermissionJson();
			System.out.println(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
