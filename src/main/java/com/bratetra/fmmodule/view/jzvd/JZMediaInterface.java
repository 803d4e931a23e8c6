package com.bratetra.fmmodule.view.jzvd;

import android.view.SurfaceHolder;

/**
 * The engine a Jzvd plays through. prepare() opens jzvd.url asynchronously and reports back on the
 * main thread through jzvd.onPrepared(), onAutoCompletion() and onError(what, extra).
 */
public abstract class JZMediaInterface {
    public Jzvd jzvd;

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract void seekTo(long time);

    public abstract long getCurrentPosition();

    public abstract void setDisplay(SurfaceHolder holder);
}
