// Stand-in for balloon internals that ClickListener names.
package balloon;

public class Balloon {
    public Options options;

    public void close() {
    }

    public static class Options {
        public boolean closeOnClick;
    }
}
