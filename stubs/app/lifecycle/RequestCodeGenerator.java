// Stand-in for androidx.activity internals that SelectorFunction names (the first commit's RequestCodeGenerator.kt stays out of the build).
package app.lifecycle;

public final class RequestCodeGenerator {
    public static final RequestCodeGenerator INSTANCE = new RequestCodeGenerator();

    public int invoke() {
        return 0;
    }
}
