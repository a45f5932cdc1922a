/*
 * Converts between an XML permission description and a Permissions object. getPermissions parses
 * the string with XMLParser and walks each permission element and its action elements. It fills a
 * Permissions object that keeps this handler for later serialization. getPermissionDesc writes the
 * same shape back out as one XML string.
 */
package cn.com.vallevan.tools.auth.permission;

import cn.com.vallevan.tools.xml.XMLParser;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Node;

public class XMLCfgPermissionHandler implements PermissionHandler {

	public Permissions getPermissions(String desc) {
		try {
			XMLParser xml = new XMLParser();
			xml.parse(desc);
			String rolename = XMLParser.getStringValue(xml.root,
					"/permissions.role");
			Permissions ps = new Permissions(rolename, this);
			Enumeration nodes = XMLParser.getNodesByNodePath(xml.root,
					"/permissions/permission");
			Node node = null;
			while (nodes.hasMoreElements()) {
				node = (Node) nodes.nextElement();
				if (node == null)
					continue;
				String servicename = XMLParser.getStringValue(node,
						"/permission.name");
				// Permission elements without a usable name are skipped entirely.
				if ((servicename == null) || (servicename.trim().equals("")))
					continue;

				Enumeration subnodes = XMLParser.getNodesByNodePath(node,
						"/permission/action");
				Node subnode = null;
				boolean hasPermission = false;
				String action = null;
				String value = null;
				while (subnodes.hasMoreElements()) {
					subnode = (Node) subnodes.nextElement();
					if (subnode == null)
						continue;
					action = XMLParser.getStringValue(subnode, "/action.name");
					value = XMLParser.getStringValue(subnode, "/action");
					// When the parser gives no value, the action name also serves as the value.
					if (value != null)
						ps.addPermission(servicename, action, value);
					else
						ps.addPermission(servicename, action, action);
					hasPermission = true;
				}
				// Any permission with at least one action also gets a "list" action valued "list".
				if (hasPermission) {
					ps.addPermission(servicename, "list", "list");
				}
			}
			return ps;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Emits one permission element per entry and one action element per action key. For role
	 * "admin" and user:add it gives <permissions role="admin"><permission name="user"><action
	 * name="add">add</action></permission></permissions> after the declaration.
	 */
	public String getPermissionDesc(Permissions ps) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<permissions role=\"").append(ps.getName()).append("\">");
		Iterator<Permission> it = ps.getPermissons().values().iterator();
		while (it.hasNext()) {
			Permission p = it.next();
			if (p == null)
				continue;
			sb.append("<permission name=\"").append(p.getName()).append("\">");
			Set<String> set = p.getActions().keySet();
			Iterator actIt = set.iterator();
			while (actIt.hasNext()) {
				String action = (String) actIt.next();
				String value = p.getAction(action);
				sb.append("<action name=\"").append(action).append("\">");
				if (value != null) {
					sb.append(value);
				}

				sb.append("</action>");
			}

			sb.append("</permission>");
		}
		sb.append("</permissions>");
		return sb.toString();
	}
}
