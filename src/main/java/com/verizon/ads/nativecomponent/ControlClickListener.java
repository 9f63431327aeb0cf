/*
 * Forwards clicks on a control view to the controller's handleControlClick and holds no state of
 * its own.
 */
package com.verizon.ads.nativecomponent;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final VideoAdController controller;

    ControlClickListener(final VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.handleControlClick();
    }
}
