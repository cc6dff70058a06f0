/*
 * Click handler that copies the text of the name view into the shared NameInput, then finishes
 * InputNameActivity with RESULT_OK.
 */
package de.telsaren.hilldroid.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import de.telsaren.hilldroid.IdResources;

class OkClickListener implements View.OnClickListener {

   final InputNameActivity activity;

   OkClickListener(InputNameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      final TextView textView = (TextView) activity.findViewById(IdResources.name);
      // The value is written before finish, so it is already in place when the caller handles the
      // result.
      InputNameActivity.nameInput.setValue(textView.getText().toString());
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
   }

}
