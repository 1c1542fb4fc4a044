// Stand-in for firebase-crashlytics internals (its settings) that TaggedDispatcher names.
package settings;

public class AppSettingsData {
}
