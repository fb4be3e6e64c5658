/*
 * Shows why an account-deletion request was refused, based on the status int that
 * AccountCancellationActivity sends as the "status" extra. initView turns that status into
 * messages. Status 3 fills both reason lines and shows point. Statuses 1, 2 and 4 fill only the
 * first line, clear the second and hide point. For any other status the first line keeps its
 * layout text. A presenter is attached, but the screen acts only on the back button and onError.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.widget.TextView;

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
import com.valvovel.oceandaddy.setting.contract.SettingContract;
import com.valvovel.oceandaddy.setting.presenter.SettingPresenter;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

/**
 * 注销账号 错误提示
 */
@Route(path = "/setting/AccountCancellationErrorActivity")
public class AccountCancellationErrorActivity extends BaseMvpActivityP<SettingPresenter> implements SettingContract.View {

    /**
     * initView dereferences these fields, so they must already be bound.
     */
    SimpleToolbar title_toolbar;
    TextView error2;
    TextView error1;
    TextView point;

    /**
     * Package-private so the ARouter injector can write it. It defaults to 0 when no extra is
     * supplied.
     */
    int status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancellation_error;
    }

    @Override
    public void initView() {
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("注销账号");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Status 3 combines the reasons for 1 and 2: a password change within a month and a
        // disabled account.
        if(status == 3){
            error1.setText("您一个月内修改过密码的行为");
            error2.setText("您的账号处于禁用状态");
            point.setVisibility(View.VISIBLE);
        }else {
            // For example, status 2 sets the first line to the disabled-account text, empties the
            // second line and hides point.
            if(status == 1){
                error1.setText("您一个月内修改过密码的行为");
            }else if(status == 2){
                error1.setText("您的账号处于禁用状态");
            }else if(status == 4){
                error1.setText("申请已经提交过");
            }
            // This runs for every status except 3, including unknown values, so the second line is
            // cleared even when the first keeps its layout text.
            error2.setText("");
            point.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(BaseResponse<AboutUsVO> response) {

    }

    @Override
    public void onMobileBindSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onPrivacySuccess(BaseResponse<PrivacyProtocol> response) {

    }

    @Override
    public void onAccountBindSuccess(PaginationResponse<UserBindInfo> response) {

    }

    @Override
    public void onLatestDeviceSuccess(BaseResponse<OceanLoginDevice> response) {

    }

    @Override
    public void onThirdBindSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onUnbindSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onGetVerifyCodeSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onVerifyCodeSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onLatestVersionSuccess(BaseResponse<OceanAppVersion> response) {

    }

    @Override
    public void onLogoutSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Concatenation shows "null" when the error message is missing.
        ToastUtils.showLongToast(bean.getErrorMsg()+"");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
