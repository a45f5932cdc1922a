/*
 * Runs the package's WebServer on a free port, with a WebHandler rooted at a www folder inside a
 * JUnit temporary directory. It checks the server through the GET and POST client processors and
 * through raw socket requests. A file placed beside www, not inside it, checks that paths leaving
 * the root get 404. Setup waits until the port accepts connections, and teardown shuts the server
 * down and requires its thread to end.
 */
package cn.com.vallevan.tools.net.server;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.net.client.Client;
import cn.com.vallevan.tools.net.client.ProtocolProcessor;
import cn.com.vallevan.tools.net.client.http.GenericHttpGet;
import cn.com.vallevan.tools.net.client.http.GenericHttpPost;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class WebServerTest {
	@TempDir
	static Path dir;
	static WebServer server;
	static int port;

	@BeforeAll
	public static void start() throws Exception {
		Files.createDirectories(dir.resolve("www"));
		Files.writeString(dir.resolve("www/data.txt"), "sensor=7");
		// Placed outside the served root so that a path escaping the root can be detected.
		Files.writeString(dir.resolve("secret.txt"), "hidden");
		// Finds a free port by opening and closing a socket. The port is only likely, not certain,
		// to stay free until the server binds it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = new WebServer(port, new WebHandler(dir.resolve("www").toString()));
		server.start();
		// Thread start returns before the server listens, so this polls up to 100 times 50 ms
		// apart, about five seconds. If no connection ever succeeds, the loop just ends and the
		// tests fail.
		for (int ii = 0; ii < 100; ii++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
	}

	@AfterAll
	public static void stop() throws Exception {
		server.shutdown();
		// Waits up to ten seconds. The server must then report both its thread as dead and its
		// running flag as false.
		server.join(10000);
		assertFalse(server.isAlive());
		assertFalse(server.isRunning());
	}


	@Test
	public void getAndPostFetchAFile() throws Exception {
		for (ProtocolProcessor processor : new ProtocolProcessor[] { new GenericHttpGet(), new GenericHttpPost() }) {
			Client client = new Client();
			client.setProcessor(processor);
			// A query string must not affect the file lookup.
			client.setUrl(GenericURL.createGenericURL("http://127.0.0.1:" + port + "/data.txt?a=1"));
			assertEquals(200, client.connect());
			assertEquals("sensor=7", new String(client.getResult()));

			client.setUrl(GenericURL.createGenericURL("http://127.0.0.1:" + port + "/missing.txt"));
			assertEquals(404, client.connect());
			// A missing file returns 404 with the body "error:404".
			assertEquals("error:404", new String(client.getResult()));

			// A URL with no path also gets 404.
			client.setUrl(GenericURL.createGenericURL("http://127.0.0.1:" + port));
			assertEquals(404, client.connect());
		}
	}

	/**
	 * Sends the text as is and reads until the server closes the connection. The five-second read
	 * timeout turns a stuck server into an exception instead of a hang.
	 */
	static String raw(String request) throws Exception {
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.setSoTimeout(5000);
			OutputStream out = s.getOutputStream();
			out.write(request.getBytes());
			out.flush();
			InputStream in = s.getInputStream();
			return new String(in.readAllBytes());
		}
	}

	@Test
	public void refusesPathsOutsideTheRootAndOtherMethods() throws Exception {
		// The server answers these HTTP/1.0 requests with an HTTP/1.1 status line; the ../ path
		// must not reach the file outside the root.
		assertTrue(raw("GET /../secret.txt HTTP/1.0\r\n\r\n").startsWith("HTTP/1.1 404"));
		assertTrue(raw("GET / HTTP/1.0\r\n\r\n").startsWith("HTTP/1.1 404"));
		// Any method other than GET and POST gets 500 with a plain message body.
		String put = raw("PUT /data.txt HTTP/1.0\r\nContent-Length: 0\r\n\r\n");
		assertTrue(put.startsWith("HTTP/1.1 500"), put);
		assertTrue(put.endsWith("Unsupport action!"), put);
	}
}
