/*
 * Background job that builds pm enable or pm disable shell commands for one entry's component
 * names and runs them through PackageChecker.runShellCommands. It then posts message 1 to the
 * adapter's handler, with arg1 set to 1 on success or 0 otherwise, and the entry in obj. The
 * entry's current flag chooses the command: an enabled entry gets disable, a disabled one gets
 * enable.
 */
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
        // Braces are stripped and a "#" splits the names into one command each: "{a/.X#b/.Y}"
        // becomes two commands, for a/.X and b/.Y.
        String pkgName = checker.getComponentNames();
        // With null or empty names no command runs, and result stays false, so the handler reports
        // a failure.
        if (pkgName != null && !"".equals(pkgName)) {
            pkgName = pkgName.replace("{", "").replace("}", "");
            if (pkgName.indexOf("#") != -1) {
                final String[] names = pkgName.split("#");
                String[] commands = new String[names.length];
                for (int i = 0; i < names.length; i++) {
                    if (!"".equals(commands[i])) {
                        if (enabled)
                            commands[i] = "pm disable " + quoteArgument(names[i]);
                        else
                            commands[i] = "pm enable " + quoteArgument(names[i]);
                    }
                }
                result = PackageChecker.runShellCommands(commands);
            } else {
                String[] commands = new String[1];
                if (enabled)
                    commands[0] = "pm disable " + quoteArgument(pkgName);
                else
                    commands[0] = "pm enable " + quoteArgument(pkgName);
                result = PackageChecker.runShellCommands(commands);
            }
        }
        // The message is sent in every case, so the progress dialog is always dismissed.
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
        // Trims the name and wraps it in single quotes, rewriting each inner quote as '\'' so the
        // shell reads one literal argument: it's becomes 'it'\''s'.
        return "'" + arg.trim().replace("'", "'\\''") + "'";
    }
}
