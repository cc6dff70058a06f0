/*
 * Robolectric shadow of ContextImpl that lets an app targeting an SDK before Lollipop start
 * services with implicit intents and runs the service it resolves to. startService resolves the
 * intent to a class name, builds one ServiceController per name and posts create and startCommand
 * to the main looper; stopService removes that controller and posts destroy. The running map is
 * static, but running() clears it whenever the test's Application changes, so controllers never
 * carry over from one test to the next.
 */
package de.telsaren.hilldroid.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Host part: a device accepts implicit service intents from an app targeting an SDK older than
 * Lollipop, and creates the service they resolve to on the main thread; stopping it destroys it.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {
    /**
     * The Application the running map belongs to; Robolectric creates a new one per test.
     */
    private static Application owner;
    /**
     * Service class name to its controller; holds only names that were started and not yet
     * stopped.
     */
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    private static Map<String, ServiceController<? extends Service>> running() {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            running.clear();
        }
        return running;
    }

    private static String serviceName(Intent service) {
        // Null when no service in the app matches the intent; then nothing is built or destroyed.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0);
        return info == null ? null : info.serviceInfo.name;
    }

    @Override
    @Implementation
    protected void validateServiceIntent(Intent service) {
        // Only apps targeting Lollipop or later get Robolectric's check, which refuses implicit
        // intents.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }

    @Override
    @Implementation
    protected ComponentName startService(Intent service) {
        // Super still records the intent, so the test can read it as a started service.
        ComponentName result = super.startService(service);
        String name = serviceName(service);
        // Only the first start of a name builds and runs a service; further starts before a stop
        // leave the running one without another startCommand.
        if (name != null && !running().containsKey(name)) {
            try {
                ServiceController<? extends Service> controller =
                        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service);
                running().put(name, controller);
                // Posted, so onCreate and onStartCommand run later on the main looper rather than
                // inside the caller's startService; flags 0 and start id 1.
                new Handler(Looper.getMainLooper()).post(() -> controller.create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                // The resolved name must be a class on the test classpath.
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    @Override
    @Implementation
    protected boolean stopService(Intent service) {
        boolean result = super.stopService(service);
        // An unresolved intent gives a null name; no null key is ever put, so nothing is removed
        // then.
        ServiceController<? extends Service> controller = running().remove(serviceName(service));
        if (controller != null) {
            // Destroy is posted like create, so it runs after anything already queued on the main
            // looper, including a create still pending.
            new Handler(Looper.getMainLooper()).post(controller::destroy);
        }
        return result;
    }
}
