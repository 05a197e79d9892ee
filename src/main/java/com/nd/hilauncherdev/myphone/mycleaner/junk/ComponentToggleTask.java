package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.os.Message;

import com.nd.hilauncherdev.safecenter.app.PackageChecker;
import com.nd.hilauncherdev.safecenter.app.CheckableAppItem;

final class ComponentToggleTask implements Runnable {

    final ComponentToggleClickListener parent;

    private final CheckableAppItem checker;

    ComponentToggleTask(ComponentToggleClickListener parent,
            CheckableAppItem paramChecker) {
        super();
        this.parent = parent;
        checker = paramChecker;
    }

    @Override
    public final void run() {
        boolean result = false;
        final boolean enabled = checker.isEnabled();
        String pkgName = checker.getComponentNames();
        if (pkgName != null && !"".equals(pkgName)) {
            pkgName = pkgName.replace("{", "").replace("}", "");
            if (pkgName.indexOf("#") != -1) {
                final String[] ps = pkgName.split("#");
                String[] pls = new String[ps.length];
                for (int i = 0; i < ps.length; i++) {
                    if (!"".equals(pls[i])) {
                        if (enabled)
                            pls[i] = "pm disable " + quoteArgument(ps[i]);
                        else
                            pls[i] = "pm enable " + quoteArgument(ps[i]);
                    }
                }
                result = PackageChecker.runShellCommands(pls);
            } else {
                String[] ps = new String[1];
                if (enabled)
                    ps[0] = "pm disable " + quoteArgument(pkgName);
                else
                    ps[0] = "pm enable " + quoteArgument(pkgName);
                result = PackageChecker.runShellCommands(ps);
            }
        }
        final Message msg = new Message();
        msg.what = 1;
        msg.arg1 = result ? 1 : 0;
        msg.obj = checker;
        parent.adapter.handler.sendMessage(msg);
    }

    /**
     * Wraps a package or component name as a single shell argument.
     * 
     * @param arg
     *            package or component name
     * @return the name quoted for the shell
     */
    private static String quoteArgument(final String arg) {
        return "'" + arg.trim().replace("'", "'\\''") + "'";
    }
}
