package de.telsaren.hilldroid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.io.IoUtils;
import de.telsaren.hilldroid.activity.AbstractActivity;
import de.telsaren.hilldroid.config.MapEntry;
import de.telsaren.hilldroid.config.Route;
import de.telsaren.hilldroid.globals.MapDataLoader;
import de.telsaren.hilldroid.globals.MapNavigator;
import de.telsaren.hilldroid.globals.RouteLoader;
import de.telsaren.hilldroid.globals.SharedServices;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.globals.TrackerHolder;
import de.telsaren.hilldroid.globals.ViewRefresher;
import de.telsaren.hilldroid.io.xml.XmlShapeReader;
import de.telsaren.hilldroid.modules.target.TargetDistanceLabel;
import de.telsaren.hilldroid.overlay.OverlayGroup;
import de.telsaren.hilldroid.services.position.PositionStore;
import de.telsaren.tile.view.source.Layer;
import de.telsaren.util.StringUtils;
import de.telsaren.util.android.menu.DefaultMenuHandler;
import de.telsaren.util.handler.ItemFilter;
import de.telsaren.resource.Transformer;

import java.io.InputStream;
import java.util.List;

public class HillDroidMainActivity extends AbstractActivity {
    /**
     * The default handler accepts no item, so every menu item stays hidden and no action is
     * handled until another ItemFilter is assigned.
     */
    public static ItemFilter actionHandler = new DefaultMenuHandler();
    HillView hillView;
    private ActivityEventListener gpsListener;

