// Stand-in for androidx.work internals that ActionInvoker names.
package androidx.work.impl;

public class WorkDatabase_Impl extends WorkDatabase {
}
