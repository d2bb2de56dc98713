// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

/**
 * One area of the app's endpoints (login, notifications, ...). An area registers its paths in
 * {@link #register(Routes)} and is listed once in {@link StubServer#AREAS}.
 */
public interface Area {
    void register(Routes routes);
}
