/*
 * Handler callback that shows the zipper frame whose index arrives in msg.arg1 and records it as
 * StartActivity.frameIndex. arg1 must lie in 0..9, the bounds of frames.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.os.Handler;
import android.os.Message;

final class FrameUpdateCallback implements Handler.Callback {
    final StartActivity activity;

    FrameUpdateCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        activity.lockImage.setBackgroundResource(activity.frames[msg.arg1]);
        activity.frameIndex = msg.arg1;
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
