package com.alletec.downloadall;

/**
 * The exit button of the browser bar leaves the in-app browser with the same steps as the home button.
 */
class WebExitClickListener extends ResetWebClickListener {

    WebExitClickListener(MainActivity activity) {
        super(activity);
    }
}
