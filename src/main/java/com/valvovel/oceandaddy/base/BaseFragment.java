/*
 * Gates lazyLoad() on two flags, viewCreated and loaded, which onViewCreated, setUserVisibleHint
 * and onDestroyView update, so whichever comes last, view creation or visibility, triggers the
 * load.
 */
package com.valvovel.oceandaddy.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: createView() builds the view, then initView() and initListener() run on it;
 * lazyLoad() runs once, when the view exists and the fragment is first visible to the user.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * True from onViewCreated until onDestroyView.
     */
    private boolean viewCreated;
    /**
     * Set before lazyLoad() runs, so a hint change from inside lazyLoad() cannot start a second
     * load.
     */
    private boolean loaded;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // A pager may deliver a visible hint before the view exists; this second check lets the
        // load happen once the view is ready.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each hint change, but only the first visible hint with a view present loads.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (viewCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a recreated view load its data again.
        viewCreated = false;
        loaded = false;
    }
}
