// Stand-in for room internals that TaskRunnable names.
package roomdb;

public class SqlQuery {
    public static SqlQuery obtain(int argCount, String sql) {
        return new SqlQuery();
    }

    /**
     * The value is ignored here, while Room's query keeps it for binding.
     */
    public void bindText(int index, String value) {
    }

    public void release() {
    }
}
