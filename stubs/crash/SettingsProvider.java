// Stand-in for the firebase-crashlytics settings provider that TaggedDispatcher names.
package crash;

public interface SettingsProvider {
}
