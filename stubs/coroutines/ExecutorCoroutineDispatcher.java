// Stand-in for kotlinx.coroutines internals that SelectorFunction names.
package coroutines;

public class ExecutorCoroutineDispatcher {
}
