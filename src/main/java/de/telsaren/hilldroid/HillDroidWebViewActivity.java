/*
 * Web page activity that closes itself once an exec link has been applied.
 */
package de.telsaren.hilldroid;

public class HillDroidWebViewActivity extends AbstractWebViewActivity {

    @Override
    protected boolean onContinue() {
        finish();
        return true;
    }
}
