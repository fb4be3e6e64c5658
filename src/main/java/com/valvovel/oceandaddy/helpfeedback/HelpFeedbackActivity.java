/*
 * Screen for writing and sending feedback text. initView attaches a HelpFeedbackPresenter, binds
 * the views, and wires up four things: the toolbar back button, the publish button, a highlighted
 * support-contact line and a live character counter. Pressing publish disables the button and
 * builds a FeedbackDto from the text plus app version, city, network kind, device string and free
 * external storage, then passes it to the presenter. The presenter reports back through
 * showLoading/hideLoading and then onError or onFeedBackSuccess. Both result callbacks re-enable
 * the button so another submission is possible.
 */
package com.valvovel.oceandaddy.helpfeedback;

import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.FeedbackDto;
import com.valvovel.oceandaddy.helpfeedback.contract.HelpFeedBackContract;
import com.valvovel.oceandaddy.helpfeedback.presenter.HelpFeedbackPresenter;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;
import com.valvovel.oceandaddy.player.util.ProgressDialog;
import com.valvovel.oceandaddy.util.EquipmentUtil;
import com.valvovel.oceandaddy.util.InputLengthFilter;
import com.valvovel.oceandaddy.util.NetUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 帮助与反馈界面
 */

@Route(path = "/helpfeedback/HelpFeedbackActivity")
public class HelpFeedbackActivity extends BaseMvpActivityP<HelpFeedbackPresenter> implements HelpFeedBackContract.View {

