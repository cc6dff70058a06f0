/*
 * Forwards a click on the current-target button to CurrentTargetNavigation.showNavigationMenu,
 * which opens the navigation choice dialog.
 */
package de.telsaren.hilldroid.modules.target;

import android.view.View;

class CurrentTargetClickListener implements View.OnClickListener {

	final CurrentTargetNavigation owner;

	CurrentTargetClickListener(CurrentTargetNavigation navigation) {
		this.owner = navigation;
	}

	@Override
	public void onClick(View v) {
		owner.showNavigationMenu();
	}

}
