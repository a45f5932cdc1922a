/*
 * Checked exception for badly formed XML, with a fixed default message or a caller-supplied one.
 */
package cn.com.vallevan.tools.xml.exception;

public class InvalidXMLFomatException extends Exception {
	
	/**
	 * Set only by the no-argument constructor; it stays null when a custom message is given.
	 */
	private String msg;

	public InvalidXMLFomatException(){
		super("Invaid XML format !!!");
		this.msg = "Invaid XML format !!!";
	}
	
	public InvalidXMLFomatException(String msg) {
		super(msg);
	}
	
}