    /**
     * These fields are filled by HelpFeedbackActivity_ViewBinding during ButterKnife.bind, so they
     * stay null until initView has made that call.
     */
    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.publish_button)
    RoundTextView publish_button;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.iv_tips)
    TextView iv_tips;
    @BindView(R.id.input_length)
    TextView input_length;

    /**
     * Upper bound on feedback length. The same value goes to the input filter and is shown as the
     * denominator of the counter, e.g. "12/600".
     */
    public int MAX_INPUT_SIZE = 600;

    @Override
    public void initView() {
        // The presenter is created and attached before the click listener that calls
        // mPresenter.feedback is registered, so a tap can never reach a null presenter.
        mPresenter = new HelpFeedbackPresenter();
        mPresenter.attachView(this);
        // Must run before any bound field below is touched; otherwise title_toolbar and the other
        // views are still null.
        ButterKnife.bind(this);

        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setRightTitleColor(getResources().getColor(R.color.default_theme_color));
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("帮助与反馈");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFeedbackActivity.this.finish();
            }
        });

        publish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot queue duplicate submissions. It is
                // re-enabled by the empty-text branch below or by the presenter's onError or
                // onFeedBackSuccess callback.
                publish_button.setEnabled(false);
                // Only an exactly empty string is rejected; text made only of spaces is still
                // sent.
                if (!et_content.getText().toString().equals("")) {
                    FeedbackDto dto = new FeedbackDto();
                    dto.setContent(et_content.getText().toString());
                    dto.setAppVersion(AppInfoUtils.getVersionName(HelpFeedbackActivity.this));
                    dto.setPosition(Constance.city);
                    /**
                     * systemType	系统类型：1 Android系统
                     */
                    dto.setSystemType(1);

                    // Any exception while gathering network, device or storage details is
                    // swallowed, so the dto is still sent with whatever fields were set before the
                    // failure.
                    try {
                        // Maps the APN type to a label: 0 no network, 1 WIFI, 2 3G/4G, 3 2G. Any
                        // other value leaves the network field unset. Each branch calls getAPNType
                        // again rather than reusing one result.
                        if (NetUtils.getAPNType(HelpFeedbackActivity.this) == 0) {
                            dto.setNetwork("无网络");

                        } else if (NetUtils.getAPNType(HelpFeedbackActivity.this) == 1) {
                            dto.setNetwork("WIFI");

                        } else if (NetUtils.getAPNType(HelpFeedbackActivity.this) == 2) {
                            dto.setNetwork("3G/4G");
                        } else if (NetUtils.getAPNType(HelpFeedbackActivity.this) == 3) {
                            dto.setNetwork("2G");
                        }

                        /**
                         * 设备品牌
                         */
                        String MANUFACTURER = EquipmentUtil.getDeviceBrand();
                        /**
                         * 设备型号
                         */
                        String MODEL = EquipmentUtil.getSystemModel();
                        String version = EquipmentUtil.getSystemVersion();
                        // Builds one space-separated string: brand, model, then "android: " and
                        // the system version.
                        dto.setPhoneParam(MANUFACTURER + " " + MODEL + " " + "android: " + version);

                        /**
                         * 获取外部存储可用空间
                         */
                        if (Environment.getExternalStorageState().equals
                                (Environment.MEDIA_MOUNTED)) {
                            // Free space is read only when external storage is mounted; otherwise
                            // the dto's freeSpace stays unset.
                            File path = Environment.getExternalStorageDirectory();
                            StatFs stat = new StatFs(path.getPath());
                            long blockSize = stat.getBlockSize();
                            long totalBlocks = stat.getBlockCount();
                            long availableBlocks = stat.getAvailableBlocks();
                            // Free space in kB, using integer division. Example: 4096-byte blocks
                            // × 3,000,000 free = 12,288,000,000 bytes → 12,000,000 kB, so kbValue
                            // = 11,718, gbValue = 11, sent as "11.44GB".
                            long sdSize = blockSize * availableBlocks / 1024;
                            long kbValue = sdSize / 1024;
                            long gbValue = sdSize / (1024 * 1024);
                            // Picks the largest unit with a non-zero whole count. At least
                            // 1024×1024 free kB gives GB, at least 1024 kB gives MB, and any other
                            // non-zero kB gives kB. Zero free space sets nothing. Each value is
                            // formatted with two decimals via "#.00".
                            if(gbValue > 0){
                                dto.setFreeSpace(new DecimalFormat("#.00").format(sdSize / (1024.0 * 1024))+"GB");
                            }else if(kbValue > 0){
                                dto.setFreeSpace(new DecimalFormat("#.00").format(sdSize / 1024.0)+"MB");
                            }else if(sdSize > 0){
                                dto.setFreeSpace(new DecimalFormat("#.00").format(sdSize)+"kB");
                            }
                        }

                    } catch (Exception e) {
                    }
                    // Sending sits outside the try, so it goes ahead even if collecting the
                    // details above threw.
                    mPresenter.feedback(dto);
                } else {
                    publish_button.setEnabled(true);
                    Toast.makeText(getBaseContext(), "请输入反馈内容", Toast.LENGTH_LONG).show();
                }
            }
        });

        String value = "客服QQ: 1000000001 (每日09:30-18:30)";
        SpannableString spanString = new SpannableString(value);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3fbdfd"));
        // The span runs from index 6 to 16, end exclusive, which covers the ten digits after the
        // "客服QQ: " prefix. Changing the text means moving these indices.
        spanString.setSpan(span, 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        iv_tips.setText(spanString);

        et_content.setFilters(new InputFilter[]{
                new InputLengthFilter(MAX_INPUT_SIZE)
        });
        // All three callbacks write the same counter. beforeTextChanged shows the length before
        // the edit and the other two show it after, so the final write shows the new length.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                input_length.setText(s.toString().length() + "/" + MAX_INPUT_SIZE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                input_length.setText(s.toString().length() + "/" + MAX_INPUT_SIZE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                input_length.setText(s.toString().length() + "/" + MAX_INPUT_SIZE);
            }
        });

        // Sets the initial "0/600", since the watcher only fires on changes.
        input_length.setText("0/" + MAX_INPUT_SIZE);

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }


    public void showLoadingDialog() {
        // Posting to the main looper lets the presenter call showLoading or hideLoading from any
        // thread. Both this method and closeLoadingDialog go through ProgressDialog.getInstance().
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().show(HelpFeedbackActivity.this, "正在发布中");
            }
        });
    }

    public void closeLoadingDialog() {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().dismiss();
            }
        });
    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // Re-enables publish so the user can retry. The error message is concatenated with "", so
        // a null message is shown as "null" instead of throwing.
        publish_button.setEnabled(true);
        Toast.makeText(getBaseContext(), errorBean.getErrorMsg() + "", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFeedBackSuccess(BaseResponse<NullDataBase> dataBaseBaseResponse) {
        // Re-enables publish and leaves the typed text in place, so tapping again resubmits the
        // same content.
        publish_button.setEnabled(true);
        Toast.makeText(getBaseContext(), "感谢您的反馈", Toast.LENGTH_LONG).show();
    }

    @Override
    public int getLayoutId() {
        // Layout for this screen. It must contain all five view ids bound above, or binding fails.
        return R.layout.activity_faeed_back;
    }
}
