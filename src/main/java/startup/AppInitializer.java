/*
 * Guards one-time start-up with a static flag. Reading WeChatManager.Holder.INSTANCE creates the
 * manager, whose constructor registers with WeChat.
 */
package startup;

import social.WeChatManager;

/**
 * Work done once when the main screen first opens: the app registers with WeChat, so WeChat's
 * answers can reach it.
 */
public final class AppInitializer {
    private static boolean initialized;

    public static void init() {
        if (initialized) return;
        initialized = true;
        WeChatManager manager = WeChatManager.Holder.INSTANCE;
    }
}
