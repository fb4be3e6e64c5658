/*
 * Shows the details of one course in a fragment and relays course data between a
 * VideoPlayerPresenter and the hosting player activity. createView reads the course id and page
 * position from the arguments set by newInstance, binds the view fields, and attaches a new
 * presenter to this fragment. The overridden initView(View) asks the presenter for the course by
 * id. The result comes back through onQueryByIdSuccess, which stores the course, fills the name,
 * labels, counts and WebView through updateView, and hands the course to a
 * DetailNormalActivityPlayer host. Enjoy requests go out through enjoy() and come back through
 * onEnjoySuccess.
 */
package com.valvovel.oceandaddy.videoPlayer.fragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;
import com.valvovel.oceandaddy.videoPlayer.contract.VideoPlayerContract;
import com.valvovel.oceandaddy.videoPlayer.presenter.VideoPlayerPresenter;
import com.valvovel.oceandaddy.widget.LabelLayout;
import com.valvovel.oceandaddy.widget.MessagePicturesLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class DetailsFragment extends BaseFragment implements MessagePicturesLayout.Callback, VideoPlayerContract.View {
    /**
     * Bundle keys shared by newInstance, which writes them, and createView, which reads position
     * and course id back.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_COURSEID = "arg_courseId";
    private String TAG = "DetailsFragment";
    private VideoPlayerPresenter videoPlayerPresenter;
    private View baseView;
    private int courseId;
    private OceanCourse oceanCourse;
    TextView mName;
    LabelLayout mLabelLayout;
    TextView purchase_quantity;
    TextView uploaded_chapter_num;
    WebView webView;

    /**
     * Build the fragment with this factory, because createView calls getArguments() without a null
     * check and would fail on a fragment created without arguments.
     */
    public static DetailsFragment newInstance(String title,
                                              int position, int courseId) {
        DetailsFragment detailsFragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        bundle.putInt(ARG_COURSEID, courseId);
        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        baseView = inflater.inflate(R.layout.fragment_details, container, false);

        int position = getArguments().getInt(ARG_POSTION);
        courseId = getArguments().getInt(ARG_COURSEID);
        // The position is boxed into the view tag, so code that holds only the view can tell which
        // page it is.
        baseView.setTag(Integer.valueOf(position));

        // Binding has to come before any updateView call, because the text views, label layout and
        // WebView stay null until ButterKnife assigns them.
        ButterKnife.bind(this, baseView);
        videoPlayerPresenter = new VideoPlayerPresenter();
        // Attaching makes this fragment the target of the presenter's callbacks, such as
        // onQueryByIdSuccess and onEnjoySuccess.
        videoPlayerPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void initView(View baseView) {
        // The course is not available when this returns; it arrives later in onQueryByIdSuccess.
        videoPlayerPresenter.queryById(courseId);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    // Copies the padding of a fitsSystemWindows content child, otherwise asks for the insets again.
    private void fitsSystemWindow(Activity activity, View fsw) {
        // Records whether padding was copied from the content child; if not, insets are requested
        // instead.
        boolean handle = false;
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View child = ((ViewGroup) contentView).getChildAt(0);
            // Only the first child of the activity's content view is checked.
            if (child != null && ViewCompat.getFitsSystemWindows(child)) {
                fsw.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                        child.getPaddingRight(), child.getPaddingBottom());
                handle = true;
            }
        }
        if (!handle) {
            ViewCompat.requestApplyInsets(fsw);
        }
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> list, List<String> urlList) {

    }

    private void initView() {

    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null.
        ToastUtils.showLongToast(bean.getErrorMsg() + "");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourseChapter> response) {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted with this are disposed when the fragment's lifecycle reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onQueryByIdSuccess(BaseResponse<OceanCourse> response) {
        // The data may be null. updateView then returns early, but the host activity is still
        // given null.
        oceanCourse = response.getData();
        if (oceanCourse != null) {
            Log.e("onQueryByIdSuccess ", "" + oceanCourse.getIsEnjoyed());
        }
        updateView();
        // Hosts of any other type do not receive the course.
        if (getContext() instanceof DetailNormalActivityPlayer) {
            ((DetailNormalActivityPlayer) getContext()).setOceanCourse(oceanCourse);
        }
    }

    @Override
    public void onCourseCommentSuccess(BaseResponse<NullDataBase> response, CourseCommentDTO courseCommentDTO) {

    }

    @Override
    public void onQueryCommentSuccess(PaginationResponse<OceanCourseComment> response) {

    }

    @Override
    public void onQueryByCommentIdSuccess(BaseResponse<OceanCourseComment> response) {

    }

    @Override
    public void onRecommendSuccess(PaginationResponse<OceanCourse> response) {

    }

    @Override
    public void onEnjoySuccess(BaseResponse<NullDataBase> response) {
        if (getContext() instanceof DetailNormalActivityPlayer) {
            ((DetailNormalActivityPlayer) getContext()).onEnjoySuccess();
        }
    }

    @Override
    public void onFollowSuccess(BaseResponse<NullDataBase> response) {

    }

    /**
     * Only stores the course. Call updateView afterwards to refresh the bound views.
     */
    public void setOceanCourse(OceanCourse oceanCourse) {
        this.oceanCourse = oceanCourse;

    }

    public void updateChapter() {
        // Requires a non-null course and bound views. When getIsFree is neither 2 nor 1,
        // purchase_quantity is left unchanged.
        if (oceanCourse.getIsFree() == 2) {
            // When both counts are 0, purchase_quantity keeps whatever text it already shows.
            if (oceanCourse.getVirtualSaleNum() == 0 && oceanCourse.getActualSaleNum() == 0) {
                // nothing sold yet, leave the count as it is
            } else {
                // For example, 5 virtual and 3 actual sales display as "8人已购".
                int sellCount = oceanCourse.getVirtualSaleNum() + oceanCourse.getActualSaleNum();
                purchase_quantity.setText(sellCount + "人已购");
            }
        } else if (oceanCourse.getIsFree() == 1) {
            // For example, 0 virtual and 0 joined gives 0, so the text is cleared instead of
            // showing a zero.
            int joinCourse = oceanCourse.getVirtualSaleNum() + oceanCourse.getJoinLearningNum();
            if (joinCourse > 0) {
                purchase_quantity.setText(joinCourse + "人加入");
            } else {
                purchase_quantity.setText("");
            }
        }
        // Always set, whatever the free flag: 12 total and 4 uploaded show "共12节 | 已更新4节".
        uploaded_chapter_num.setText("共" + oceanCourse.getTotalChapterNum() + "节" + " | " + "已更新" + oceanCourse.getUploadedChapterNum() + "节");
    }

    public void updateView() {

        if (oceanCourse == null) {
            return;
        }
        // Prefixing an empty string shows "null" rather than failing when the name is missing.
        mName.setText("" + oceanCourse.getCourseName());
        updateChapter();
        Gson gson = new Gson();
        try {
            // The label field is parsed as a JSON array of strings. Any exception from parsing or
            // filling the layout is swallowed, and the previous labels stay.
            List<String> urls = gson.fromJson(oceanCourse.getCourseLabel(), new TypeToken<List<String>>() {
            }.getType());
            mLabelLayout.init(urls);
            mLabelLayout.set(urls);
        } catch (Exception e) {

        }

        // The settings are reapplied on every updateView call. JavaScript is enabled, and file-URL
        // access is switched off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(false);

        // The course introduction is used as a URL and loaded without any check.
        String url = oceanCourse.getCourseIntroduce();
        webView.loadUrl(url);
        // The client is set after loadUrl. Links the user follows later are kept in this WebView.
        webView.setWebViewClient(new webViewClient());
    }

    // Keeps followed links inside this WebView.
    private class webViewClient extends WebViewClient {
        /**
         * Request-based overload used by newer WebView versions. Returning true means the app
         * handled the load itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(String.valueOf(request.getUrl()));
            return true;
        }

        /**
         * String-based overload for older WebView versions, with the same behaviour.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * The outcome comes back in onEnjoySuccess, which notifies a DetailNormalActivityPlayer host.
     */
    public void enjoy(String studentId, int courseId, int isEnjoy) {
        videoPlayerPresenter.enjoy(studentId, courseId, isEnjoy);
    }

}
