// Stand-in for kotlinx.coroutines internals that SelectorFunction names.
package app.coroutines;

public interface ContextElement {
}
