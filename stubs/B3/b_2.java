// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package B3;

public class b_2 implements Runnable {
    public b_2(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
