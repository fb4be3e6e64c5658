/*
 * Downloads the new version's package as soon as the dialog is created and shows the download
 * progress in a bar. initView turns the OceanAppVersion into a DownloadInfo, registers a listener
 * on the shared AppUpdateUtils instance, then starts the download. The listener moves the bar and
 * closes the dialog when the download completes or fails. Like the prompt dialog it can't be
 * cancelled by back or an outside touch, so the download result is what closes it.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.player.util.ToastUtil;

public class UpdatgeProgressDialog extends Dialog implements View.OnClickListener {


    private Context mContext;

    private ProgressBar progressBar;
    private OceanAppVersion versionResult;//新版本信息

    public UpdatgeProgressDialog(Context context,OceanAppVersion versionResult) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.versionResult = versionResult;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_progress_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {

        // Only forceUpdate 1 maps to the forced flag; any other value, including 2, becomes 0 in
        // DownloadInfo.
        int forceUpdate = versionResult.getForceUpdate();
        boolean force = true;
        if (forceUpdate!=1){
            force = false;
        }

        Log.e("getDownloadUrl",""+versionResult.getDownloadUrl());
        // The +"" concatenations always pass a string, so a null version name or log arrives as
        // the text "null".
        DownloadInfo info = new DownloadInfo()
                .setApkUrl(versionResult.getDownloadUrl())
                .setProdVersionCode(versionResult.getVersionNum())
                .setProdVersionName(versionResult.getVersionName()+"")
                .setForceUpdateFlag(force ? 1 : 0)//0为不强制更新,1为强制更新
                .setUpdateLog(versionResult.getVersionInfo()+"");
        progressBar = findViewById(R.id.progress);
        // The listener is added before download is called so progress from the start of the
        // download reaches the bar; it is registered on the shared instance, not on this dialog.
        AppUpdateUtils.getInstance().addAppDownloadListener(new AppDownloadListener() {
            @Override
            public void downloading(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void downloadStart() {

            }

            @Override
            public void downloadFail(String msg) {
                // Failure shows the message as a short toast and closes the dialog; completion
                // closes it too, without a message.
                ToastUtil.showSortToast(mContext, ""+msg);
                dismiss();
            }

            @Override
            public void downloadComplete(String path) {
                dismiss();
            }

            @Override
            public void reDownload() {

            }

            @Override
            public void pause() {

            }
        });
        // The download starts inside onCreate, so it begins the first time the dialog is shown,
        // not when it is constructed.
        AppUpdateUtils.getInstance().download(info);

        // Returning false leaves every key event unhandled here; with cancelling disabled, back
        // still does not close the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                dismiss();
                break;
        }

    }

}
