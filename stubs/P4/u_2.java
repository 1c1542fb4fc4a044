// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package P4;

import java.io.IOException;
import java.io.OutputStream;

public class u_2 {
    public static u_2 a;

    public void n(Q4.e_2 event, OutputStream out) throws IOException {
    }
}
