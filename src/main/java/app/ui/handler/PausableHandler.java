/*
 * A Handler whose postIfActive returns false and queues nothing while paused is true; otherwise it
 * returns Handler.post's result. Plain post calls ignore the flag.
 */
package app.ui.handler;

import android.os.Handler;

public class PausableHandler extends Handler {

    public boolean paused = false;

    public boolean postIfActive(final Runnable r) {
        if (paused) {
            return false;
        }
        return super.post(r);
    }

}
