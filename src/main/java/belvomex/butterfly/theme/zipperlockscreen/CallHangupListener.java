/*
 * Call-state listener that closes the StartActivity lock screen once the phone goes off-hook,
 * which happens when a call is answered or placed. Idle and ringing states leave it open.
 * StartActivity registers it in onCreate and removes it in onDestroy.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallHangupListener extends PhoneStateListener {
    CallHangupListener(StartActivity activity) {
        super();
        this.activity = activity;
    }

    final StartActivity activity;

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                activity.finish();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                break;
        }
    }
}
