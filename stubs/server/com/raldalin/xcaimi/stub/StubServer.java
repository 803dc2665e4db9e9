package com.raldalin.xcaimi.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's two servers (main.example and prices.example), which can't be had. One
 * in-memory {@link Store}, seeded from the plain data files in stubs/server/seed, answers every path
 * the app calls: a form POST to host + path + ".json", answered with the envelope
 * {"key": {"jsonData": "...", "hasMore": b, "errorNo": n, "errorInfo": "..."}}. Each area's paths are
 * registered by its own *Api class. A GET of /img/... serves a plain placeholder picture.
 * The app reaches it through the JVM's proxy properties (http.proxyHost / http.proxyPort).
 */
public class StubServer {
	public interface Route {
		Reply handle(Request request);
	}

	private final HttpServer http;
	final Store store;
	private final Map<String, Route> routes = new HashMap<String, Route>();

	public StubServer(int port) throws IOException {
		store = new Store();
		CoreApi.register(this);
		StockApi.register(this);
		NewsApi.register(this);
		WeiboApi.register(this);
		HomeApi.register(this);
		CommunityApi.register(this);
		VtradeApi.register(this);
		TrackApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * Sends every http:// request of this JVM to this server.
	 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	/** path without ".json", e.g. "/weibo/login" */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		String type = "text/plain; charset=UTF-8";
		if (path.startsWith("/img/")) {
			body = placeholderImage(path);
			type = "image/png";
		} else {
			Route route = routes.get(path.endsWith(".json") ? path.substring(0, path.length() - 5) : path);
			if (route == null) {
				System.err.println("stub server: no such path " + path);
				status = 404;
				body = ("no such path " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				Request request = new Request(this, path, params(ex));
				Reply reply;
				synchronized (store) {
					reply = route.handle(request);
				}
				body = reply.toJson().getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=UTF-8";
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), params);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), params);
		return params;
	}

	private static void parse(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** a solid square whose colour follows the path, so different pictures look different */
	private static byte[] placeholderImage(String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 48; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Starts the stand-in alone: java ... com.raldalin.xcaimi.stub.StubServer [port] */
	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("stand-in server on 127.0.0.1:" + server.port());
	}
}
