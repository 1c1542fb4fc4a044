// Stand-in for androidx.work internals that ActionInvoker, TaggedDispatcher and TaskRunnable name.
package androidx.work.impl;

import android.database.Cursor;
import roomdb.SqlQuery;
import workimpl.WorkSpecQueries;

public abstract class WorkDatabase {
    public WorkSpecQueries u() {
        return null;
    }

    public void b() {
    }

    public void c() {
    }

    public void p() {
    }

    public void k() {
    }

    public Cursor m(SqlQuery query) {
        return null;
    }
}
