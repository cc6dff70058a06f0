/*
 * List picker that shows items handed over through a static field and returns the chosen row as
 * the result code. start stores the list and launches the activity for a result. onCreate binds
 * the list to a one-line adapter, and a click sets the result and finishes. It extends
 * ListActivity rather than AbstractActivity, so it registers with AppContext itself.
 */
package de.telsaren.hilldroid.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.telsaren.hilldroid.LayoutResources;
import de.telsaren.hilldroid.globals.AppContext;

import java.util.Collections;
import java.util.List;

public class ListSelectActivity extends ListActivity {

   /**
    * start sets this before launching; when it is null, getItems shows an empty list instead.
    */
   private static List items;

   private static final List emptyItems = Collections.emptyList();

   private List getItems() {
      return items == null ? emptyItems : items;
   }

   private static void setItems(List items) {
      ListSelectActivity.items = items;
   }

   public static boolean start(List newItems, Activity activity, int requestCode) {
      setItems(newItems);

      activity.startActivityForResult(new Intent(activity, ListSelectActivity.class), requestCode);
      // The result is always true; an exception from startActivityForResult reaches the caller.
      return true;
   }

   private ArrayAdapter createAdapter(List items) {
      return new ArrayAdapter(this, android.R.layout.simple_list_item_1, items);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppContext.init(this);
      setContentView(LayoutResources.map_list);

      setListAdapter(createAdapter(getItems()));
      // The list opens scrolled to its first row.
      setSelection(0);
   }

   @Override
   protected void onDestroy() {
      AppContext.release(this);
      super.onDestroy();
   }

   // the result code is the 1-based position of the selected item
   @Override
   protected void onListItemClick(ListView listView, View parentView, int position, long id) {
      super.onListItemClick(listView, parentView, position, id);
      // Example: tapping the third row (position 2) returns 3, so a selection never yields 0,
      // which the caller would read as RESULT_CANCELED.
      setResult(1 + position);
      finish();
   }

}
