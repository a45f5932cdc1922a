/*
 * Runs the JDK HTTP server as an Engine thread, routing every path to one WebHandler. run starts
 * the server, then checks isRunning every 5 seconds and stops the server once it turns false.
 */
package cn.com.vallevan.tools.net.server;

import cn.com.vallevan.tools.utilities.Engine;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class WebServer extends Engine {
	HttpServer server;
	WebHandler handler;

	int port = 0;

	public WebServer(int port, WebHandler handler) {
		super("webserver");
		this.port = port;
		this.handler = handler;
	}

	@Override
	public void run() {
		m_nStatus = 1;
		
		try {
			// Binds all interfaces on the given port, with a backlog of 10 pending connections.
			server = HttpServer.create(new InetSocketAddress(port), 10);

			server.createContext("/", handler);

			// A null executor makes the server use its built-in default executor.
			server.setExecutor(null);
			server.start();
		} catch (Exception e) {
			e.printStackTrace();
			// A startup failure, such as the port already being in use, ends the whole JVM.
			System.exit(0);
		}

		while (isRunning()) {
			try {
				sleep(5000);
			} catch (Exception e) {
				e.printStackTrace();
				shutdown();
			}
		} 
		// A zero delay stops at once, without waiting for exchanges in progress.
		server.stop(0);
		m_nStatus = 3;
	}
}
