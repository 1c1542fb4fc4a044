// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package P4;

public class E_2 {
    public Store h;
    public Object e;
    public boolean g;

    public void f(long delay) {
    }

    public static class Store {
        public Topics a;

        public Object a() {
            return null;
        }
    }

    public static class Topics {
        public Object y;
        public Object z;
        public Object A;
    }
}
