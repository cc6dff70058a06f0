/*
 * Screen listing the preset targets, headed by an entry that opens the user's own target list.
 * Rows come from FixedTargetLoader through a plain ArrayAdapter, so each row shows its toString. A
 * click is handled by item type: a TargetEntry acts itself, a bare TargetPoint is stored in
 * TargetHolder directly, and anything else gets an error dialog. A checkbox shows and edits
 * TargetHolder's rubber-band flag.
 */
package de.telsaren.hilldroid.modules.target.fixed;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import de.telsaren.hilldroid.IdResources;
import de.telsaren.hilldroid.LayoutResources;
import de.telsaren.hilldroid.globals.AppContext;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.modules.target.CurrentTargetNavigation;
import de.telsaren.hilldroid.modules.target.TargetPoint;

import java.util.List;

public class FixedTargetListActivity extends ListActivity {
    /**
     * Set when a bare TargetPoint row is clicked; DialogOkListener reads it when committing.
     */
    TargetPoint selectedTarget;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result other than RESULT_CANCELED (e.g. after back) means a target was picked in
        // the started activity, so this list closes as well.
        if (resultCode != RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the context that GpsServiceController needs to start or stop the GPS service;
        // while it is unset, that controller skips the call.
        AppContext.init(this);
        setContentView(LayoutResources.target_list);
        setListAdapter(createAdapter());
        // The shared target_list layout's add and edit controls are hidden here; hideView ignores
        // ids the layout lacks.
        hideView(IdResources.addTarget);
        hideView(android.R.id.edit);
        initRubberBandCheckBox();

        new CurrentTargetNavigation(this);
    }

    @Override
    protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
        final Object value = l.getItemAtPosition(position);
        // loadTargets fills the list only with TargetEntry objects, so its rows take this branch.
        // OwnTargetEntry opens another activity instead of finishing.
        if (value instanceof TargetEntry) {
            final TargetEntry entry = (TargetEntry) value;
            entry.activate(this);
        } else if (value instanceof TargetPoint) {
            selectedTarget = (TargetPoint) value;
            TargetHolder.target.setTarget(selectedTarget);
            finish();
        } else {
            // With finishOnClick false, OK only dismisses the dialog and the screen stays open.
            showMessageDialog(value.toString(), "Fehler!", false);
        }
    }

    private ListAdapter createAdapter() {
        final List targets = FixedTargetLoader.getTargets(getApplicationContext());
        return new ArrayAdapter(this, android.R.layout.simple_list_item_1, targets);
    }

    private void hideView(final int viewId) {
        final View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showMessageDialog(final String msg, final String title, final boolean finishOnClick) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setTitle(title);
        builder.setNeutralButton("OK", new DialogOkListener(this, finishOnClick));
        builder.create().show();
    }

    private void initRubberBandCheckBox() {
        final CheckBox cb = (CheckBox) findViewById(IdResources.showRubberBand);
        cb.setChecked(TargetHolder.target.isShowLineToGps());
        cb.setOnCheckedChangeListener(new RubberBandCheckListener(this));
    }

}
