// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize, not served by the registry): the
// app-wide size-adaptation settings; the app adapts no sizes here, so the one it sets changes nothing.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }
}
