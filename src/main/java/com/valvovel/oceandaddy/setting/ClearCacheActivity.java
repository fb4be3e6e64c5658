/*
 * Shows how much storage the app's cached video files and downloaded files take, and lets the user
 * clear each group after confirming in a dialog. initView sets up the toolbar, gets the download
 * manager and fills the three size labels through updateSize. Each clear handler deletes files and
 * then calls updateSize again, so the labels show the new totals. Cache size adds the proxy video
 * cache to a per-user folder under internal storage, while download size measures a fixed folder
 * on external storage.
 */
package com.valvovel.oceandaddy.setting;

import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanLoginDevice;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PrivacyProtocol;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.callback.DownloadManager;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.util.ProxyUtils;
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.FileUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.ClearCacheDialog;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.io.File;
import java.util.List;

/**
 * Registered under this route path so it can be opened by path through ARouter. It implements the
 * settings view contract, though onError is the only contract callback with a body here.
 */
@Route(path = "/setting/ClearCacheActivity")
public class ClearCacheActivity
        extends BaseMvpActivityP<SettingPresenter>
        implements SettingContract.View {

    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.total_occupied_space)
    TextView total_occupied_space;
    @BindView(R.id.download_size)
    TextView download_size;
    @BindView(R.id.cache_size)
    TextView cache_size;
    @BindView(R.id.download_size_layout)
    RelativeLayout download_size_layout;
    @BindView(R.id.cache_layout)
    RelativeLayout cache_layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_cache;
    }

    /**
     * Set once in initView and read only by the download-clear handler; updateSize measures
     * folders on disk instead of asking the manager.
     */
    private DownloadManager downloadManager;

    @Override
    public void initView() {
        // mPresenter is inherited from the base activity and assigned here; attachView links it
        // back to this activity as the contract view.
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("清除空间占用");

        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        // Fills the labels once at startup; both clear handlers call it again after deleting.
        updateSize();

        download_size_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                final ClearCacheDialog dialog = new ClearCacheDialog(ClearCacheActivity.this, "您确定要清空所有下载占用吗?");
                dialog.setOnCetermineListener(new ClearCacheDialog.OnCetermineListener() {
                    @Override
                    public void onCetermine() {
                        // Both finished and in-progress downloads are removed from the manager.
                        // Each list is fetched fresh, so an empty list just skips its loop.
                        List<DownloadInfo> downloadedList = downloadManager.findAllDownloaded();
                        for (int i = 0; i < downloadedList.size(); i++) {
                            DownloadInfo downloadInfo = downloadedList.get(i);
                            downloadManager.remove(downloadInfo);
                        }
                        List<DownloadInfo> allLoadingList = downloadManager.findAllDownloading();
                        for (int i = 0; i < allLoadingList.size(); i++) {
                            DownloadInfo downloadInfo = allLoadingList.get(i);
                            downloadManager.remove(downloadInfo);
                        }

                        // The downloaded files sit in this external folder, which updateSize also
                        // measures as download size. The folder is deleted with its contents, and
                        // the labels refresh only when it existed.
                        File destCacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/MyMusic/Music/");
                        if (destCacheFile.exists()) {
                            FileUtils.deleteDirWihtFile(destCacheFile);
                            updateSize();
                        }
                        Toast.makeText(ClearCacheActivity.this, "所有下载占用清空完成", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.show();
            }
        });

        cache_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                final ClearCacheDialog dialog = new ClearCacheDialog(ClearCacheActivity.this, "您确定要清空所有缓存占用吗?");
                dialog.setOnCetermineListener(new ClearCacheDialog.OnCetermineListener() {
                    @Override
                    public void onCetermine() {
                        // Clearing the cache covers two places: the video proxy cache directory
                        // and the per-user folder returned by getVideoFile.
                        File proxycache = ProxyUtils.getVideoCacheDir(ClearCacheActivity.this);
                        if (proxycache.exists()) {
                            FileUtils.deleteDirWihtFile(proxycache);
                        }

                        // getVideoFile is wrapped in its own try, so a failure there still lets
                        // updateSize and the toast run.
                        try {
                            File destCacheFile = getVideoFile();
                            if (destCacheFile.exists()) {
                                FileUtils.deleteDirWihtFile(destCacheFile);
                            }
                        } catch (Exception e) {

                        }
                        updateSize();
                        Toast.makeText(ClearCacheActivity.this, "缓存占用清空完成", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Recomputes all three labels from disk. For example, 3 MB in the per-user folder plus 2 MB of
     * proxy cache gives 5 MB cached; with 10 MB in the download folder the total shows 15 MB. Any
     * exception is printed and ends the method, so labels set before the failure keep their new
     * text and later ones keep their old text.
     */
    public void updateSize() {
        try {
            long destFileCacheLength = getVideoSize();
            File proxycache = ProxyUtils.getVideoCacheDir(this);
            long proxycacheSize = 0;
            if (proxycache.exists()) {
                proxycacheSize = FileUtils.getFileSizes(proxycache);
            }

            long cachedSize = destFileCacheLength + proxycacheSize;
            cache_size.setText("" + FileUtils.FormetFileSize(cachedSize));

            long downloadSize = 0;
            File destCacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/MyMusic/Music/");
            if (destCacheFile.exists()) {
                downloadSize = FileUtils.getFileSizes(destCacheFile);
            }
            download_size.setText("" + FileUtils.FormetFileSize(downloadSize));

            total_occupied_space.setText("" + FileUtils.FormetFileSize(cachedSize + downloadSize));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getVideoSize() throws Exception {
        String cachePath = "";
        // The login result's user id goes in front of the folder name, so each signed-in user gets
        // a separate folder. With no login result, the name is just the suffix. For example, user
        // id 42 gives <files dir>/42childhood.
        if (LoginManager.instance().getLoginResult() != null) {
            cachePath = LoginManager.instance().getLoginResult().getUserId();
        }
        cachePath += "childhood";
        File fileDir;
        // Both storage states lead to a folder under getFilesDir(). The folder is created if
        // absent, so measuring it also creates it.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String internalPath = getFilesDir() + "/" + cachePath;
            fileDir = new File(internalPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        } else {
            String filePath = getFilesDir() + "/" + cachePath;
            fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }
        return FileUtils.getFileSizes(fileDir);
    }

    /**
     * Builds the same per-user folder as getVideoSize but returns the folder instead of its size.
     * It also creates the folder when missing, so the exists check in the cache handler then
     * passes.
     */
    public File getVideoFile() throws Exception {
        String cachePath = "";
        if (LoginManager.instance().getLoginResult() != null) {
            cachePath = LoginManager.instance().getLoginResult().getUserId();
        }
        cachePath += "childhood";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String internalPath = getFilesDir() + "/" + cachePath;
            File fileDir = new File(internalPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            return fileDir;
        } else {
            String filePath = getFilesDir() + "/" + cachePath;
            File fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            return fileDir;
        }
    }

    /**
     * The contract callbacks below are empty; this activity makes no presenter requests that would
     * produce these results.
     */
    @Override
    public void onMobileBindSuccess(BaseResponse<NullDataBase> baseResponse) {

    }

    @Override
    public void onVerifyCodeSuccess(BaseResponse<NullDataBase> baseResponse) {

    }

    @Override
    public void onThirdBindSuccess(BaseResponse<NullDataBase> baseResponse) {

    }

    @Override
    public void onAccountBindSuccess(PaginationResponse<UserBindInfo> paginationResponse) {

    }

    @Override
    public void onUnbindSuccess(BaseResponse<NullDataBase> baseResponse) {

    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> baseResponse) {

    }

    @Override
    public void onLatestVersionSuccess(BaseResponse<OceanAppVersion> baseResponse) {

    }

    @Override
    public void onPrivacySuccess(BaseResponse<PrivacyProtocol> response) {

    }

    @Override
    public void onSuccess(BaseResponse<AboutUsVO> response) {

    }

    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> baseResponse) {

    }

    @Override
    public void onLatestDeviceSuccess(BaseResponse<OceanLoginDevice> baseResponse) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Appending an empty string turns a null message into the text "null" rather than passing
        // null to the toast.
        ToastUtils.showLongToast(baseErrorBean.getErrorMsg() + "");
    }

    @Override
    protected void onResume() {
        // Sizes are not recomputed on resume; the labels change only at startup and after a clear.
        super.onResume();
    }

}
