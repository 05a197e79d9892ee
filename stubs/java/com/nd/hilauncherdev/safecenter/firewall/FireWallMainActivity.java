/*
 * Stand-in for the safe centre's firewall screen: a per-app network firewall needs a rooted phone's iptables.
 * It only shows the app uid it was opened for.
 */
package com.nd.hilauncherdev.safecenter.firewall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FireWallMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Firewall, app uid " + getIntent().getIntExtra("appUid", -1));
        setContentView(text);
    }
}
