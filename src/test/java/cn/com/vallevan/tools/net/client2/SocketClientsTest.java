/*
 * Runs socket-based clients against local servers. Telnet and plain TCP use a line-echo server
 * that serves one connection on a background thread, and SSH2 uses an Apache MINA SSHD server. The
 * echo server records every line it reads into a queue. After checking what the client received, a
 * test can therefore check what it sent, including login lines and a trailing quit. The TCP and
 * SSH tests also make a connect fail and require an IOException.
 */
package cn.com.vallevan.tools.net.client2;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.net.client.tcp.TelnetClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.junit.jupiter.api.Test;

public class SocketClientsTest {

	/**
	 * Answers each line after the first skip lines with "echo:" and the line, in one write, and
	 * records every line it reads, then "<closed>" at the end of the stream.
	 */
	static ServerSocket echoServer(int skip, LinkedBlockingQueue<String> lines) throws Exception {
		// Port 0 picks a free port, and binding to loopback keeps the server local; the thread
		// below accepts only one connection.
		ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		// The thread ends when the client closes its side or when an exception is printed.
		new Thread(() -> {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				OutputStream out = s.getOutputStream();
				String line;
				int count = 0;
				while ((line = in.readLine()) != null) {
					lines.add(line);
					// With skip 2, the first two lines (account and password) are recorded but get
					// no reply; the third line is the first one echoed.
					if (count++ >= skip) {
						// The reply goes out in one write and flush, so the client can read it
						// whole.
						out.write(("echo:" + line + "\r\n").getBytes());
						out.flush();
					}
				}
				// Marks that the client closed the connection, letting a test check the close.
				lines.add("<closed>");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		return server;
	}

	@Test
	public void telnetSendsTheCommandLine() throws Exception {
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		try (ServerSocket server = echoServer(0, lines)) {
			// Fully qualified because this package has its own Client class, which the other tests
			// use.
			cn.com.vallevan.tools.net.client.Client client = new cn.com.vallevan.tools.net.client.Client();
			client.setProcessor(new TelnetClient());
			client.setUrl(GenericURL.createGenericURL("telnet://127.0.0.1:" + server.getLocalPort()));
			client.setParameters("show status");
			// This Client's connect returns a status code, and 200 is expected for a successful
			// exchange.
			assertEquals(200, client.connect());
			assertEquals("echo:show status\r\n", new String(client.getResult()));
			assertEquals("show status", lines.take());
			// The telnet processor sends quit after the command line.
			assertEquals("quit", lines.take());
			// poll with a timeout makes the test fail rather than hang if the connection stays
			// open.
			assertEquals("<closed>", lines.poll(5, TimeUnit.SECONDS));
		}
	}

	@Test
	public void tcpClientLogsInAndExchangesACommand() throws Exception {
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		// Skip 2 leaves the login lines unanswered, so only the commands get echoes.
		try (ServerSocket server = echoServer(2, lines)) {
			Client client = new Client(new TcpClient());
			client.setAccount("op");
			client.setPassword("pw");
			client.setUrl(GenericURL.createGenericURL("tcp://127.0.0.1:" + server.getLocalPort()));
			client.connect();
			assertTrue(client.isIsConnected());
			// Each command ends with a newline so the server's readLine returns it.
			assertEquals("echo:status\r\n", new String(client.executeCmd("status\n".getBytes(), 300)));
			assertEquals("echo:again\r\n", new String(client.executeCmd("again\n".getBytes(), 300)));
			// The account and password lines come first and in that order, before any command.
			assertEquals(List.of("op", "pw", "status", "again"), List.of(lines.take(), lines.take(), lines.take(), lines.take()));
		}
		Client refused = new Client(new TcpClient());
		// Nothing is expected to listen on port 1 of loopback, so connect must report the refusal
		// as an IOException.
		refused.setUrl(GenericURL.createGenericURL("tcp://127.0.0.1:1"));
		assertThrows(java.io.IOException.class, refused::connect);
	}

	@Test
	public void ssh2RunsACommand() throws Exception {
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(0);
		SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider();
		keys.setAlgorithm(KeyUtils.RSA_ALGORITHM);
		sshd.setKeyPairProvider(keys);
		// Limits the server to one Diffie-Hellman group and, below, to RSA signatures over a
		// generated RSA host key, so the client must support these.
		sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false,
				List.of(BuiltinDHFactories.dhg14), ServerBuilder.DH2KEX));
		sshd.setSignatureFactories(List.of(BuiltinSignatures.rsa));
		// Accepts only one user and password pair and rejects every other login.
		sshd.setPasswordAuthenticator((user, password, session) -> "op".equals(user) && "secret".equals(password));
		// Commands run as local shell processes, so the printf below is executed by the system.
		sshd.setCommandFactory(new ProcessShellCommandFactory());
		sshd.start();
		try {
			GenericURL url = GenericURL.createGenericURL("ssh", "127.0.0.1", sshd.getPort(), null, new HashMap(), null);
			Client client = new Client(new SSH2Client());
			client.setUrl(url);
			client.setAccount("op");
			client.setPassword("secret");
			client.connect();
			// The doubled backslashes send a literal backslash-n to printf, which prints two
			// lines. The expected result has no trailing newline.
			assertEquals("one\ntwo", new String(client.executeCmd("printf one\\ntwo\\n".getBytes(), 300)));
			client.close();

			Client wrong = new Client(new SSH2Client());
			wrong.setUrl(url);
			wrong.setAccount("op");
			wrong.setPassword("guess");
			// A wrong password must make connect throw and leave the client unconnected.
			assertThrows(java.io.IOException.class, wrong::connect);
			assertFalse(wrong.isIsConnected());
		} finally {
			// Runs in finally so the server stops even when an assertion fails; true stops it
			// immediately.
			sshd.stop(true);
		}
	}
}
