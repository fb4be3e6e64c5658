/*
 * Shows a course-completion sharing screen filled with fixed values, which closes itself from the
 * close icon. It implements the same presenter view contract as the course list screen but leaves
 * every callback empty, so nothing from the presenter changes what it shows.
 */
package com.valvovel.oceandaddy.college;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valvovel.oceandaddy.util.GlideUtils;

public class CommentSharingActivity extends BaseMvpActivityP<CollegeSelectModePresenter> implements CollegeSelectContract.View {
    ImageView radio_station_close;
    SimpleDraweeView avatar, iv_photo;
    TextView name, completion_status, completion_tips, courses_number, courses_minute, receiving_courses;

    @Override
    public int getLayoutId() {
        return R.layout.activity_college_select_comment_sharing;
    }

    @Override
    public void initView() {
        // The close icon only finishes the activity.
        radio_station_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 假数据
        GlideUtils.loadFrescoPic("http://img1.cache.netease.com/men/2014/6/2/2014060213070843617.jpg", avatar);
        // The name, status, tip, counts and images set here are constants, not read from the
        // intent or from any response.
        name.setText("乐乐");
        completion_status.setText("2019.05.06 完成小小国画师课程练习");
        GlideUtils.loadFrescoPic("http://img1.cache.netease.com/men/2014/6/2/2014060213070843617.jpg", iv_photo);
        completion_tips.setText("学习完课程, 分享一下你和宝宝的新发现吧!");
        courses_number.setText("10节");
        courses_minute.setText("1000分钟");
        // The course name is joined into the reward line inside book-title brackets.
        receiving_courses.setText("领取您的《" + "小小国画师课程" + "》");
    }

    /**
     * Every contract callback from here down is empty, so loading, errors and responses are all
     * ignored on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean e) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourse> response) {

    }

    @Override
    public void onCourseLearningSuccess(PaginationResponse<OceanCourseLearningVo> response) {

    }

    @Override
    public void onPurchasedSuccess(PaginationResponse<OceanCoursePurchase> response) {

    }

    @Override
    public void onCourseOrderSuccess(PaginationResponse<CourseOrderVo> response) {

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onPayOrderSuccess(BaseResponse<OrderPayVO> response) {

    }
}
