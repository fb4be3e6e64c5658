/*
 * Hosts the four home tabs in one container and switches between them with show and hide in
 * setFragmentIndicator(), which onCreate, the tab clicks and onNewIntent all call with an index.
 * On each resume it may ask MainPresenter for the new-user activity. A non-empty coupon list opens
 * GiftVoucherDialog, whose receive callback claims the coupons and marks the user as joined. A few
 * public methods pass child-fragment requests through to the same presenter.
 */
package com.valvovel.oceandaddy.main;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.ReceiveCouponDto;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.base.MainFragmentActivity;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.CollegeFragment;
import com.valvovel.oceandaddy.main.fragment.findFragment.FindFragment;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.fragment.myFragment.MyFragment;
import com.valvovel.oceandaddy.main.fragment.shoppingFragment.ShoppingFragment;
import com.valvovel.oceandaddy.main.net.contract.MainContract;
import com.valvovel.oceandaddy.main.net.presenter.MainPresenter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.GiftVoucherDialog;
import com.valvovel.oceandaddy.widget.GiftVoucherListDialog;

import java.util.ArrayList;

/**
 * 首页：发现、学院、商城、我的四个标签页，底部悬浮播放条（MainMusicPlayerActivity）。
 * Extra "which" selects the tab (0 发现, 1 学院, 2 商城, 3 我的).
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends MainFragmentActivity implements MainContract.View {

    private MainPresenter mPresenter;
    /**
     * Slots for 0 发现, 1 学院, 2 商城 and 3 我的, all null until the first valid switch fills them
     * together.
     */
    private final BaseFragment[] fragments = new BaseFragment[4];
    private TextView[] tabs;
    /**
     * Starts at -1 so that the first call, even with index 0, is not mistaken for the current tab.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MainPresenter();
        mPresenter.attachView(this);
        setContentView(R.layout.activity_main);
        // setFragmentIndicator marks tab views as selected, so tabs must already be filled by
        // initViews at this point.
        setFragmentIndicator(getIntent().getIntExtra("which", 0));
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabs = new TextView[]{findViewById(R.id.tab_find), findViewById(R.id.tab_college),
                findViewById(R.id.tab_shopping), findViewById(R.id.tab_my)};
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // index is a per-iteration copy, so each tab's listener switches to its own position.
            tabs[i].setOnClickListener((v) -> setFragmentIndicator(index));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see the newest extras.
        setIntent(intent);
        // Without a "which" extra the current tab stays as it is.
        if (intent.hasExtra("which")) {
            setFragmentIndicator(intent.getIntExtra("which", 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the showCoupon flag limits the request to one per login.
        showNewUserCoupon();
    }

    /**
     * 切换标签页。四个页面在第一次切换时一起加入、其余隐藏：发现页切换宝宝用的宝宝列表由“我的”页查询。
     */
    public void setFragmentIndicator(int index) {
        // Out-of-range and current indices are ignored; for example, which = 4 at launch leaves no
        // tab shown and currentIndex at -1.
        if (index < 0 || index >= fragments.length || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[0] == null) {
            fragments[0] = new FindFragment();
            fragments[1] = new CollegeFragment();
            fragments[2] = new ShoppingFragment();
            fragments[3] = new MyFragment();
            for (int i = 0; i < fragments.length; i++) {
                // After the activity is recreated, the fragment manager already holds the tagged
                // fragments; reusing them avoids adding a second copy of each to the container.
                BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
                if (restored != null) {
                    fragments[i] = restored;
                } else {
                    transaction.add(R.id.main_container, fragments[i], "main_tab_" + i);
                }
            }
        }
        // Exactly one fragment is shown and its tab marked selected; the others stay added but
        // hidden, so they keep their state.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
        }
        // Does not throw if the activity state was already saved, though such a change can be left
        // out of a later restore.
        transaction.commitAllowingStateLoss();
        // Set after the commit so the guard above skips a repeat of this index.
        currentIndex = index;
    }

    /**
     * 新人礼券：登录（或游客返回）后只弹一次；已登录的用户须是尚未参加新人活动的新用户。
     */
    private void showNewUserCoupon() {
        if (!LoginManager.instance().getShowCoupon()) {
            return;
        }
        // Cleared before the request, so a failed or empty response still uses up the one offer.
        LoginManager.instance().setShowCoupon(false);
        LoginResult loginResult = LoginManager.instance().getLoginResult();
        // A guest always asks. A signed-in user asks only with isNewUser 1 and isJoinNewUserAct 2,
        // so isJoinNewUserAct 1 skips the request.
        if (loginResult == null || (loginResult.getIsNewUser() == 1 && loginResult.getIsJoinNewUserAct() == 2)) {
            mPresenter.toNewUser();
        }
    }

    @Override
    public void onSuccess(BaseResponse<ActivityVo> response) {
        ActivityVo activityVo = response.getData();
        // No data or no coupons means no dialog is shown.
        if (activityVo == null || activityVo.getCouponList() == null || activityVo.getCouponList().size() <= 0) {
            return;
        }
        new GiftVoucherDialog(this, activityVo, new GiftVoucherListDialog.OnReceiveCouponListener() {
            @Override
            public void onReceiveCoupon(int activityId, ArrayList<Integer> couponIdList, GiftVoucherListDialog giftVoucherListDialog) {
                ReceiveCouponDto dto = new ReceiveCouponDto();
                dto.setActivityId(activityId);
                dto.setCouponIds(couponIdList);
                mPresenter.couponReceive(dto, (receiveCouponDto) -> {
                    ToastUtils.showShortToast("领取成功");
                    if (LoginManager.instance().getLoginResult() != null) {
                        // Marking the user as joined makes showNewUserCoupon skip later offers for
                        // this login result.
                        LoginManager.instance().getLoginResult().setIsJoinNewUserAct(1);
                    }
                    // The dialog receives the coupon ids the server returned, so its list can
                    // reflect what was claimed.
                    giftVoucherListDialog.updateGiftVoucherAdapter(receiveCouponDto.getCouponIds());
                });
            }
        }).show();
    }

    /**
     * Lets child fragments reach the presenter; the result comes back through the listener they
     * pass.
     */
    public void activityDetail(int activityId, MainContract.OnActivityDetailListener listener) {
        mPresenter.activityDetail(activityId, listener);
    }

    public void songAlbumIdInfo(int songAlbumId, FindContract.SongAlbumIdInfoCallBack callBack) {
        mPresenter.songAlbumIdInfo(songAlbumId, callBack);
    }

    public void matQueryById(int materialId, FindContract.MatQueryByIdSuccess callBack) {
        mPresenter.matQueryById(materialId, callBack);
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance().show(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialog.getInstance().dismiss();
    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        ToastUtils.showLongToast("" + errorBean.getErrorMsg());
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams bound with this converter are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
