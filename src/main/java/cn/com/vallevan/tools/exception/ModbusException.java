/*
 * Checked exception carrying a public numeric error code, with either a fixed message or the
 * caller's.
 */
package cn.com.vallevan.tools.exception;

public class ModbusException extends Exception {
	private static final long serialVersionUID = 4405991291377088665L;

	public int errCode = 0;

	public ModbusException(int errCode) {
		super("illegal message!!!");
		this.errCode = errCode;
	}

	public ModbusException(int errCode, String msg) {
		super(msg);
		this.errCode = errCode;
	}
}
