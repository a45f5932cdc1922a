/*
 * Checked exception that always carries one fixed built-in message.
 */
package cn.com.vallevan.tools.exception;

public class LogNotFound extends Exception {
  private static final long serialVersionUID = 1L;
  public LogNotFound() {
    super("\u03b4\ufffd\u04b5\ufffd\ufffd\ufffd\ufffd\ufffdLOG\ufffd\u013c\ufffd!");
  }
}
