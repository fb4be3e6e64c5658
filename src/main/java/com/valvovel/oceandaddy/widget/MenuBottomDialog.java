/*
 * Shows a bottom-anchored dialog holding a vertical list of menu entries, built either from a list
 * of strings or from an adapter the caller passes in. The base dialog calls getLayoutRes to pick
 * the layout and configView to wire it, and configView fills the RecyclerView, creating an adapter
 * only when none was given. When showMenu is set, the window requests a menu key and the key
 * listener lets a later menu-key release close the dialog.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseBottomAnimDialog;
import com.valvovel.oceandaddy.widget.adpter.BottomMenuDialogAdapter;
import com.valvovel.oceandaddy.widget.listener.IMenuItemSelectListener;

import java.util.List;

public class MenuBottomDialog<T> extends BaseBottomAnimDialog {

    private RecyclerView mSpinnerListView;

    private Context mContext;

    private BottomMenuDialogAdapter mBaseAdapter;

    private List<String> mData;

    private IMenuItemSelectListener mMenuItemSelectListener;

    private View gapLine;

    private boolean isShowMenu;

    private boolean firstShow = true;

    /**
     * Shared by both public constructors; it stores only the context and the menu flag and leaves
     * the data source to the caller.
     */
    private MenuBottomDialog(Context context, boolean showMenu, boolean isTouchCanceled) {
        super(context, isTouchCanceled);
        this.mContext = context;
        this.isShowMenu = showMenu;

    }

    public MenuBottomDialog(Context context, List<String> data, boolean showMenu, boolean isTouchCanceled,
                            IMenuItemSelectListener menuSelectListener) {
        this(context, showMenu, isTouchCanceled);
        this.mData = data;
        this.mMenuItemSelectListener = menuSelectListener;
    }

    /**
     * configView uses the supplied adapter as is, so mData stays null on this path.
     */
    public MenuBottomDialog(int orientation, Context context, BottomMenuDialogAdapter adapter, boolean showMenu, boolean isTouchCanceled,
                            IMenuItemSelectListener menuSelectListener) {
        this(context, showMenu, isTouchCanceled);
        this.mBaseAdapter = adapter;
        this.mMenuItemSelectListener = menuSelectListener;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.menu_bottom_dialog;
    }


    @Override
    public void configView(View view) {
        if (isShowMenu) {
            // The window flag is looked up by name through reflection. If the field is absent or
            // unreadable, the stack trace is printed and setup carries on without it.
            try {
                getWindow()
                        .addFlags(
                                WindowManager.LayoutParams.class.getField(
                                        "FLAG_NEEDS_MENU_KEY").getInt(null));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            setOnKeyListener(keyListener);
        }
        mSpinnerListView = (RecyclerView) view.findViewById(R.id.spinner_listview);
        // Only the string-list constructor reaches this branch. It wraps mData and the listener in
        // a new adapter and uses a vertical, non-reversed layout.
        if (mBaseAdapter == null) {
            mSpinnerListView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mBaseAdapter = new BottomMenuDialogAdapter(mContext, mData, mMenuItemSelectListener);
        }
        mSpinnerListView.setAdapter(mBaseAdapter);
    }

    private OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            Log.d("liyi", "onkey event: " + event.toString());
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // The first menu-key release this instance sees is consumed without closing,
                    // and each later release dismisses. The flag is never set back to true, so a
                    // dialog shown again closes on its first release.
                    if (firstShow) {
                        firstShow = false;
                        return true;
                    }
                    dismiss();
                    return true;
                }
            }
            // Other keys, and the menu key's down action, go on to default handling.
            return false;
        }
    };

    @Override
    public void show() {
        super.show();

    }
}
