/*
 * Shows the live channel schedule days in a single-column vertical grid and closes when the exit
 * button is tapped. The days come from the list that LiveCalendarTask keeps in its static days
 * field.
 */
package com.syretix.obdelor.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.syretix.obdelor.adapter.CalendarDayAdapter;
import com.syretix.obdelor.task.LiveCalendarTask;
import com.syretix.obdelor.model.LiveCalendar.DayEntity;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.List;

public class CalendarActivity extends BaseTrackedActivity {
     BaseTrackedActivity activity = this;
    CalendarDayAdapter adapter;
    TVGridView gridView;
    TextView timeText;
    List<DayEntity> days;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calandasow);
        // Uses the shared static list directly, so LiveCalendarTask must have filled it before
        // this activity starts.
        days = LiveCalendarTask.days;
        gridView = (TVGridView) findViewById(R.id.listView);
        timeText = (TextView) findViewById(R.id.texttime);
        adapter = new CalendarDayAdapter(activity, days,timeText,gridView);
        // A span count of 1 makes the grid behave like a vertical list.
        GridLayoutManager llm = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false) ;
        gridView.setLayoutManager(llm);
        gridView.setAdapter(adapter);
findViewById(R.id.btthoat).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        finish();
    }
});
    }
}
