/*
 * Assigns the DetailsFragment view fields from the inflated layout by id and clears them again on
 * unbind. The constructor must run before the fragment reads any of these fields, and unbind can
 * succeed only once per binding.
 */
package com.valvovel.oceandaddy.videoPlayer.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.LabelLayout;

public class DetailsFragment_ViewBinding implements Unbinder {
    private DetailsFragment target;

    public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type, and the quoted
        // field name identifies the failure.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.labelLayout, "field 'mLabelLayout'", LabelLayout.class);
        target.purchase_quantity = Utils.findRequiredViewAsType(source, R.id.purchase_quantity, "field 'purchase_quantity'", TextView.class);
        target.uploaded_chapter_num = Utils.findRequiredViewAsType(source, R.id.uploaded_chapter_num, "field 'uploaded_chapter_num'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        DetailsFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the views once the layout is
        // torn down.
        target.mName = null;
        target.mLabelLayout = null;
        target.purchase_quantity = null;
        target.uploaded_chapter_num = null;
        target.webView = null;
    }
}
