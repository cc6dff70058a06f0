/*
 * Click handler that closes the given InputNameActivity with RESULT_CANCELED and does not touch
 * the shared NameInput, so the caller sees the value unchanged.
 */
package de.telsaren.hilldroid.activity;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

   final InputNameActivity activity;

   CancelClickListener(InputNameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.setResult(Activity.RESULT_CANCELED);
      activity.finish();
   }

}
