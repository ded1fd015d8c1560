/*
 * Shows a splash layout while shared data loads from assets on a background thread, then opens
 * MainActivity and closes itself.
 */
package bralelin.rifeold;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import bralelin.rife.R;
import bralelin.rife.activities.MainActivity;

public class SplashActivity extends Activity {

    private Thread mSplashThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        // The context is set before loading starts, so that loadDataFromAssest has it available.
        RifeDepot.rife.setContext(this);
        // Start thread
        mSplashThread =  new Thread() {
            @Override
            public void run() {

                RifeDepot.rife.loadDataFromAssest();

                Intent i = new Intent(SplashActivity.this, MainActivity.class);

                SplashActivity.this.startActivity(i);

                SplashActivity.this.finish();
            }


        };
        mSplashThread.start();

    }

}
