/*
 * Maps service names to base URLs using route entries that a subclass supplies. Routes are loaded
 * lazily on the first lookup, and a fixed default URL is used when no route matches.
 */
package cn.uc.gamesdk.network.route;

import cn.uc.gamesdk.network.params.Params;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UrlRouter {

	private static final String KEY_PREFIX = "prefix";

	private static final String KEY_SERVICE = "service";

	private Map<String, String> prefixMap;
	private Map<String, String> serviceMap;

	private static final String DEFAULT_URL = "http://gateway.example/ng/client";

	private boolean loaded = false;

	/**
	 * Loads successfully at most once. A null route list keeps loaded false, so the next call
	 * retries. Entries whose type is neither prefix nor service are ignored, and later entries
	 * overwrite earlier ones for the same scope.
	 */
	private boolean ensureLoaded() {

		if (!loaded) {

			List<RouteEntry> routes = parseRoutes();
			if (null != routes) {
				prefixMap = new HashMap<String, String>();
				serviceMap = new HashMap<String, String>();
				
				for (RouteEntry entry : routes) {
					for (String scope : entry.scopes) {
						if (KEY_PREFIX.equals(entry.type)) {
							prefixMap.put(scope, entry.url);
						} else if (KEY_SERVICE.equals(entry.type)) {
							serviceMap.put(scope, entry.url);
						}
					}
				}
				
				loaded = true;
			}
		}

		return loaded;
	}

	abstract List<RouteEntry> parseRoutes();

	// an exact service route wins over a route for the part before the first '.'
	public String resolveUrl(String service) {
		String baseUrl = "";
		if (ensureLoaded()) {
			if (serviceMap.containsKey(service)) {
				baseUrl = serviceMap.get(service);
			} else if (service.indexOf('.') >= 0) {
				// For example, service user.login checks the prefix user.
				String prefix = service.substring(0, service.indexOf('.'));
				if (prefixMap.containsKey(prefix)) {
					baseUrl = prefixMap.get(prefix);
				}
			}
		}

		// A matched route with a null or empty url also falls back to the default.
		if (null == baseUrl || "".equals(baseUrl)) {
			baseUrl = DEFAULT_URL;
		}

		return baseUrl;
	}

	public static class RouteEntry extends Params {

		@Key("type")
		String type;

		@Key("scope")
		List<String> scopes;

		@Key("url")
		String url;
	}
}
