/*
 * Sends alert mail through SendMail with the settings in MailSet, either to one given address or
 * to each address in MailSet.mail_receiver. Only the list form checks mail_enable_alert first.
 * Both build the message with setters in a fixed order and stop silently at the first step that
 * returns false.
 */
package cn.com.vallevan.tools.mail;

public class NoticeAdmin
{

  public static void alertAdmin(String mail_subject, StringBuffer bodybuffer, String receiver_mail)
  {
    String mailbody = bodybuffer.toString();
    SendMail themail = new SendMail(MailSet.mail_smtp_host);
    themail.setNeedAuth(MailSet.mail_need_auth);

    if (receiver_mail == null) {
      return;
    }
    if (receiver_mail.equalsIgnoreCase("")) {
      return;
    }

    if (!themail.setSubject(mail_subject)) {
      return; }
    if (!themail.setBody(mailbody)) {
      return; }
    if (!themail.setFrom(MailSet.mail_sender)) {
      return;
    }
    themail.setNamePass(MailSet.mail_sender_user_name, MailSet.mail_sender_user_password);

    if (!themail.setTo(receiver_mail)) {
      return; }
    if (!themail.sendout()) {
      return;
    }
  }

  public static void alertAdmin(String mail_subject, StringBuffer bodybuffer, boolean admin_or_mobile)
  {
    if (!MailSet.mail_enable_alert) {
      return;
    }
    String mailbody = bodybuffer.toString();
    SendMail themail = new SendMail(MailSet.mail_smtp_host);
    themail.setNeedAuth(MailSet.mail_need_auth);

    // One SendMail object is reused for every receiver, and all its fields are set again on each
    // pass. A null or empty entry, or a false from any setter or from sendout, moves on to the
    // next receiver.
    for (int i = 0; i < MailSet.mail_receiver.size(); i++) {
      String receiver_mail = (String)MailSet.mail_receiver.elementAt(i);

      if (receiver_mail == null)
      {
        continue; }
      if (receiver_mail.equalsIgnoreCase("")) {
        continue;
      }
      if (!themail.setSubject(mail_subject)) {
        continue; }
      if (!themail.setBody(mailbody)) {
        continue; }
      if (!themail.setFrom(MailSet.mail_sender)) {
        continue;
      }
      themail.setNamePass(MailSet.mail_sender_user_name, MailSet.mail_sender_user_password);

      if (!themail.setTo(receiver_mail)) {
        continue; }
      if (!themail.sendout()) {
        continue;
      }
    }
  }
}
