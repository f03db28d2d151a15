/*
 * Shows the key on top of the navigation stack, or screen 1 when the stack is empty, and on each
 * resume locks landscape unless the global indexScreen is 1.
 */
package com.obdelor.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.obdelor.libs.Utilities;

public class MainActivity extends CustomFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	if (mListView.size() > 0) {
	    startFragment(mListView.get(mListView.size() - 1));
	} else {
	    startFragment(1);

	}
    }

    @Override
    protected void onResume() {
	super.onResume();
	if (Utilities.getGlobalVariable(this).indexScreen != 1) {
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
    }

}
