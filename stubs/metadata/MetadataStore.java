// Stand-in for library internals that WidgetUtils names.
package metadata;

public class MetadataStore {
}
