/*
 * Starts MyService and finishes during onCreate, so launching this activity only starts that
 * service and shows no layout.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartLockScreen extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent myIntent = new Intent(this, MyService.class);
        startService(myIntent);
        finish();
    }
}
