/*
 * Shows a DialogFragment pinned to the bottom of the screen at full display width, holding a
 * two-tab ViewPager whose pages are a PurchaseCourseCouponFragment and a
 * CourseUnavailableCouponFragment, both given the course id. newInstance puts the course id into
 * the arguments and onCreate reads it back. onCreateView then builds the pages through configView,
 * so the id is set before the pages are made. The confirm button asks the first page for its
 * CouponHistoryDetail and reports either that detail or no selection to the OnDialogListener.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.myGiftCertificate.view.fragment.CourseUnavailableCouponFragment;
import com.valvovel.oceandaddy.myGiftCertificate.view.fragment.PurchaseCourseCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends DialogFragment {
    /**
     * Its length sets both the number of pages built in configView and the tab titles.
     */
    private String[] TITLES = {"可使用", "不可使用"};

    private RelativeLayout close;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<BaseFragment> baseFragmentList = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private int courseId;
    private TextView determine;
    private PurchaseCourseCouponFragment usedGiftVoucherFragment;
    private OnDialogListener mlistener;

    public interface OnDialogListener {
        // 使用优惠券
        void onCouponHistoryDetailSelected(CouponHistoryDetail couponHistoryDetail);

        // 不使用优惠券
        void onCouponHistoryDetailUnSelected();
    }

    /**
     * Use this factory rather than the constructor. onCreate reads courseId from the arguments,
     * and without them getArguments() returns null and that read throws.
     */
    public static CouponDialog newInstance(int courseId) {
        CouponDialog couponDialog = new CouponDialog();
        //传入ID值
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        couponDialog.setArguments(bundle);
        return couponDialog;

    }

    private View baseView;

    public void configView(View view) {
        // Index 0 builds the first page and keeps a reference to it for the confirm button; every
        // other index builds the second kind of page. With two titles this makes exactly two
        // pages.
        for (int i = 0; i < TITLES.length; i++) {
            if (i == 0) {
                usedGiftVoucherFragment = PurchaseCourseCouponFragment.newInstance(courseId, 1);
                baseFragmentList.add(usedGiftVoucherFragment);
            } else {
                CourseUnavailableCouponFragment unUseCpuponFragment = CourseUnavailableCouponFragment.newInstance(courseId, 2);
                baseFragmentList.add(unUseCpuponFragment);
            }

        }
        determine = view.findViewById(R.id.determine);

        close = view.findViewById(R.id.close);
        mTabLayout = view.findViewById(R.id.tab_layout);

        mViewPager = view.findViewById(R.id.coupon_view_pager);
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), TITLES, baseFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With two titles the limit is 1, so the page beside the current one stays created while
        // the user swipes.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mTabLayout.setViewPager(mViewPager);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null detail from the first page is reported as no selection. The dialog stays
                // open in both cases, and nothing happens when no listener is set.
                if (usedGiftVoucherFragment != null) {
                    CouponHistoryDetail mCouponHistoryDetail = usedGiftVoucherFragment.getCouponHistoryDetail();
                    if (mCouponHistoryDetail != null) {
                        if (mlistener != null) {
                            mlistener.onCouponHistoryDetailSelected(mCouponHistoryDetail);
                        }
                    } else {
                        if (mlistener != null) {
                            mlistener.onCouponHistoryDetailUnSelected();
                        }
                    }
                }

            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_setting_coupon, container, false);

        baseView = view;
        configView(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogStyle);
        Bundle bundle = getArguments();
        courseId = bundle.getInt("courseId");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog window exists and can be resized.
        setLocation();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);


    }


    //设置dialogfragment 在屏幕底部显示
    private void setLocation() {


        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        //宽度和底部位置
        Display display = windowManager.getDefaultDisplay();
        Window window = getDialog().getWindow();

        //手动设置窗口的属性
        WindowManager.LayoutParams windowlp = window.getAttributes();

        //设置宽度
        windowlp.width = display.getWidth();
        //设置位置
        windowlp.gravity = Gravity.BOTTOM;
        // Applies the changed attributes: a width equal to the display width in pixels, and bottom
        // gravity.
        window.setAttributes(windowlp);


    }

    public void setOnDialogListener(OnDialogListener listener) {
        mlistener = listener;
    }


}
