// Stand-in for androidx.savedstate internals that ActionInvoker names.
package savedstate;

public interface SavedStateOwner {
    Observers h();

    interface Observers {
        void a(Object observer);
    }
}
