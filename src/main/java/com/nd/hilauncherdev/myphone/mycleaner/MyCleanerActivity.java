/*
 * Runs a memory and junk cleaning screen with two panels: an idle scan panel and a result panel.
 * While idle, refreshScore turns memory use into a percentage and shows a green, orange or red
 * verdict. startClean sets the cleaning flag, switches to the result panel, advances the progress
 * ring and starts a JunkScanner that reports through the handler. onJunkScanFinished logs the
 * memory results, may queue KillBackgroundAppsTask, and animates to 100 with ScanFinishListener.
 * restartScan returns to idle with a fresh scanner. The back key uses the shared cancelled and
 * cleaning flags to cancel a run or leave the result view.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.appsupport.DisplayUtil;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.myphone.memory.SystemMemoryUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.RunningAppScanner;
import com.nd.hilauncherdev.myphone.mycleaner.view.AnimView;
import com.nd.hilauncherdev.myphone.mycleaner.view.MyCleanerCleanListView;
import com.nd.hilauncherdev.myphone.mycleaner.view.MyCleanerLogView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 我的手机-缓存清理
 */
public class MyCleanerActivity extends PluginActivity implements View.OnClickListener {

    private static final int highlightColor = Color.parseColor("#948def");
    static final int greenColor = Color.parseColor("#a0ce80");
    private static final int dangerColor = Color.parseColor("#ee7d70");

    Context context;
    private HeaderButtonView header;
    TextView statusText;
    Button actionButton;
    MyCleanerCleanListView cleanListView;
    private View contentView;
    MyCleanerLogView logView;
    MyCleanerLogView smallLogView;
    View scanPanel;
    View resultPanel;
    View footerView;
    AnimView animView;
    /**
     * Holds the last score shown by refreshScore; resetCleanScore overwrites it with 1.
     */
    int cleanScore;
    String format;
    String accentFormat;
    int iconResId;
    int doneIconResId;
    /**
     * Counts progress steps. incrementProgress animates to 100*stepCount/totalSteps, giving 25,
     * 50, 75 and 100 for steps one to four.
     */
    int stepCount = 0;
    private int totalSteps = 4;
    JunkScanner scanTask;
    /**
     * A positive value replaces the measured score for a single refresh; refreshScore sets it back
     * to 0 afterwards.
     */
    int cachedScore;
    RunningAppScanner cacheHelper;
    Handler handler = new MyCleanerHandler(this);
    private BroadcastReceiver receiver = new UsageBroadcastReceiver(this);
    long[] sizes = new long[2];
    /**
     * Set by the back key while a clean runs, and cleared by startClean. onJunkScanFinished checks
     * it before it logs results or starts the final animation.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * True from startClean until restartScan. While it is true, the back key cancels the run
     * instead of leaving the screen.
     */
    AtomicBoolean cleaning = new AtomicBoolean(false);

    final void showStatus(String text) {
        // Puts the fixed finding prefix before the text and wraps the text in a highlight-coloured
        // font tag. Html.fromHtml then turns the result into styled text.
        String sb = new StringBuilder(String.valueOf(getString(R.string.mycleaner_junk_finding))).append("<font color=\"").append(highlightColor).append("\">").append(text).append("</font>").toString();
        statusText.setText(Html.fromHtml(sb));
    }

    final void showStatusFormatted(String text, boolean isFound) {
        String done;
        // Only found results get the cache-finding prefix and highlight. Other text still goes
        // through Html.fromHtml, so any markup in it is applied.
        if (isFound) {
            done = new StringBuilder(String.valueOf(getString(R.string.clean_cache_finding))).append("<font color=\"").append(highlightColor).append("\">").append(text).append("</font>").toString();
        } else {
            done = text;
        }

        statusText.setText(Html.fromHtml(done));
    }

    static void noop() {
    }

