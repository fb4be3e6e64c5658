/*
 * A bottom-sheet style dialog for sharing one link: the six-argument constructor stores the share
 * name, title, URL and icon together with a PlatformShareManager. onCreate inflates the layout,
 * binds the five option views and routes their clicks to the dialog's own onClick. onClick copies
 * the URL to the clipboard, dismisses the dialog, or hands the same four values to the manager's
 * QQ, WeChat chat or WeChat Moments share call.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.manager.PlatformShareManager;
import com.valvovel.oceandaddy.player.util.ToastUtil;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String name;
    private String title;
    private String url;
    private String icon;
    private PlatformShareManager platformShareManager;

    public ShareDialog(Context context, PlatformShareManager platformShareManager, String name, String title, String
            url, String icon) {

        // Chains to the theme constructor first, so the dialog uses R.style.ActionSheetDialogStyle
        // before the share fields are set.
        this(context, R.style.ActionSheetDialogStyle);

        this.context = context;
        this.platformShareManager = platformShareManager;
        this.name = name;
        this.title = title;
        this.url = url;
        this.icon = icon;
    }

    /**
     * Sets only the theme, so context, manager and share values stay null unless the other
     * constructor is used.
     */
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Filled in by ButterKnife.bind in onCreate and null until then.
     */
    @BindView(R.id.cancel)
    RelativeLayout cancel;

    @BindView(R.id.copy)
    LinearLayout copy;

    @BindView(R.id.qq_chat)
    LinearLayout qq_chat;

    @BindView(R.id.wechat)
    LinearLayout wechat;

    @BindView(R.id.wechat_friends)
    LinearLayout wechat_friends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, because the bound IDs are looked up in the window's
        // view tree and are only present once this layout is set.
        setContentView(R.layout.dialog_share_layout);
        // 设置窗口宽度为充满全屏
        Window window = getWindow();
        // Stretches the window across the screen width while its height follows the layout's
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);
        initListener();

        // These listeners can only be set after binding, since the view fields are null before
        // ButterKnife.bind runs.
        cancel.setOnClickListener(this);

        copy.setOnClickListener(this);

        qq_chat.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechat_friends.setOnClickListener(this);

    }

    private void initListener() {
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The repeat-count check keeps a held-down back key from calling cancel for every
                // auto-repeat event.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    cancel();
                }
                // Returning false leaves the event unconsumed, so the dialog's default back-key
                // handling still runs after cancel().
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.copy:
                // Copies only the URL; name, title and icon are used only by the platform shares.
                ClipData clip = ClipData.newPlainText("", url);
                // 把clip对象放在剪贴板中
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                ToastUtil.showLongToast(context, "复制成功");
                break;
            case R.id.qq_chat:
                platformShareManager.shareQQWebPager(name, title, url, icon);
                break;
            case R.id.wechat:
                platformShareManager.shareWechatWebPager(name, title, url, this.icon);
                break;
            case R.id.wechat_friends:
                platformShareManager.shareWechatMomentsWebPager(name, title, url, this.icon);
                break;
        }
    }

}
