/*
 * Binds MainLoginActivity's layout views into its package-private fields and clears them again.
 * The one-argument constructor looks up views from the window's decor view, so the content view
 * must already be set. Each lookup uses findRequiredViewAsType, which fails with the quoted field
 * name when the id is missing or the view type differs.
 */
package com.valvovel.oceandaddy.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class MainLoginActivity_ViewBinding implements Unbinder {
    private MainLoginActivity target;

    public MainLoginActivity_ViewBinding(MainLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainLoginActivity_ViewBinding(MainLoginActivity target, View source) {
        this.target = target;
        target.user_agreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'user_agreement'", TextView.class);
        // privacy_agreement is bound to the layout id privacy, not to an id named after the field.
        target.privacy_agreement = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy_agreement'", TextView.class);

        target.title_tool_bar = Utils.findRequiredViewAsType(source, R.id.title_tool_bar, "field 'title_tool_bar'", SimpleToolbar.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", RoundTextView.class);
        target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", RoundTextView.class);
        target.wechat_login = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechat_login'", ImageView.class);
        target.qq_login = Utils.findRequiredViewAsType(source,
                R.id.qq_login, "field 'qq_login'", ImageView.class);
    }
    @Override
    public void unbind() {
        MainLoginActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind reaches this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.user_agreement = null;
        target.privacy_agreement=null;
        target.title_tool_bar = null;
        target.login = null;
        target.register = null;
        target.wechat_login = null;
        target.qq_login = null;
    }
}
