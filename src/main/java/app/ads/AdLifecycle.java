/*
 * Four lifecycle callbacks shared by the ad load and show listeners.
 */
package app.ads;

public interface AdLifecycle {
    void onInit();
    void onShow();
    void onHide();
    void onDestroy();
}
