// Stand-in for the ad service's banner size (the real service is not rebuilt here).
package com.google.android.gms.ads;

public final class AdSize {
    /** Full screen width, height set by the screen's size. */
    public static final AdSize SMART_BANNER = new AdSize();

    /**
     * Carries no width or height, unlike the real AdSize.
     */
    private AdSize() {
    }
}
