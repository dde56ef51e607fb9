/*
 * Keeps the server config and Review settings in static fields that the static getters read.
 * updateServer replaces the config, applying the host override from the system property, and may
 * merge the new config's ad slots into AdSlotRegistry.
 */
package app.common;

import android.text.TextUtils;

import com.selritra.colorfy.model.deploy.Review;
import com.selritra.colorfy.model.deploy.Server;

import ads.AdSlotRegistry;

/**
 * The server config and review flags the app runs with. The Java system property colorfy.server,
 * when set, points both hosts at that address.
 */
public final class AdConfigHolder {
    public static final AdConfigHolder INSTANCE = new AdConfigHolder();

    /**
     * Begins as a default Server with the override already applied, so reads before any update
     * still see the overridden hosts.
     */
    public static Server config = withHostSetting(new Server());

    public static Review review;

    /**
     * A newer server config replaces the current one, and its ad slots are merged into the
     * registry.
     */
    public synchronized void updateServer(Server server, boolean mergeSlots) {
        // A null server changes neither the config nor the registry.
        if (server == null) return;
        config = withHostSetting(server);
        if (mergeSlots && server.androidAdConfV3 != null) {
            AdSlotRegistry.INSTANCE.mergeSlots(server.androidAdConfV3);
        }
    }

    public static Review getReview() {
        return review;
    }

    /**
     * The server sent ad slots of its own.
     */
    public static boolean isEnabled() {
        return config.androidAdConfV3 != null;
    }

    /**
     * While the app is under review, ads stay off unless the review config allows them.
     */
    public static boolean isAdDisabled() {
        Review current = review != null ? review : Review.DEFAULT;
        // Only the exact string "1" in showAd turns ads on; while review is null, Review.DEFAULT
        // decides.
        return !"1".equals(current.showAd);
    }

    public static boolean isAuditMode() {
        return review != null && review.androidCensor;
    }

    private static Server withHostSetting(Server server) {
        String host = System.getProperty("colorfy.server");
        if (!TextUtils.isEmpty(host)) {
            server.host = host;
            server.cdnHost = host;
        }
        return server;
    }
}
