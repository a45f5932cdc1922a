/*
 * Plain holder of one resource description: an id, a display name and an action list text, each
 * set through its setter and null until then.
 */
package cn.com.vallevan.tools.auth.resources;

public class ResourceDesc {
	String id;
	String name;
	String actions;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getActions() {
		return actions;
	}

	public void setActions(String actions) {
		this.actions = actions;
	}
}
