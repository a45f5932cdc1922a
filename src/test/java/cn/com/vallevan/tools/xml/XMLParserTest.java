/*
 * Parses one fixed XML document and reads it through XMLParser's static path helpers. A path is a
 * series of slash-separated element names starting at the document element. A dot before the last
 * name reads an attribute of the last element instead of its text. Typed getters return a default,
 * or −1 when none is given, when the text is missing or does not parse as that type. A malformed
 * document must raise InvalidXMLFomatException.
 */
package cn.com.vallevan.tools.xml;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.xml.exception.InvalidXMLFomatException;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;
import org.junit.jupiter.api.Test;

public class XMLParserTest {
	/**
	 * Holds two command elements, a number too large for int, an empty element and an attribute
	 * name in upper case, each used by one of the checks below.
	 */
	static final String XML = "<packets><packet ip=\"127.0.0.1\" UID=\"testuser\">"
			+ "<command>deliver</command><command>submit</command><count>12</count><big>3000000000</big>"
			+ "<ratio>1.5</ratio><on>TRUE</on><at>2013-02-20 12:34:56</at><empty></empty>"
			+ "<message msg_fmt=\"15\"><msg_content>hi,test</msg_content></message></packet></packets>";

	@Test
	public void readsValuesAttributesAndLists() throws Exception {
		XMLParser parser = new XMLParser();
		parser.parse(XML);
		Node root = parser.root;
		// With repeated elements, the first one's text is returned.
		assertEquals("deliver", XMLParser.getNodeValueByNodePath(root, "packets/packet/command"));
		assertEquals("127.0.0.1", XMLParser.getAttributeByNodePath(root, "packets/packet.ip"));
		// A leading slash is accepted, and uid matches the attribute written as UID.
		assertEquals("testuser", XMLParser.getStringValue(root, "/packets/packet.uid"));
		assertEquals("15", XMLParser.getValueByNodePath(root, "packets/packet/message.msg_fmt"));
		assertEquals("hi,test", XMLParser.getStringValue(root, "packets/packet/message/msg_content"));
		// A path whose first name is not the document element gives null.
		assertNull(XMLParser.getStringValue(root, "other/packet"));
		// An empty element gives the supplied default.
		assertEquals("none", XMLParser.getStringValue(root, "packets/packet/empty", "none"));

		List<Object> commands = Collections.list(XMLParser.getNodesByNodePath(root, "packets/packet/command"));
		assertEquals(2, commands.size());
		assertEquals("submit", XMLParser.getTextByNodeName((Node) commands.get(1)));
		// The path of the document element alone yields no nodes.
		assertFalse(XMLParser.getNodesByNodePath(root, "packets").hasMoreElements());
		assertEquals(2, Collections.list(XMLParser.getAllNodesByNodeName(root, "command")).size());
		assertEquals("testuser", XMLParser.getAttributeByAttrName(XMLParser.getNodeByNodePath(root, "packets/packet"), "UID"));
	}

	@Test
	public void typedGettersFallBackToDefaults() throws Exception {
		XMLParser parser = new XMLParser();
		parser.parse(XML);
		Node root = parser.root;
		assertEquals(12, XMLParser.getIntValue(root, "packets/packet/count"));
		// 3000000000 is above the int maximum of 2147483647, so the default 7 is returned; without
		// a default, a missing element gives −1.
		assertEquals(7, XMLParser.getIntValue(root, "packets/packet/big", 7));
		assertEquals(-1, XMLParser.getIntValue(root, "packets/packet/none"));
		assertEquals(3000000000L, XMLParser.getLongValue(root, "packets/packet/big"));
		// "1.5" is not a long, so −1 comes back.
		assertEquals(-1L, XMLParser.getLongValue(root, "packets/packet/ratio"));
		assertEquals(1.5f, XMLParser.getFloatValue(root, "packets/packet/ratio"));
		// The text "deliver" is not a number, so the default is returned.
		assertEquals(2.5, XMLParser.getDoubleValue(root, "packets/packet/command", 2.5));
		assertTrue(parser.getBoolValue(root, "packets/packet/on", false));
		// TRUE is read regardless of case, while "12" is not a boolean word, so the default true
		// is returned.
		assertTrue(parser.getBoolValue(root, "packets/packet/count", true));
		assertEquals(Timestamp.valueOf("2013-02-20 12:34:56"), XMLParser.getTimestamp(root, "packets/packet/at"));
	}

	@Test
	public void invalidDocumentRaises() throws Exception {
		XMLParser parser = new XMLParser();
		parser.parse("<a/>");
		// The second, malformed parse throws, and root still holds the element from the first
		// parse.
		assertThrows(InvalidXMLFomatException.class, () -> parser.parse("<a><b></a>"));
		assertEquals("a", parser.root.getNodeName());
	}
}
