/*
 * Shows a name and an editable value taken from a static NameInput, then returns RESULT_OK or
 * RESULT_CANCELED to the caller. The intent carries no data, so start stores the NameInput in a
 * static field before launching. onCreate reads that field, and the OK listener writes the edited
 * text back into the same object for the caller to read.
 */
package de.telsaren.hilldroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import de.telsaren.dialog.ErrorDialog;
import de.telsaren.hilldroid.IdResources;
import de.telsaren.hilldroid.LayoutResources;

public class InputNameActivity extends AbstractActivity {

   /**
    * onCreate reads this without a null check, so start must set it before the activity is
    * created.
    */
   static NameInput nameInput;

   private void setClickListener(int buttonResId, View.OnClickListener listener) {
      findViewById(buttonResId).setOnClickListener(listener);
   }

   /**
    * A view id missing from the layout is skipped silently, so the remaining fields still get
    * their text.
    */
   private void setText(int textViewResId, String value) {
      final TextView textView = (TextView) findViewById(textViewResId);

      if (textView != null) {
         textView.setText(value);
      }
   }

   public static void start(Activity activity, int requestCode, NameInput nameInput) {
      InputNameActivity.nameInput = nameInput;

      try {
         // A launch failure is logged and shown as an error dialog instead of being thrown; the
         // static nameInput has already been set by then.
         activity.startActivityForResult(new Intent(activity, InputNameActivity.class), requestCode);
      }
      catch (Exception ex) {
         Log.e("InputNameActivity", "Failed to start intent");
         ErrorDialog.showInternalError(activity);
      }
   }

   private void bindButtons() {
      setClickListener(android.R.id.button1, new OkClickListener(this));
      setClickListener(android.R.id.button2, new CancelClickListener(this));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutResources.input_name);
      setText(IdResources.nameTitle, nameInput.getName());
      setText(IdResources.name, nameInput.getValue());

      bindButtons();
   }
}
