/*
 * Loads XML text or a file with the Xerces DOMParser and keeps the document element in root.
 * Static helpers read values from a DOM tree by slash-separated paths. getNodeByNodePath checks
 * the first segment against the start node's own name, then descends to the first matching child
 * for each further segment. getNodeValueByNodePath returns that node's first text child,
 * getAttributeByNodePath reads the attribute named after the last dot, and getValueByNodePath
 * chooses between them. The typed getters wrap getValueByNodePath and substitute a default, or the
 * current time for timestamps, while the getNodes methods collect all matching children or
 * descendants.
 */
package cn.com.vallevan.tools.xml;

import cn.com.vallevan.tools.utilities.Utility;
import cn.com.vallevan.tools.xml.exception.InvalidXMLFomatException;

import java.io.StringReader;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 利用Xerces(JAXP CTP2)的工具类
 * 一个例子:xmlParser.root代表根节点，xmlParser.parse(input)，将input串解析,input为一个XML的串
 * getNodeValueByNodePath(xmlParser.root, "内部节点/孩子节点/孙节点")得到孙节点的值
 * 取属性值:getAttributeByNodePath(xmlParser.root, "内部节点/孩子节点/孙节点.bbb")得到孙节点的属性bbb的值
 * 得到所有的子孙节点getAllNodesByNodeName(node,"breakgoodbehaviour")列表，也就是说，可以取得多个等效的孙子节点对象
 *
 */
public class XMLParser {
	
	private Document mydoc;
	/**
	 * Set by parse or parseXMLFile to the document element and null until one succeeds; a failure
	 * inside the parser leaves the previous document and root in place.
	 */
	public Node root = null; 
	public void parse(String xml) throws InvalidXMLFomatException 
	{
		try
		{
			DOMParser myParser;
			myParser=new DOMParser();
			//不解析外部实体和外部DTD
			myParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			myParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			StringReader strXMLReader=new StringReader(xml);
			InputSource inputSource	= new InputSource(strXMLReader); //put the reader input 
			myParser.parse(inputSource);  //call DOM parser to parse it
			mydoc = myParser.getDocument(); //get the parse result
			root = mydoc.getDocumentElement(); //get the root node	
		}
		catch(Exception e)
		{
			// Any failure prints the stack trace and is rethrown as InvalidXMLFomatException,
			// whose message carries the whole input string.
			e.printStackTrace();
			throw new InvalidXMLFomatException("while parses string:" + xml);
		}
	}
    
	public void parseXMLFile(String fileName) throws InvalidXMLFomatException
	{
		try
		{
			DOMParser myParser;
			myParser=new DOMParser();
			//不解析外部实体和外部DTD
			myParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			myParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The fileName string is handed to Xerces as a system identifier, so the parser
			// resolves it as a URI or path.
			myParser.parse(fileName);  //call DOM parser to parse it
			mydoc = myParser.getDocument(); //get the parse result
			root = mydoc.getDocumentElement(); //get the root node	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new InvalidXMLFomatException("while parses fileName:" + fileName);
		}
	}
	
	/**
	 * 利用Node节点中取得自己对应的属性列表,返回是个HashMap
	 * 没有属性返回0个节点的HashMap
	 * @param node
	 * @return
	 */
	public static HashMap getAttributes(Node node)
	{
		// The node must be an element, since DOM gives other node types no attribute map. Keys are
		// exact attribute names, so getAttributeByAttrName is case-sensitive, unlike
		// getAttributeByNodePath.
		NamedNodeMap	attList = node.getAttributes();
		HashMap	hash	= new HashMap();
		Node			temp	= null;
		for(int i = 0; i < attList.getLength(); i++)
		{
			temp = attList.item(i);
			hash.put(temp.getNodeName(), temp.getNodeValue());
		}
		return hash;
	}
	
	/**
	 * 利用属性名取得属性值，没有该属性时返回null
	 * @param node
	 * @return
	 */
	public static String getAttributeByAttrName(Node node,String attrName)
	{
		HashMap hash = getAttributes(node);
		return (String)hash.get(attrName);
	}
	

	public void release()
	{
		
	}

	/**
	 * 路径中含有“.”时取属性值，否则取节点文本值
	 * @param node
	 * @param nodePath
	 * @return
	 */
	public static String getValueByNodePath(Node node,String nodePath)
	{
		String result = null;
		
		// A dot anywhere in the path selects the attribute branch, which splits at the last dot:
		// "a/b.c" reads attribute c of b, while "x.y/z" looks for attribute "y/z" on x.
		if(nodePath.indexOf(".")>=0)
		{
			result =getAttributeByNodePath(node,nodePath);
		}
		else
		{
			result = getNodeValueByNodePath(node,nodePath);
		}
		
		return result;
	}
	
