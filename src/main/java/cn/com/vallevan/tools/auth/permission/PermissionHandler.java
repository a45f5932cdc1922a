package cn.com.vallevan.tools.auth.permission;

/**
 * Converts in both directions between a permission description string and a Permissions object.
 */
public abstract interface PermissionHandler {

	/**
	 * 将权限描述字符串转化为 权限集 对象
	 * 
	 * @param desc
	 * @return
	 */
	public abstract Permissions getPermissions(String desc);

	/**
	 * 将权限集对象转换为字符串表示
	 * 
	 * @param pss
	 * @return
	 */
	public abstract String getPermissionDesc(Permissions pss);

}
