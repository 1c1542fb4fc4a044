/*
 * Lifecycle callbacks plus load success and load failure with its AdError.
 */
package app.ads;

import advertising.AdError;

public interface AdLoadListener extends AdLifecycle {
	void onLoad();
	void onError(AdError error);
}
