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

    /** Answers a GET for a stored file: its bytes, or null when there is none. */
    public interface Files {
        byte[] get(Store store, String name);
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Files> files = new LinkedHashMap<>();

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

    /** Files served to GET requests under a path prefix (e.g. "reports/disease_images/"). */
    public void addFiles(String prefix, Files handler) {
        String key = prefix.startsWith("/") ? prefix.substring(1) : prefix;
        if (files.containsKey(key)) {
            throw new IllegalStateException("Prefix registered twice: " + key);
        }
        files.put(key, handler);
    }

    /** The bytes of the file at {@code path}, or null when no prefix serves it or there is none. */
    byte[] file(Store store, String path) {
        for (Map.Entry<String, Files> e : files.entrySet()) {
            if (path.startsWith(e.getKey()) && path.length() > e.getKey().length()) {
                return e.getValue().get(store, path.substring(e.getKey().length()));
            }
        }
        return null;
    }

    Route get(String path) {
        return routes.get(path);
    }

    private void put(String path, Route route) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        if (routes.containsKey(key)) {
            throw new IllegalStateException("Path registered twice: " + key);
        }
        routes.put(key, route);
    }
}
