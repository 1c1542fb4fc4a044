/*
 * Lifecycle callbacks plus click, open, close and failure events while showing.
 */
package app.ads;

import advertising.AdError;

public interface AdShowListener extends AdLifecycle {
	void onClick();
	void onFail(AdError error);
	void onOpen();
	void onClose();
}
