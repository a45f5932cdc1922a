/*
 * Starts an embedded JDK HTTP server on a free loopback port. The server records each request as
 * one line in a shared queue and answers with a fixed JSON body, using status 410 for the /gone
 * path and 200 otherwise. Each test builds a Client with a processor and URL through the helper,
 * calls connect, then takes the recorded line from the queue to check the method, URI, content
 * type and body. Because take blocks and the queue is shared, each connect must be matched by
 * exactly one take, or a later test reads a stale line.
 */
package cn.com.vallevan.tools.net.client;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.net.GenericURL;
import cn.com.vallevan.tools.net.client.http.JSONRPCClient;
import cn.com.vallevan.tools.net.client.http.OVDPHttpClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class HttpProcessorsTest {
	static HttpServer server;
	/**
	 * Filled on the server's handler thread and drained by the tests; take waits until a line
	 * arrives.
	 */
	static LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<String>();

	@BeforeAll
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes());
			// The recorded line is the method, the URI with its query, the first Content-type
			// header (or "null" when absent) and the body, separated by single spaces.
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Content-type") + " " + body);
			byte[] answer = "{\"result\":\"ok\"}".getBytes();
			// Passing the exact length sends a fixed-length body rather than a chunked one. The
			// 410 branch lets a test check that connect returns a non-200 status.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/gone") ? 410 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	@AfterAll
	public static void stop() {
		server.stop(0);
	}

	static Client client(ProtocolProcessor processor, String path) {
		Client client = new Client();
		client.setProcessor(processor);
		// Builds the URL from the port the server actually bound, since it was chosen at start.
		client.setUrl(GenericURL.createGenericURL("http://127.0.0.1:" + server.getAddress().getPort() + path));
		return client;
	}

	@Test
	public void jsonRpcPostsTheBody() throws Exception {
		Client client = client(new JSONRPCClient(), "/rpc/upgrade");
		client.setParameters("{\"method\":\"listUpgrades\"}");
		assertEquals(200, client.connect());
		assertEquals("{\"result\":\"ok\"}", new String(client.getResult()));
		// The JSON-RPC processor is expected to POST the parameters unchanged as an
		// application/json body.
		assertEquals("POST /rpc/upgrade application/json {\"method\":\"listUpgrades\"}", requests.take());

		Client gone = client(new JSONRPCClient(), "/gone");
		gone.setParameters("{}");
		assertEquals(410, gone.connect());
		// Drains the second request so the other test does not read it.
		requests.take();
	}

	@Test
	public void ovdpSendsSessionAndTimestamp() throws Exception {
		Client fromUrl = client(new OVDPHttpClient(), "/ovdp?account=op&password=pw&timestamp=20240101");
		assertEquals(200, fromUrl.connect());
		String request = requests.take();
		assertTrue(request.startsWith("GET /ovdp?sessionid="), request);
		assertTrue(request.contains("&timestamp=20240101 "), request);
		// Takes the text between the first '=' and the first '&', which is the sessionid value.
		String session = request.substring(request.indexOf('=') + 1, request.indexOf('&'));
		// Only the leading characters are fixed here; the full value is reused below to compare
		// the two ways of giving credentials.
		assertTrue(session.startsWith("6F707077"), session);

		Client fromClient = client(new OVDPHttpClient(), "/ovdp?timestamp=20240101");
		fromClient.setAccount("op");
		fromClient.setPassword("pw");
		assertEquals(200, fromClient.connect());
		// Credentials set through setters must yield the same session id as the same credentials
		// given in the URL query.
		assertTrue(requests.take().contains("sessionid=" + session + "&"));
	}
}
