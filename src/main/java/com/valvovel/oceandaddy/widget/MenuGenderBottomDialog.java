/*
 * Shows a bottom-anchored dialog with male, female and cancel rows. The base dialog calls
 * configView with the inflated gender layout, and configView attaches click handlers. The male and
 * female rows report the choice to the listener and then close the dialog, while cancel only
 * closes it. When showMenu is set, the dialog also requests the menu key and installs the same
 * menu-key handling as the list dialog.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseBottomAnimDialog;
import com.valvovel.oceandaddy.widget.listener.IMenuGenderSelectListener;

public class MenuGenderBottomDialog extends BaseBottomAnimDialog {

    private Context mContext;

    private boolean isShowMenu;

    private boolean firstShow = true;

    private IMenuGenderSelectListener menuGenderSelectListener;

    public MenuGenderBottomDialog(Context context, boolean showMenu, boolean isTouchCanceled,
                                  IMenuGenderSelectListener menuSelectListener) {
        super(context, isTouchCanceled);
        this.mContext = context;
        this.isShowMenu = showMenu;
        this.menuGenderSelectListener = menuSelectListener;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.menu_bottom_gender_dialog;
    }


    @Override
    public void configView(View view) {
        if (isShowMenu) {
            // Reflection reads the flag. A missing or inaccessible field only prints a stack
            // trace, and the key listener is still installed.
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

        RelativeLayout tMaleBtn = (RelativeLayout) view.findViewById(R.id.male_layout);
        tMaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the dialog still closes after the tap.
                if (menuGenderSelectListener != null) {
                    menuGenderSelectListener.menuSelectedMale();
                }
                dismiss();
            }
        });
        RelativeLayout tFemaleBtn = (RelativeLayout) view.findViewById(R.id.female_layout);
        tFemaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuGenderSelectListener != null) {
                    menuGenderSelectListener.menuSelectedFemale();
                }
                dismiss();
            }
        });
        RelativeLayout tCancelBtn = (RelativeLayout) view.findViewById(R.id.cancel_layout);
        tCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports nothing to the listener.
                dismiss();
            }
        });

    }

    private OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            Log.d("liyi", "onkey event: " + event.toString());
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Swallows the first menu-key release for the life of this instance, and every
                    // later release dismisses. The flag is not reset in show().
                    if (firstShow) {
                        firstShow = false;
                        return true;
                    }
                    dismiss();
                    return true;
                }
            }
            // Returning false lets Back and other keys, and the menu key's down event, reach
            // default handling.
            return false;
        }
    };

    @Override
    public void show() {
        super.show();

    }
}
