package cn.com.vallevan.tools.auth.permission;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonCfgPermissionHandler implements PermissionHandler {

	/**
	 * Returns null when the text cannot be parsed; the error is only printed.
	 */
	public Permissions getPermissions(String desc) {
		ObjectMapper mapper = new ObjectMapper();
		Permissions permissions = null;
		try {
			permissions = mapper.readValue(desc, Permissions.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return permissions;
	}

	
	/**
	 * Returns null when serialization fails; the error is only printed.
	 */
	public String getPermissionDesc(Permissions ps) {
		ObjectMapper mapper = new ObjectMapper();
		String json = null;
		try {
			json =  mapper.writeValueAsString(ps);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return json;
	}

}
