/*
 * Runs the launch screen: initView attaches the presenter, requests the banner carousel and the
 * latest version, and binds LelinkSourceSDK. The version result either opens an update dialog or
 * calls startMain. startMain starts a one-second Timer that feeds countdown ticks to the
 * main-thread handler and posts a delayed jump to the login route. The skip button and the banner
 * both set isJumpOver and cancel the timer so the delayed jump does nothing, and the banner may
 * also open a content screen chosen by the carousel's category. Storage permission is requested
 * only when the user accepts an update.
 */
package com.valvovel.oceandaddy.launcher;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cretin.www.cretinautoupdatelibrary.interfaces.OnDialogClickListener;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.cretin.www.cretinautoupdatelibrary.utils.ResUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.launcher.contract.LauncherContract;
import com.valvovel.oceandaddy.launcher.presenter.LauncherModePresenter;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.UpdatgeDialog;
import com.valvovel.oceandaddy.widget.UpdatgeProgressDialog;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */
public class LauncherActivity extends BaseMvpActivity<LauncherModePresenter> implements LauncherContract.View {

    private SimpleDraweeView banner;
    private OceanAppVersion mVersionResult;
    private RelativeLayout jump_over;
    private TextView jump_over_time;
    /**
     * Set when the user leaves by the skip button or the banner, so the delayed runnable from
     * startMain does not navigate a second time; onResume clears it.
     */
    private boolean isJumpOver = false;
    /**
     * Count of timer ticks since initView reset it; the handler subtracts it from 6 to show the
     * seconds left.
     */
    private int timeData = 0;
    /**
     * Delay in milliseconds before startMain's runnable moves to the login route; 6000 matches the
     * six-second countdown the handler shows.
     */
    private int time = 6000;
    /**
     * Request code that ties requestPermissions in the update dialog to its branch in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE = 1001;
    /**
     * Storage write permission checked before the update progress dialog is shown.
     */
    public static final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Override
    public void initView() {
        // The presenter must be created and attached before queryByAreaId and lately, which both
        // call it.
        mPresenter = new LauncherModePresenter();
        mPresenter.attachView(this);
        mPresenter.queryByAreaId(8);
        lately();

        timeData = 0;
        banner = findViewById(R.id.banner);
        jump_over = findViewById(R.id.jump_over);
        jump_over_time = findViewById(R.id.jump_over_time);
        // The skip button stays hidden until startMain makes it visible, so it cannot be pressed
        // before the countdown starts.
        jump_over.setVisibility(View.GONE);

        LelinkSourceSDK.getInstance().bindSdk(getApplication(), Constance.LEBO_APP_ID, Constance.LEBO_APP_SECRET, new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean bindSuccess) {
                // Records the bind result in the static RetrofitClientFinal.isBindSdk; here it is
                // otherwise only logged.
                RetrofitClientFinal.isBindSdk = bindSuccess;
                Log.e("bindSdk", bindSuccess + "");
            }
        });

        jump_over.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Until the version request succeeds, mVersionResult is null and the click is
                // ignored; if that request failed, only the delayed runnable from startMain leaves
                // this screen.
                if (mVersionResult != null) {
                    isJumpOver = true;
                    // Cancelling before navigating stops further countdown ticks, while isJumpOver
                    // keeps the already posted runnable from navigating again.
                    cancelTask();
                    ARouter.getInstance().build("/login/MainLoginActivity").navigation();
                    finish();
                }
            }
        });
    }


    /**
     * Returns the installed versionCode, or 0 when context is null or the package lookup fails, in
     * which case any server version above 0 counts as newer.
     */
    public int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void lately() {
        // The app channel from AppInfoUtils is sent along with the version query.
        String last = AppInfoUtils.getChannel();
        mPresenter.lately(1, last, new LauncherContract.OnVersionResultListener() {
            @Override
            public void onVersionResultSuccess(BaseResponse<OceanAppVersion> baseResponse) {
                mVersionResult = baseResponse.getData();
                int oserVersionCode = mVersionResult.getVersionNum();
                int versionCode = getVersionCode(LauncherActivity.this);
                Log.e("tttt: ", oserVersionCode + "");
                Log.e("tttt: ", versionCode + "");
                // Example: server versionNum 12 against installed 10 shows the update dialog,
                // while an equal or lower number goes straight to the countdown.
                if (oserVersionCode > versionCode) {
                    new UpdatgeDialog(LauncherActivity.this, mVersionResult.getVersionName(),
                            mVersionResult.getVersionInfo(), mVersionResult.getForceUpdate(), new UpdatgeDialog.OnUpdateClick() {

                        @Override
                        public void onUpdate() {
                            // With permission already granted, the download dialog opens at once;
                            // otherwise the outcome is handled in onRequestPermissionsResult under
                            // PERMISSION_CODE. onUpdate itself does not call startMain.
                            if (ContextCompat.checkSelfPermission(LauncherActivity.this, permission)
                                    == PackageManager.PERMISSION_GRANTED) {
                                new UpdatgeProgressDialog(LauncherActivity.this, mVersionResult).show();
                            } else {
                                ActivityCompat.requestPermissions(LauncherActivity.this, new String[]{permission}
                                        , PERMISSION_CODE);
                            }
                        }

                        @Override
                        public void onClose() {
                            // Closing the dialog continues to the normal countdown.
                            startMain();
                        }
                    }).show();
                } else {
                    startMain();
                }

            }

            @Override
            public void onError() {
                // A failed version check still proceeds to the countdown, leaving mVersionResult
                // null.
                startMain();
            }
        });
    }

    /**
     * Left empty, like the three callbacks below: the version result is taken through the listener
     * passed in lately, and this screen shows no loading or error view of its own.
     */
    @Override
    public void onSuccess(BaseResponse<OceanAppVersion> listBaseResponse) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean bean) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // An empty grantResults, which the platform delivers when the request is interrupted,
            // is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // mVersionResult is set before the update dialog can ask for permission, so this
                // check only guards against a missing result.
                if (mVersionResult != null) {
                    new UpdatgeProgressDialog(LauncherActivity.this, mVersionResult).show();
                }
            } else {
                // On denial the user is offered the app's system settings page, built from
                // ACTION_APPLICATION_DETAILS_SETTINGS and a package: URI, to grant storage by
                // hand.
                AppUtils.showDialog(this, ResUtils.getString(R.string.permission_to_store), new OnDialogClickListener() {
                    @Override
                    public void onOkClick(DialogInterface dialog) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }, true, "", ResUtils.getString(R.string.cancel), ResUtils.getString(R.string.go_to));
            }
        }
    }


    private Timer timer;
    private TimerTask timerTask;

    /**
     * Both fields are nulled after cancelling because a cancelled Timer cannot schedule again;
     * startMain always builds a new pair.
     */
    private void cancelTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startMain() {
        // Cancelling first keeps a second call from leaving an earlier timer ticking.
        cancelTask();
        timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only counts and sends a message,
                // and the handler updates the label on the main thread.
                Message message = new Message();
                message.what = 1;
                timeData++;
                handler.sendMessage(message);
            }
        };

        jump_over.setVisibility(View.VISIBLE);
        // First tick comes after one second, then one every second.
        timer.schedule(timerTask, 1000, 1000);
        // cancelTask does not remove this runnable; isJumpOver stops it, and onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断用户是否已经跳过
                if (!isJumpOver) {
                    ARouter.getInstance().build("/login/MainLoginActivity").navigation();
                    finish();
                }
            }
        }, time);
    }

    /**
     * Created as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that builds the activity, the main thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // This local shadows the time field. Example: after the third tick timeData is
                    // 3 and the label shows 3; the sixth tick would show 0, around when the 6000
                    // ms runnable navigates.
                    int time = 6 - timeData;
                    jump_over_time.setText("跳过 " + time);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }


    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> mResult) {
        List<OceanCarousel> carousels = mResult.getData();
        // Only the first carousel entry is shown and made clickable; an empty list leaves the
        // banner blank and unclickable.
        if (carousels.size() > 0) {
            GlideUtils.loadFrescoPic(carousels.get(0).getPicUrl(), banner);
            final OceanCarousel oceanCarousel = carousels.get(0);
            if (oceanCarousel != null) {
                banner.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Same exit as the skip button: it flags the jump, stops the ticks and
                        // opens login before finishing, and the content screen below is routed
                        // after that.
                        isJumpOver = true;
                        cancelTask();
                        ARouter.getInstance().build("/login/MainLoginActivity").navigation();
                        finish();
                        // Categories 1 and 2 pass the category itself as albumType. Categories 3
                        // and 4 need a second request for the material before routing, 0 and 7
                        // open the video player by content id, and any other category opens only
                        // the login route.
                        if (oceanCarousel.getCategoryId() == 1 || oceanCarousel.getCategoryId() == 2) {   //音频专辑
                            ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity")
                                    .withInt("albumType", oceanCarousel.getCategoryId())
                                    .withInt("songAlbumId", oceanCarousel.getContentId())
                                    .navigation();
                        } else if (oceanCarousel.getCategoryId() == 3) {
                            // This callback runs once matQueryById returns, after finish() has
                            // already been called.
                            mPresenter.matQueryById(oceanCarousel.getContentId(), new FindContract.MatQueryByIdSuccess() {
                                @Override
                                public void onMatQueryByIdSuccess(BaseResponse<OceanMaterialParent> data) {
                                    int parentId = data.getData().getId();
                                    int isUserEnjoyed = data.getData().getIsUserEnjoyed();
                                    String parentName = data.getData().getName();
                                    String parentAvater = data.getData().getCoverPicUrl();
                                    int enjoyNum = data.getData().getEnjoyNum();
                                    ARouter.getInstance().build("/radioStation/RadioStationPlayActivity")
                                            .withInt("parentId", parentId)
                                            .withInt("isUserEnjoyed", isUserEnjoyed)
                                            .withString("parentName", parentName)
                                            .withString("parentAvater", parentAvater)
                                            .withInt("enjoyNum", enjoyNum)
                                            .navigation();
                                }
                            });

                        } else if (oceanCarousel.getCategoryId() == 4) {
                            mPresenter.matQueryById(oceanCarousel.getContentId(), new FindContract.MatQueryByIdSuccess() {
                                @Override
                                public void onMatQueryByIdSuccess(BaseResponse<OceanMaterialParent> data) {
                                    int id = data.getData().getId();
                                    // The material's content field is passed on as the url extra
                                    // of the article view.
                                    String articleContent = data.getData().getContent();
                                    int enjoyNum = data.getData().getEnjoyNum();
                                    int isUserEnjoyed = data.getData().getIsUserEnjoyed();
                                    int playNum = data.getData().getPlayBrowseNum();
                                    ARouter.getInstance().build("/silkBagWebView/OceanArticleWebViewActivity")
                                            .withString("url", articleContent)
                                            .withInt("id", id)
                                            .withInt("isUserEnjoyed", isUserEnjoyed)
                                            .withInt("enjoyNum", enjoyNum)
                                            .withInt("browseNum", playNum)
                                            .navigation();
                                }
                            });
                        } else if (oceanCarousel.getCategoryId() == 0 || oceanCarousel.getCategoryId() == 7) {
                            int courseId = oceanCarousel.getContentId();
                            ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer").withInt("courseId", courseId).navigation();
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the jump flag each time the screen returns to the foreground, so a pending
        // runnable from startMain can navigate again.
        isJumpOver = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so none reach the handler after destruction, and removes the delayed
        // runnable.
        cancelTask();
        handler.removeCallbacksAndMessages(null);
    }

}
