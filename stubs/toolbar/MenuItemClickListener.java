// Stand-in for appcompat internals that TaggedDispatcher names.
package toolbar;

public interface MenuItemClickListener {
}
