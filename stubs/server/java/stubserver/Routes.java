// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Path -> handler table. Paths are written as the app's ApiInterface writes them, without the
 * leading "/" (e.g. "LoginAPI.php", "reports/GetFarmsAPI_MT.php").
 */
public final class Routes {

    static final class Route {
        final Handler handler;
        final boolean tokenChecked;

        Route(Handler handler, boolean tokenChecked) {
            this.handler = handler;
            this.tokenChecked = tokenChecked;
        }
    }

    /** Answers a GET for a stored file (a photo): its bytes, or null when there is none. */
    public interface FileHandler {
        byte[] file(Store store, String name);
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, FileHandler> files = new LinkedHashMap<>();

    /**
     * A path whose token is checked before the handler runs: a token that is present but unknown
     * gets Fail "Invalid token.Please login again"; a request without a token is served.
     */
    public void add(String path, Handler handler) {
        put(path, new Route(handler, true));
    }

    /** A path served without the token check (login). */
    public void addOpen(String path, Handler handler) {
        put(path, new Route(handler, false));
    }

    /**
     * GET requests whose path starts with {@code prefix} (e.g. "LayerApp/mortality/") are answered
     * with the bytes of the stored file named by the rest of the path, or 404 when there is none.
     */
    public void addFiles(String prefix, FileHandler handler) {
        String key = prefix.startsWith("/") ? prefix.substring(1) : prefix;
        if (files.containsKey(key)) {
            throw new IllegalStateException("File prefix registered twice: " + key);
        }
        files.put(key, handler);
    }

    Route get(String path) {
        return routes.get(path);
    }

    /** The file prefix that starts {@code path}, or null. */
    String filePrefix(String path) {
        for (String prefix : files.keySet()) {
            if (path.startsWith(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    FileHandler files(String prefix) {
        return files.get(prefix);
    }

    private void put(String path, Route route) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        if (routes.containsKey(key)) {
            throw new IllegalStateException("Path registered twice: " + key);
        }
        routes.put(key, route);
    }
}