	public static String getStringValue(Node node,String nodePath)
	{
		return getValueByNodePath(node,nodePath);
	}

	public static String getStringValue(Node node,String nodePath,String defaultValue)
	{
		String result = getStringValue(node,nodePath);
		if(result == null)
		{
			return defaultValue;
		}
		return result;
	}
	
	/**
	 * Unlike the other getters, this is an instance method. Only "true" or "false", in any case,
	 * are recognised; anything else, including a missing value, gives defaultValue.
	 */
	public boolean getBoolValue(Node node,String nodePath,boolean defaultValue)
	{
		String temp = getStringValue(node,nodePath);
		if(temp == null)
		{
			return defaultValue;
		}
		if(temp.equalsIgnoreCase("true"))
		{
			return true;
		}
		if(temp.equalsIgnoreCase("false"))
		{
			return false;
		}
		return defaultValue;
	}
	
	/**
	 * A null node, a missing or empty value, or text that Timestamp.valueOf rejects all yield the
	 * current time, so callers cannot tell a parsed value from the fallback.
	 */
	public static Timestamp getTimestamp(Node node,String nodePath)
	{
		if(node == null)
		{
			return new Timestamp(System.currentTimeMillis());
		}
		String temp = getValueByNodePath(node,nodePath);
		if(temp == null || temp.equalsIgnoreCase(""))
		{
			return new Timestamp(System.currentTimeMillis());
		}
		Timestamp timeStamp = null;
		try
		{
			timeStamp = Timestamp.valueOf(temp);
		}
		catch(Exception e)
		{
			return new Timestamp(System.currentTimeMillis());
		}
		return timeStamp;
	}
	
	public static int getIntValue(Node node, String nodePath)
	{
		return getIntValue(node, nodePath, -1);
	}
	
