// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package app.task;

public interface ConsentSink {
    void handleResponse(String url, int code, java.io.IOException error, byte[] body, java.util.Map<String, String> headers);
}
