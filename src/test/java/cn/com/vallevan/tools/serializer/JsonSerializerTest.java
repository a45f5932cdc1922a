/*
 * Checks JsonSerializer through SerializeInterface. An MSGEntity must survive a round trip, a list
 * of entities and a plain map must convert both ways, and getValue must read keys from a parsed
 * map. The helper fills every entity field with fixed values so the assertions compare known data.
 */
package cn.com.vallevan.tools.serializer;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.msg.bean.MSGEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class JsonSerializerTest {
	SerializeInterface serializer = new JsonSerializer();

	static MSGEntity entity(String msg) {
		MSGEntity me = new MSGEntity();
		me.setContent_type("text/sms");
		me.setLevel(9);
		me.setMsg(msg);
		me.setReceivers(new String[] { "10000000000", "user@mail.example" });
		me.setSender("websvc");
		me.setTrans_id("websvc:20130220123456");
		me.setTs(1361334896000L);
		// Ten days in milliseconds is 1000 × 3600 × 24 × 10 = 864000000, so varlid is
		// 1361334896000 + 864000000 = 1362198896000, the value asserted below.
		me.setVarlid(1361334896000L + 1000L * 3600L * 24L * 10L);
		return me;
	}

	@Test
	public void entityRoundTrip() throws Exception {
		// unserialized returns Object, so the result is cast back to the requested class.
		MSGEntity me = (MSGEntity) serializer.unserialized(serializer.serialized(entity("hello")), MSGEntity.class);
		assertEquals("text/sms", me.getContent_type());
		assertArrayEquals(new String[] { "10000000000", "user@mail.example" }, me.getReceivers());
		assertEquals(9, me.getLevel());
		assertEquals(1362198896000L, me.getVarlid());
		assertEquals("websvc:20130220123456", me.getTrans_id());
	}

	@Test
	public void listAndMapForms() {
		String json = serializer.serialized(List.of(entity("a"), entity("b")), MSGEntity.class);
		List list = serializer.unserialized2Table(json, MSGEntity.class, new HashMap());
		assertEquals(2, list.size());
		assertEquals("b", ((MSGEntity) list.get(1)).getMsg());
		// A null list serializes to null rather than to an empty JSON array.
		assertNull(serializer.serialized(null, MSGEntity.class));

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", 1212);
		map.put("name", "pump");
		Map<String, Object> back = serializer.unserialized2Table(serializer.serialized(map));
		// Map equality requires the number to come back as an Integer equal to 1212.
		assertEquals(map, back);

		// Single-quoted JSON is accepted as input.
		Map<String, Object> withNull = serializer.unserialized2Table("{'a':null,'b':2}");
		// A key with a null value and a key that is absent both give null.
		assertNull(serializer.getValue(withNull, "a"));
		assertNull(serializer.getValue(withNull, "c"));
		assertEquals(2, serializer.getValue(withNull, "b"));
		// Called only to check that it completes without throwing.
		JsonSerializer.main(new String[0]);
	}
}
