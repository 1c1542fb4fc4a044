// Stand-in for firebase-common internals that MultiTaskHandler names.
package j4;

public enum j {
    INSTANCE
}
