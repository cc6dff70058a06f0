/*
 * Acts on the choice made in the current-target menu, using the target captured when the dialog
 * was built.
 */
package de.telsaren.hilldroid.modules.target;

import android.content.DialogInterface;

class NavigationChoiceListener implements DialogInterface.OnClickListener {

	final CurrentTargetNavigation owner;

	NavigationChoiceListener(TargetPoint target, CurrentTargetNavigation owner) {
		this.target = target;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Indices follow the order of CurrentTargetNavigation's option labels. The two navigation
		// patterns take only two values, so the label suffix argument is ignored for them.
		switch (which) {
		case 0:
			owner.launchNavigation("geo:%f,%f?q=%1$f,%2$f%3$s", target);
			break;

		case 1:
			owner.launchNavigation("google.navigation:ll=%f,%f", target);
			break;

		case 2:
			owner.launchNavigation(
					"google.navigation:mode=w&ll=%f,%f", target);
			break;

		case 3:
			owner.clearCurrentTarget();
			break;

		case 4:
			// nothing to do here
			break;

		default:
			break;
		}
	}

	private final TargetPoint target;

}
