package cn.com.vallevan.tools.net.server;

/**
 * One answer of WebHandler: type 0 sends content as text, type 1 sends the file that content
 * names.
 */
public class HttpObj {
	private int type = 0;
	private String content = "";
	private int status = 200;
	private String content_type = "text/plain";

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
}
