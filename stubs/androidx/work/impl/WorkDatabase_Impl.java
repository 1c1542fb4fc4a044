// Stand-in for androidx.work internals that ActionInvoker and TaskRunnable name.
package androidx.work.impl;

public class WorkDatabase_Impl extends WorkDatabase {
}
