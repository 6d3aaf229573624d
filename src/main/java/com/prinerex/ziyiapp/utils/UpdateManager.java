/*
 * Compares the version held in AppSession with the installed one and, if it is newer, asks the
 * user whether to update. On confirmation, download opens a progress dialog, listens on RxBus for
 * DownloadProgressEvent to update that dialog on the main thread, and writes the package into the
 * external cache directory. Cancel, success and failure each end the progress subscription and
 * close the dialog. On success the package goes to the system installer through a FileProvider
 * URI.
 */
package com.prinerex.ziyiapp.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.api.DownloadClient;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.AppUpdateDialog;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.VersionInfoEntity;
import com.prinerex.ziyiapp.callback.DownloadCallback;
import com.prinerex.ziyiapp.event.DownloadProgressEvent;

import java.io.File;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 版本更新：有新版本时提示，下载安装包并显示进度，下载完成后安装
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /** showLatest 为 true 时没有新版本也提示 */
    public void checkUpdate(boolean showLatest) {
        // When versionInfo is null the prompt is skipped, and only the showLatest toast can
        // appear.
        final VersionInfoEntity version = AppSession.versionInfo;
        if (version != null && version.getVersionCode() > ParamBuilder.getVersionCode(context)) {
            new NormalAlertDialog.Builder(context)
                    .setBoolTitle(true)
                    .setTitleText("发现新版本" + version.getVersionName())
                    .setContentText(version.getUpdateContent())
                    .setLeftText("以后再说")
                    .setRightText("立即更新")
                    .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                        @Override
                        public void clickLeftButton(NormalAlertDialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void clickRightButton(NormalAlertDialog dialog, View view) {
                            dialog.dismiss();
                            download(version.getDownloadUrl());
                        }
                    })
                    .build()
                    .show();
        } else if (showLatest) {
            ToastUtils.show(context, "已是最新版本");
        }
    }

    private void download(String url) {
        final AppUpdateDialog dialog = new AppUpdateDialog(context);
        // The subscription is made before the request starts so early events are not missed;
        // observeOn moves updates to the main thread, where the dialog must be touched.
        final Subscription progress = RxBus.$().toObservable(DownloadProgressEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DownloadProgressEvent>() {
                    @Override
                    public void call(DownloadProgressEvent event) {
                        // The percentage is progress*100/total, so 512 of 2048 gives 25; a total
                        // of 0 or less shows 0 instead of dividing by zero.
                        dialog.setProgress(event.getTotal() > 0 ? event.getProgress() * 100 / event.getTotal() : 0);
                    }
                });
        dialog.setOnCacleOnClickListener(new AppUpdateDialog.OnCacleOnClickListener() {
            @Override
            public void OnCacleClick() {
                // Cancelling stops the request and unsubscribes, so later events no longer reach
                // the dismissed dialog.
                DownloadClient.cancelRequest();
                progress.unsubscribe();
                dialog.dismiss();
            }
        });
        dialog.show();
        // Every download targets the same file name in the external cache directory.
        File apk = new File(context.getExternalCacheDir(), "ziyiapp.apk");
        DownloadClient.getInstance(context.getString(R.string.server_url)).request(url, new DownloadCallback(apk) {
            @Override
            public void onSuccess(File file) {
                progress.unsubscribe();
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus .fileprovider and must match a declared
                // FileProvider, otherwise getUriForFile throws.
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive");
                // NEW_TASK lets a non-activity Context start the installer, and the read grant
                // lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                progress.unsubscribe();
                dialog.dismiss();
                ToastUtils.show(context, message);
            }
        });
    }
}
