/*
 * Base activity that sets itself as the shared AppContext when created and clears it when
 * destroyed, so every subclass gets this pairing without extra code.
 */
package de.telsaren.hilldroid.activity;

import android.app.Activity;
import android.os.Bundle;

import de.telsaren.hilldroid.globals.AppContext;

public abstract class AbstractActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppContext.init(this);
   }

   @Override
   protected void onDestroy() {
      AppContext.release(this);
      super.onDestroy();
   }
}
