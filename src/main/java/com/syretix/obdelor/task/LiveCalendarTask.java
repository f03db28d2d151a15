/*
 * Fetches the broadcast schedule of one channel and shows the programs of a chosen day in a
 * one-column grid. onPreExecute sets a vertical single-span GridLayoutManager on the grid, and
 * doInBackground builds a REST adapter for a fixed endpoint. onPostExecute then enqueues the
 * request, and its callback fills the grid. The parsed day list and its size are kept in static
 * fields, and the day labels are static views on CalendarDetailsActivity, so the results are
 * shared beyond this task.
 */
package com.syretix.obdelor.task;

import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.CalendarDetailsActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.adapter.ProgramAdapter;
import com.syretix.obdelor.api.LiveCalendarApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.model.LiveCalendar.DayEntity;
import com.syretix.obdelor.model.LiveCalendar.ListCalendar;
import com.syretix.obdelor.model.LiveCalendar.ProgramEntity;
import com.syretix.obdelor.superrecyclerview.TVGridView;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public final class LiveCalendarTask extends AsyncTask {
    BaseTrackedActivity activity;
    GridLayoutManager layoutManager;
    private RestAdapter restAdapter;
    private LiveCalendarApi calendarApi;
    private String taskName = "LiveTVTask";
    TVGridView gridView;
    private String channelId;
    int dayIndex;
    public LiveCalendarTask(BaseTrackedActivity activity, TVGridView gridView, String channelId, int dayIndex) {
        this.activity = activity;
        this.gridView = gridView;
        this.channelId = channelId;
        this.dayIndex = dayIndex;
    }
    AlertDialogHelper loadingDialog;
    /**
     * Static, so each reply with status "1" replaces the list for all readers; a failed or
     * rejected request keeps the previous value.
     */
    public static List<DayEntity> days;
    public static int dayCount;
    @Override
    public Object doInBackground(Object[] params) {
        // This adapter uses a literal endpoint and the shared HtvApplication.httpClient, and FULL
        // logging writes request and response bodies to the log.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://api.streamhost.example/")
                .setClient(new OkClient(HtvApplication.httpClient))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return null;
    }


    @Override
    public void onPreExecute() {
        // Span count 1 makes the grid a single vertical list; the manager is set before any
        // adapter exists so the grid is ready when data arrives.
        layoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
        gridView.setLayoutManager(layoutManager);

        loadingDialog = new AlertDialogHelper(activity);
    }

    ProgramAdapter programAdapter;

    @Override
    protected void onPostExecute(Object o) {
        try {
            // The try only covers creating and enqueuing the call; exceptions inside the callbacks
            // happen later, outside it.
            calendarApi = restAdapter.create(LiveCalendarApi.class);
            calendarApi.getData(ApiRequests.buildChannelRequest(channelId), new Callback<ListCalendar>() {
                @Override
                public void success(ListCalendar listCalendar, Response response) {
                    if (listCalendar.getStatus().toString().equalsIgnoreCase("1")) {
                        days = listCalendar.getData();
                        if (days != null && !days.isEmpty()) {
                            dayCount = days.size();
                            // dayIndex must be below dayCount and the date must contain "/": for
                            // "12/05" the left label shows "12" and the right label "th05",
                            // otherwise an exception is thrown inside the callback.
                            String[] date = days.get(dayIndex).getDate().split("/");
                            CalendarDetailsActivity.dayLeftLabel.setText(date[0]);
                            CalendarDetailsActivity.dayRightLabel.setText("th"+ date[1]);
                            List<ProgramEntity> listDay = days.get(dayIndex).getPrograms();
                            programAdapter = new ProgramAdapter(activity, listDay, gridView);
                            gridView.setAdapter(programAdapter);
                        }
                    } else {
                        // A status other than "1" shows a fixed notice dialog and leaves the grid
                        // without an adapter.
                        loadingDialog.showFileErrorDialog("Thông báo", "Không có lịch phát sóng cho kênh này !");
                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures are handed to JSON_Parser.Check_Error together with this task's
                    // dialog helper.
                    JSON_Parser.Check_Error(activity, loadingDialog);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
