/*
 * Base for the app's managers: onStartIMManager stores a non-null Context, then calls the
 * subclass's doOnStart hook.
 */
package com.valvovel.oceandaddy.manager;

import android.content.Context;

abstract public class Manager {

    protected Context ctx;
    abstract public void reset();
    abstract public void doOnStart();

    protected void setContext(Context ctx){
        // A null context throws a RuntimeException before ctx is set, so doOnStart never runs.
        if(ctx==null) throw new RuntimeException("context is null");
        this.ctx=ctx;
    }
    public void onStartIMManager(Context ctx)
    {
        setContext(ctx);
        doOnStart();
    }
}
