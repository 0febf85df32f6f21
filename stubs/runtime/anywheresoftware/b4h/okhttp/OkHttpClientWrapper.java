// Stand-in for the generating tool's HTTP library (an OkHttp wrapper), handing on to the JDK's
// HttpURLConnection: a request runs off the main thread and its response or error is raised on it as
// <event>_responsesuccess or <event>_responseerror; a body is copied asynchronously into a stream.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class OkHttpClientWrapper {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public boolean IsInitialized() {
		return eventName != null;
	}

	public void Execute(BA ba, OkHttpRequest request, int taskId) {
		ExecuteCredentials(ba, request, taskId, "", "");
	}

	public void ExecuteCredentials(final BA ba, final OkHttpRequest request, final int taskId, final String user, final String password) {
		new Thread(() -> {
			OkHttpResponse response = new OkHttpResponse();
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
				response.connection = c;
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				c.setRequestMethod(request.body == null ? "GET" : "POST");
				if (user.length() > 0)
					c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
				if (request.body != null) {
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", request.contentType);
					try (OutputStream out = c.getOutputStream()) {
						out.write(request.body);
					}
				}
				int status = c.getResponseCode();
				if (status / 100 == 2) {
					raise(ba, "_responsesuccess", response, taskId);
					return;
				}
				InputStream err = c.getErrorStream();
				response.errorResponse = err == null ? "" : new String(err.readAllBytes(), StandardCharsets.UTF_8);
				raise(ba, "_responseerror", response, c.getResponseMessage(), status, taskId);
			} catch (IOException e) {
				raise(ba, "_responseerror", response, e.toString(), -1, taskId);
			}
		}, "http").start();
	}

	private void raise(final BA ba, final String event, final Object... params) {
		BA.handler.post(() -> ba.raiseEvent(null, eventName + event, params));
	}

	public static class OkHttpRequest {
		String url;
		byte[] body;
		String contentType = "application/x-www-form-urlencoded";

		public void InitializeGet(String url) {
			this.url = url;
			body = null;
		}

		public void InitializePost2(String url, byte[] data) {
			this.url = url;
			body = data;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}
	}

	public static class OkHttpResponse {
		HttpURLConnection connection;
		String errorResponse = "";

		public String getErrorResponse() {
			return errorResponse;
		}

		public long getContentLength() {
			return connection.getContentLengthLong();
		}

		public void Release() {
			if (connection != null)
				connection.disconnect();
		}

		/** Copies the body into the stream off the main thread, then raises <event>_streamfinish (success, taskId). */
		public void GetAsynchronously(final BA ba, final String eventName, final OutputStream out, final boolean closeOutput, final int taskId) {
			new Thread(() -> {
				boolean success = true;
				IOException error = null;
				try (InputStream in = connection.getInputStream()) {
					in.transferTo(out);
					if (closeOutput)
						out.close();
				} catch (IOException e) {
					success = false;
					error = e;
				}
				final boolean ok = success;
				final IOException e = error;
				BA.handler.post(() -> {
					if (e != null)
						ba.setLastException(e);
					ba.raiseEvent(null, eventName.toLowerCase(BA.cul) + "_streamfinish", ok, taskId);
				});
			}, "http").start();
		}
	}
}
