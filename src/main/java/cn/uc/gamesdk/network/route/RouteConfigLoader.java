/*
 * Supplies UrlRouter with route entries read from a route.json file, through one shared instance.
 * openConfigStream looks under ucgamesdk/config in the app's data folder and then in the assets.
 * parseRoutes reads the route array from that stream and maps it to RouteEntry objects. Any read
 * or parse failure yields null, which leaves the router unloaded, so it tries again on the next
 * lookup.
 */
package cn.uc.gamesdk.network.route;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.JsonUtil;
import cn.uc.gamesdk.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteConfigLoader extends UrlRouter {

	private static final String TAG = RouteConfigLoader.class.getSimpleName();

	private static final String ROUTE_FILE_NAME = "route.json";
	private static final String ROUTE_KEY = "route";

	private static RouteConfigLoader INSTANCE = new RouteConfigLoader();

	public static RouteConfigLoader getInstance() {
		return INSTANCE;
	}

	private RouteConfigLoader() {
	}

	// a route file in the app's data folder takes precedence over the bundled asset
	private InputStream openConfigStream() {
		InputStream in = null;

		// getFilesDir().getParent() is the app's private data folder, one level above files.
		String mainFolder = AppContext.getContext().getFilesDir().getParent();
		String configPath = "ucgamesdk" + File.separator + "config"
				+ File.separator + ROUTE_FILE_NAME;
		File dataConfig = new File(mainFolder + File.separator + configPath);

		if (dataConfig.exists()) {
			try {
				in = new FileInputStream(dataConfig);
			} catch (FileNotFoundException e) {
				Logger.debug(TAG, "selectConfig", "", e);
			}
		}

		// This is also reached when the data file exists but cannot be opened.
		if (null == in) {
			try {
				in = AppContext.getAssets().open(configPath);
			} catch (IOException e) {
				Logger.debug(TAG, "selectConfig", "", e);
			}
		}

		// Returns null when neither source opens.
		return in;
	}

	@Override
	List<RouteEntry> parseRoutes() {
		List<RouteEntry> routes = null;
		InputStream in = openConfigStream();
		if (null != in) {
			try {
				String jsonStr = StreamUtil.readString(in);
				JSONArray routeArray = new JSONObject(jsonStr)
						.getJSONArray(ROUTE_KEY);
				routes = JsonUtil.fromJsonArray(
						routeArray, RouteEntry.class);
			} catch (Exception e) {
				Logger.debug(TAG, "buildParams", "", e);
			} finally {
				// The stream is closed in every case, including after a parse error.
				StreamUtil.closeQuietly(in);
			}
		}
		
		return routes;
	}
}
