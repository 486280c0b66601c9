package butterknife.internal;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Turns ButterKnife's click debounce back on before each test. After a click it is turned on
 * again by a runnable on the main looper, which Robolectric empties between tests.
 */
public class ClickDebounceReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        DebouncingOnClickListener.enabled = true;
    }
}
