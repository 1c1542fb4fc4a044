// Stand-in for androidx.sqlite internals that ActionInvoker names.
package sqlite;

public interface SqlStatement {
    int executeUpdate();
}
