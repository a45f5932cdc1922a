/*
 * Checks Property formatting of IP addresses, timestamps and units, and ProtocolType descriptions.
 * It also checks how PathObj parses a slash path into a chain of named nodes, and the texts built
 * by ExceptionDesc and OptErrException.
 */
package cn.com.vallevan.tools.utilities;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.exception.BufferException;
import cn.com.vallevan.tools.exception.ExceptionDesc;
import cn.com.vallevan.tools.exception.OptErrException;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

public class MiscTest {

	@Test
	public void propertyFormatting() {
		// Four bytes are read lowest first, so the array is printed in reverse order; fewer than
		// four bytes give "invalid ip".
		assertEquals("127.0.0.1", Property.getIPValue(new byte[] { 1, 0, 0, 127 }));
		assertEquals("192.168.0.255", Property.getIPValue(new byte[] { (byte) 255, 0, (byte) 168, (byte) 192 }));
		assertEquals("invalid ip", Property.getIPValue(new byte[] { 1, 2 }));
		// 192 shifted into the top byte makes the int negative, and its decimal string must still
		// map back to the same address.
		assertEquals("192.168.0.1", Property.getIPValue(String.valueOf((192 << 24) | (168 << 16) | 1)));
		// Seconds are multiplied by 1000, so "2" becomes 2000 ms; an unparsable millisecond string
		// gives time 0.
		assertEquals(new Timestamp(2000).toString(), Property.getTimestampByS("2"));
		assertEquals(new Timestamp(0).toString(), Property.getTimestampByMS("bad"));
		// Plain form is name:value, a space, then the unit. PERCENT_TYPE adds % before the unit,
		// IP_TYPE drops the unit, and NO_VALUE shows only the name.
		assertEquals("t:5 C", Property.createProperty(1, "t", "5", "C").toString());
		assertEquals("load:80% cpu", Property.createProperty(2, "load", "80", "cpu", Property.PERCENT_TYPE).toString());
		assertEquals("ip:1.2.3.4", Property.createProperty(3, "ip", "1.2.3.4", "x", Property.IP_TYPE).toString());
		assertEquals("none", Property.createProperty(4, "none", "5", "C", Property.NO_VALUE).toString());
	}

	@Test
	public void protocolTypeAndPathObj() {
		assertEquals("modbus tcp", ProtocolType.getProtocolDesc(ProtocolType.MODBUS));
		// An unknown code gives the fixed text as spelled here.
		assertEquals("unkown", ProtocolType.getProtocolDesc((short) 9));
		byte[] data = { 1 };
		// For PROTOCOL2, the same array object is returned.
		assertSame(data, ProtocolType.getData(data, ProtocolType.PROTOCOL2));

		// Surrounding spaces and slashes are stripped. The first segment is the root and the last
		// is the leaf, and the leaf leads back to the same root object. Blank input gives null.
		PathObj root = PathObj.createPathObj(" /etc/init.d/raw/ ");
		assertEquals("etc/init.d/raw", root.getPath());
		assertTrue(root.isRoot());
		assertEquals("raw", root.getLeaf().getName());
		assertSame(root, root.getLeaf().getRoot());
		assertNull(PathObj.createPathObj(" "));
	}

	@Test
	public void exceptionTexts() {
		ExceptionDesc ed = new ExceptionDesc(new BufferException("it is test exception!"), "note");
		// Setting a second exception replaces the stored one and raises the count to 2. The text
		// starts with a CRLF and ends with the comment.
		ed.setException(new BufferException("again"));
		String text = ed.toString();
		assertTrue(text.startsWith("\r\nException:cn.com.vallevan.tools.exception.BufferException: again"), text);
		assertTrue(text.contains("[level:0  count:2]"));
		assertTrue(text.endsWith("\r\ncomment:note"));
		assertEquals("Msg is timeout!", OptErrException.getMessage(4003));
		assertEquals("The target is busy now!", OptErrException.getMessage(5004));
		assertEquals("The target is no online!", OptErrException.getMessage(-1));
		// Codes without a mapping give the generic text.
		assertEquals("unkown error", OptErrException.getMessage(0));
	}
}