    private void enableLinks() {
        TextView view = (TextView) findViewById(IdResources.copyright);
        if (view != null) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void selectMap(int selected) {
        // resultCode is 1-based and 0 or less selects nothing; e.g. 3 picks maps.get(2) and shows
        // its layer at the entry's initial zoom.
        if (selected >= 1) {
            List maps = MapDataLoader.loadMapData();
            MapEntry mapEntry = (MapEntry) maps.get(selected - 1);
            Layer layer = mapEntry.map.getLayer(mapEntry.initZoom);
            MapRegistry.mapController.setLayer(layer);
            updateCopyrightText();
        }
    }

    private void setClickListenerById(int buttonId, View.OnClickListener listener) {
        View button = findViewById(buttonId);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    private void setEnabledById(int buttonId, boolean enabled) {
        View button = findViewById(buttonId);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    private void updateMenuItems(Menu menu) {
        // Walks from the last item down to index 0; each item is visible only if actionHandler
        // accepts it.
        for (int i = menu.size(); i > 0; ) {
            MenuItem item = menu.getItem(--i);
            item.setVisible(actionHandler.accept(item));
        }
    }

    void updateGpsVisibility(Object viewSource) {
        View gps = findViewById(IdResources.gps);
        if (gps != null) {
            // Compared by identity: the button is hidden, keeping its layout space, while the
            // current view source is PositionStore.positionSource itself, and shown for any other
            // source.
            gps.setVisibility(viewSource == PositionStore.positionSource ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void loadOverlays() {
        Object overlays = SharedServices.shapeLayer.getContainer();
        // The shape layer is shared, so the asset is parsed only while it has no container yet;
        // after a failure it stays empty and the next onCreate tries again.
        if (overlays == null) {
            AssetManager assets = getAssets();
            Transformer loader = new AssetStreamLoader(this, assets);
            XmlShapeReader shapeReader = new XmlShapeReader(loader);

            // The loader turns the asset name into a stream, which the finally block closes
            // whether or not parsing succeeds.
            InputStream input = (InputStream) loader.transform("intern.h4g");
            try {
                overlays = shapeReader.parse(input);
                SharedServices.shapeLayer.setContainer((OverlayGroup) overlays);
            } catch (Exception e) {
                Log.e("HillDroid", "Can't load H4G", e);
            }
            finally {
                IoUtils.closeQuietly(input);
            }
        }
    }

    private void selectRoute(int index) {
        if (index >= 1) {
            List routes = RouteLoader.loadRoutes();
            // Same 1-based index as selectMap; the view is centred on the route's extent only if
            // the route could be loaded.
            Route route = (Route) routes.get(index - 1);
            if (MapNavigator.tryLoadRoute(route.url)) {
                MapNavigator.centerOnExtent(hillView);
            }
        }
    }

    private void setupDistanceButton() {
        Button button = (Button) findViewById(IdResources.distance);
        TargetDistanceLabel distanceLabel = TargetHolder.target.getDistanceLabel();
        // Binds the target's distance label to this button; the button must exist, as it is used
        // without a null check.
        distanceLabel.setView(button);
        button.setOnClickListener(new DistanceDialogListener(this));
    }

    private void setupZoomButtons() {
        setClickListenerById(IdResources.zoomPlus, new ItemClickListener(this, 1));
        setClickListenerById(IdResources.zoomMinus, new ItemClickListener(this, -1));
        updateZoomButtons();
    }

    final void updateZoomButtons() {
        Layer mapLayer = MapRegistry.mapController.getLayer();
        // Each button is enabled only if a layer is active and can zoom one step in its direction;
        // without a layer both are disabled.
        setEnabledById(IdResources.zoomPlus, mapLayer != null && mapLayer.canZoom(1));
        setEnabledById(IdResources.zoomMinus, mapLayer != null && mapLayer.canZoom(-1));
    }

    private void setupGpsButton() {
        setClickListenerById(IdResources.gps, new EnableFlagsListener(this));
        gpsListener = new ActivityEventListener(this);
        // The listener sits in a shared list and is removed again in onDestroy; the next line
        // applies the current source right away.
        ViewRefresher.viewSourceListeners.addListener(gpsListener);
        updateGpsVisibility(ViewRefresher.viewSource.getValue());
    }

    private void updateCopyrightText() {
        TextView textView = (TextView) findViewById(IdResources.copyright);
        if (textView != null) {
            Layer activeLayer = MapRegistry.mapController.getLayer();
            String copyright = activeLayer != null ? activeLayer.getCopyright() : null;
            if (StringUtils.isBlank(copyright)) {
                textView.setVisibility(View.GONE);
            }
            else {
                Spanned html = Html.fromHtml(copyright);
                textView.setText(html);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code tells which picker answered; its result code carries the chosen index.
        if (requestCode == IdResources.select_map) {
            selectMap(resultCode);
        }
        else if (requestCode == IdResources.routes) {
            selectRoute(resultCode);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The layout must be set first, as all following lookups use findViewById.
        setContentView(LayoutResources.main);
        enableLinks();

        ViewGroup root = (ViewGroup) findViewById(IdResources.mapContainer);
        Context context = root.getContext();
        hillView = new HillView(context, MapRegistry.mapController);
        hillView.setOnTouchListener(new DragTouchListener(hillView));
        hillView.getChangeNotifier().addListener(new MapUpdateListener(this));

        root.addView(hillView);
        // The location service and target hold this view until onDestroy sets both back to null.
        TrackerHolder.locationService.attachContext(getApplicationContext());
        TrackerHolder.locationService.setMapView(hillView);
        TargetHolder.target.setMapView(hillView);

        loadOverlays();

        setupZoomButtons();
        setupGpsButton();
        setupDistanceButton();
        updateCopyrightText();
        hillView.invalidate();
    }

    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        if (id == IdResources.distance) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // An empty message is set at creation so the dialog has a message area that
            // onPrepareDialog can fill.
            dialogBuilder.setMessage("");
            dialogBuilder.setNeutralButton("OK", new CancelDialogListener(this));
            dialog = dialogBuilder.create();
        }
        else {
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MiscResources.main, menu);
        updateMenuItems(menu);
        return true;
    }

    protected void onDestroy() {
        TrackerHolder.locationService.setMapView(null);
        TargetHolder.target.setMapView(null);
        ViewRefresher.viewSourceListeners.removeListener(gpsListener);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The activity is passed as the context, which DefaultMenuHandler casts to Activity.
        if (actionHandler.accept(item, this)) {
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    protected void onPause() {
        TrackerHolder.locationService.removeListener(this);
        super.onPause();
    }

    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == IdResources.distance) {
            TargetDistanceLabel distanceLabel = TargetHolder.target.getDistanceLabel();
            AlertDialog alert = (AlertDialog) dialog;
            // Refreshed on every showing: the remaining and the initial target distance after the
            // label text.
            alert.setMessage("Es verbleiben: " + distanceLabel.getLastDistance() + " von " + distanceLabel.getInitialDistance());
        }

        super.onPrepareDialog(id, dialog);
    }

    protected void onResume() {
        super.onResume();
        // Registered only while in the foreground, matching the removal in onPause.
        TrackerHolder.locationService.addListener(this);
    }
}
