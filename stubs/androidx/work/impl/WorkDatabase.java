// Stand-in for androidx.work internals that ActionInvoker and TaggedDispatcher name.
package androidx.work.impl;

import model.WorkSpecStore;

public class WorkDatabase {
    public WorkSpecStore u() {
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
}
