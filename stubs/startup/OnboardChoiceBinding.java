// Stand-in for firebase-analytics-connector internals that TaggedDispatcher names.
package startup;

public class OnboardChoiceBinding {
}
