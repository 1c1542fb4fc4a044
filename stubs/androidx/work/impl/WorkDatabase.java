// Stand-in for WorkManager internals that TaggedDispatcher names.
package androidx.work.impl;

public class WorkDatabase {
}
