// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package M0;

public class m_2 {
}
