/*
 * Checked exception with the caller's message or a fixed default.
 */
package cn.com.vallevan.tools.exception;

public class ConfigException extends Exception {
	public ConfigException() {
		super("config file error!");
	}

	public ConfigException(String message) {
		super(message);
	}
}
