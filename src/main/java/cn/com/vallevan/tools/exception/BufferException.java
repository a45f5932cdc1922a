/*
 * Checked exception carrying either the caller's message or a fixed default one.
 */
package cn.com.vallevan.tools.exception;

public class BufferException extends Exception {
	private static final long serialVersionUID = -6414136514423217704L;

	public BufferException() {
		super("Buffer Exceptione");
	}

	public BufferException(String s) {
		super(s);
	}
}
