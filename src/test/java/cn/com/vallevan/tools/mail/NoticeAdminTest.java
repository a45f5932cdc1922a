/*
 * Sends real mail through NoticeAdmin to a GreenMail SMTP server on a free local port, a new
 * server for each test. The port reaches SendMail through the mail.smtp.port system property,
 * which SendMail copies into its session. The static MailSet fields give host, sender and
 * receivers. stop clears the property so it does not leak into other tests.
 */
package cn.com.vallevan.tools.mail;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class NoticeAdminTest {
	GreenMail greenMail;

	@BeforeEach
	public void start() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		// SendMail copies the system properties, so this property makes it connect to this
		// server's port.
		System.setProperty("mail.smtp.port", String.valueOf(port));
		MailSet.mail_smtp_host = "127.0.0.1";
		MailSet.mail_sender = "monitor@example.com";
		// The receiver list is static, so it is cleared to keep addresses added by earlier tests
		// out.
		MailSet.mail_receiver.clear();
	}

	@AfterEach
	public void stop() {
		greenMail.stop();
		System.clearProperty("mail.smtp.port");
	}

	@Test
	public void alertsEachReceiverWhenEnabled() throws Exception {
		MailSet.mail_receiver.add("admin@example.com");
		// The empty entry is skipped, so three entries give two messages.
		MailSet.mail_receiver.add("");
		MailSet.mail_receiver.add("ops@example.com");

		// With alerts disabled nothing is sent, even with receivers set.
		MailSet.mail_enable_alert = false;
		NoticeAdmin.alertAdmin("ignored", new StringBuffer("x"), true);
		assertEquals(0, greenMail.getReceivedMessages().length);

		MailSet.mail_enable_alert = true;
		NoticeAdmin.alertAdmin("sensor down", new StringBuffer("sensor 7 gave no data"), true);
		// Waits up to 5000 ms for two messages to arrive.
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		MimeMessage[] msgs = greenMail.getReceivedMessages();
		assertEquals(2, msgs.length);
		assertEquals("sensor down", msgs[0].getSubject());
		assertEquals("monitor@example.com", msgs[0].getFrom()[0].toString());
		assertEquals("sensor 7 gave no data", GreenMailUtil.getBody(msgs[1]));
		assertEquals(1, greenMail.getReceivedMessagesForDomain("ops@example.com").length);
	}

	@Test
	public void alertsOneAddressAndSkipsABadOne() throws Exception {
		NoticeAdmin.alertAdmin("to one", new StringBuffer("body"), "one@example.com");
		// An invalid address sends nothing, so only the first call delivers a message.
		NoticeAdmin.alertAdmin("to none", new StringBuffer("body"), "not an address");
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		assertEquals(1, greenMail.getReceivedMessages().length);
		assertEquals("one@example.com", greenMail.getReceivedMessages()[0].getAllRecipients()[0].toString());
	}
}
