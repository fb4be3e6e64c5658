/*
 * Shows a list of AudioSubSet items in a RecyclerView, lets the user select rows one by one or all
 * at once, and hands the selected items to an OnCommitListener when the download button is
 * pressed. The list given to the constructor is passed by reference to CommentListAdapter, which
 * changes the items' select flags. The download handler reads those flags back from the adapter's
 * list. Views are bound in onCreate, so listeners and the adapter are set up only after the layout
 * exists.
 */
package com.valvovel.oceandaddy.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;

import java.util.ArrayList;
import java.util.List;

public class CommentListDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * 上下文对象 *
     */
    private Context context;
    @BindView(R.id.space)
    TextView space;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.download_exit)
    TextView download_exit;
    @BindView(R.id.all_election)
    RoundTextView all_election;
    @BindView(R.id.download)
    RoundTextView download;
    @BindView(R.id.download_num)
    TextView download_num;

    private LinearLayoutManager layoutManager;
    private CommentListAdapter commentListAdapter;

    /**
     * Starts empty for the constructors that take no list; the two-argument constructor replaces
     * it with the caller's list, which the adapter then shares.
     */
    private List<AudioSubSet> radioStationDataList = new ArrayList<>();
    private OnCommitListener listener;


    public CommentListDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public CommentListDialog(Context context, List<AudioSubSet> radioStationDataList) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.radioStationDataList = radioStationDataList;

    }

    public CommentListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must be set before ButterKnife.bind looks the views up.
        // Bind must come before initListener and initRecycle, which use the bound fields.
        setContentView(R.layout.comment_dialog_list_layout);
        // Stretches the window to full width and lets its height follow the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        initListener();

        String text = "" + "" + "" + "";
        String text2 = "" + "" + "";
        String text3 = "" + "";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3fbdfd")), 0, text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3fbdfd")), text2.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        space.setText(spannableString);
        initRecycle();
        all_election.setOnClickListener(this);
        download.setOnClickListener(this);
        // The count label is set only for a non-empty list; with no items it keeps its layout
        // text. Three items, for example, give "3" followed by the unit suffix.
        if (radioStationDataList.size() > 0) {
            download_num.setText(radioStationDataList.size() + "首");
        }


    }

    public void initRecycle() {

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        // The adapter gets the same list object, so selections made in it show up in
        // radioStationDataList too.
        commentListAdapter = new CommentListAdapter(context, radioStationDataList);
        recycle_view.setLayoutManager(layoutManager);
        recycle_view.setAdapter(commentListAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {


        this.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Calls cancel for back-key events with a repeat count of 0, so repeats from a
                // held key are ignored. Returning false does not consume the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    cancel();
                }
                return false;
            }
        });

        download_exit.setOnClickListener(this);


    }

    public void setOnCommitListener(OnCommitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_exit:
                dismiss();
                break;
            case R.id.all_election:
                if (null != commentListAdapter) {
                    commentListAdapter.updateSelect();
                }
                break;

            case R.id.download:
                if (null != listener) {
                    if (null != commentListAdapter) {
                        // Collects selected items in list order; select flags true, false, true,
                        // for example, give items 0 and 2. The listener can receive an empty list
                        // when nothing is selected. The dialog is dismissed whether or not a
                        // listener is set.
                        List<AudioSubSet> downLoadMusicList = new ArrayList<>();
                        List<AudioSubSet> baseDataList = commentListAdapter.getBaseDataList();
                        for (int i = 0; i < baseDataList.size(); i++) {
                            AudioSubSet audioSubSet = baseDataList.get(i);
                            if (audioSubSet.isSelect()) {
                                downLoadMusicList.add(audioSubSet);
                            }
                        }
                        listener.onDown(downLoadMusicList);

                    }
                }
                dismiss();
                break;

        }


    }

    /**
     * 下载所选内容的监听器
     */
    public interface OnCommitListener {
        /**
         * Receives the selected items in list order, in a list newly built for each call.
         */
        public void onDown(List<AudioSubSet> downLoadMusicList);
    }


}
