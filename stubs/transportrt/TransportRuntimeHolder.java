// Stand-in for datatransport internals that TaskRunnable names.
package transportrt;

public class TransportRuntimeHolder {
    public Uploader uploader;

    /**
     * Each call gives a fresh holder with a null uploader, while datatransport keeps one runtime.
     */
    public static TransportRuntimeHolder getInstance() {
        return new TransportRuntimeHolder();
    }

    public static class Uploader {
        public void upload(Object destination, int attempt) {
        }
    }
}
