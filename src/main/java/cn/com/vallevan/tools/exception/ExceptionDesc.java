/*
 * Records an exception together with its time, a level, a repeat count and an optional comment.
 * toString renders these fields as lines separated by CRLF.
 */
package cn.com.vallevan.tools.exception;

public class ExceptionDesc {
	private Exception e;

	private java.sql.Timestamp timestamp;

	private int level = 0;

	private int count = 0;

	private String comment = "";

	public ExceptionDesc(Exception se) {
		this(se, 0);
	}

	public ExceptionDesc(Exception se, int level) {
		// Wrapping makes the message the cause's toString. For example, it gives
		// "cn.com.vallevan.tools.exception.BufferException: it is test exception!".
		this.e = new Exception(se);
		this.timestamp = new java.sql.Timestamp(System.currentTimeMillis());
		this.count = 1;
		this.level = level;
	}

	public ExceptionDesc(Exception se, String comment) {
		this(se, 0);
		this.comment = new String(comment);
	}

	/**
	 * Replaces the stored exception and timestamp but keeps the level and comment. The count goes
	 * from 1 to 2 on the first call.
	 */
	public void setException(Exception se) {
		this.e = new Exception(se);
		this.timestamp = new java.sql.Timestamp(System.currentTimeMillis());
		this.count += 1;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String toString() {
		String result = "";

		result = result + "\r\nException:" + this.e.getLocalizedMessage();
		result = result + "\r\n\t[time:" + this.timestamp + "]";
		result = result + "\r\n\t[level:" + this.level + "  count:"
				+ this.count + "]";

		// The comment line appears only when the comment is non-empty.
		if ((this.comment != null) && (!this.comment.equals(""))) {
			result = result + "\r\ncomment:" + this.comment;
		}
		return result;
	}

	/**
	 * Prints one description at level 1, then a second for the ArithmeticException thrown by the
	 * integer division by zero.
	 */
	public static void main(String[] argc) {
		BufferException ex = new BufferException("it is test exception!");
		ExceptionDesc ed = new ExceptionDesc(ex, 1);
		ex = null;
		System.out.print(ed.toString());
		try {
			int i = 5 / 0;
		} catch (Exception e) {
			ed = new ExceptionDesc(e, 0);
			System.out.print(ed.toString());
		}
		System.out.println("---");
	}
}
