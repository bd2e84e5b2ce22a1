package app.base.listener;

import ext.task.listener.ActionListener;

/**
 * Empty defaults let subclasses override only the ActionListener callbacks they need.
 */
public abstract class BaseCallback implements ActionListener {

    @Override
    public void onProgress(int what, double proportion) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPause() {

    }
}
