// Stand-in for datatransport internals that MultiTaskHandler names.
package e2;

public class j {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public Object y;
        public byte[] x;

        public void A(String backendName) {
        }

        public Object j() {
            return null;
        }
    }
}
