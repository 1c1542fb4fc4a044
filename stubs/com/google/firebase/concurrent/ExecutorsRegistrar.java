// Stand-in for firebase-common internals that MultiTaskHandler names.
package com.google.firebase.concurrent;

public class ExecutorsRegistrar {
    public static final Lazy a = new Lazy();
    public static final Lazy b = new Lazy();
    public static final Lazy c = new Lazy();

    public static class Lazy {
        public Object get() {
            return null;
        }
    }
}
