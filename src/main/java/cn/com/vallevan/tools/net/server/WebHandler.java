/*
 * Serves files below a root directory through the JDK HTTP server. handle sends GET and POST
 * requests to doGet. doGet maps the request path onto the root, checks that the file exists inside
 * it, and writes either the file or a 404 page through outputHttp. handle writes a response only
 * when it built the HttpObj itself: for unsupported methods, and for exceptions, which become a
 * 500 with the exception message. outputHttp streams a file when the HttpObj type is nonzero and
 * sends the content string otherwise.
 */
package cn.com.vallevan.tools.net.server;

import cn.com.vallevan.tools.exception.ParameterErrorException;
import cn.com.vallevan.tools.net.GenericURI;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;

public class WebHandler implements HttpHandler {
	public static int id = 0;
	public String name = "";
	public GenericURI uri = null;
	/**
	 * Directory that request paths are resolved against; "." until the constructor sets it.
	 */
	private String root = ".";

	public WebHandler(String rootPath) {
		super();
		root = rootPath;
	}

	@Override
	public void finalize() {
		if (uri != null)
			uri.clear();

		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handle(HttpExchange exchanger) throws IOException {
		try {
			String method=exchanger.getRequestMethod();
			// Passed to doGet and doPost as null. They build their own HttpObj locally, so this
			// stays null on those paths and handle writes no second response.
			HttpObj httpObj = null;
			try{
				if (method.equals("GET"))
					doGet(exchanger, httpObj);				
				else if(method.equals("POST"))
					doPost(exchanger, httpObj);
				else{
					httpObj = new HttpObj();
					httpObj.setType(0);
					httpObj.setContent("Unsupport action!");
					httpObj.setStatus(500);		
				}
			}catch(Exception e){
				e.printStackTrace();
				httpObj = new HttpObj();
				httpObj.setType(0);
				httpObj.setContent(e.getMessage());
				httpObj.setStatus(500);		
			}
			if (httpObj != null)
				outputHttp(exchanger, httpObj);
		 }catch(Exception se){
			 // Any failure, including one while writing the response, reaches the server as an
			 // IOException.
			 throw new IOException(se);
		 }
		
	}

	protected void outputHttp(HttpExchange exchanger, HttpObj httpObj) {
		PrintStream out = null;
		try {
			out = new PrintStream(exchanger.getResponseBody());
			exchanger.getResponseHeaders()
					.add("Content-type", httpObj.getContent_type());
			// A nonzero type means the content holds a file path, and the declared length is the
			// file's size in bytes.
			if (httpObj.getType() != 0) {
				File file=new File(httpObj.getContent());
				exchanger.sendResponseHeaders(httpObj.getStatus(), file.length());
				FileInputStream is = new FileInputStream(file);
				int count = 0;
				int n = 1024;
				byte[] buffer = new byte[n];
				count = is.read(buffer, 0, n);
				while (count != -1) {
					out.write(buffer, 0, count);
					count = is.read(buffer, 0, n);
				}
				is.close();
			} else {
				// For type 0 the content string itself is the body, encoded with the default
				// charset.
				exchanger.sendResponseHeaders(httpObj.getStatus(), httpObj.getContent().length());
				out.write(httpObj.getContent().getBytes());
			}
		} catch (Exception e) {
		} finally {
			// Errors while writing are ignored above; the stream is closed in either case, which
			// finishes the exchange's response body.
			if (out != null)
				out.close();
		}
	}

	/**
	 * Fixed HTML page used as the 404 body.
	 */
	protected String responseError() throws Exception {

		String outStr = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">\r\n"
				+ "<html>\r\n"
				+ "<head>\r\n"
				+ "<title>HTTP 404 not found</title>\r\n"
				+ "</head>\r\n"
				+ "<body>\r\n"
				+ "HTTP 404 no Files is found\r\n"
				+ "</body>\r\n" + "</html>\r\n";
		return outStr;
	}

	// keeps requests from reaching files outside the root directory
	private boolean isInsideRoot(File file) throws IOException {
		String rootPath = new File(root).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Comparing with a trailing separator stops a sibling such as "/srv/www2" from counting as
		// inside root "/srv/www"; canonical paths resolve ".." and links first.
		return filePath.equals(rootPath)
				|| filePath.startsWith(rootPath + File.separator);
	}

	public void doGet(HttpExchange exchanger, HttpObj httpObj)
			throws ParameterErrorException {
		GenericURI uri = GenericURI.createGenericURL(exchanger.getRequestURI().toString());
		try {
			// Example: root "/srv/www" and request path "/a.txt" map to "/srv/www/a.txt".
			File file = new File(root + uri.getResource());
			// Missing files, directories and paths that resolve outside root all take the 404
			// branch.
			if (file.isFile() && isInsideRoot(file)) {
				httpObj = new HttpObj();
				httpObj.setContent_type("application/octet-stream");
				// Type 1 tells outputHttp to stream the file named by the content.
				httpObj.setType(1);
				httpObj.setContent(root + uri.getResource());
			} else {
				httpObj = new HttpObj();
				httpObj.setContent_type("text/plain");
				httpObj.setType(0);
				httpObj.setContent(responseError());
				httpObj.setStatus(404);
			}
			outputHttp(exchanger, httpObj);

		} catch (Exception e) {
			e.printStackTrace();
			// Failures are rethrown as ParameterErrorException, which handle turns into a 500
			// response.
			throw new ParameterErrorException(e.getMessage());
		}
	}

	public void doPost(HttpExchange exchanger, HttpObj httpObj)
			throws ParameterErrorException {
		// POST is served exactly like GET; the request body is not read.
		doGet(exchanger, httpObj);
	}

}
