/*
 * Stand-in for the Instagram API v1 server, whose host can't be reached here: a small HTTP server
 * on the loopback address that answers the calls the app makes from the users and media in
 * stubs/api/data.json (media newest first). Searches match substrings, recent media come in pages
 * of PAGE items after the given max id, and a follow or unfollow changes the relationship it keeps.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ApiStandIn {

	public static final int PAGE = 3;

	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final List<JsonObject> media = new ArrayList<JsonObject>();
	private final Map<String, String> outgoing = new HashMap<String, String>();
	private HttpServer server;
	private String base;

	public ApiStandIn(String dataFile) throws IOException {
		Reader reader = new FileReader(dataFile);
		JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
		reader.close();
		for (JsonElement user : data.getAsJsonArray("users")) {
			users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
			outgoing.put(user.getAsJsonObject().get("id").getAsString(), "none");
		}
		for (JsonElement id : data.getAsJsonArray("followed"))
			outgoing.put(id.getAsString(), "follows");
		for (JsonElement item : data.getAsJsonArray("media"))
			media.add(item.getAsJsonObject());
	}

	/** Serves on a free port of the loopback address; gives the endpoint, ending in /v1/. */
	public String start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/v1/", this::handle);
		server.start();
		base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/v1/";
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized String outgoingStatus(String userId) {
		return outgoing.get(userId);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		// Any access_token is ignored, whereas the real Instagram API v1 refuses calls without a
		// valid one.
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if (exchange.getRequestMethod().equals("POST"))
			params.putAll(parse(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()));
		String[] path = exchange.getRequestURI().getPath().substring(4).split("/");
		int code = 200;
		// Answers that succeed carry no meta object, whereas the real API puts meta with code 200
		// in every answer.
		JsonObject answer = new JsonObject();
		try {
			if (path.length == 2 && path[1].equals("search")) {
				String query = params.get("q");
				if (query == null || query.isEmpty())
					throw new IllegalArgumentException("Missing query parameter q");
				answer.add("data", path[0].equals("users") ? searchUsers(query) : searchTags(query));
			} else if (path.length == 4 && path[2].equals("media") && path[0].equals("users")) {
				user(path[1]);
				page(answer, owned(path[1]), params.get("max_id"), "next_max_id");
			} else if (path.length == 4 && path[2].equals("media") && path[0].equals("tags")) {
				page(answer, tagged(path[1]), params.get("max_tag_id"), "next_max_tag_id");
			} else if (path.length == 3 && path[2].equals("relationship")) {
				user(path[1]);
				String action = params.get("action");
				// A follow always gives follows here, whereas the real API gives requested for a
				// private account.
				if ("follow".equals(action))
					outgoing.put(path[1], "follows");
				else if ("unfollow".equals(action))
					outgoing.put(path[1], "none");
				JsonObject relationship = new JsonObject();
				relationship.addProperty("outgoing_status", outgoing.get(path[1]));
				// This is always none here, whereas the real API reports whether that user follows
				// the caller.
				relationship.addProperty("incoming_status", "none");
				answer.add("data", relationship);
			} else {
				code = 404;
			}
		} catch (IllegalArgumentException e) {
			code = 400;
			JsonObject meta = new JsonObject();
			meta.addProperty("code", 400);
			meta.addProperty("error_type", "APIInvalidParametersError");
			meta.addProperty("error_message", e.getMessage());
			answer.add("meta", meta);
		}
		byte[] body = new Gson().toJson(answer).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "UTF-8"),
						kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return params;
	}

	private JsonObject user(String id) {
		JsonObject user = users.get(id);
		if (user == null)
			throw new IllegalArgumentException("This user does not exist");
		JsonObject copy = new JsonParser().parse(user.toString()).getAsJsonObject();
		copy.addProperty("profile_picture", base + "users/" + id + "/picture");
		return copy;
	}

	private JsonArray searchUsers(String query) {
		JsonArray found = new JsonArray();
		for (String id : users.keySet()) {
			if (users.get(id).get("username").getAsString().toLowerCase().contains(query.toLowerCase()))
				found.add(user(id));
		}
		return found;
	}

	private JsonArray searchTags(String query) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JsonObject item : media) {
			for (JsonElement tag : item.getAsJsonArray("tags")) {
				String name = tag.getAsString();
				if (name.contains(query.toLowerCase()))
					counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
			}
		}
		JsonArray found = new JsonArray();
		for (String name : counts.keySet()) {
			JsonObject tag = new JsonObject();
			tag.addProperty("name", name);
			tag.addProperty("media_count", counts.get(name));
			found.add(tag);
		}
		return found;
	}

	private List<JsonObject> owned(String userId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject item : media) {
			if (item.get("user_id").getAsString().equals(userId))
				found.add(item);
		}
		return found;
	}

	private List<JsonObject> tagged(String tag) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject item : media) {
			for (JsonElement name : item.getAsJsonArray("tags")) {
				if (name.getAsString().equals(tag))
					found.add(item);
			}
		}
		return found;
	}

	/** The items after the one with maxId (from the first when it is empty), PAGE at most. */
	private void page(JsonObject answer, List<JsonObject> items, String maxId, String nextKey) {
		int start = 0;
		if (maxId != null && !maxId.isEmpty()) {
			while (start < items.size() && !items.get(start).get("id").getAsString().equals(maxId))
				start++;
			if (start == items.size())
				throw new IllegalArgumentException("Unknown max id " + maxId);
			start++;
		}
		int end = Math.min(start + PAGE, items.size());
		JsonArray data = new JsonArray();
		for (JsonObject item : items.subList(start, end)) {
			String id = item.get("id").getAsString();
			JsonObject copy = new JsonParser().parse(item.toString()).getAsJsonObject();
			copy.add("user", user(item.get("user_id").getAsString()));
			JsonObject images = new JsonObject();
			images.add("thumbnail", image(id + "/thumbnail"));
			// Only thumbnail and standard_resolution are given, each with a url alone; the real
			// API also gives low_resolution and a width and height for each image.
			images.add("standard_resolution", image(id + "/standard"));
			copy.add("images", images);
			data.add(copy);
		}
		JsonObject pagination = new JsonObject();
		if (end < items.size())
			pagination.addProperty(nextKey, items.get(end - 1).get("id").getAsString());
		answer.add("pagination", pagination);
		answer.add("data", data);
	}

	private JsonObject image(String path) {
		JsonObject image = new JsonObject();
		image.addProperty("url", base + "media/" + path);
		return image;
	}
}
