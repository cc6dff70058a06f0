/*
 * Process-wide slot for one Context. The first caller of init sets it, and later init calls are
 * ignored while it is set. Only release with that same context clears it.
 */
package de.telsaren.hilldroid.globals;

import android.content.Context;

public enum AppContext {
   ;

   private static volatile Context appContext;

   public static Context getContext() {
      return appContext;
   }

   public static void init(Context ctx) {
      if (appContext == null) {
         appContext = ctx;
      }
   }

   public static Context getAppContext() {
      final Context ctx = appContext;
      // Throws if no context is set; the stored context itself is returned when it has no
      // application context.
      final Context result = ctx.getApplicationContext();
      return result != null ? result : ctx;
   }

   public static void release(Context ctx) {
      if (appContext == ctx) {
         appContext = null;
      }
   }

}
