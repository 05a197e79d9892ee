package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;

import com.nd.hilauncherdev.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServerServiceTest {

    private static final String ACTION = "test.DOWNLOAD_STATE";

    private final byte[] content = new byte[64 * 1024];
    private final List<Intent> broadcasts = new ArrayList<>();
    private final List<String> ranges = new ArrayList<>();
    private volatile int delayPerChunk;
    private volatile int failures;
    private HttpServer server;
    private DownloadManagerService remote;
    private File dir;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            if (failures > 0) {
                failures--;
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < content.length; i += 4096) {
                    out.write(content, i, Math.min(4096, content.length - i));
                    out.flush();
                    Thread.sleep(delayPerChunk);
                }
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        dir = Files.createTempDirectory("downloads").toFile();

        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(DownloadServerService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class), binder);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(ACTION));
        final IBinder[] bound = new IBinder[1];
        app.bindService(new Intent(app, DownloadServerService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        // a caller in another process speaks to the service through the proxy
        remote = new DownloadManagerServiceProxy(bound[0]);
        remote.setAction(ACTION);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private BaseDownloadInfo info(String id) {
        return new BaseDownloadInfo(id, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", dir.getPath(), id + ".apk");
    }

    private boolean broadcast(String id, int state) {
        for (Intent intent : broadcasts) {
            if (id.equals(intent.getStringExtra("identification")) && intent.getIntExtra("state", -1) == state) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void downloadsAFileListsItAndDeletesIt() throws Exception {
        assertTrue(remote.addDownload(info("app")));
        Screens.waitFor(() -> broadcast("app", 3));
        File file = new File(dir, "app.apk");
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertTrue(broadcast("app", 8));
        assertEquals(1, remote.getDownloadCount());
        assertTrue(remote.getAllDownloads().containsKey("app"));
        assertEquals("app.apk", remote.getDownloadInfo("app").getSavedName());
        assertFalse(remote.hasActiveDownloads());

        remote.deleteDownloadFile("app");
        assertFalse(file.exists());
        assertEquals(0, remote.getDownloadCount());
        assertFalse(remote.containsDownload("app"));
    }

    @Test
    public void pausedDownloadResumesWhereItStopped() throws Exception {
        delayPerChunk = 30;
        remote.addDownload(info("slow"));
        File file = new File(dir, "slow.apk");
        Screens.waitFor(() -> file.length() > 0);
        assertTrue(remote.pauseDownload("slow"));
        Screens.waitFor(() -> !remote.hasActiveDownloads());
        long partial = file.length();
        assertTrue(partial > 0 && partial < content.length);
        assertFalse(broadcast("slow", 3));

        delayPerChunk = 0;
        assertTrue(remote.resumeDownload("slow"));
        Screens.waitFor(() -> broadcast("slow", 3));
        assertEquals("bytes=" + partial + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aNewDownloadOrAWifiOnlyOptionOffWifiPausesTheRunningOne() throws Exception {
        delayPerChunk = 150;
        remote.addDownload(info("running"));
        File running = new File(dir, "running.apk");
        Screens.waitFor(() -> running.length() > 0);
        Thread.sleep(1100);
        remote.addDownload(info("newer"));
        delayPerChunk = 0;
        Screens.waitFor(() -> broadcast("newer", 3) && !remote.hasActiveDownloads());
        assertFalse(broadcast("running", 3));
        long partial = running.length();
        assertTrue(partial < content.length);

        delayPerChunk = 150;
        assertTrue(remote.resumeDownload("running"));
        Screens.waitFor(() -> running.length() > partial);
        remote.setDownloadOption("running", true);
        Screens.waitFor(() -> !remote.hasActiveDownloads());
        assertFalse(broadcast("running", 3));
    }

    @Test
    public void deletingARunningDownloadCancelsItAndRemovesThePart() throws Exception {
        delayPerChunk = 30;
        remote.addDownload(info("gone"));
        File file = new File(dir, "gone.apk");
        Screens.waitFor(() -> file.length() > 0);
        assertTrue(remote.deleteDownloadById("gone"));
        Screens.waitFor(() -> broadcast("gone", 7));
        Screens.waitFor(() -> !file.exists());
        assertFalse(remote.containsDownload("gone"));
        assertFalse(remote.deleteDownloadById("gone"));
    }

    @Test
    public void queuedDownloadWaitsForTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        delayPerChunk = 5;
        remote.addDownload(info("first"));
        remote.addDownload(info("second"));
        Screens.waitFor(() -> broadcast("first", 3) && !remote.hasActiveDownloads());
        assertFalse(new File(dir, "second.apk").exists());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.waitFor(() -> broadcast("second", 3));
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "second.apk").toPath()));
    }

    @Test
    public void failedDownloadCompletesOnRetry() throws Exception {
        failures = 1;
        remote.addDownload(info("retry"));
        Screens.waitFor(() -> ranges.size() == 1 && !remote.hasActiveDownloads());
        assertFalse(new File(dir, "retry.apk").exists());

        remote.retryDownload("retry");
        Screens.waitFor(() -> broadcast("retry", 3));
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "retry.apk").toPath()));
    }
}
