// Stand-in for androidx.work internals that ActionInvoker names.
package model;

import androidx.work.impl.WorkDatabase;
import db.SharedStatement;

public class WorkSpecStore {
    public WorkDatabase database;
    public SharedStatement updateStatement;
}
