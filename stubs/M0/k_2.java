// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package M0;

public class k_2 {
    public void a(m_2 item) {
    }

    public void f(m_2 item) {
    }

    public void e(m_2 item) {
    }

    public void b() {
    }

    public void d() {
    }
}
