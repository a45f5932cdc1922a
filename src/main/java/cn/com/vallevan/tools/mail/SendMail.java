/*
 * Builds one MimeMessage and sends it through an smtp Transport. The constructor fixes the Session
 * from the system properties plus the given host. The setters fill the message, and each returns
 * false after printing the stack trace instead of throwing. sendout should come last: it stamps
 * the date, saves the headers and sends to the recipients stored in the message.
 */
package cn.com.vallevan.tools.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * One mail sent over SMTP. The session starts from the system properties, so mail.smtp.port and
 * the other mail.smtp settings given there apply.
 */
public class SendMail
{
  private Properties props = new Properties();
  private MimeMessage mimeMsg;
  private boolean needAuth = false;
  private String username = "";
  private String password = "";

  public SendMail(String smtpHost)
  {
    // System properties are copied first, so the host given here overrides any mail.smtp.host
    // found among them.
    props.putAll(System.getProperties());
    props.put("mail.smtp.host", smtpHost);
    mimeMsg = new MimeMessage(Session.getInstance(props));
  }

  public void setNeedAuth(boolean need)
  {
    needAuth = need;
    props.put("mail.smtp.auth", need ? "true" : "false");
  }

  public void setNamePass(String user, String password)
  {
    this.username = user;
    this.password = password;
  }

  public boolean setSubject(String subject)
  {
    try {
      mimeMsg.setSubject(subject, "UTF-8");
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public boolean setBody(String body)
  {
    try {
      mimeMsg.setText(body, "UTF-8");
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public boolean setFrom(String from)
  {
    try {
      // The true flag asks for strict parsing, so a malformed sender fails here and the method
      // returns false.
      mimeMsg.setFrom(new InternetAddress(from, true));
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Replaces the receivers with this one address.
   */
  public boolean setTo(String to)
  {
    try {
      // parse reads a comma-separated list, and setRecipients replaces any TO receivers set
      // before.
      mimeMsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, true));
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * @return true once the SMTP server took the message
   */
  public boolean sendout()
  {
    try {
      mimeMsg.setSentDate(new Date());
      // saveChanges brings the headers up to date with the content before the transport writes the
      // message.
      mimeMsg.saveChanges();
      Transport transport = mimeMsg.getSession().getTransport("smtp");
      // With auth, the stored user and password go with the host from props; otherwise connect()
      // takes its settings from the session.
      if (needAuth)
        transport.connect(props.getProperty("mail.smtp.host"), username, password);
      else
        transport.connect();
      // Receivers come from the message itself, so setTo must be called before sendout.
      transport.sendMessage(mimeMsg, mimeMsg.getAllRecipients());
      transport.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
