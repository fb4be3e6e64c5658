/*
 * Confirms a finished payment. It shows the course name, amount and payment method from
 * ARouter-injected intent extras, plus a customer-service line with the phone number coloured.
 * Both buttons first finish the player screen and this one: one then reopens the course player for
 * courseId, the other opens the order list. Every presenter callback here is empty, and the screen
 * sends no request.
 */
package com.valvovel.oceandaddy.college;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.college.contract.CollegeSelectContract;
import com.valvovel.oceandaddy.college.presenter.CollegeSelectModePresenter;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

/**
 * 支付结果页面
 */

@Route(path = "/college/PaymentDetailsActivity")
public class PaymentDetailsActivity extends BaseMvpActivityP<CollegeSelectModePresenter> implements CollegeSelectContract.View {

    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;

    @BindView(R.id.commodity_name)
    TextView commodity_name;

    @BindView(R.id.consumption_amount)
    TextView consumption_amount;
    @BindView(R.id.payment_method)
    TextView payment_method;
    @BindView(R.id.learn_immediately)
    RoundTextView learn_immediately;

    @BindView(R.id.customer_service_tips)
    TextView customer_service_tips;

    @BindView(R.id.view_order)
    RoundTextView view_order;

    /**
     * These fields are package-visible because PaymentDetailsActivity$$ARouter$$Autowired assigns
     * them directly.
     */
    @Autowired(name = "courseId")
    int courseId;
    @Autowired(name = "courseName")
    String courseName;
    @Autowired(name = "amount")
    String amount;
    @Autowired(name = "payType")
    int payType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_select_payment_details;
    }


    @Override
    public void initView() {
        //初始化标题栏
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("支付详情");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                PaymentDetailsActivity.this.finish();
            }
        });
        commodity_name.setText(""+courseName);
        // amount arrives as a string and is shown after the currency sign with no further
        // formatting.
        consumption_amount.setText("¥"+amount);
        // Only pay types 1 and 2 are labelled here; any other value leaves payment_method with its
        // layout text.
        if (payType == 1){
            payment_method.setText("支付宝");
        }else if (payType == 2){
            payment_method.setText("微信");
        }
        learn_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppManager is asked to finish the DetailNormalActivityPlayer screen, and this
                // page is finished too, before the player route opens again with courseId;
                // pressing back from the new player therefore does not return to this page.
                AppManager.getAppManager().finishActivity(DetailNormalActivityPlayer.class);
                PaymentDetailsActivity.this.finish();
                ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                        .withInt("courseId",courseId).navigation();
            }
        });

        view_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same teardown as learn_immediately, after which the order list opens by its
                // route path.
                AppManager.getAppManager().finishActivity(DetailNormalActivityPlayer.class);
                PaymentDetailsActivity.this.finish();
                ARouter.getInstance().build("/college/MyOrderActivity").navigation();
            }
        });

        String customer_service = "客服电话:  "+ "400-0000-0000"+" ( 每日09:30-18:30 )";
        SpannableString spanStr = new SpannableString(customer_service);

//设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3fbdfd"));
        // The span starts right after the label prefix and ends where the number ends, so only the
        // number is coloured. SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge
        // uncoloured.
        spanStr.setSpan(foregroundColorSpan, "客服电话:  ".length(),
                ("客服电话:  "+"400-0000-0000").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

       customer_service_tips.setText(spanStr);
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
    public void onPurchasedSuccess(PaginationResponse<OceanCoursePurchase> response) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourse> response) {

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onCourseOrderSuccess(PaginationResponse<CourseOrderVo> response) {

    }

    @Override
    public void onCourseLearningSuccess(PaginationResponse<OceanCourseLearningVo> response) {

    }

    @Override
    public void onPayOrderSuccess(BaseResponse<OrderPayVO> response) {

    }
}
