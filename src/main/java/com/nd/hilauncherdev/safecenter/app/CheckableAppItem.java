package com.nd.hilauncherdev.safecenter.app;

public final class CheckableAppItem extends AppItem {

    private boolean checked;

    private String category;

    public final void setEnabled(boolean checked) {
        this.checked = checked;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPackageNames() {
        return category;
    }

    public boolean isEnabled() {
        return checked;
    }

}
