// Stand-in for datatransport internals that TaskRunnable names.
package priority;

public enum SendPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
