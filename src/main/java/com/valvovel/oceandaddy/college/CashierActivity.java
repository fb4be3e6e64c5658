/*
 * Runs the checkout screen for one course: it shows the price, lets the user pick a payment method
 * and an optional coupon, and then asks the presenter to create and pay an order. The generated
 * injector fills the course id, prices, name and report fields from router extras. initView wires
 * every click handler. A coupon chosen in the dialog updates the shown price and the stored
 * coupon. The confirm button builds an OrderDto from courseId, payType and that coupon and calls
 * payOrder. onPayOrderSuccess hands the reply to PayUtils, and a later PayEvent opens the payment
 * details page.
 */
package com.valvovel.oceandaddy.college;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.OceanCoupon;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OrderDto;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.college.contract.CollegeSelectContract;
import com.valvovel.oceandaddy.college.presenter.CollegeSelectModePresenter;
import com.valvovel.oceandaddy.event.PayEvent;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.util.Pay.PayUtils;
import com.valvovel.oceandaddy.widget.CouponDialog;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台
 */
@Route(path = "/college/CashierActivity")
public class CashierActivity extends BaseMvpActivityP<CollegeSelectModePresenter> implements CollegeSelectContract.View {
    /**
     * The unannotated view fields are assigned by the generated ViewBinding class from layout ids
     * of the same names.
     */
    SimpleToolbar title_toolbar;
    TextView price_number;
    TextView course_name;
    @Autowired(name = "courseId")
    int courseId; //课程id
    @Autowired(name = "coursePrice")
    double coursePrice; //课程原价
    @Autowired(name = "underlinePrice")
    double underlinePrice;
    /**
     * A non-zero value means the screen was reached from a tracked click; only then are back and
     * confirm taps reported.
     */
    @Autowired(name = "position")
    int position;//被点击的区域
    @Autowired(name = "courseCategory")
    int courseCategory;

    TextView learning_currency_number;
    TextView coupon_name;
    RoundTextView confirm_payment;
    LinearLayout learning_currency_layout; //学识币布局
    LinearLayout ali_layout; //支付宝布局
    LinearLayout wechat_layout; //微信布局
    ImageView cashier_select;  //学识币选中状态
    ImageView ali_select; //支付宝选中状态
    ImageView wechat_select; //微信选中状态
    TextView label;
    RelativeLayout coupon_layout;

