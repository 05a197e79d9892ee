/*
 * Treats the main cleaner button as a three-state switch keyed on its label text. The start label
 * begins a clean, the in-progress label requests a cancel, and the finished label resets the
 * screen. The label itself is the state, so the setText calls here and in MyCleanerHandler must
 * stay in step with these string resources.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final MyCleanerActivity activity;

    ButtonClickListener(MyCleanerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Start state: switch to the cancel styling and label before starting, so the next tap
        // lands in the cancel branch.
        if (activity.actionButton.getText().toString().equals(activity.getString(R.string.mycleaner_btn_text_1))) {
            activity.actionButton.setTextColor(activity.getResources().getColor(R.color.mycleaner_btn_yellow_cancel));
            activity.actionButton.setBackgroundResource(R.drawable.mycleaner_btn_yellow_cancel);
            activity.actionButton.setText(R.string.mycleaner_btn_text_3);
            MyCleanerActivity.startClean(activity);
        } else if (activity.actionButton.getText().toString().equals(activity.getString(R.string.mycleaner_btn_text_3))) {
            // The flag is raised before message 14 is sent, because MyCleanerHandler reads it with
            // the cleaning flag to choose between restarting the scan and showing results.
            activity.cancelled.set(true);
            activity.handler.sendEmptyMessage(14);
            activity.actionButton.setTextColor(activity.getResources().getColor(R.color.mycleaner_btn_yellow));
            activity.actionButton.setBackgroundResource(R.drawable.mycleaner_btn_yellow);
        } else if (activity.actionButton.getText().toString().equals(activity.getString(R.string.mycleaner_btn_text_4))) {
            // Finished state: show the scan panel again with cleared logs and the start label, so
            // the next tap starts a new clean.
            activity.scanPanel.setVisibility(View.VISIBLE);
            activity.resultPanel.setVisibility(View.GONE);
            activity.resetLogs();
            activity.animView.setState(1);
            activity.footerView.setVisibility(View.GONE);
            activity.actionButton.setText(R.string.mycleaner_btn_text_1);
            activity.actionButton.setTextColor(activity.getResources().getColor(R.color.mycleaner_btn_yellow));
            activity.actionButton.setBackgroundResource(R.drawable.mycleaner_btn_yellow);
            activity.refreshScore();
        }
    }
}
