/*
 * Runs a full-screen activity that keeps the screen on, shows the game layout and starts
 * MyService. In onCreate it also registers an OffHookFinishListener for call-state changes.
 * onDestroy unregisters that listener, but only if registration got as far as storing it.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class Base extends Activity {
	
  public Base(){}

  /**
   * Static, so it still holds the most recently created Base after that activity is gone.
   */
  private static Context activeContext;
  private OffHookFinishListener callStateListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   this.activeContext = this;
    // Must come before setContentView below; asking for a window feature after the content is set
    // throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    	WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    Log.d("Base : ","=========onCreate=======");
    setContentView(R.layout.game);
    startService (new Intent(this, MyService.class));
    try {
      OffHookFinishListener listener =new OffHookFinishListener(this);
      TelephonyManager telephonyManager =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
      telephonyManager.listen(listener ,PhoneStateListener.LISTEN_CALL_STATE);
      // Stored only after listen returns, so a failure inside the try leaves the field null and
      // onDestroy skips unregistering.
      callStateListener = listener;
    }catch(Exception e ){}
  } 

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (callStateListener != null)
      ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
  }

}
