/*
 * Checks the permission handlers that PermissionCfgFactory makes for "xml" and "json". Parsing a
 * text and reading back what wrap or getPermissionDesc writes must give the same role name and
 * permission map. An unknown type and malformed text give null.
 */
package cn.com.vallevan.tools.auth.permission;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

public class PermissionCfgFactoryTest {
	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<permissions role=\"operator\">"
			+ "<permission name=\"device\"><action name=\"read\">r</action><action name=\"Write\"/></permission>"
			+ "<permission name=\"alarm\"><action name=\"ack\">ack</action></permission>"
			+ "<permission name=\"\"><action name=\"x\">x</action></permission>"
			+ "</permissions>";

	@Test
	public void xmlReadsAndReadsBackWhatItWrites() {
		PermissionHandler handler = PermissionCfgFactory.create("xml");
		Permissions ps = handler.getPermissions(XML);
		assertEquals("operator", ps.getName());
		Map<String, String> set = ps.getPermissionsSet();
		// The expected map shows what the XML parse keeps: keys are permission:action with the
		// action name lower-cased. An action with no text takes its own name as value. Each
		// permission gains a list entry, and the permission with an empty name is left out.
		assertEquals(Map.of("device:read", "r", "device:write", "Write", "device:list", "list",
				"alarm:ack", "ack", "alarm:list", "list"), set);

		// wrap writes XML that the same handler reads again.
		Permissions back = handler.getPermissions(ps.wrap());
		assertEquals("operator", back.getName());
		assertEquals(set, back.getPermissionsSet());
	}

	@Test
	public void jsonRoundTrip() {
		Permissions ps = PermissionCfgFactory.create("xml").getPermissions(XML);
		PermissionHandler handler = PermissionCfgFactory.create("json");
		// getPermissionDesc writes JSON that the json handler reads back.
		Permissions back = handler.getPermissions(handler.getPermissionDesc(ps));
		assertEquals("operator", back.getName());
		assertEquals(ps.getPermissionsSet(), back.getPermissionsSet());
		// The JSON written by wrap reads back to the same map.
		assertEquals(back.getPermissionsSet(), handler.getPermissions(back.wrap()).getPermissionsSet());
	}

	@Test
	public void unknownTypeAndBadTextGiveNull() {
		assertNull(PermissionCfgFactory.create("yaml"));
		assertNull(PermissionCfgFactory.create("json").getPermissions("{not json"));
		assertNull(PermissionCfgFactory.create("xml").getPermissions("<permissions>"));
	}
}
