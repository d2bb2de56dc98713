// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonObject;

/**
 * Answers one endpoint. The returned object is sent as the JSON reply (always with HTTP 200);
 * build it with {@link Reply}.
 */
public interface Handler {
    JsonObject handle(Request req);
}
