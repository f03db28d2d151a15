/*
 * Shows a loading spinner above an error screen for a fixed delay, then replaces the spinner with
 * a filled-in error message and a dismiss button. onCreate adds both fragments to the same frame,
 * error first and spinner second, then posts one delayed runnable on a main-thread Handler. That
 * runnable removes the spinner and sets the error fragment's image, message, background and
 * button. A search request from this screen opens SearchActivity.
 */
package com.syretix.obdelor.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syretix.obdelor.activity.SearchActivity;
import com.calverex.R;

public class BrowseErrorActivity extends Activity {
    /**
     * Wait in milliseconds before the error content appears; 3000 keeps the spinner up for three
     * seconds.
     */
    private static int delayMillis = 3000;
    /**
     * Passed straight to FrameLayout.LayoutParams, so width and height are raw pixels, not
     * density-independent units.
     */
    private static int progressBarWidth = 100;
    private static int progressBarHeight = 100;
    ProgressFragment progressFragment;
    ErrorScreenFragment errorFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        errorFragment = new ErrorScreenFragment();
        // The error fragment goes in first so the spinner, added to the same frame next, is drawn
        // above it.
        getFragmentManager().beginTransaction().add(R.id.main_frame, errorFragment).commit();

        progressFragment = new ProgressFragment();
        getFragmentManager().beginTransaction().add(R.id.main_frame, progressFragment).commit();

        // Created on the main thread inside onCreate, so the posted runnable runs there and may
        // touch fragments and views.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A screen closed within the delay has nothing left to show.
                if (isFinishing() || isDestroyed()) return;
                // commitAllowingStateLoss avoids the IllegalStateException that commit() throws if
                // the delay ends after the activity saved its state.
                getFragmentManager().beginTransaction().remove(progressFragment).commitAllowingStateLoss();
                // Resources are read through the error fragment, which by now has been attached by
                // the earlier transaction.
                errorFragment.setImageDrawable(errorFragment.getResources().getDrawable(R.drawable.lb_ic_sad_cloud));
                errorFragment.setMessage(errorFragment.getResources().getString(R.string.error_fragment_message));
                errorFragment.setDefaultBackground(true);
                errorFragment.setButtonText(errorFragment.getResources().getString(R.string.dismiss_error));
                errorFragment.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing removes only the error fragment; the activity stays open with
                        // an empty frame.
                        errorFragment
                                .getFragmentManager()
                                .beginTransaction()
                                .remove(errorFragment)
                                .commit();
                    }
                });
            }
        };
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * This is called when a search is issued, either by voice or by text
     * input. It will launch the search activity so the user can view the
     * corresponding results.
     */
    @Override
    public boolean onSearchRequested() {
        // Returning true reports the search request as handled.
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }

    /**
     * Its whole view is one indeterminate ProgressBar, centered when its parent is a FrameLayout.
     */
    public static final class ProgressFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Reads the context from the container, so it needs a non-null container, as the add
            // to R.id.main_frame provides.
            ProgressBar progressBar = new ProgressBar(container.getContext());
            // Only a FrameLayout parent gets the fixed size and centered gravity; any other parent
            // keeps the bar's default parameters.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(
                                progressBarWidth, progressBarHeight, Gravity.CENTER);
                progressBar.setLayoutParams(layoutParams);
            }

            return progressBar;
        }
    }
}
