/*
 * Checked exception carrying the caller's message or a fixed default parameter-error message.
 */
package cn.com.vallevan.tools.exception;

public class ParameterErrorException extends Exception {
  private static final long serialVersionUID = 1L;
  public ParameterErrorException() {
    super("Parameter Error!");
  }
  public ParameterErrorException(String message) {
    super(message);
  }
}
