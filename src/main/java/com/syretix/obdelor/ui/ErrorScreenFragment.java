/*
 * Leanback error fragment whose title is set to the app name string on creation; its content is
 * set by the host.
 */
package com.syretix.obdelor.ui;

import android.os.Bundle;
import android.support.v17.leanback.app.ErrorFragment;

import com.calverex.R;

public final class ErrorScreenFragment extends ErrorFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(getResources().getString(R.string.app_name));
    }
}