    /**
     * The Alipay row sets this to 1 and the WeChat row sets it to 2, while the learning-currency
     * row leaves it unchanged. The value goes into the order and into the PayEvent navigation.
     */
    private int payType = 1;
    /**
     * Filled from the pay reply only when its pay type is 2. Otherwise it stays as it was, empty
     * at first, when passed on with the PayEvent.
     */
    private String amount = "";
    /**
     * Holds the coupon last chosen in the dialog, or null. Only its id is sent with the order.
     */
    private CouponHistoryDetail mCouponHistoryDetail;
    @Autowired(name = "courseName")
    String courseName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_select_cashier;
    }

    @Override
    public void initView() {
        // The presenter is created here and attached to this view so that its callbacks, such as
        // onPayOrderSuccess, reach this activity.
        mPresenter = new CollegeSelectModePresenter();
        mPresenter.attachView(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("收银台");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back tap reports result 1 and the confirm tap reports result 3 with the same
                // other fields. Both use clickType 0.
                if(position != 0){
                    Map<String,String> map = new HashMap<>();
                    map.put("position", position + "");
                    map.put("courseCategory", HttpReportUtils.getCategory(courseCategory) + "");
                    map.put("courseId", courseId + "");
                    map.put("coursePrice", coursePrice + "");
                    map.put("clickType", "0");
                    map.put("result", "1");
                    HttpReportUtils.report("courseDetail",map);
                }
                finish();
            }
        });
        // Shows the original price until a coupon choice calls showPrice().
        price_number.setText(coursePrice + ""); //初始话价格
        if (courseName != null) {
            course_name.setText(courseName + "");
        }
        label.setVisibility(View.GONE);//隐藏优惠标签

        //学识币
        learning_currency_number.setText("学识币 (剩余200)");
        // The learning-currency row is hidden, so neither its fixed text nor its click handler,
        // which only swaps the check images, can be reached from the screen.
        learning_currency_layout.setVisibility(View.GONE);
        learning_currency_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashier_select.setBackgroundResource(R.mipmap.cashier_select);
                ali_select.setBackgroundResource(R.mipmap.cashier_no_select);
                wechat_select.setBackgroundResource(R.mipmap.cashier_no_select);
            }
        });
        //阿里
        ali_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashier_select.setBackgroundResource(R.mipmap.cashier_no_select);
                ali_select.setBackgroundResource(R.mipmap.cashier_select);
                wechat_select.setBackgroundResource(R.mipmap.cashier_no_select);
                payType = 1;
            }
        });
        //微信
        wechat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashier_select.setBackgroundResource(R.mipmap.cashier_no_select);
                ali_select.setBackgroundResource(R.mipmap.cashier_no_select);
                wechat_select.setBackgroundResource(R.mipmap.cashier_select);
                payType = 2;
            }
        });
        //优惠券布局点击事件
        coupon_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tap builds a fresh dialog for this course. Its listener closes the dialog
                // and updates the coupon label and the price.
                final CouponDialog couponDialog = CouponDialog.newInstance(courseId);
                couponDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogStyle);
                couponDialog.setOnDialogListener(new CouponDialog.OnDialogListener() {
                    @Override
                    public void onCouponHistoryDetailSelected(CouponHistoryDetail couponHistoryDetail) {
                        couponDialog.dismiss();
                        coupon_name.setTextColor(getResources().getColor(R.color.find_search_text));
                        // When the dialog returns null or a record without a coupon, only the
                        // dialog closes and the label colour changes. The earlier coupon and price
                        // stay.
                        if (couponHistoryDetail != null && couponHistoryDetail.getCoupon() != null) {
                            //优惠券计算
                            OceanCoupon oceanCoupon = couponHistoryDetail.getCoupon();
                            // Type 1 subtracts a fixed amount. For example, price 99.0 and amount
                            // 20 show "-20.00" and a price of "79.00".
                            if (oceanCoupon.getType() == 1) { //满减
                                double couponAmount = oceanCoupon.getAmount().doubleValue();
                                String couponAmountText  = String .format("%.2f",couponAmount);
                                coupon_name.setText("-" + couponAmountText);
                                coupon_name.setTextColor(getResources().getColor(R.color.find_search_text));
                                double count = coursePrice - couponAmount;
                                showPrice(String .format("%.2f",count));
                            } else if (oceanCoupon.getType() == 2) {  //折扣
                                // Type 2 multiplies by a fraction. For example, a discount of 0.85
                                // gives 8.5, which is truncated to the label "8折", and a price of
                                // 99.0 becomes "84.15".
                                int discountPercent = (int) (oceanCoupon.getDiscount().floatValue() * 10);
                                coupon_name.setText(discountPercent + "折");
                                coupon_name.setTextColor(getResources().getColor(R.color.find_search_text));
                                double discount = oceanCoupon.getDiscount().floatValue();
                                showPrice(String .format("%.2f",coursePrice * discount));
                            }
                            // The coupon is stored for any type, including types other than 1 and
                            // 2, which leave the label and price as they were.
                            mCouponHistoryDetail = couponHistoryDetail;
                        }
                    }

                    @Override
                    public void onCouponHistoryDetailUnSelected() {
                        coupon_name.setText("请选择优惠券");
                        coupon_name.setTextColor(getResources().getColor(R.color.default_key_color));
                        couponDialog.dismiss();
                        mCouponHistoryDetail = null;
                        // Restores the original price as plain double text such as 99.0, not the
                        // two-decimal form used for coupon prices.
                        showPrice(coursePrice + "");
                    }
                });
                couponDialog.show(getSupportFragmentManager(), "");
            }
        });

        //确认支付
        confirm_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position != 0){
                    Map<String,String> map = new HashMap<>();
                    map.put("position", position + "");
                    map.put("courseCategory", HttpReportUtils.getCategory(courseCategory) + "");
                    map.put("courseId", courseId + "");
                    map.put("coursePrice", coursePrice + "");
                    map.put("clickType", "0");
                    map.put("result", "3");
                    HttpReportUtils.report("courseDetail",map);
                }
                //创建订单
                LoginManager.instance().getLoginResult().getUserId();
                // The order carries no price, only the course id, the chosen pay type, the
                // optional coupon history id and fixed goods type and channel values.
                OrderDto orderDto = new OrderDto();
                orderDto.setGoodsId(courseId);
                orderDto.setGoodsType(1);
                orderDto.setPayType(payType);
                orderDto.setChannel(1);
                if (mCouponHistoryDetail!=null) {
                    orderDto.setCouponHistoryId(mCouponHistoryDetail.getId());
                }
                // The presenter's reply arrives in onPayOrderSuccess.
                mPresenter.payOrder(orderDto);
            }
        });
        // Subscribes each time initView runs. When a PayEvent arrives, it opens the payment
        // details page with this screen's course name, amount, pay type and course id.
        RxBus.getInstance().subscribe(PayEvent.class, new Consumer<PayEvent>() {
            @Override
            public void accept(PayEvent payEvent) throws Exception {
                ARouter.getInstance().build("/college/PaymentDetailsActivity")
                        .withString("courseName", courseName)
                        .withString("amount", amount)
                        .withInt("payType",payType)
                        .withInt("courseId", courseId)
                        .navigation();
            }
        });
    }

    /**
     * Only changes the displayed text; nothing from it goes into the order.
     */
    public void showPrice(String price) {
        price_number.setText(price);
    }

    /**
     * The remaining contract callbacks are empty. Of the presenter's replies, this screen acts
     * only on onPayOrderSuccess.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourse> response) {

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onPurchasedSuccess(PaginationResponse<OceanCoursePurchase> response) {

    }

    @Override
    public void onCourseOrderSuccess(PaginationResponse<CourseOrderVo> response) {

    }

    @Override
    public void onCourseLearningSuccess(PaginationResponse<OceanCourseLearningVo> response) {

    }

    @Override
    public void onPayOrderSuccess(BaseResponse<OrderPayVO> response) {
        OrderPayVO vo = response.getData();
        // amount is updated only for pay type 2, so an Alipay order keeps the previous value,
        // which is empty at first.
        if (vo.getPayType() == 2) {
            amount = vo.getAmount();
        }
        // PayUtils receives this activity together with the reply, course name and course id to
        // start the payment.
        PayUtils.instance().pay(vo, courseName, courseId, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls RxBus unSubcribe after the base onDestroy, pairing with the subscribe made in
        // initView.
        RxBus.getInstance().unSubcribe();
    }
}
