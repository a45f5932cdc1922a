/*
 * Checked exception; the no-argument form leaves its message null.
 */
package cn.com.vallevan.tools.exception;

public class PacketException extends Exception {
  private static final long serialVersionUID = 1L;
  public PacketException() {
  }
  public PacketException(String s) {
    super(s);
  }
}
