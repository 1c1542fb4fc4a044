// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package core;

public interface AdRequestListener {
    void onRequestFailed(String url, int code, java.io.IOException error, byte[] body, java.util.Map<String, String> headers);
}
