/*
 * A Provider subtype that DoubleCheckProvider.of accepts as the delegate whose result it caches.
 */
package app.di;

import app.inject.Provider;

public interface ScopedProvider extends Provider {}
