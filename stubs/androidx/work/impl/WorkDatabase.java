// Stand-in for work-runtime internals that TaskRunnable names.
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

    public Cursor m(SqlQuery query) {
        return null;
    }
}
