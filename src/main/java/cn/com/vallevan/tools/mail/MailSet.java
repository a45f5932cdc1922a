/*
 * Holds the mail settings as mutable static fields that NoticeAdmin reads on each alert;
 * mail_receiver holds recipient addresses as strings.
 */
package cn.com.vallevan.tools.mail;

import java.util.Vector;

public class MailSet {
	public static  boolean mail_enable_alert = false;
	public static  String mail_smtp_host = "";
	public static  boolean mail_need_auth = false;
	public static  Vector mail_receiver = new Vector();
	public static  String mail_sender = "";
	public static  String mail_sender_user_name = "";
	public static String mail_sender_user_password = "";	
}
