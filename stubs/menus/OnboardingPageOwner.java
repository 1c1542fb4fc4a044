// Stand-in for appcompat internals that TaggedDispatcher names.
package menus;

public class OnboardingPageOwner {
}
