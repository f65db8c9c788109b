/*
 * Call-state listener that finishes its Base owner when the phone goes off-hook, as a call is
 * answered or placed, and logs a line to standard output when it does. Idle and ringing changes
 * reach only the superclass and leave the owner running.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class OffHookFinishListener extends PhoneStateListener {
    OffHookFinishListener(Base base) {
        super();
        this.owner = base;
    }

    final Base owner;

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                System.out.println("call Activity off hook");

                owner.finish();

                break;
            case TelephonyManager.CALL_STATE_IDLE:
                break;
        }
    }

}
