/*
 * A confirmation dialog for cancelling an account. The continue button reports onContinueLogout
 * only if the user has typed an exact phrase into the agree field. The think-again button reports
 * onThinkAgaint at once. ButterKnife binds the views in onCreate after setContentView, both
 * buttons share one onClick switch, and each accepted path dismisses the dialog.
 */
package com.valvovel.oceandaddy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valvovel.oceandaddy.R;

public class AccountCancellationDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private so the binding class can assign them. They stay null until onCreate binds
     * them.
     */
    RelativeLayout continue_logout_layout, think_again_layout;
    EditText agree;

    private Context context;
    private OnAccountCancellationListener listener;


    /**
     * Only this constructor stores context, which the toast in onClick uses. The theme-only
     * constructor leaves it null.
     */
    public AccountCancellationDialog(Context context) {
        this( context, R.style.CustomDialog );
        this.context = context;
    }

    public AccountCancellationDialog(Context context, int themeResId) {
        super( context, themeResId );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.account_cancellation_layout );
        Window window = getWindow();
        window.setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        // Binding must follow setContentView because the views are looked up in the dialog's
        // window. initListener then relies on the bound fields.
        ButterKnife.bind( this );
        initListener();
    }


    private void initListener() {
        continue_logout_layout.setOnClickListener( this );
        think_again_layout.setOnClickListener( this );
    }

    /**
     * The listener is optional. Without one, both buttons still dismiss or toast as usual.
     */
    public void setOnCetermineListener(OnAccountCancellationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continue_logout_layout:
                // The match is exact, so leading or trailing spaces fail. A failed match keeps the
                // dialog open and shows a toast instead of calling the listener.
                if (agree.getText().toString().equals( "我同意" )) {
                    if (listener != null) {
                        listener.onContinueLogout();
                    }
                    dismiss();
                } else {
                    Toast.makeText( context, "请填写我同意",Toast.LENGTH_SHORT ).show();
                }
                break;
            case R.id.think_again_layout:
                if (listener != null) {
                    listener.onThinkAgaint();
                }
                dismiss();
                break;
        }
    }


    public interface OnAccountCancellationListener {
        void onContinueLogout();

        void onThinkAgaint();
    }


}
