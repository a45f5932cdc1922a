/*
 * Checked exception whose message is also kept in the msg field.
 */
package cn.com.vallevan.tools.exception;

public class InvalidPduException extends Exception {
	String msg = "invalid pdu !";

	public InvalidPduException(String msg) {
		super(msg);
		this.msg = msg;
	}
}
