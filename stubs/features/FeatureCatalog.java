// Stand-in for androidx.webkit internals that WidgetUtils names.
package features;

public class FeatureCatalog {
    public static Object firstFeature;
}
