// Stand-in for androidx.lifecycle:lifecycle-viewmodel's CreationExtras.
package androidx.lifecycle.viewmodel;

/**
 * Holds no entries and has no get(key), unlike the library's CreationExtras.
 */
public abstract class CreationExtras {
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
