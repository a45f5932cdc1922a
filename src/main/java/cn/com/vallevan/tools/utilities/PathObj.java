/*
 * Represents a slash-separated path as a chain of segment nodes, each linked to its parent and to
 * a single son. createPathObj builds the chain from the last segment backward, so each new node
 * adopts the previous one through the linking constructor and the first segment ends up as the
 * root. toString and getPath walk the sons to rebuild the path without a leading slash.
 */
package cn.com.vallevan.tools.utilities;

public class PathObj {
	private PathObj parent = null;
	private PathObj son = null;
	private String name = null;
	
	/**
	 * Unlinks only this node; its former parent and son still point at it.
	 */
	public void clear()
	{
		this.parent = null;
		this.son = null;
	}
	
	public boolean isLeaf()
	{
		if(this.son==null)
		{
			return true;
		}
		return false;
	}
	
	public boolean isRoot()
	{
		if(this.parent==null)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Links both directions: the given node becomes this node's son and gets this node as its
	 * parent, which lets getRoot walk upward.
	 */
	public PathObj(PathObj pathObj)
	{
		this.son = pathObj;
		if(this.son!=null)
		{
			pathObj.setParent(this);
		}
	}
	
	public PathObj(String name)
	{
		this.name = name;
	}
	
	/**
	 * 静态方法，生成PathObj对象
	 * @param path /aa/cc/raw
	 * @return
	 */
	public static PathObj createPathObj(String path)
	{
		if(path==null || path.trim().equals(""))
		{
			return null;
		}
		
		PathObj pathObj = null;
		//去掉两头空格
		String temp = new String(path.trim());
		//去掉第一个/符
		if(temp.startsWith("/"))
		{
			temp = temp.substring(1);
		}		
		String[] args = Utility.split(temp, "/");
		
		// For "/aa/cc/raw" the nodes are made for raw, then cc wrapping raw, then aa wrapping cc,
		// so aa is the root that is returned.
		for(int ii=args.length-1;ii>=0;ii--)
		{
			PathObj curPathObj = new PathObj(pathObj);
			curPathObj.setName(args[ii]);
			pathObj = curPathObj;
		}
		
		return pathObj.getRoot();
	}
	
	
	
	public String getPath()
	{
		if(this.son!=null)
		{
			return name + "/" + son.toString();
		}
		//如果是最后一个了，就直接返回名字
		else
		{
			return this.name;
		}
	}
	
	public PathObj getLeaf()
	{
		if(this.son==null)
		{
			return this;
		}
		return this.son.getLeaf();
	}
	
	public PathObj getRoot()
	{
		if(this.parent==null)
		{
			return this;
		}
		return this.parent.getRoot();
	}
	
	public PathObj getParent()
	{
		return this.parent;
	}
	public void setParent(PathObj parent)
	{
		this.parent = parent;
	}
	public PathObj getSon()
	{
		return this.son;
	}
	public void setSon(PathObj son)
	{
		this.son = son;
	}
	public String getName()
	{
		return this.name;
	}
	public void setName(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		if(this.son!=null)
		{
			return name + "/" + son.toString();
		}
		//如果是最后一个了，就直接返回名字
		else
		{
			return this.name;
		}
	}
	
	public static void main(String[] args) throws Exception {
		String path = "/etc/init.d/jboss_init_suse/";
		PathObj.createPathObj(path);
	}
}
