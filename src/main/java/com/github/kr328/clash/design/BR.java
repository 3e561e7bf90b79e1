package com.github.kr328.clash.design;

/**
 * Ids of the bindable names, as the data binding compiler numbers them (alphabetically; 0 is
 * every property). The ids the recovered bindings inline are kept; the others fill the gaps in
 * alphabetical order.
 */
public class BR {
    public static final int _all = 0;
    public static final int appTitle = 3;
    public static final int clashRunning = 5;
    public static final int colorClashStarted = 6;
    public static final int colorClashStopped = 7;
    public static final int forwarded = 10;
    public static final int hasProviders = 12;
    public static final int insets = 15;
    public static final int mode = 18;
    public static final int portalLabel = 22;
    public static final int profileName = 23;
    public static final int self = 28;
    public static final int v2boardDeviceLimit = 35;
    public static final int v2boardExpireText = 36;
    public static final int v2boardLoggedIn = 37;
    public static final int v2boardPlanName = 38;
    public static final int v2boardRemainingTraffic = 39;
    public static final int v2boardSubscribeVisible = 40;
    public static final int v2boardTotalTraffic = 41;
    public static final int v2boardUsageText = 42;
    public static final int v2boardUsedTraffic = 43;
    public static final int versionInfo = 44;
    public static final int versionName = 45;
}
