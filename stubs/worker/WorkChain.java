// Stand-in for androidx.work internals that ActionInvoker names.
package worker;

public class WorkChain {
}
