/*
 * Dialog that shows one message and an OK button that dismisses it, using a themed layout. The
 * message is stored at construction and put into the view only in onCreate, so messageView and
 * confirmButton stay null until the dialog is first shown.
 */
package com.nd.hilauncherdev.appsupport;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.pandahome2.R;

final class MessageDialog extends Dialog {     

    public TextView messageView;
    public Button confirmButton;

	private final String message;
    
	MessageDialog(Context context, String message) {
		super(context,R.style.myTitleDialogTheme);
		this.message = message;
	}

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_setting_alert_dialog);
        messageView = (TextView) findViewById(R.id.messageTextView);
        messageView.setText(message);
        confirmButton = (Button) findViewById(R.id.ok);
        confirmButton.setOnClickListener(new DismissClickListener(this));
    }
}
