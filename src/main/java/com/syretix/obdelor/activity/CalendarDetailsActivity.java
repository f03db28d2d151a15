/*
 * Shows a calendar grid of the days for one item and lets DPAD left and right step between days.
 * onCreate reads the item id from the launching intent and starts a LiveCalendarTask for the
 * current day, and dispatchKeyEvent starts a new task each time the day changes. The day labels
 * and dayIndex are public static, so they outlive any one instance. Tapping either label opens
 * CalendarActivity.
 */
package com.syretix.obdelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.syretix.obdelor.task.LiveCalendarTask;
import com.calverex.R;

public class CalendarDetailsActivity extends BaseTrackedActivity {
    TVGridView calendarGrid;
    ImageView logoView;
    public static TextView dayLeftLabel, dayRightLabel;
    /**
     * onCreate never resets dayIndex, so reopening this screen starts on the day last shown in the
     * process.
     */
    public static int dayIndex = 0, initialDayIndex = 0;
    BaseTrackedActivity context = this;
    String itemId;
    // key events (down and up both count) needed in one DPAD direction before the day changes
    int keyStep = 2;

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        final int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            // DPAD left/right steps to the previous/next day, wrapping around
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Each left event lowers keyStep by one from its rest value of 2, so a down plus
                // an up (2 → 1 → 0) changes the day exactly once.
                keyStep--;
                if (keyStep == 0) {
                    keyStep = 2;
                    // Day 0 wraps to the last day; with LiveCalendarTask.dayCount at 7 that is
                    // index 6.
                    if (dayIndex > 0) {
                        --dayIndex;
                    } else {
                        dayIndex = LiveCalendarTask.dayCount - 1;
                    }
                    new LiveCalendarTask(context, calendarGrid, itemId, dayIndex).execute();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right counts up on the same counter (2 → 3 → 4), so a left event followed by a
                // right event cancels out and changes nothing.
                keyStep++;
                if (keyStep == 4) {
                    keyStep = 2;
                    if (dayIndex < LiveCalendarTask.dayCount - 1) {
                        ++dayIndex;
                    } else {
                        dayIndex = 0;
                    }
                    new LiveCalendarTask(context, calendarGrid, itemId, dayIndex).execute();
                }
                break;
        }
        // The event is always passed on, so the framework's normal key handling still runs after a
        // day change.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecalendar);
        calendarGrid = (TVGridView) findViewById(R.id.listcalendar);
        dayLeftLabel = (TextView) findViewById(R.id.textdayLeft);
        dayRightLabel = (TextView) findViewById(R.id.textdayRight);
        logoView = (ImageView) findViewById(R.id.imglogo);
        Intent i = getIntent();
        itemId = i.getStringExtra("id");

        // The first load uses dayIndex as it stands, which may be a day kept from an earlier
        // visit.
        LiveCalendarTask calendarTask = new LiveCalendarTask(context, calendarGrid, itemId, dayIndex);
        calendarTask.execute();
        dayLeftLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(context, CalendarActivity.class);
                startActivity(i);
            }
        });
        dayRightLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(context, CalendarActivity.class);
                startActivity(i);
            }
        });

    }
}