	public static int getIntValue(Node node, String nodePath, int defaultValue)
	{
		String temp = getValueByNodePath(node, nodePath);
		int result = defaultValue;
		if(temp == null || temp == "")
		{
			return defaultValue;
		}
		// Text that Integer.parseInt rejects prints a stack trace and returns defaultValue, which
		// is -1 through the two-argument overload.
		try
		{
			result = Integer.parseInt(temp);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	public static long getLongValue(Node node,String nodePath)
	{
		return getLongValue(node, nodePath,-1);
	}
	
	/**
	 * Missing or unparsable text returns defaultValue silently; the two-argument overloads default
	 * to -1 here, 0.0f for float and 0.0 for double.
	 */
	public static long getLongValue(Node node,String nodePath,long defaultValue)
	{
		String temp = getValueByNodePath(node,nodePath);
		long result  = defaultValue;
		if(temp == null)
		{
			return defaultValue;
		}
		try
		{
			result = Long.parseLong(temp);
		}
		catch(Exception e)
		{
		}
		return result;
	
	}
	public static float getFloatValue(Node node,String nodePath)
	{
		return getFloatValue(node, nodePath,0.0f);
	}
	
	public static float getFloatValue(Node node,String nodePath,float defaultValue)
	{
		String temp = getValueByNodePath(node,nodePath);
		float result = defaultValue;
		if(temp == null)
		{
			return defaultValue;
		}
		try
		{
			result  = Float.parseFloat(temp);
		}
		catch(Exception e)
		{
		}
		return result;
	}
    
	public static double getDoubleValue(Node node, String nodePath)
	{
		return getDoubleValue(node, nodePath, 0.0);
	}
	
	public static double getDoubleValue(Node node, String nodePath, double defaultValue)
	{
		String temp = getValueByNodePath(node, nodePath);
		double result = defaultValue;
		if(temp == null)
		{
			return defaultValue;
		}
		try
		{
			result = Double.parseDouble(temp);
		}
		catch(Exception e)
		{
		}
		return result;
	}

	/**
	 * 利用指定的nodePath路径查找属性值，nodePath最后一个的点后面的就是属性的名称
	 * @param node
	 * @param nodePath 路径名称这样表示：body/aaa/bb.id表示为取bb节点的id属性值
	 * 如果路径中没有属性信息，应返回null
	 * @return
	 */
	public static String getAttributeByNodePath(Node node,String nodePath)
	{
		String result = null;
		
		// Splits at the last dot: "packets/packet.ip" gives the node path "packets/packet" and the
		// attribute "ip".
		int off = nodePath.lastIndexOf(".");
		if(off<0) return result;
		
		String attr = nodePath.substring(off+1);   //取得属性名称
		String pathStr = nodePath.substring(0,off);  //返回节点路径名称
		
		Node curNode = getNodeByNodePath(node,pathStr);
		if(curNode==null)
		{
			return null;
		}
		NamedNodeMap	attList = curNode.getAttributes();
		Node			temp	= null;
		
		// Names are compared ignoring case and the loop does not stop at a match, so among
		// attributes differing only in case the last one wins; no match leaves null.
		for(int i = 0; i < attList.getLength(); i++)
		{
			temp = attList.item(i);
			if(temp.getNodeName().equalsIgnoreCase(attr))
			{
				result = temp.getNodeValue();
			}
		}
		
		return result;
	}
	

	/**
	 * 利用NodePath路径查找节点，最后一个节点名不带属性
	 * @param node
	 * @param nodePath 表示路径，body/aaa/bb
	 * @return
	 */
	public static String getNodeValueByNodePath(Node node,String nodePath)
	{
		Node curNode = getNodeByNodePath(node,nodePath);
		if(curNode==null)
		{
			return null;
		}
		return getTextByNodeName(curNode);
		
	}

	/**
	 * @param curNode
	 * @return
	 */
	public static String getTextByNodeName(Node curNode) {
		String temp;
	
		// Returns the value of the first direct child named "#text", the DOM name of text nodes,
		// so <command>deliver</command> gives "deliver". CDATA children are named "#cdata-section"
		// and are not matched, and an element without a text child returns null.
		if(curNode.hasChildNodes())
			{
				NodeList nodeList = curNode.getChildNodes();
				
				for(int j=0;j<nodeList.getLength();j++)
				{
					Node tempNode = nodeList.item(j);
					temp = tempNode.getNodeName();
					//取得第一个#text节点
					if(temp.equals("#text"))
					{
						return new String(tempNode.getNodeValue());
					}
				}
				return null;
			}
			else 
			{
				return null;
			}
	}

	/**
	 * 利用NodePath得到一个节点
	 * @param node
	 * @param nodePath 路径名称这样表示：body/aaa/bb，直接返回bb节点，没有属性
	 * @return
	 */
	public static Node getNodeByNodePath(Node node,String nodePath)
	{
		Enumeration enums = Utility.splitSeparater(nodePath,"/");
		if(enums==null) return null;
		
		//检查根节点是否与第一个节点相符合
		if(enums.hasMoreElements())
		{
			// The first segment names the start node itself and is compared ignoring case; each
			// later segment must match a child name exactly.
			String rootName = (String)enums.nextElement();
			if(!rootName.equalsIgnoreCase(node.getNodeName()))
			{
				return null;
			}
		}
		
		Node curNode = node;
		// Descends one level per remaining segment, taking the first child of that name, and stops
		// with null at the first missing child. A path holding only the root segment returns node
		// itself; "packets/packet/command" from root reaches the first command element.
		while(true)
		{
			if(enums.hasMoreElements())
			{
				//得到node
				curNode = getNodeByNodeName(curNode,(String)enums.nextElement());
				
				if(curNode==null) return null;
			}
			else
			{
				return curNode;
			}
		}
	}
	
	
	/**
	 * 利用NodePath得到一些节点们的值
	 * 最后一个节点是集合节点，前面的是确定的
	 * @param node
	 * @param nodePath 路径名称这样表示：body/aaa/bb，直接返回bb集合节点，没有属性
	 * @return 返回Node集合的值
	 */
	public static Enumeration getNodesByNodePath(Node node,String nodePath)
	{ 
		Vector vector = new Vector();
		
		// A path without '/' gives an empty enumeration, so both a root segment and a collection
		// name are required.
		int offset = nodePath.lastIndexOf('/');
		if(offset < 0){			
			return vector.elements();
		}
		
		// For "packets/packet/command", the parent "packets/packet" is resolved as in
		// getNodeByNodePath and every direct child named "command" is collected, which in main
		// gives both command elements.
		String curNodeStr = nodePath.substring(offset+1,nodePath.length());
		String parentPath = nodePath.substring(0,nodePath.lastIndexOf('/'));
		//得到父节点 
		Node parentNode = getNodeByNodePath(node,parentPath);
		
		if(null!=parentNode){
			Enumeration enums=getNodesByNodeName(parentNode, curNodeStr);
			while(enums.hasMoreElements()){
				Node tempNode = (Node)enums.nextElement();
				if(null!=tempNode){
					vector.add( tempNode);
				}
			}
		}
		
		return vector.elements();
	}
	
	/**
	 * 利用NodeName得到一些节点们的值集合
	 * @param node  父节点
	 * @param nodeName 孩子节点名称
	 * @return 返回 孩子名称的枚举
	 */
	public static Enumeration getNodesByNodeName(Node node,String nodeName){
		Vector vector = new Vector();
		
		// Only direct children are checked, with exact names; a node with no such child gives an
		// empty enumeration.
		NodeList nodeList = node.getChildNodes();
		for(int i=0;i<nodeList.getLength();i++)
		{
			Node curNode = nodeList.item(i);
			//集合
			if(curNode.getNodeName().equals(nodeName))
			{
				vector.add( curNode);							
			}	
		}
		return vector.elements();
	}
	/**
	 * 获得某一节点下的所有指定节点
	 * @param node 根结点
	 * @param nodeName 要查询的结点名字
	 * @return
	 */
	public static Enumeration getAllNodesByNodeName(Node node,String nodeName){
		
		Vector vector = new Vector();
		getNodesList(node, nodeName, vector);
		return vector.elements();
	}
	/**
	 * 获得某一节点下的所有指定节点
	 * @param node 根结点
	 * @param nodeName 要查询的结点名字
	 * @param list 用于存放获得的结点
	 */
	public static void getNodesList(Node node,String nodeName, Vector list){
		//进行匹配，有孩子的节点也加入
		if(node.getNodeName().equals(nodeName)){
			list.add(node);
		}
		
		//如果该节点有孩子节点，递归继续查询，直到所有的节点都查询过
		if(node.hasChildNodes()){
			//有孩子则取出来进行比较
			int size = node.getChildNodes().getLength();
			// Pre-order depth-first walk: each node is tested before its children, so the start
			// node is included when it matches and the results come in document order.
			for(int i=0;i<size;i++){
				Node n = node.getChildNodes().item(i);
				getNodesList(n, nodeName, list);
			}
		}
		return;
	}
	
	/**
	 * 利用NodeName得到第一个匹配的孩子节点
	 * @param node  父节点
	 * @param nodeName 孩子节点名称
	 * @return 孩子节点
	 */
	public static Node getNodeByNodeName(Node node,String nodeName)
	{
		Node resultNode = null;
		NodeList nodeList = node.getChildNodes();
		// Takes the first direct child whose name matches exactly, or null when none does.
		for(int i=0;i<nodeList.getLength();i++)
		{
			Node curNode = nodeList.item(i);
			//单一
			if(curNode.getNodeName().equals(nodeName))
			{
				resultNode = curNode;
				break;
			}	
		}
		return resultNode;
	}	
	
	public static void main(String[] args)
	{
		XMLParser parser = new XMLParser();		
		try
		{
			String str = "<packets><packet ip=\"192.168.0.1\" UID=\"testuser\" PWD=\"hi\"><command>deliver</command><command>submit</command><dest_terminal_id>13000000000</dest_terminal_id><src_terminal_id>1860</src_terminal_id><message msg_fmt=\"15\"><msg_content>hi,test</msg_content></message></packet></packets>";
			parser.parse(str);
			Node curNode = parser.root;
			NodeList nodeList = curNode.getChildNodes();
			//获得包含的子节点
			if(nodeList!=null)
			{
				for(int i=0;i<nodeList.getLength();i++){
					Node tempNode = nodeList.item(i);
				}
			}
			// Each path starts with the root's own name, packets, because getNodeByNodePath checks
			// the first segment against the start node.
			System.out.println("node[ packet/command].value:"+XMLParser.getNodeValueByNodePath(parser.root, "packets/packet/command"));
			System.out.println("node[ packets/packet.ip].value:"+XMLParser.getAttributeByNodePath(parser.root, "packets/packet.ip"));	
			System.out.println("node[ packet/command].value:"+XMLParser.getNodeValueByNodePath(parser.root, "packets/packet/command"));
			System.out.println("node[ packets/packet/message/msg_content].value:"+XMLParser.getNodeValueByNodePath(parser.root, "packets/packet/message/msg_content"));
			System.out.println("node[ packets/packet/message.msg_fmt].value:"+XMLParser.getAttributeByNodePath(parser.root, "packets/packet/message.msg_fmt"));
		
			//利用集合检查
			java.util.Enumeration enums = XMLParser.getNodesByNodePath(parser.root,"packets/packet/command");
			int i = 1;
			while(enums.hasMoreElements()){
				System.out.println("node[ packets/packet/message/command("+i+")].value:"+enums.nextElement());
				i++;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
