/*
 * Static slot for the current TargetOverlay; it stays null until some code assigns it.
 */
package de.telsaren.hilldroid.globals;

import de.telsaren.hilldroid.modules.target.TargetOverlay;

public enum TargetHolder {
   ;

   public static TargetOverlay target;
}
