package com.weltera.wifiled;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.RHXjianyi.wifiled.R;

/**
 * Splash screen, shown for 2 seconds before the delayed task runs.
 */
public class Logo extends Activity {
     /**
      * The Handler binds to the main looper here, so SplashRunnable runs on the UI thread after
      * 2000 ms.
      */
     private void scheduleSplash(){
          // Run the splash task after the delay
          new Handler().postDelayed(new SplashRunnable(this),2000);
     }
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.logo);
          scheduleSplash();
     }
}
