/*
 * Provides a placeholder tab that only inflates its layout; the listener, view setup and lazy-load
 * hooks of BaseFragment are left empty.
 */
package com.valvovel.oceandaddy.main.fragment.shoppingFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseFragment;

public class ShoppingFragment extends BaseFragment {
    private View curView = null;

    @Override
    protected void initListener() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        curView = inflater.inflate(R.layout.fragment_shopping, container, false);

        return curView;

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void lazyLoad() {

    }

}
