/*
 * Checked exception whose default message reports that no XML key was found.
 */
package cn.com.vallevan.tools.xml.exception;

public class NoAnyKeyException extends Exception {
	
	public NoAnyKeyException() {
		super("There is not any xml key in it!");
	}
	
	public NoAnyKeyException(String msg) {
		super(msg);
	}
}
