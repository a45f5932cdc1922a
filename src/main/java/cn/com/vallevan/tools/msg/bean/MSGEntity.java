/*
 * A message bean carrying a transaction id, sender, receivers, content type, send timestamp, a
 * valid-until timestamp, an urgency level and the text. Its accessors only read and assign fields.
 * main builds a sample, turns it into JSON through JsonSerializer and parses it back into a new
 * MSGEntity to print some fields.
 */
package cn.com.vallevan.tools.msg.bean;

import cn.com.vallevan.tools.serializer.JsonSerializer;
import cn.com.vallevan.tools.serializer.SerializeInterface;

/**
 * 消息实体类，消息传送实体
 * 
 */
public class MSGEntity {
	private String trans_id; // 事务ID
	private String sender; // 发送者
	/**
	 * The setter stores the given array reference and the getter returns it, so changes to the
	 * array show through both.
	 */
	private String[] receivers;
	private String content_type; // text sms email
	private Long ts; // timestamp 发送的时间
	private Long varlid;// valid time ， until timestamp
	private Integer level; // 紧急程度
	private String msg;

	public String[] getReceivers() {
		return receivers;
	}

	public void setReceivers(String[] receivers) {
		this.receivers = receivers;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTrans_id() {
		return trans_id;
	}

	public void setTrans_id(String trans_id) {
		this.trans_id = trans_id;
	}

	public Long getTs() {
		return ts;
	}

	public void setTs(Long ts) {
		this.ts = ts;
	}

	public Long getVarlid() {
		return varlid;
	}

	public void setVarlid(Long varlid) {
		this.varlid = varlid;
	}

	public static void main(String[] args) {
		String json = "";
		MSGEntity me = new MSGEntity();
		me.setContent_type("text/sms");
		me.setLevel(9);
		me.setMsg("hello! It is a  sms!");
		me.setReceivers(new String[] { "10000000000", "user@mail.example" });
		me.setSender("websvc");
		me.setTrans_id("websvc:20130220123456");
		me.setTs(System.currentTimeMillis());
		// The valid-until time is ten days ahead: 1000*3600*24*10 = 864,000,000 ms, computed in
		// long because of the L suffixes.
		me.setVarlid(System.currentTimeMillis() + 1000L * 3600L * 24L * 10L);
		SerializeInterface serializer = new JsonSerializer();
		json = serializer.serialized(me);
		System.out.println("json=" + json);

		try {
			// unserialized is given the target class and its result is cast back; any parse error
			// is only printed.
			MSGEntity me1 = (MSGEntity) serializer.unserialized(json,
					MSGEntity.class);
			System.out.println("me1.content=" + me1.getContent_type());
			// Indexes 0 and 1 exist only because the sample set exactly two receivers before
			// serializing.
			System.out.println("me1.receiver=" + me1.getReceivers()[0]);
			System.out.println("me1.receiver=" + me1.getReceivers()[1]);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
