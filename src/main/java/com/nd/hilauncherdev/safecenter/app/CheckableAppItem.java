/*
 * Adds an enabled flag and a component-names string to AppItem; both are stored and returned
 * exactly as given, with no parsing or checks.
 */
package com.nd.hilauncherdev.safecenter.app;

public final class CheckableAppItem extends AppItem {

    private boolean enabled;

    private String componentNames;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setComponentNames(String componentNames) {
        this.componentNames = componentNames;
    }

    public String getComponentNames() {
        return componentNames;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
