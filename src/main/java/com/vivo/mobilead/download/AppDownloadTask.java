/*
 * Follows one advertised app through download, install and installed states, and keeps the button
 * text of a set of clickable ad views in step with it. Work goes through ThreadPool: download
 * manager calls run on a worker thread, text and toast updates on the main thread, and delayed
 * runnables drive retries and install checks. The status field holds download manager status
 * codes, plus 1 for idle and 200 once install is launched, while installMode and the boolean flags
 * record install progress and which reports already went out. onCodeChanged is the click entry
 * that starts, pauses or resumes, and getState maps everything into small codes for callers.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.provider.FileProviderHelper;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.unified.base.view.BaseClickableView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.messaging.RequestIdUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class AppDownloadTask {

    /**
     * Posted for ten minutes after install is launched and forwards to runAndRecheck; it holds the
     * task only weakly, so a pending post does nothing once the task has been collected.
     */
    public static class InstallTimeoutTask extends SafeRunnable {
        private WeakReference<AppDownloadTask> taskRef;

        public InstallTimeoutTask(AppDownloadTask task) {
            this.taskRef = new WeakReference<>(task);
        }

        public void safelyRun() {
            AppDownloadTask task = taskRef.get();
            if (task != null) {
                task.runAndRecheck(this);
            }
        }
    }

    /**
     * Posted for three seconds after install is launched and forwards to onDelayExpired, again
     * through a weak reference.
     */
    public static class InstallCheckTask extends SafeRunnable {
        private WeakReference<AppDownloadTask> taskRef;

        public InstallCheckTask(AppDownloadTask task) {
            this.taskRef = new WeakReference<>(task);
        }

        public void safelyRun() {
            AppDownloadTask task = taskRef.get();
            if (task != null) {
                task.onDelayExpired(this);
            }
        }
    }

    private AdModel adData;
    private String brandName;
    /**
     * Both runnables are created once per task and reused, so ThreadPool.removeCallbacks can match
     * the exact instance that scheduleTimeouts posted.
     */
    private final Runnable delayRunnable = new InstallCheckTask(this);
    private String displayName;
    private String downloadUrl;
    /**
     * Set by startDownload or looked up through DownloadUtils.getTaskId; pause2 and resume2 treat
     * any value of 1 or less as unknown and query it again.
     */
    private long downloadId;
    /**
     * Copy-on-write, so main-thread loops can iterate while other threads add, remove or clear
     * views.
     */
    private final CopyOnWriteArrayList<BaseClickableView> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts Retry runs since the last cancelDownload, which resets it to 0.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    private final Runnable timeoutRunnable = new InstallTimeoutTask(this);
    private String packageName;
    private String requestId;

    /**
     * 当前下载/安装状态。
     */
    private int status = 1;

    /**
     * 暂停状态下已发起过继续下载的标识
     */
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);

    /**
     * 下载中状态下已发起过暂停的标识
     */
    private final AtomicBoolean cancelRequested = new AtomicBoolean(false);

    /**
     * 已发起过开始下载的标识
     */
    private final AtomicBoolean startRequested = new AtomicBoolean(false);

    /**
     * 当前安装方式；
     * 0：未触发安装；
     * 1：走包管理器安装；
     * 2：已安装。
     */
    private int installMode = 0;

    // 下载相关上报使用的码值
    private int reportCode = 9;

    // 展示上报附带的标记
    private int requestFlag = 1;

    // 展示只上报一次
    private volatile boolean reportedShow = false;

    // 错误只上报一次
    private volatile boolean reportedError = false;

    // 点击只上报一次
    private volatile boolean reportedClick = false;

    // 是否已经发起过安装
    private boolean installStarted = false;

    // 是否在等待安装结果
    private boolean pendingInstall = false;

    // 已安装状态是否已上报
    private boolean installNotified = false;

    /**
     * A null ad returns at once, leaving adData, the app fields and requestId all null. If a file
     * of the expected size is already cached for the URL, installStarted is set, so
     * checkInstallState will not launch the installer by itself.
     */
    public AppDownloadTask(AdModel ad) {
        if (ad == null) {
            return;
        }
        this.adData = ad;

        AdExtraInfo adExtraInfo = ad.getExtraInfo();
        if (adExtraInfo != null) {
            this.packageName = adExtraInfo.getPackageName();
            this.brandName = adExtraInfo.getBrandName();
            this.displayName = adExtraInfo.getDisplayName();
            this.downloadUrl = adExtraInfo.getDownloadUrl();

            long appSize = adExtraInfo.getAppSize();
            if (CacheManager.getInstance().checkCache(AdManager.getInstance().getContext(), downloadUrl, appSize)) {
                installStarted = true;
            }
        }

        // One id per task, attached to the show, click, error, start and resume reports.
        requestId = RequestIdUtil.generateId();
    }

    /**
     * 3 * 1000 gives 3000 ms for the install check and 10 * 60 * 1000 gives 600000 ms for the
     * install timeout.
     */
    private void scheduleTimeouts() {
        ThreadPool.postDelayed(delayRunnable, 3 * 1000);
        ThreadPool.postDelayed(timeoutRunnable, 10 * 60 * 1000);
    }

    private Retry retryRunnable = new Retry();

    // 重试下载，超过次数后放弃并重置为初始状态
    private class Retry extends SafeRunnable {
        public void safelyRun() {
            // incrementAndGet makes the first run count 1, so runs 1 to 4 restart the download and
            // the fifth run gives up.
            int retryCount = retryCounter.incrementAndGet();
            if (retryCount <= 4) {
                AppDownloadTask.this.retryDownload();
            }
            else {
                ThreadPool.runOnMain(new SafeRunnable() {
                    public void safelyRun() {
                        for (BaseClickableView listener : listeners) {
                            listener.setInstallText(StringDecoder.decryptString(new byte[]{}, 56));
                        }
                        showToast(displayName);
                        listeners.clear();
                    }
                });
                // Giving up returns to idle, cancels the download (which also resets the counter
                // to 0) and drops this task from DownloadTaskManager by its URL.
                status = 1;
                cancelDownload();
                DownloadTaskManager.getInstance().removeTask(downloadUrl);
            }
        }
    }

    /**
     * 暂停下载，必要时先查出任务 id
     */
    public void pause2() {
        // Nothing to pause when the package is cached and the download already succeeded.
        if (isInstallReady(status)) return;
        ThreadPool.runOnWorker(new SafeRunnable() {
            public void safelyRun() {
                // The id is looked up by package name and URL on the worker thread before pausing.
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.getTaskId(packageName, downloadUrl);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * 继续下载，必要时先查出任务 id
     */
    public void resume2() {
        if (isInstallReady(status)) {
            return;
        }
        ThreadPool.runOnWorker(new SafeRunnable() {
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.getTaskId(packageName, downloadUrl);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });

        // The resume report is sent at once on the calling thread, not after the worker job, and
        // carries the reportCode last stored by onCodeChanged.
        AdReportUtil.reportDownloadResume(adData, reportCode, requestId);
    }

    /**
     * 取消安装检查
     */
    public void cancelPendingInstall() {
        // Acts only while an install result is awaited: removing the three-second check keeps
        // onDelayExpired from reporting, and this path reports 1 where expiry reports 0. The
        // ten-minute timeout stays posted.
        if (pendingInstall) {
            pendingInstall = false;
            ThreadPool.removeCallbacks(delayRunnable);

            AdReportUtil.reportInstallCheck(adData, 1);
        }
    }

    /**
     * 检查安装状态：已安装则切换为已安装，否则在安装包有效且未发起过安装时启动安装。
     */
    public void checkInstallState() {
        // Cleared first so a later delay expiry sends no report.
        pendingInstall = false;

        if (PackageUtils.isInstalled(AdManager.getInstance().getContext(), packageName)) {
            showInstalling();
            return;
        }

        // Launches the installer only when a cached file matches the expected size and this task
        // has not launched an install yet.
        if (adData != null && adData.getExtraInfo() != null
                && CacheManager.getInstance().checkCache(AdManager.getInstance().getContext(), downloadUrl, adData.getExtraInfo().getAppSize())
                && !installStarted) {
            installApp();
        }
    }

    /**
     * 安装检查延时到期：若仍在等待安装结果则上报。
     */
    private void onDelayExpired(InstallCheckTask delayInstallTask) {
        // Removes any further post of this same runnable before acting.
        ThreadPool.removeCallbacks(delayInstallTask);
        // If cancelPendingInstall or checkInstallState already cleared the flag, expiry sends
        // nothing.
        if (!pendingInstall) return;
        pendingInstall = false;

        AdReportUtil.reportInstallCheck(adData, 0);
    }

    /**
     * After the ten-minute timeout, an installed package moves to 200 and the installed view;
     * otherwise the task returns to idle and resetState drops its views and its registration.
     */
    private void runAndRecheck(Runnable job) {
        ThreadPool.removeCallbacks(job);
        if (PackageUtils.isInstalled(AdManager.getInstance().getContext(), packageName)) {
            status = 200;
            showInstalling();
        } else {
            status = 1;
            resetState();
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // installMode 0 keeps getState from returning 6 for this task.
        installMode = 0;
        ThreadPool.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                for (BaseClickableView listener : listeners) {
                    listener.setInstallText(StringDecoderB.decryptString(new byte[]{}, 162));
                }
            }
        });

        AdReportUtil.reportInstallState(adData, 0);

        listeners.clear();
        DownloadTaskManager.getInstance().removeTask(downloadUrl);
    }

    /**
     * Called with a final status and the file path. When app info exists, the file must both
     * verify against the expected size and be cached under the URL; if either fails,
     * beginDownload(495) schedules a retry and false is returned. With no ad data the checks are
     * skipped.
     */
    public boolean verifyAndStart(int newStatus, String filePath) {
        if (!(adData == null || adData.getExtraInfo() == null)) {
            AdExtraInfo appInfo = adData.getExtraInfo();
            long size = appInfo.getAppSize();
            if (!CacheManager.getInstance().verifyFile(AdManager.getInstance().getContext(), filePath, size) || !CacheManager.getInstance().cacheFile(AdManager.getInstance().getContext(), downloadUrl, size)) {
                beginDownload(495);
                return false;
            }
        }
        status = newStatus;
        // The installer is launched only while the app is in the foreground; otherwise
        // checkInstallState can launch it later.
        if (ForegroundManager.getInstance().isForeground()) {
            installApp();
        }
        // The download manager entry is cancelled after success, which also resets the retry
        // counter.
        cancelDownload();
        return true;
    }

    /**
     * Launch path for versions before Android N: the file path is appended to a fixed prefix to
     * form the data URI.
     */
    private void openUrl(Context context, String filePath) {
        Intent intent = new Intent(StringDecoder.decryptString(new byte[]{}, 227));
        intent.setDataAndType(Uri.parse(StringDecoder.decryptString(new byte[]{}, 140) + filePath), StringDecoderB.decryptString(new byte[]{}, 121));
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fills ContentValues with the package name, an encoded name derived from the URL, a fixed
     * text, the number 3 and the URL, then keeps the id returned by DownloadManager.start. Any
     * exception is swallowed and leaves downloadId unchanged.
     */
    private void startDownload() {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoderB.decryptString(new byte[]{}, 46), packageName);
            contentValues.put(StringDecoder.decryptString(new byte[]{}, 189), StringDecoderB.decryptString(new byte[]{}, 60));
            contentValues.put(StringDecoderB.decryptString(new byte[]{}, 6), DownloadUtils.encodeName(downloadUrl));
            contentValues.put(StringDecoder.decryptString(new byte[]{}, 37), 3);
            contentValues.put(StringDecoder.decryptString(new byte[]{}, 58), downloadUrl);
            downloadId = DownloadManager.getInstance().start(contentValues);
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends a fixed suffix to the name; nothing is shown for an empty name or a missing context.
     */
    public void showToast(String appName) {
        Context appContext = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(appName) && appContext != null) {
            Toast.makeText(appContext, appName + StringDecoder.decryptString(new byte[]{}, 1), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The report uses reportCode and requestFlag as they stand at the first call; later values are
     * never reported.
     */
    public void reportShow() {
        if (reportedShow) {
            return;
        }
        reportedShow = true;
        AdReportUtil.reportDownloadShow(adData, reportCode, requestFlag, requestId);
    }

    public void reportClick() {
        if (reportedClick) {
            return;
        }
        reportedClick = true;
        // A click is reported as result 1 with error code -1.
        AdReportUtil.reportDownloadResult(adData, 1, -1, requestId);
    }

    /**
     * status is refreshed from DownloadUtils on every call, overwriting values such as 200 set by
     * installApp. A cached file of the right size wins first: 7 once installed, 6 once install is
     * launched, 4 otherwise. Failing that, success maps the same way, error gives 5, pause 2, 190
     * gives 8, downloading 3 and anything else 1; for example an uncached paused download gives 2.
     */
    public int getState() {
        status = DownloadUtils.getDownloadStatus(downloadUrl);
        if (adData != null && adData.getExtraInfo() != null) {
            AdExtraInfo appInfo = adData.getExtraInfo();
            if (CacheManager.getInstance().checkCache(AdManager.getInstance().getContext(), downloadUrl, appInfo.getAppSize())) {
                if (installMode == 2) {
                    return 7;
                }
                if (installMode == 1) {
                    return 6;
                }
                return 4;
            }
        }

        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installMode == 2) {
                return 7;
            }
            if (installMode == 1) {
                return 6;
            }
            if (installMode == 0) return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) return 3;
        return 1;
    }

    /**
     * Ignores null and views already present, so each view is updated once per change.
     */
    public void addListener(BaseClickableView view) {
        if (view == null) {
            return;
        }
        if (listeners.contains(view)) {
            return;
        }
        listeners.add(view);
    }

    public void removeListener(BaseClickableView view) {
        if (view == null) {
            return;
        }
        listeners.remove(view);
    }

    /**
     * True for idle, paused or succeeded.
     */
    public boolean isInactive() {
        return status == 1 ||
                Downloads.Impl.isStatusPause(status) ||
                Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * 下载错误只上报一次
     */
    public void reportError(int error) {
        if (reportedError) {
            return;
        }
        reportedError = true;
        // An error is reported as result 0 with the given code.
        AdReportUtil.reportDownloadResult(adData, 0, error, requestId);
    }

    public boolean isReady() {
        // Only the idle status 1 counts as ready.
        return status == 1;
    }

    /**
     * From Android N, file URIs cannot be shared with other apps, so a FileProvider content URI is
     * built with the host package name plus a fixed suffix as authority, and read permission is
     * granted to the installer.
     */
    public void installPackage(Context context, String filePath) {
        Uri fromFile = FileProviderHelper.getUriForFile(context, context.getPackageName() + StringDecoderB.decryptString(new byte[]{}, 228), new File(filePath));
        Intent intent = new Intent(StringDecoder.decryptString(new byte[]{}, 211));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fromFile, StringDecoder.decryptString(new byte[]{}, 128));
        context.startActivity(intent);
    }

    /**
     * 调起安装包安装。
     */
    public void installApp() {
        try {
            // status 200 is set before anything else, so a failure later in the method still
            // leaves it at 200.
            status = 200;
            String filePath = DownloadUtils.getFilePath(AdManager.getInstance().getContext(), downloadUrl);
            ThreadPool.runOnMain(new SafeRunnable() {
                public void safelyRun() {
                    for (BaseClickableView listener : listeners) {
                        listener.setInstallText(StringDecoder.decryptString(new byte[]{}, 1));
                    }
                }
            });
            AdReportUtil.reportInstallStart(adData);
            // installMode and pendingInstall are set before the launch so the three-second check
            // can report the wait.
            installMode = 1;
            pendingInstall = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installPackage(AdManager.getInstance().getContext(), filePath);
            } else {
                openUrl(AdManager.getInstance().getContext(), filePath);
            }
            // Timers are scheduled and installStarted is set only if the launch did not throw; any
            // exception is swallowed, leaving status, installMode and pendingInstall as set above.
            scheduleTimeouts();
            installStarted = true;
        } catch (Exception e) {
        }
    }

    /**
     * Handles a rejected package: stores the given code as status, updates the text, cancels the
     * notification, cancels downloader tasks for the URL and schedules Retry after 15000 ms.
     */
    public void beginDownload(int errorStatus) {
        status = errorStatus;
        ThreadPool.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                for (BaseClickableView listener : listeners) {
                    listener.setInstallText(StringDecoderB.decryptString(new byte[]{}, 76));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });
        DownloadUtils.cancelTasks(downloadUrl);
        ThreadPool.scheduleDelayed(retryRunnable, 15 * 1000);
    }

    /**
     * The cancel uses whatever downloadId holds when the worker runs.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        ThreadPool.runOnWorker(new SafeRunnable() {
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadPool.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * Runs startDownload on a worker, which replaces downloadId with the new task's id.
     */
    public void retryDownload() {
        ThreadPool.runOnWorker(new SafeRunnable() {
            public void safelyRun() {
                startDownload();
            }
        });
    }

    public void resumeOrRestart() {
        ThreadPool.runOnWorker(new SafeRunnable() {
            public void safelyRun() {
                // -1 means no task exists for this package and URL.
                downloadId = DownloadUtils.getTaskId(packageName, downloadUrl);
                if (downloadId != -1) {
                    // An existing task is resumed, and updateButtonText(192) marks it as running
                    // and clears the one-shot request flags.
                    resume2();
                    updateButtonText(192);
                } else {
                    // For a fresh download, installNotified is reset so a later install is
                    // reported again.
                    installNotified = false;
                    startDownload();
                    ThreadPool.runOnMain(new Runnable() {
                        public void run() {
                            showErrorToast(displayName);
                        }
                    });
                }
            }
        });
    }

    public void updateStatus(int newStatus) {
        // Ignored while paused, so a late start callback cannot overwrite the pause; every
        // accepted call sends a start report.
        if (Downloads.Impl.isStatusPause(status)) {
            return;
        }
        status = newStatus;
        ThreadPool.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                for (BaseClickableView listener : listeners) {
                    listener.setInstallText(StringDecoderB.decryptString(new byte[]{}, 200));
                }
            }
        });
        AdReportUtil.reportDownloadStart(adData, requestId);
    }

    /**
     * 下载进度更新
     */
    public void onProgress(long current, long total) {
        ThreadPool.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                for (BaseClickableView listener : listeners) {
                    // Each view's text is replaced unless it already equals a fixed text.
                    if (!StringDecoder.decryptString(new byte[]{}, 137).equals(listener.getText().toString())) {
                        listener.setInstallText(StringDecoderB.decryptString(new byte[]{}, 195));
                    }
                }
                // Skipping totals of zero or less avoids dividing by zero; otherwise the
                // percentage uses integer division, e.g. 25 of 200 gives 12.
                if (total <= 0) {
                    return;
                }
                DownloadNotifier.getInstance().showProgress(current * 100 / total, brandName, downloadUrl);
            }
        });
    }

    /**
     * A null model or one without app info is ignored. downloadUrl is never updated here, so the
     * task keeps its original URL.
     */
    public void setAdData(AdModel model) {
        if (!(model == null || model.getExtraInfo() == null)) {
            adData = model;
            AdExtraInfo appInfo = model.getExtraInfo();
            packageName = appInfo.getPackageName();
            brandName = appInfo.getBrandName();
            displayName = appInfo.getDisplayName();
        }
    }

    public void showErrorToast(String appName) {
        Context appContext = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(appName) && appContext != null) {
            // A fixed prefix is placed before the name; nothing is shown for an empty name or a
            // missing context.
            Toast.makeText(appContext, StringDecoder.decryptString(new byte[]{}, 242) + appName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts by current status, each action at most once until updateButtonText clears the flags.
     * Paused: resume, storing code for the resume report. Downloading: pause, unless code is 14.
     * Error: only the text changes. Any other status: reset to idle, store code, call
     * resumeOrRestart and keep flag for the show report. A second click while paused is ignored
     * until updateButtonText runs.
     */
    public void onCodeChanged(int code, int flag) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseRequested.get()) {
                pauseRequested.set(true);

                reportCode = code;
                resume2();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (code != 14 && !cancelRequested.get()) {
                cancelRequested.set(true);

                pause2();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadPool.runOnMain(new Runnable() {
                public void run() {
                    for (BaseClickableView listener : listeners) {
                        listener.setInstallText(StringDecoder.decryptString(new byte[]{}, 86));
                    }
                }
            });
        } else if (!startRequested.get()) {
            status = 1;
            startRequested.set(true);

            reportCode = code;
            resumeOrRestart();

            requestFlag = flag;
        }
    }

    /**
     * 安装包已缓存且下载成功
     */
    public boolean isInstallReady(int statusCode) {
        // False whenever ad data or its app info is missing.
        boolean cached = false;
        if (adData != null) {
            AdExtraInfo appInfo = adData.getExtraInfo();
            cached = appInfo != null && CacheManager.getInstance().checkCache(AdManager.getInstance().getContext(), downloadUrl, appInfo.getAppSize());
        }
        return cached && Downloads.Impl.isStatusSuccess(statusCode);
    }

    public void updateButtonText(int type) { // 修改按钮文案
        // Clears all three one-shot flags so the next onCodeChanged can act again.
        pauseRequested.set(false);
        cancelRequested.set(false);
        startRequested.set(false);

        this.status = type;
        ThreadPool.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                // 192 gets the running text, a paused status gets the paused text, and other types
                // change status without touching the text; status is read when the main-thread job
                // runs.
                if (type == 192) {
                    for (BaseClickableView listener : listeners) {
                        listener.setInstallText(StringDecoderB.decryptString(new byte[]{}, 27));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (BaseClickableView listener : listeners) {
                        listener.setInstallText(StringDecoderB.decryptString(new byte[]{}, 148));
                    }
                }
            }
        });
    }

    private void showInstalling() {
        ThreadPool.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                for (BaseClickableView listener : listeners) {
                    listener.setInstallText(StringDecoderB.decryptString(new byte[]{}, 133));
                }
            }
        });
        // The installed state is reported once per task, until resumeOrRestart clears the flag.
        if (!installNotified) {
            installNotified = true;
            AdReportUtil.reportInstallState(adData, 1);
        }

        // installMode 2 makes getState return 7 while the file stays cached; the views are then
        // dropped and the task is removed by URL.
        installMode = 2;
        listeners.clear();
        DownloadTaskManager.getInstance().removeTask(downloadUrl);
    }
}
