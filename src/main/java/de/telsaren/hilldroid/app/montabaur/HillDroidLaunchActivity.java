/*
 * Launch screen that makes MenuActionHandler the main activity's menu handler and passes tel:,
 * mailto: and external http links to other apps. When no bundled launch screen asset exists, it
 * falls back to an online launch page.
 */
package de.telsaren.hilldroid.app.montabaur;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.io.IoUtils;
import de.telsaren.hilldroid.HillDroidLaunchScreen;
import de.telsaren.hilldroid.HillDroidMainActivity;

import java.io.IOException;

public class HillDroidLaunchActivity extends HillDroidLaunchScreen {

   public HillDroidLaunchActivity() {
      // Set in the constructor, so the handler is in place as soon as the activity object exists.
      HillDroidMainActivity.actionHandler = MenuActionHandler.instance;
   }

   private static boolean isLaunchable(String url) {
      return url.startsWith("tel:") || url.startsWith("mailto:") || isExternalHttp(url);
   }

   private static boolean isExternalHttp(String url) {
      return url.startsWith("http://") && !url.startsWith("http://www.mapapp.example/MT/");
   }

   @Override
   protected boolean shouldOverrideUrl(String url) {
      if (isLaunchable(url)) {
         try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
         }
         catch (Exception ex) {
            // If no app can take the intent, the error is logged and the URL goes on to the base
            // class like any other.
            Log.e("HillDroid", "Error launching URI", ex);
         }
      }

      return super.shouldOverrideUrl(url);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // without a bundled launch screen the online launch page is shown
      try {
         // The asset is opened only to check that it exists, then closed at once.
         IoUtils.closeQuietly(getAssets().open("launch_screen.html"));
      }
      catch (IOException e) {
         // The fallback page is put on the intent before super.onCreate runs.
         getIntent().setData(Uri.parse("http://www.mapapp.example/MT/App/HTML/"));
      }

      super.onCreate(savedInstanceState);
   }
}
