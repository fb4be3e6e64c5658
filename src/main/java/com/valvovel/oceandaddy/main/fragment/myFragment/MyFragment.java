package com.valvovel.oceandaddy.main.fragment.myFragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.GlideImageLoader;
import com.valvovel.oceandaddy.main.fragment.myFragment.contract.MyContract;
import com.valvovel.oceandaddy.main.fragment.myFragment.presenter.MyPresenter;
import com.valvovel.oceandaddy.main.fragment.myFragment.view.adapter.RecyclerViewBabyInfoAdapter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFragment extends BaseFragment implements MyContract.View {

    private LinearLayoutManager linearLayoutManager;
    private RecyclerViewBabyInfoAdapter recyclerViewBabyInfoAdapter;
    private LoginResult loginResult;
    private View curView = null;
    private LinearLayout help_feedback, not_logged_in, my_order, my_gift_certificate;
    private Banner banner;
    private RelativeLayout login_in, baby_more_layout, baby_empty;
    private MyPresenter mPresenter;
    private LinearLayout login_layout, purchased_courses, my_broadcaster_layout, my_like_layout, baby_info_layout;
    private ImageView setting1, message;
    private RecyclerView recycle_view;
    private List<OceanBaby> oceanBabyList = new ArrayList<>();
    private LinearLayout my_downloaded;
    private LinearLayout my_work;
    private RelativeLayout growth_assessment;
    private SimpleDraweeView avatar;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup root, Bundle savedInstanceState) {
        curView = layoutInflater.inflate(R.layout.fragment_my, root, false);
        return curView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        mPresenter = new MyPresenter();
        mPresenter.attachView(this);
        if (LoginManager.instance().getLoginResult() != null) {
            loginResult = LoginManager.instance().getLoginResult();
        }
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBabyInfoAdapter = new RecyclerViewBabyInfoAdapter(getContext(), oceanBabyList);
        avatar = curView.findViewById(R.id.avatar);
        my_gift_certificate = curView.findViewById(R.id.my_gift_certificate);
        my_order = curView.findViewById(R.id.my_order);
        banner = curView.findViewById(R.id.banner);
        help_feedback = curView.findViewById(R.id.help_feedback);
        login_in = curView.findViewById(R.id.login_in);
        login_layout = curView.findViewById(R.id.login_layout);
        not_logged_in = curView.findViewById(R.id.not_logged_in);
        purchased_courses = curView.findViewById(R.id.purchased_courses);
        my_broadcaster_layout = curView.findViewById(R.id.my_broadcaster_layout);
        my_like_layout = curView.findViewById(R.id.my_like_layout);
        baby_more_layout = curView.findViewById(R.id.baby_more_layout);
        baby_info_layout = curView.findViewById(R.id.baby_info_layout);
        baby_empty = curView.findViewById(R.id.baby_empty);
        not_logged_in.setVisibility(View.GONE);
        login_in.setVisibility(View.VISIBLE);
        login_layout.setVisibility(View.VISIBLE);
        recycle_view = (RecyclerView) curView.findViewById(R.id.recycle_view);
        /**
         * 设置recycleview
         */
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(recyclerViewBabyInfoAdapter);
        growth_assessment = curView.findViewById(R.id.growth_assessment);
        growth_assessment.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //clickType	int	4:礼品证,3:已购课程，2:成长评估，1：方案查看
                HashMap<String, String> map = new HashMap<>();
                map.put("clickType", "2");
                HttpReportUtils.report("myPage", map);
                ARouter.getInstance().build("/growthAssessment/GrowthAssessmentListActivity").navigation();
            }
        });

        purchased_courses.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //clickType	int	4:礼品证,3:已购课程，2:成长评估，1：方案查看
                HashMap<String, String> map = new HashMap<>();
                map.put("clickType", "3");
                HttpReportUtils.report("myPage", map);
                ARouter.getInstance().build("/college/PurchasedCoursesActivity").navigation();
            }
        });
        /**
         * 我的播主
         */
        my_broadcaster_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/myBroadcaster/MyBroadcasterActivity").navigation();
            }
        });
        /**
         * 点击进入编辑资料
         */
        login_in.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                ARouter.getInstance().build("/setting/EditProfileActivity").navigation();
            }
        });
        /**
         * 点击进入setting
         */
        setting1 = curView.findViewById(R.id.setting);
        setting1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ARouter.getInstance().build("/setting/SettingActivity").navigation();
            }
        });


        /**
         * 点击进入消息中心
         */
        message = curView.findViewById(R.id.message);
        message.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ARouter.getInstance().build("/messageCenter/MessageCenterActivity").navigation();
            }
        });
        /**
         * 我的喜欢
         */
        my_like_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/myFavorite/MyFavoriteActivity").navigation();
            }
        });
        initLoginInfo();

        /**
         * 点击进入我的下载
         */
        my_downloaded = curView.findViewById(R.id.my_downloaded);
        my_downloaded.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                ARouter.getInstance().build("/myDown/MyDownActivity").navigation();
            }
        });


        /**
         * 点击进入我的作品
         */
        my_work = curView.findViewById(R.id.my_work);
        my_work.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                ARouter.getInstance().build("/myWork/MyWorkActivity").navigation();
            }
        });
        if (loginResult != null) {
            mPresenter.queryBaby(loginResult.getUserId());
        }
        baby_more_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (loginResult != null) {

                    if (loginResult != null && loginResult.getCurrentBaby() != null) {
                        ARouter.getInstance().build("/myBaby/MyBaByActivity").navigation();
                    } else {
                        ARouter.getInstance().build("/myBaby/AddBabyActivity").navigation();
                    }
                }
            }
        });
        my_gift_certificate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("clickType", "4");
                HttpReportUtils.report("myPage", map);
                //clickType	int	4:礼品证,3:已购课程，2:成长评估，1：方案查看
                ARouter.getInstance().build("/myGiftCertificate/MyGiftCertificateActivity").navigation();
            }
        });
        my_order.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ARouter.getInstance().build("/college/MyOrderActivity").navigation();
            }
        });

        RxBus.getInstance().subscribe(BabyEvent.class, new Consumer<BabyEvent>() {
            @Override
            public void accept(BabyEvent babyEvent) throws Exception {
                if (babyEvent.getType() == 1 || babyEvent.getType() == 2 || babyEvent.getType() == 3) {
                    if (LoginManager.instance().getLoginResult() != null) {
                        String userId = LoginManager.instance().getLoginResult().getUserId();
                        mPresenter.queryBaby(userId);
                        Log.e("subscribe", "subscribe");
                    }
                } else if (babyEvent.getType() == 6) {
                    updateMessageOrigin();
                }
            }
        });
        updateMessageOrigin();
        baby_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/myBaby/AddBabyActivity").navigation();
            }
        });


        if (LoginManager.instance().getLoginResult() != null) {
            LoginResult loginResult = LoginManager.instance().getLoginResult();
            if (loginResult != null && loginResult.getCurrentBaby() != null) {
                growth_assessment.setVisibility(View.VISIBLE);
            } else {
                growth_assessment.setVisibility(View.GONE);
            }
        } else {
            growth_assessment.setVisibility(View.GONE);
        }
        help_feedback.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/helpfeedback/HelpFeedbackActivity").navigation();
            }
        });
        mPresenter.queryByAreaId(7);

    }

    @Override
    protected void initListener() {

    }

    public void initLoginInfo() {
        if (loginResult != null) {
            TextView name = curView.findViewById(R.id.name);
            name.setText(loginResult.getNickName() + "");
            GlideUtils.loadFrescoPic(loginResult.getAvatarUrl(), avatar);
        }
    }

    public void updateMessageOrigin() {
        boolean b = false;
        List<PushInfoMessage> pushInfoMessages = DBInterface.instance().loadAllUsers();

        for (int i = 0; i < pushInfoMessages.size(); i++) {
            //0没读，1读过
            if (pushInfoMessages.get(i).getStatus() == 0) {
                b = true;
                break;
            }

        }
        ImageView message_origin_shape = curView.findViewById(R.id.message_origin_shape);

        if (b) {
            message_origin_shape.setVisibility(View.VISIBLE);
        } else {
            message_origin_shape.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));

    }

    @Override
    public void onError(BaseErrorBean e) {

    }

    @Override
    public void onQueryBabySuccess(PaginationResponse<OceanBaby> oceanBabyPaginationResult) {
        oceanBabyList = oceanBabyPaginationResult.getData();
        Log.e("subscribe", "oceanBabyList:" + oceanBabyList.size());
        recyclerViewBabyInfoAdapter.setBaseDataList(oceanBabyList);
        LoginManager.instance().setOceanBabyList(oceanBabyList);
        if (oceanBabyList.size() <= 0) {
            baby_info_layout.setVisibility(View.GONE);
            baby_empty.setVisibility(View.VISIBLE);
            growth_assessment.setVisibility(View.GONE);
        } else {
            baby_info_layout.setVisibility(View.VISIBLE);
            baby_empty.setVisibility(View.GONE);
            growth_assessment.setVisibility(View.VISIBLE);
        }
        updateMessageOrigin();
    }

    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> oceanBabyPaginationResult) {
        List<OceanCarousel> oceanCarouselList = oceanBabyPaginationResult.getData();
        if (oceanCarouselList.size() > 0) {

            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(oceanCarouselList);

            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loginResult = LoginManager.instance().getLoginResult();
        initLoginInfo();
        if (loginResult != null) {
            mPresenter.queryBaby(loginResult.getUserId());
        }

        if (LoginManager.instance().getLoginResult() != null) {
            LoginResult loginResult = LoginManager.instance().getLoginResult();
            if (loginResult != null && loginResult.getCurrentBaby() != null) {
                growth_assessment.setVisibility(View.VISIBLE);
            } else {
                growth_assessment.setVisibility(View.GONE);
            }
        } else {
            growth_assessment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubcribe();
    }
}
