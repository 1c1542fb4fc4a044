// Stand-in for androidx.work.ExistingPeriodicWorkPolicy
package androidx.work;

/**
 * Has no REPLACE value, which WorkManager's own enum keeps.
 */
public enum ExistingPeriodicWorkPolicy {
    KEEP,
    UPDATE,
    CANCEL_AND_REENQUEUE
}
