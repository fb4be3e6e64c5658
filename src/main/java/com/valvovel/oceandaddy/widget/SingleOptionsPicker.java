/*
 * Wraps the pickerview library's OptionsPickerView in a wheel picker with a fixed look and a
 * custom layout whose finish button confirms the choice. Each constructor stores the activity,
 * listener, item lists and starting indices, then calls getInstance, which builds the picker from
 * those fields, so the fields must be set before that call. A confirmed choice passes from the
 * finish button through the builder's select callback into OnPickerOptionsClickListener. The
 * static openOptionsPicker helpers build the picker, show it and tie it to a TextView in one call.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.silkBag.fragment.SelectCallBack;

import java.util.List;

public class SingleOptionsPicker<T> {

    private OptionsPickerView pvOptions;
    private Activity activity;
    private OnPickerOptionsClickListener listener;
    /**
     * Item lists for the three wheel levels; the single-level constructors leave the second and
     * third lists null.
     */
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    
    /**
     * Starting wheel positions handed to setSelectOptions; each stays 0 unless a constructor sets
     * it.
     */
    private int options1;
    private int options2;
    private int options3;

    public interface OnPickerOptionsClickListener {

        /**
         * 滚轮选择完成后的回调
         *
         * @param options1                  选项1序号
         * @param options2                  选项2序号
         * @param options3                  选项3序号
         * @param v                         点的是哪一个控件
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * 设置单选
     * @param activity
     * @param options1 当前选中的内容，与列表中相等的项作为默认选中项
     * @param options1Items
     * @param listener
     */
    public SingleOptionsPicker(Activity activity, String options1, List<T> options1Items, OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.options1Items =options1Items;
        boolean isSel = true;
        // Stops at the first item equal to the given text, so with items [A, B, B] and text B the
        // start index is 1; when nothing matches, options1 keeps its default 0.
        for (int i = 0; i < this.options1Items.size()&&isSel; i++) {
            if (options1.equals(this.options1Items.get(i))) {
                this.options1 = i;
                isSel=false;
            }
        }
        getInstance();
    }

    /**
     * 设置单选
     * @param activity
     * @param options1 默认选中的一级索引，超出列表范围时不生效
     * @param options1Items
     * @param listener
     */
    public SingleOptionsPicker(Activity activity, int options1, List<T> options1Items, OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.options1Items =options1Items;
        boolean isSel = true;
        // Accepts the index only when it lies inside the list: with three items an index of 5
        // never matches and the start stays 0, and a negative index falls back the same way.
        for (int i = 0; i < this.options1Items.size()&&isSel; i++) {
            if (options1 == i) {
                this.options1 = i;
                isSel=false;
            }
        }
        getInstance();
    }

    /**
     * @param activity
     * @param options1       默认选中的一级索引
     * @param options2       默认选中的二级索引
     * @param options3       默认选中的三级索引
     * @param options1Items  一级内容
     * @param options2Items  二级内容
     * @param options3Items  三级内容
     * @param listener
     */
    public SingleOptionsPicker(Activity activity, int options1, int options2, int options3, List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items, OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Indices are stored as given, with no check against the list sizes.
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        getInstance();
    }

    private OptionsPickerView getInstance() {
        // The lambda's parameters shadow the fields, so they carry the wheel positions at confirm
        // time rather than the starting indices, and they are forwarded only if a listener was
        // given.
        pvOptions = new OptionsPickerBuilder(activity, (options1, option2, options3, v) -> {
            if (listener != null) {
                listener.onOptionsSelect(options1, option2, options3, v);
            }
        })
                .setDividerColor(Color.parseColor("#CDCDCD"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(Color.parseColor("#4CC1FD"))//设置选中项的字体颜色
                .isCenterLabel(true)
                .setLabels("", "", "")
                .setTitleText("标题文字")
                .setSelectOptions(options1, options2, options3)
                .setLayoutRes(R.layout.item_picker_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The finish view comes from item_picker_options; pvOptions is read only
                        // when the button is tapped, by which time build has returned and the
                        // field is assigned.
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel positions to the select
                                // callback above, and the picker is closed only after the choice
                                // is delivered.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });

                    }
                })
                .build();
        // Items are bound after build; for the single-level constructors the second and third
        // lists are null, so only the first wheel gets data.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        return pvOptions;
    }

    /**
     * 直接使用弹窗，自动处理UI层内容，list中内容为String
     * @param activity
     * @param list
     * @param tv_input
     */
    public static void openOptionsPicker(Activity activity, final List<String> list, final TextView tv_input) {
        // The TextView's current text becomes the default selection, matched against the list with
        // equals.
        String options1 = tv_input.getText().toString();
        new SingleOptionsPicker<String>(activity, options1, list,  new OnPickerOptionsClickListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View v) {
                // Writes the chosen item back into the same TextView, so the next opening starts
                // on it.
                tv_input.setText(""+list.get(i));
            }
        }).show();
    }

    /**
     * 使用弹窗，自动处理UI层内容，list中内容为OceanChildcareClassify
     * @param activity
     * @param list
     * @param tv_input  当前需要跟随变动的TextView
     */
    public static void openOptionsPicker(Activity activity, final List<OceanChildcareClassify> list, final TextView tv_input, SelectCallBack selectCallBack ) {
        String options1 = tv_input.getText().toString();
        // Matches by classify name rather than by object and takes the first hit; with no match
        // the picker opens on index 0.
        int select = 0;
        for (int i = 0; i < list.size(); i++) {
            if (options1.equals(list.get(i).getClassifyName())) {
                select = i;
                break;
            }
        }
        new SingleOptionsPicker<OceanChildcareClassify>(activity, select, list,  new OnPickerOptionsClickListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View v) {
                tv_input.setText(""+list.get(i).getClassifyName());
                // The callback receives the index into list, after the TextView already shows the
                // chosen name.
                selectCallBack.onSelctWithChildSuccess(i);
            }
        }).show();
    }

    /**
     * 使用弹窗，自动处理UI层内容，list中内容为OceanChildcareClassify
     * @param activity
     * @param list
     * @param tv_input  当前需要跟随变动的TextView
     */
    public static void openOptionsPicker(Activity activity, int select, final List<OceanChildcareClassify> list, final TextView tv_input,SelectCallBack selectCallBack ) {
        // The caller supplies the start index, and the int constructor drops it to 0 if it falls
        // outside the list.
        new SingleOptionsPicker<OceanChildcareClassify>(activity, select, list,  new OnPickerOptionsClickListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View v) {
                tv_input.setText(""+list.get(i).getClassifyName());
                selectCallBack.onSelctWithChildSuccess(i);
            }
        }).show();
    }

    public void show() {
        // The isShowing checks stop show and dismiss from acting twice, and the null check covers
        // a picker that was never built.
        if (pvOptions != null && !pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    public void dismiss() {
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
    }
}
