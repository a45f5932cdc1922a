/*
 * Checks GenericURL parsing and rebuilding, its refusal of malformed addresses, and Parameter
 * parsing. A parsed URL must give the same string when parsed again. Bad input gives null rather
 * than an exception, except a blank Parameter, which throws ParameterErrorException.
 */
package cn.com.vallevan.tools.net;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.exception.ParameterErrorException;
import cn.com.vallevan.tools.utilities.Parameter;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

public class GenericURLTest {

	@Test
	public void parsesAndRebuilds() {
		// "&amp;" separates parameters just as "&" would, so cmd reads as open.
		GenericURL url = GenericURL.createGenericURL("http://localhost:8080/HttpFunc/todo?id=1&amp;cmd=open#top");
		assertEquals("http", url.getProtocol());
		assertEquals("localhost", url.getHost());
		assertEquals(8080, url.getPort());
		GenericURI uri = url.getUri();
		assertEquals("/HttpFunc/todo", uri.getResource());
		assertEquals("1", uri.getParam("id"));
		assertEquals("open", uri.getParam("cmd"));
		assertNull(uri.getParam("none"));
		assertEquals("top", uri.getRef());
		assertEquals(url.toString(), GenericURL.createGenericURL(url.toString()).toString());
		// Parameter order is not asserted, only the part before the query.
		assertTrue(url.toString().startsWith("http://localhost:8080/HttpFunc/todo?"));
		assertTrue(url.getParamString().endsWith("#top"));

		GenericURL bare = GenericURL.createGenericURL("ssh://host");
		// No port gives -1, and no path gives a null uri.
		assertEquals(-1, bare.getPort());
		assertNull(bare.getUri());
		assertEquals("ssh://host", bare.toString());

		GenericURL built = GenericURL.createGenericURL("http", "h", -1, "res", new HashMap(), null);
		// A port of -1 is left out of the text, as are empty parameters and a null ref.
		assertEquals("http://h/res", built.toString());
	}

	@Test
	public void refusesBadUrls() {
		// A non-numeric port, an empty host and a missing scheme each give null.
		assertNull(GenericURL.createGenericURL("http://host:port/x"));
		assertNull(GenericURL.createGenericURL("http://:80/x"));
		assertNull(GenericURL.createGenericURL("no scheme"));
	}

	@Test
	public void parameterParse() throws Exception {
		Parameter p = new Parameter();
		// The name ends at the first "="; the rest keeps its text with the later "=" removed, so
		// "a=b" becomes "ab".
		p.parse("sum=a=b");
		assertEquals("sum", p.getName());
		assertEquals("ab", p.getValue());
		assertEquals("sum=ab", p.toString());
		assertThrows(ParameterErrorException.class, () -> new Parameter().parse("  "));
		// The three-argument constructor takes the native name as its second argument.
		assertEquals("reg1", new Parameter("sum", "reg1", "5").getNative_name());
	}
}
