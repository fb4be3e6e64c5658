/*
 * Binds the views of a ModifyBabyActivity's layout to its fields with ButterKnife and clears them
 * again. The constructor looks up each view by id under a root view and assigns it to the matching
 * field. unbind later sets every one of those fields back to null, and it may run only once per
 * binding.
 */
package com.valvovel.oceandaddy.myBaby;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class ModifyBabyActivity_ViewBinding implements Unbinder {
    private ModifyBabyActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set before this binding is created.
     */
    public ModifyBabyActivity_ViewBinding(ModifyBabyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing under source or the view is not of the requested
     * class; the quoted field name is used only in that error message.
     */
    public ModifyBabyActivity_ViewBinding(ModifyBabyActivity target, View source) {
        this.target = target;

        target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
        target.upload_avatar = Utils.findRequiredViewAsType(source, R.id.upload_avatar, "field 'upload_avatar'", SimpleDraweeView.class);
        target.gender_select = Utils.findRequiredViewAsType(source, R.id.gender_select, "field 'gender_select'", RelativeLayout.class);
        target.gender_select_text = Utils.findRequiredViewAsType(source, R.id.gender_select_text, "field 'gender_select_text'", TextView.class);
        target.baby_birthday_layout = Utils.findRequiredViewAsType(source, R.id.baby_birthday_layout, "field 'baby_birthday_layout'", RelativeLayout.class);
        target.baby_birthday_text = Utils.findRequiredViewAsType(source, R.id.baby_birthday_text, "field 'baby_birthday_text'", TextView.class);
        target.confirm_button = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirm_button'", RoundTextView.class);
        target.baby_name_ed = Utils.findRequiredViewAsType(source, R.id.baby_name_ed, "field 'baby_name_ed'", EditText.class);
    }

    /**
     * The target is cleared before the fields, so a second call finds null and throws instead of
     * touching the activity again.
     */
    @Override
    public void unbind() {
        ModifyBabyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_toolbar = null;
        target.upload_avatar = null;
        target.gender_select = null;
        target.gender_select_text = null;
        target.baby_birthday_layout = null;
        target.baby_birthday_text = null;
        target.confirm_button = null;
        target.baby_name_ed = null;
    }
}
