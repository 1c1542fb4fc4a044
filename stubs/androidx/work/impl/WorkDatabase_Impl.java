// Stand-in for work-runtime internals that TaskRunnable names.
package androidx.work.impl;

public class WorkDatabase_Impl extends WorkDatabase {
}
