/*
 * Contract for turning an ad object into another and attaching an AdError.
 */
package app.ads;

import advertising.AdError;

public interface AdConverter {
    Object convert(Object ad);
    void attach(AdError ad);
}
