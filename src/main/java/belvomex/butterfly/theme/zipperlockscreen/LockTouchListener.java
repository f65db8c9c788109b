/*
 * Touch handler that drives the StartActivity zipper. A drag that starts near the top of the
 * middle column and stays in it shows one of ten frames for the band under the finger. After the
 * bottom band is reached, the next touch event finishes the activity. It works only through
 * StartActivity's fields: it recomputes the column limits from lockImage's size and keeps
 * frameIndex and unlocking across events.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.view.MotionEvent;
import android.view.View;

final class LockTouchListener implements View.OnTouchListener {
    final StartActivity activity;

    LockTouchListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Size and limits are recomputed on every event, so a layout change is picked up. Integer
        // division applies: a 503 px wide view gives 503/5 = 100, so leftLimit is 200 and
        // rightLimit is 300, the middle fifth.
        activity.viewHeight = activity.lockImage.getHeight();
        activity.viewWidth = activity.lockImage.getWidth();
        activity.leftLimit = (activity.viewWidth / 5) * 2;
        activity.rightLimit = (activity.viewWidth / 5) * 3;

        event.getAction();

        // Every event takes this path whatever its action. A previous event that reached the last
        // band left frameIndex at 10, and the next event then unlocks by finishing the activity.
        if (activity.frameIndex >= 10) {
            activity.frameIndex = 0;
            activity.unlocking = true;
            activity.finish();
        } else {
            // Otherwise the index is reset, so the switch below shows frames[0] and leaves
            // frameIndex at 1 before this event's position is checked.
            activity.frameIndex = 0;
            switch (activity.frameIndex) {
                case 0:
                    activity.lockImage.setBackgroundResource(activity.frames[0]);
                    activity.frameIndex++;
                    break;

                case 1:
                    activity.lockImage.setBackgroundResource(activity.frames[1]);
                    activity.frameIndex++;
                    break;

                case 2:
                    activity.lockImage.setBackgroundResource(activity.frames[2]);
                    activity.frameIndex++;
                    break;

                case 3:
                    activity.lockImage.setBackgroundResource(activity.frames[3]);
                    activity.frameIndex++;
                    break;

                case 4:
                    activity.lockImage.setBackgroundResource(activity.frames[4]);
                    activity.frameIndex++;
                    break;

                case 5:
                    activity.lockImage.setBackgroundResource(activity.frames[5]);
                    activity.frameIndex++;
                    break;

                case 6:
                    activity.lockImage.setBackgroundResource(activity.frames[6]);
                    activity.frameIndex++;
                    break;

                case 7:
                    activity.lockImage.setBackgroundResource(activity.frames[7]);
                    activity.frameIndex++;
                    break;

                case 8:
                    activity.lockImage.setBackgroundResource(activity.frames[8]);
                    activity.frameIndex++;
                    break;

                case 9:
                    activity.lockImage.setBackgroundResource(activity.frames[9]);
                    activity.frameIndex++;
                    break;


            }
            // A drag arms unlocking by touching the top sixth of the view inside the middle
            // column. With a height of 1200 that means y below 200.
            if (event.getY() < (activity.viewHeight / 6) && event.getX() > activity.leftLimit && event.getX() < activity.rightLimit) {
                activity.unlocking = true;
            } else if (activity.unlocking && event.getX() > activity.leftLimit && event.getX() < activity.rightLimit) {
                if (activity.unlocking) {
                    // The view is cut into ten bands; with a height of 1200 each band is 120 px,
                    // so y 700 gives 5, frames[5] and frameIndex 6. Band 9 (y from 1080) sets
                    // frameIndex to 10, which unlocks on the following event. Values of 10 or
                    // more, below the view, match no case and leave frameIndex at 1.
                    int value = (int) (event.getY() / (activity.viewHeight / 10));
                    switch (value) {
                        case 0:
                            activity.lockImage.setBackgroundResource(activity.frames[0]);
                            activity.frameIndex = 1;
                            break;

                        case 1:
                            activity.lockImage.setBackgroundResource(activity.frames[1]);
                            activity.frameIndex = 2;
                            break;

                        case 2:
                            activity.lockImage.setBackgroundResource(activity.frames[2]);
                            activity.frameIndex = 3;
                            break;

                        case 3:
                            activity.lockImage.setBackgroundResource(activity.frames[3]);
                            activity.frameIndex = 4;
                            break;

                        case 4:
                            activity.lockImage.setBackgroundResource(activity.frames[4]);
                            activity.frameIndex = 5;
                            break;

                        case 5:
                            activity.lockImage.setBackgroundResource(activity.frames[5]);
                            activity.frameIndex = 6;
                            break;

                        case 6:
                            activity.lockImage.setBackgroundResource(activity.frames[6]);
                            activity.frameIndex = 7;
                            break;

                        case 7:
                            activity.lockImage.setBackgroundResource(activity.frames[7]);
                            activity.frameIndex = 8;
                            break;

                        case 8:
                            activity.lockImage.setBackgroundResource(activity.frames[8]);
                            activity.frameIndex = 9;
                            break;

                        case 9:
                            activity.lockImage.setBackgroundResource(activity.frames[9]);
                            activity.frameIndex = 10;
                            break;


                    }
                }
            } else {
                activity.unlocking = false;
            }
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
