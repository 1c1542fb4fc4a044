// Stand-in for androidx.room internals that ActionInvoker names.
package db;

import sqlite.SqlStatement;

public class SharedStatement {
    public SqlStatement acquire() {
        return null;
    }

    public void release(SqlStatement statement) {
    }
}
