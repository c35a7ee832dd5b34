// Stand-in for the DingTalk and WeChat Work open APIs: a local HTTP server that issues tokens and keeps the messages sent.
package com.lc.ibps.stub;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenApiServer implements AutoCloseable {
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	private final String[] credentials;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final List<Map<String, Object>> received = new CopyOnWriteArrayList<Map<String, Object>>();

	/** credentials: dingtalk.app-key, dingtalk.app-secret, wechat.corpid, wechat.corpsecret */
	public OpenApiServer(String... credentials) throws IOException {
		this.credentials = credentials;
		server.createContext("/", this::handle);
		server.start();
	}

	/** points the settings here, through system properties */
	public void pointSettingsHere() {
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("dingtalk.get-token-url", url + "/gettoken");
		System.setProperty("dingtalk.send-message-url", url + "/topapi/message/corpconversation/asyncsend_v2");
		System.setProperty("wechat.getToken", url + "/cgi-bin/gettoken");
		System.setProperty("wechat.sendMessage", url + "/cgi-bin/message/send");
		String[] names = { "dingtalk.app-key", "dingtalk.app-secret", "wechat.corpid", "wechat.corpsecret" };
		for (int i = 0; i < names.length; i++) {
			System.setProperty(names[i], credentials[i]);
		}
	}

	/** JSON bodies sent with a valid token */
	public List<Map<String, Object>> received() {
		return received;
	}

	private void handle(HttpExchange e) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = e.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String answer = "{\"errcode\":0,\"errmsg\":\"ok\"}";
		if (e.getRequestURI().getPath().endsWith("/gettoken")) {
			String id = query.containsKey("appkey") ? query.get("appkey") : query.get("corpid");
			String secret = query.containsKey("appkey") ? query.get("appsecret") : query.get("corpsecret");
			boolean known = false;
			for (int i = 0; i < credentials.length; i += 2) {
				known |= credentials[i].equals(id) && credentials[i + 1].equals(secret);
			}
			if (!known) {
				answer = "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
			} else {
				String token = UUID.randomUUID().toString();
				// Tokens issued here stay valid until close, though the answer says expires_in
				// 7200; real DingTalk and WeChat Work tokens lapse after that many seconds.
				tokens.add(token);
				answer = "{\"errcode\":0,\"access_token\":\"" + token + "\",\"expires_in\":7200}";
			}
		} else if (!tokens.contains(query.get("access_token"))) {
			answer = "{\"errcode\":40014,\"errmsg\":\"invalid access_token\"}";
		} else {
			// Any path other than /gettoken with a known token is recorded as a sent message,
			// unlike the real services, which serve a separate API at each path.
			try {
				received.add(JacksonUtil.toMap(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			} catch (IOException ex) {
				answer = "{\"errcode\":40035,\"errmsg\":\"invalid json\"}";
			}
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		e.sendResponseHeaders(200, body.length);
		e.getResponseBody().write(body);
		e.close();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
