/*
 * Shows the details of one course order held by ContactInfoManager, not one read from the intent
 * or fetched from the network. initView sets up the toolbar's back button and then calls initData.
 * initData fills in the cover image, course name, amounts, status, order number, payment method
 * and creation time. The presenter is attached, but every contract callback here is empty, so the
 * screen only reflects the order object held when it opens.
 */
package com.valvovel.oceandaddy.college;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

@Route(path = "/college/OrderDetailsActivity")
public class OrderDetailsActivity extends BaseMvpActivityP<CollegeSelectModePresenter> implements CollegeSelectContract.View {

    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;

    @BindView(R.id.iv_avater)
    SimpleDraweeView iv_avater;
    @BindView(R.id.course_name)
    TextView course_name;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.total_amount)
    TextView total_amount;

    @BindView(R.id.coupon)
    TextView coupon_amount;
    @BindView(R.id.actual_amount)
    TextView actual_amount;
    @BindView(R.id.order_status)
    TextView order_status;
    @BindView(R.id.order_number)
    TextView order_number;
    @BindView(R.id.payment_method)
    TextView payment_method;
    @BindView(R.id.order_time)
    TextView order_time;

    private CourseOrderVo courseOrderVo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_details;
    }

    @Override
    public void initView() {
        mPresenter=new CollegeSelectModePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        //初始化标题栏
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("订单详情");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                OrderDetailsActivity.this.finish();
            }
        });
        // initData must run after ButterKnife.bind because it writes to the bound views.
        initData();
    }

    public void initData(){
        // Reads whichever order ContactInfoManager currently holds. If the order or its course is
        // null, the method returns early and every view keeps its layout text.
        courseOrderVo = ContactInfoManager.getInst().getCourseOrderVo();
        if (null == courseOrderVo) {
            return;
        }
        OceanCourse course = courseOrderVo.getCourse();
        if (null == course){
            return;
        }
        GlideUtils.loadFrescoPic(course.getCourseCoverUrl(), iv_avater);
        // Prefixing an empty string turns any value type into text for setText.
        course_name.setText(""+course.getCourseName());
        // price and total_amount both show the total amount formatted by AppInfoUtils.getPrice;
        // only total_amount carries the currency prefix.
        total_amount.setText("¥ "+AppInfoUtils.getPrice(courseOrderVo.getTotalAmount()));
        price.setText(""+AppInfoUtils.getPrice(courseOrderVo.getTotalAmount()));
        // The coupon is shown as a deduction with a minus sign, and actual_amount shows the paid
        // amount with no prefix.
        coupon_amount.setText("- ¥ "+AppInfoUtils.getPrice(courseOrderVo.getCouponAmount()));
        actual_amount.setText(""+AppInfoUtils.getPrice(courseOrderVo.getPayAmount()));
        // Pay status codes 0 to 3 each map to one status label; any other code leaves order_status
        // with its layout text.
        if (courseOrderVo.getPayStatus() == 0)
            order_status.setText("待付款");
        else if (courseOrderVo.getPayStatus() == 1)
            order_status.setText("待发货");
        else if (courseOrderVo.getPayStatus() == 2)
            order_status.setText("已发货");
        else if (courseOrderVo.getPayStatus() == 3)
            order_status.setText("已完成");
        order_number.setText(""+courseOrderVo.getOrderSn());
        // Pay type codes 1 to 4 each get a label; any other code leaves payment_method unchanged.
        if (courseOrderVo.getPayType() == 1)
            payment_method.setText("支付宝");
        else if (courseOrderVo.getPayType() == 2)
            payment_method.setText("微信");
        else if (courseOrderVo.getPayType() == 3)
            payment_method.setText("苹果内购");
        else if (courseOrderVo.getPayType() == 4)
            payment_method.setText("洋币");
        order_time.setText(""+courseOrderVo.getCreateTime());
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean bean) { }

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