    final void refreshScore() {
        int score;

        if (cachedScore > 0) {
            score = cachedScore;
        } else {

            SystemMemoryUtil memoryUtil = SystemMemoryUtil.getInstance(this.context);
            int total = memoryUtil.getTotalMemory();
            // Guards the division below. A total of 0 becomes 1, so the score stays finite.
            if (total == 0) {
                total = 1;
            }

            long available = memoryUtil.getAvailableMemory();
            // Used share as a percentage, computed in float and truncated. For example, total 2000
            // and available 500 give (1500*100)/2000 = 75.
            score = (int) ((total - available) * 100.0F / total);
        }

        // Consumes the override, so the next refresh measures again unless cachedScore is set
        // anew.
        cachedScore = 0;

        String title = getString(R.string.mycleaner_memory_usage);
        String status = getString(R.string.mycleaner_memory_good);
        String suggestion = getString(R.string.mycleaner_memory_good_sug);
        int statusColor = greenColor;

        // Bands: 80 and above is bad (red), 60 to 79 is fair (orange), and anything lower keeps
        // the green defaults. The earlier example of 75 falls in the orange band.
        if (score >= 80) {
            status = getString(R.string.mycleaner_memory_bad);
            suggestion = getString(R.string.mycleaner_memory_bad_sug);
            statusColor = dangerColor;
        } else if (score >= 60 && score < 80) {
            status = getString(R.string.mycleaner_memory_bary);
            suggestion = getString(R.string.mycleaner_memory_bary_sug);
            statusColor = NotifyUtil.COLOR_ORANGE;
        }


        this.animView.setUsage(score, statusColor);

        this.cleanScore = score;
        // Builds one string from three spans: title at 16dp grey, status at 20dp in the band
        // colour, and suggestion at 14dp light grey. Each span starts where the previous one
        // ended, so a 4-character title and a 2-character status give spans [0,4) and [4,6).
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(title);
        int titleEnd = title.length();
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(this.context, 16.0F)), 0, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#545454")), 0, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(status);
        int statusEnd = titleEnd + status.length();
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(this.context, 20.0F)), titleEnd, statusEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(statusColor), titleEnd, statusEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(suggestion);
        int suggestionEnd = statusEnd + suggestion.length();
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(this.context, 14.0F)), statusEnd, suggestionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#b1b1b1")), statusEnd, suggestionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.statusText.setText(builder);
    }


    final void incrementProgress() {
        this.stepCount++;
        // Integer division truncates, so totals that do not divide 100 evenly round down.
        this.animView.animateTo(100 * this.stepCount / this.totalSteps, null);
    }

    /**
     * Clears both logs and restores their headers, hiding the small log and both header rows (8 is
     * View.GONE). This is the state the idle panel expects before the next run.
     */
    final void resetLogs() {
        logView.clearLog();
        smallLogView.clearLog();
        this.logView.setHeader(getString(R.string.common_junk));
        smallLogView.setHeader(getString(R.string.clean_cache_comment));
        smallLogView.setVisibility(View.GONE);
        this.logView.setHeaderVisibility(8);
        smallLogView.setHeaderVisibility(8);
    }

    /**
     * Removes pending messages 2 and 15 so they do not act on the screen after a restart or
     * destroy.
     */
    final void cancelMessages() {
        handler.removeMessages(2);
        handler.removeMessages(15);
    }

    /**
     * Called when the junk scan reports completion, and does nothing if the run was cancelled.
     * memorySummary[0] is a count and memorySummary[1] is a byte size that Formatter turns into
     * readable text.
     */
    static void onJunkScanFinished(MyCleanerActivity activity) {
        if (!activity.cancelled.get()) {
            activity.showStatus(activity.getString(R.string.mycleaner_clean_scaning_memory));
            // With a positive count, background apps are killed on the executor. The same message
            // is built twice: with the orange template for the clean list and with the green
            // template for the log.
            if (activity.scanTask.memorySummary[0] > 0L) {
                BackgroundExecutor.execute(new KillBackgroundAppsTask(activity));
                String listText = String.format(activity.getString(R.string.mycleaner_memory_clean_finish_desc),
                        String.format(activity.format, Long.valueOf(activity.scanTask.memorySummary[0])), activity.getString(R.string.mycleaner_clean_scaning_memory),
                        String.format(activity.format, Formatter.formatFileSize(activity.context, activity.scanTask.memorySummary[1])));
                activity.cleanListView.addItem(listText);
                String count = String.format(activity.accentFormat, Long.valueOf(activity.scanTask.memorySummary[0]));
                String size = String.format(activity.accentFormat, Formatter.formatFileSize(activity.context, activity.scanTask.memorySummary[1]));
                String logText = String.format(activity.getString(R.string.mycleaner_memory_clean_finish_desc), count, activity.getString(R.string.mycleaner_clean_scaning_memory), size);
                activity.logView.appendLog("1", activity.doneIconResId, logText);
            } else {
                activity.logView.appendLog("1", activity.doneIconResId, activity.getString(R.string.mycleaner_memory_no_clean));
            }
            activity.incrementProgress();
            activity.showStatus(activity.getString(R.string.mycleaner_clean_scaning_cache));
            // cancelled is read again here so a cancel made during the steps above stops the final
            // animation to 100 and its finish listener.
            if (!activity.cancelled.get()) {
                activity.animView.animateTo(100, new ScanFinishListener(activity));
            }
        }
    }

    /**
     * Returns to the idle state. The old scanner is reset using the current cancel flag and
     * pending messages are removed. A new JunkScanner replaces the old one, and progress reporting
     * is enabled again exactly as in onCreate.
     */
    static void restartScan(MyCleanerActivity activity) {
        activity.scanTask.resetScan(activity.cancelled.get());
        activity.cancelMessages();
        activity.scanPanel.setVisibility(View.VISIBLE);
        activity.resultPanel.setVisibility(View.GONE);
        activity.statusText.setText(R.string.mycleaner_clean_title_desc_text);
        activity.actionButton.setTextColor(activity.getResources().getColor(R.color.white));
        activity.actionButton.setBackgroundResource(R.drawable.titlebar_menu_bk);
        activity.actionButton.setText(R.string.mycleaner_clean);
        activity.cleaning.set(false);
        activity.scanTask = new JunkScanner(activity.context, activity.handler);
        activity.scanTask.enableProgressReport();
    }

    static void resetCleanScore(MyCleanerActivity activity) {
        activity.cleanScore = 1;
    }

    /**
     * Clears cancelled and stepCount before starting, so a previous run's state cannot stop this
     * one. The first incrementProgress moves the ring to 25 before the scanner starts.
     */
    static void startClean(MyCleanerActivity activity) {
        activity.cancelled.set(false);
        activity.stepCount = 0;
        activity.cleaning.set(true);
        activity.animView.setState(2);
        activity.logView.resetHeader(activity.getString(R.string.common_junk));
        activity.logView.setHeaderVisibility(8);
        activity.smallLogView.resetHeader(activity.getString(R.string.clean_cache_comment));
        activity.smallLogView.setHeaderVisibility(8);
        activity.scanPanel.setVisibility(View.GONE);
        activity.resultPanel.setVisibility(View.VISIBLE);
        activity.incrementProgress();
        activity.showStatusFormatted(activity.getString(R.string.mycleaner_clean_scaning_memory), true);
        activity.scanTask.startScan();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        header = new HeaderButtonView(context);
        // The scanner reports to this activity's handler, so it has to be built after the handler
        // field exists.
        scanTask = new JunkScanner(this.context, handler);
        scanTask.enableProgressReport();

        iconResId = R.drawable.mycleaner_icon_trash_stage1;
        doneIconResId = R.drawable.mycleaner_icon_trash_stage3;
        // Templates for String.format that wrap a value in an orange or a green font tag;
        // onJunkScanFinished fills them with counts and sizes.
        format = "<font color=\"" + NotifyUtil.COLOR_ORANGE + "\">%s</font>";
        accentFormat = "<font color=\"" + greenColor + "\">%s</font>";
        cacheHelper = new RunningAppScanner(context);

        // Registers for the custom broadcast action. onDestroy unregisters the same receiver, and
        // the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.pandahome.cleaner");
        registerReceiver(receiver, filter);
        RootShell.init(context);

        setContentView(header);
        contentView = LayoutInflater.from(context).inflate(R.layout.mycleaner_memcl_layout, null);

        statusText = (TextView) contentView.findViewById(R.id.mem_status);
        cleanListView = (MyCleanerCleanListView) contentView.findViewById(R.id.clean_list);
        scanPanel = contentView.findViewById(R.id.clean_panel);
        animView = (AnimView) contentView.findViewById(R.id.mem_usage);
        actionButton = (Button) contentView.findViewById(R.id.action);
        actionButton.setTextColor(this.getResources().getColor(R.color.white));
        this.actionButton.setBackgroundResource(R.drawable.titlebar_menu_bk);
        logView = (MyCleanerLogView) contentView.findViewById(R.id.log_panel);
        resultPanel = contentView.findViewById(R.id.result_panel);
        logView.setHeader(getString(R.string.common_junk));
        logView.setHeaderVisibility(8);
        smallLogView = (MyCleanerLogView) contentView.findViewById(R.id.small_log_panel);
        smallLogView.setVisibility(View.GONE);
        smallLogView.setHeaderVisibility(8);
        smallLogView.enableClicks();
        smallLogView.setHeader(getString(R.string.clean_cache_comment));
        footerView = contentView.findViewById(R.id.footer);

        header.setHeaderAndContent(getString(R.string.clean_memory_header_str), contentView);
        // Needs animView and statusText, so it must come after the findViewById calls above.
        refreshScore();
        cleanListView.setListVisibility(8);

        BackgroundExecutor.execute(new StorageCheckTask(this));
        actionButton.setOnClickListener(new ButtonClickListener(this));
        header.setButtonRowVisibility(View.GONE);
        header.setHeaderClickListener(new MyCleanerCloseListener(this));
        BackgroundExecutor.execute(new UsageLoadTask(this));

        PluginActivity.submitEvent(this, 61101109, "5");
    }

    protected void onDestroy() {
        super.onDestroy();
        cancelMessages();
        unregisterReceiver(receiver);
        // Passes true so the scanner is reset as cancelled while the screen goes away.
        scanTask.resetScan(true);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // A back press during a clean sets cancelled, posts message 14 and consumes the key. In
        // result state 3 it restores the idle panel, logs, button and score instead of leaving.
        // Any other key, or back in other states, gets the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (cleaning.get()) {
                cancelled.set(true);
                handler.sendEmptyMessage(14);
                return handled;
            }
            if (animView.getState() == 3) {
                this.scanPanel.setVisibility(View.VISIBLE);
                this.resultPanel.setVisibility(View.GONE);
                resetLogs();
                animView.setState(1);
                this.footerView.setVisibility(View.GONE);
                this.actionButton.setTextColor(this.getResources().getColor(R.color.white));
                this.actionButton.setBackgroundResource(R.drawable.titlebar_menu_bk);
                this.actionButton.setText(R.string.mycleaner_clean);
                this.refreshScore();
                return handled;
            }
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    protected void onResume() {
        super.onResume();
        // Refreshes the score only when the button shows the idle clean label, so the display is
        // not replaced during or after a run.
        if (actionButton.getText().toString().equals(getString(R.string.mycleaner_clean))) {
            refreshScore();
        }
    }

    public void onClick(View v) {

    }

}
