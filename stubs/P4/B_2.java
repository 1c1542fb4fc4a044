// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package P4;

public class B_2 {
    public String c;

    public B_2(String operation, String topic) {
        c = topic;
    }
}
