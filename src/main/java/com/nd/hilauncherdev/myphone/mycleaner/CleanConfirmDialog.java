/*
 * Progress dialog shown while selected junk categories are cleaned. onCreate sizes the root to 90%
 * of the screen width and publishes its percent label, bar and text views into fields of the
 * activity so progress updates can reach them. The back key does not close it; it shakes the
 * cancel button instead, leaving the cancel and background buttons as the ways out.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.DisplayUtil;
import com.nd.hilauncherdev.framework.view.PercentBarView;

final class CleanConfirmDialog extends Dialog
{
	CleanConfirmDialog(MycleanRubbishActivity activity, Context context)
	{
		super(context, R.style.Dialog);
		this.activity = activity;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.clean_dialog);

		ViewGroup root = (ViewGroup) findViewById(R.id.clean_dialog_root);
		int width = (int) (DisplayUtil.getScreenWidth(activity.context) * 0.9F);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so only the width is fixed; for example, a
		// 720 px wide screen gives 648 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, -2);
		root.setLayoutParams(params);
		activity.percentLabel = (TextView) findViewById(R.id.fsize);
		activity.percentBar = (PercentBarView) findViewById(R.id.internal_usage);
		activity.percentText = (TextView) findViewById(R.id.fpercent);

		shakeButton = (Button) findViewById(R.id.clean_dialog_cancel);
		Button bkgButton = (Button) findViewById(R.id.clean_dialog_background);

		shakeButton.setOnClickListener(new DialogCancelClickListener(this));
		bkgButton.setOnClickListener(new DialogBackgroundClickListener(this));
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Built once, on the first back press, and reused afterwards: a 5 px sideways move
			// over 500 ms, repeated for three cycles.
			if(animation == null)
			{
				animation = new TranslateAnimation(0, 5, 0, 0);
				animation.setDuration(500);
				CycleInterpolator interpolator = new CycleInterpolator(3);
				animation.setInterpolator(interpolator);
			}
			shakeButton.startAnimation(animation);
			// Returning true without calling super keeps the back press from reaching the Dialog's
			// own back handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	Animation animation;
	Button shakeButton;
	final MycleanRubbishActivity activity;
}
