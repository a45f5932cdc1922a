/*
 * Checks Resources built from a JSON text of module to resource to comma-separated actions, and
 * the ACL it gives. Also checks ModuleACLDesc, read from a JSON array of ResourceDesc objects.
 */
package cn.com.vallevan.tools.auth.resources;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

public class ResourcesTest {
	static final String DESC = "{\"system\": {\"users\": \"new,delete,list\", \"roles\": \"*\"},"
			+ "\"EE\": {\"events\": \"list\"}}";

	@Test
	public void aclGrantsWhatTheResourcesList() throws Exception {
		Resources r = Resources.createResource(DESC);
		ACL acl = r.toACL();
		// Module, resource and action are matched regardless of case, and a "*" action grants
		// anything. A null or unlisted resource is refused.
		assertTrue(acl.validatePermission("System", "USERS", "Delete"));
		assertFalse(acl.validatePermission("system", "users", "update"));
		assertTrue(acl.validatePermission("system", "roles", "anything"));
		assertFalse(acl.validatePermission("system", null, "list"));
		assertFalse(acl.validatePermission("ee", "data", "list"));

		assertEquals(Map.of("system:users:new", 1, "system:users:delete", 1, "system:users:list", 1),
				acl.toACL("system", "users"));
		// users has 3 actions and roles one "*" entry, giving 4; null module and resource add EE's
		// one events entry, giving 5.
		assertEquals(4, acl.toACL("system", "*").size());
		assertEquals(5, acl.toACL(null, null).size());

		// toPermissionJson writes text that rebuilds the same permissions.
		ACL back = Resources.createResource(r.toPermissionJson()).toACL();
		assertEquals(acl.getPermissions(), back.getPermissions());
	}

	@Test
	public void moduleAclDescReadsEachResource() throws Exception {
		ModuleACLDesc d = ModuleACLDesc.createModuleACLDesc(
				"[{\"id\":\"users\",\"name\":\"U\",\"actions\":\"new,list\"},{\"id\":\"roles\"}]");
		assertEquals(2, d.getResouces().size());
		ResourceDesc first = d.getResouces().get(0);
		assertEquals("users", first.getId());
		assertEquals("U", first.getName());
		assertEquals("new,list", first.getActions());
		// A missing actions field leaves the value null.
		assertNull(d.getResouces().get(1).getActions());
	}
}
