// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package M0;

public interface l_2 {
    void a(k_2 target, m_2 item);
}
