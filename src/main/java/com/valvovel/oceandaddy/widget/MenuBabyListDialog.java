/*
 * Shows a bottom-anchored dialog that lists OceanBaby entries in a RecyclerView through
 * BaByListAdapter. The constructor builds the adapter and layout manager, and configView attaches
 * them to the view with id recycle_view. When isShowMenu is set, configView also adds the
 * FLAG_NEEDS_MENU_KEY window flag through reflection and installs a key listener. That listener
 * ignores the first menu-key release and dismisses the dialog on the next one.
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
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.base.BaseBottomAnimDialog;
import com.valvovel.oceandaddy.widget.listener.IMenuBabySelectListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MenuBabyListDialog extends BaseBottomAnimDialog {

    private Context mContext;

    private boolean isShowMenu;
    private RecyclerView recyclerView;
    private List<OceanBaby> oceanBabyList = new ArrayList<>();
    private BaByListAdapter baByListAdapter;
    private IMenuBabySelectListener menuBabySelectListener;
    LinearLayoutManager layoutManager;

    /**
     * Cleared by the first menu-key release, which is then consumed without dismissing the dialog.
     */
    private boolean firstShow = true;

    public MenuBabyListDialog(Context context, boolean isShowMenu, boolean cancelable, List<OceanBaby> list, IMenuBabySelectListener listener) {
        super(context, cancelable);
        this.mContext = context;
        this.isShowMenu = isShowMenu;
        // Replaces the default empty list with the caller's list. The adapter is handed this same
        // reference.
        this.oceanBabyList = list;
        this.menuBabySelectListener = listener;
        baByListAdapter = new BaByListAdapter(mContext,oceanBabyList,menuBabySelectListener);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void configView(View contentView) {
        if (isShowMenu) {
            //菜单键的监听主要是为了，点击键盘上的菜单键 对话框消失
            try {
                Class<WindowManager.LayoutParams> layoutParamsClass = WindowManager.LayoutParams.class;
                // The flag is looked up by name. getField finds public fields only, and
                // getInt(null) reads the static value.
                Field needsMenuKey = layoutParamsClass.getField("FLAG_NEEDS_MENU_KEY");
                int flagNeedsMenuKey = needsMenuKey.getInt(null);
                getWindow().addFlags(flagNeedsMenuKey);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            this.setOnKeyListener(keyListener);
        }

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baByListAdapter);
    }

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            Log.d("MenuBabyListDialog", "onkey event: " + event.toString());

            // Only the release of the menu key counts, and the key-down is passed on. Every other
            // key returns false, so default handling goes ahead.
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
                if (firstShow) {
                    firstShow = false;
                    return true;
                }
                MenuBabyListDialog.this.dismiss();
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.menu_bottom_baby_list;
    }

    @Override
    public void show(){
        // Adds no behavior beyond the base show.
        super.show();
    }
}
