/*
 * Shows a live TV schedule: a category popup, a paged grid of channels, a horizontal strip of
 * schedule entries for the chosen channel, and the program list for the chosen entry. Requests go
 * through the ObdeLorControllerLib singleton, and results come back as broadcasts to one receiver,
 * which is registered only between onResume and onPause. The data flows in a chain: categories,
 * then channels for the stored category, then the detail of the first or tapped channel. State is
 * shared through the controller's lists and through the category id, category index and page start
 * index kept on CustomFragmentActivity.
 */
package com.obdelor.livecalenda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obdelor.adapter.CateLiveCalendaTimeAdapter;
import com.obdelor.adapter.LiveTvCalendaTabLetAdapter;
import com.obdelor.adapter.ProgramLiveCalendarAdapter;
import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.HorizontalListView;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.LiveTvModel;
import com.obdelor.popuplibs.ActionItem;
import com.obdelor.popuplibs.QuickAction;
import com.calverex.R;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTvCalendaFragment extends Fragment {

    private Button btnCate;
    private HorizontalListView lvCateTime;
    private ListView lvProgram;
    private PullToRefreshGridView pullGridView;
    private GridView gvLive;
    private ImageView imgLogoVod;
    private LiveTvCalendaTabLetAdapter vodTvAdapter;
    private CateLiveCalendaTimeAdapter cateTimeAdapter;
    private ProgramLiveCalendarAdapter programAdapter;
    /**
     * Position in the controller's live TV list of the highlighted channel; the detail handler
     * uses it to pick the logo to display.
     */
    private int posVodChoise = 0;
    /**
     * Cleared on a category change so that only the first successful channel page selects channel
     * 0 and loads its detail; later pull-up pages keep the user's choice.
     */
    private Boolean isLoadedDetail = false;
    /**
     * Stays null until the category broadcast succeeds, so the category button does nothing before
     * then.
     */
    QuickAction quickAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.landscape_vodtv_main, container, false);
        // Must run before initData, because initData attaches listeners to the views found here.
        initField(view);
        initData();
        return view;
    }

    private void initField(View view) {

        // Each view is looked up in the landscape_vodtv_main layout inflated in onCreateView.
        btnCate = (Button) view.findViewById(R.id.btnCate);
        lvCateTime = (HorizontalListView) view.findViewById(R.id.lvCateTime);
        imgLogoVod = (ImageView) view.findViewById(R.id.imgLogoVod);
        lvProgram = (ListView) view.findViewById(R.id.lvProgram);
        pullGridView = (PullToRefreshGridView) view.findViewById(R.id.lvVod);
        // The adapters, scroll listener and item listener go on this inner GridView, not on the
        // pull-to-refresh wrapper.
        gvLive = pullGridView.getRefreshableView();
        pullGridView.setHorizontalScrollBarEnabled(true);
    }

    private void initData() {

        // Starts the chain; the category list arrives later as an MD_LIST_CATEGORY_LIVE broadcast.
        ObdeLorControllerLib.getInstance().callGetCateLive(getActivity(),new JSONObject(),true);
        ((CustomFragmentActivity) getActivity()).tvTitle.setText(getString(R.string.live_calendar_title));

        lvCateTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                // arg2 is a position in the controller's live detail list, because cateTimeAdapter
                // is built over that same list.
                cateTimeAdapter.setItemSelection(arg2);
                cateTimeAdapter.notifyDataSetChanged();

                // An entry with no programs hides the program list and shows a toast instead of
                // binding an empty adapter.
                if(ObdeLorControllerLib.getInstance().getListLiveDetail().get(arg2).getListPrograms().size() > 0){

                    programAdapter = new ProgramLiveCalendarAdapter(ObdeLorControllerLib.getInstance().getListLiveDetail().get(arg2).getListPrograms(),getActivity());
                    lvProgram.setAdapter(programAdapter);
                    lvProgram.setVisibility(View.VISIBLE);
                }
                else {
                    Toast.makeText(getActivity(),"Không có chương trình được chọn!",Toast.LENGTH_SHORT).show();
                    lvProgram.setVisibility(View.GONE);
                }
            }

        });

        btnCate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Guards clicks made before categories have loaded.
                if (quickAction != null) {

                    quickAction.show(v);
                }
            }
        });
        setPull();
    }

    private void setPull() {

        pullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // With the PULL_FROM_END mode set below, only the pull-up gesture is offered, so
                // this just ends any refresh.
                pullGridView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> arg0) {

                pullGridView.onRefreshComplete();
                // load the next page, starting after the channels already shown
                getLive(((CustomFragmentActivity)getActivity()).idCateLiveCalendar, ObdeLorControllerLib.getInstance().getListLiveTv().size());
            }
        });
        // Allows pull-up paging only; the failure branch of the receiver switches to DISABLED,
        // which stops further paging.
        pullGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // Pauses image loading while the grid scrolls and while it flings, so cell images load
        // only when the grid settles.
        gvLive.setOnScrollListener(new PauseOnScrollListener(((CustomFragmentActivity)getActivity()).imageLoader, true, true));
        gvLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The grid adapter wraps the controller's live TV list, so arg2 indexes that list
                // directly.
                paramsLiveDetail(ObdeLorControllerLib.getInstance().getListLiveTv().get(arg2).getId());

                posVodChoise = arg2;
                vodTvAdapter.setItemChoise(arg2);
                vodTvAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Builds a page request of at most 10 channels from index. For example, with 20 channels
     * loaded, a pull-up sends startIndex 20, and the success handler then scrolls the grid to
     * position 20, the first new item.
     */
    public void getLive(String idCate,int index) {

        JSONObject jsonObjSend = new JSONObject();

        try {
            jsonObjSend.put("category_id",idCate);
            jsonObjSend.put("startIndex", index);
            jsonObjSend.put("pageCount",10);
        } catch (JSONException e) {
            // The keys and values are plain strings and ints, so this catch only logs.
            e.printStackTrace();
        }

        ((CustomFragmentActivity)getActivity()).indexLiveCalenda = index;
        ObdeLorControllerLib.getInstance().callGetLiveTv(getActivity(), jsonObjSend,true);
    }

    public void paramsLiveDetail(String idLive) {

        JSONObject jsonObjSend = new JSONObject();

        try {
            // The result is handled by the MD_LIST_LIVE_DETAIL branch of the receiver.
            jsonObjSend.put("channel_id", idLive);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ObdeLorControllerLib.getInstance().callGetLiveDetail(getActivity(), jsonObjSend,"https://api.tvservice.example/tv_channels/detail",true);
    }

    /**
     * Rebuilds the popup from the controller's category list each time categories load. Each
     * action id comes from Integer.parseInt of the category id, so every id must be numeric text.
     */
    private void setListCate() {

        quickAction = new QuickAction(getActivity(), 1);

        for (int i = 0; i < ObdeLorControllerLib.getInstance().getListCateLive().size(); i++) {

            ActionItem next = new ActionItem(Integer.parseInt(ObdeLorControllerLib.getInstance().getListCateLive().get(i).getsIdCate()), ObdeLorControllerLib.getInstance().getListCateLive().get(i).getsNameCate(), null);
            // Sticky items keep the popup open on click, which is why the listener dismisses it
            // itself.
            next.setSticky(true);
            quickAction.addActionItem(next);
        }

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                // Resets paging for the new category: the list is emptied, so the pull-up start
                // index, taken from the list size, restarts at zero.
                quickAction.dismiss();
                // Cleared so that the first page of the new category selects channel 0 and
                // requests its detail.
                isLoadedDetail = false;
                ObdeLorControllerLib.getInstance().setListLiveTv(new ArrayList<LiveTvModel>());
                ((CustomFragmentActivity)getActivity()).idCateLiveCalendar = ObdeLorControllerLib.getInstance().getListCateLive().get(pos).getsIdCate();
                ((CustomFragmentActivity)getActivity()).indexCateLiveCalendar = pos;
                ((CustomFragmentActivity)getActivity()).indexLiveCalenda = 0;
                getLive(((CustomFragmentActivity)getActivity()).idCateLiveCalendar,((CustomFragmentActivity)getActivity()).indexLiveCalenda);

            }
        });
    }

    /**
     * One receiver serves three actions. Each branch tests the action independently and reads the
     * boolean extra is_success.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_GET_LIVE_TV)) {

                if(intent.getExtras().getBoolean("is_success")){

                    // The adapter is rebuilt over the whole accumulated list on every page, then
                    // scrolled to the start of the page just requested.
                    vodTvAdapter = new LiveTvCalendaTabLetAdapter(
                            ObdeLorControllerLib.getInstance().getListLiveTv(), getActivity(), 0);
                    gvLive.setAdapter(vodTvAdapter);
                    gvLive.setSelection(((CustomFragmentActivity)getActivity()).indexLiveCalenda);

                    if(!isLoadedDetail){

                        // On the first page after a load or category change, channel 0 is selected
                        // and its detail requested.
                        paramsLiveDetail(ObdeLorControllerLib.getInstance().getListLiveTv().get(0).getId());
                        posVodChoise = 0;
                        vodTvAdapter.setItemChoise(posVodChoise);
                        vodTvAdapter.notifyDataSetChanged();
                        isLoadedDetail = true;

                    }
                }
                else {
                    // Any failed page turns paging off; nothing shown here turns it back on.
                    pullGridView.setMode(PullToRefreshBase.Mode.DISABLED);
                    Toast.makeText(getActivity(), ObdeLorControllerLib.getInstance().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // Detail results fill the schedule strip, with entry 0 preselected, and the program
            // list for entry 0.
            if (intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_LIST_LIVE_DETAIL)) {

                if(intent.getExtras().getBoolean("is_success")){

                    cateTimeAdapter = new CateLiveCalendaTimeAdapter(getActivity(),ObdeLorControllerLib.getInstance().getListLiveDetail(),0);
                    lvCateTime.setAdapter(cateTimeAdapter);

                    programAdapter = new ProgramLiveCalendarAdapter(ObdeLorControllerLib.getInstance().getListLiveDetail().get(0).getListPrograms(),getActivity());
                    // The logo shown is for the channel at posVodChoise, the one whose detail was
                    // just requested.
                    lvProgram.setAdapter(programAdapter);

                    ((CustomFragmentActivity) getActivity()).imageLoader.displayImage(ObdeLorControllerLib.getInstance().getListLiveTv().get(posVodChoise).getImage(), imgLogoVod, ((CustomFragmentActivity) getActivity()).options);
                }
                else {
                    Toast.makeText(getActivity(), ObdeLorControllerLib.getInstance().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // The category result reuses the category index and page index stored on the activity,
            // so returning to this fragment resumes the same category and page.
            if (intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_LIST_CATEGORY_LIVE)) {

                if(intent.getExtras().getBoolean("is_success")){

                    // Must run before the lookup below, so that quickAction exists before paging
                    // resumes.
                    setListCate();
                    ((CustomFragmentActivity)getActivity()).idCateLiveCalendar = ObdeLorControllerLib.getInstance().getListCateLive().get(((CustomFragmentActivity)getActivity()).indexCateLiveCalendar).getsIdCate();
                    getLive(ObdeLorControllerLib.getInstance().getListCateLive().get(((CustomFragmentActivity)getActivity()).indexCateLiveCalendar).getsIdCate(),((CustomFragmentActivity)getActivity()).indexLiveCalenda);
                }
            }
        }
    };

    /**
     * Registering here means broadcasts sent while the fragment is paused are never handled.
     */
    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentGetVod = new IntentFilter(ObdeLorControllerLib.MD_GET_LIVE_TV);
        // The same receiver is registered once per action; the single unregisterReceiver call in
        // onPause removes all three registrations. Unregistering a receiver that is not
        // registered throws, which the catch absorbs.
        getActivity().registerReceiver(receiver, intentGetVod);

        IntentFilter intentGetVodDetail = new IntentFilter(ObdeLorControllerLib.MD_LIST_LIVE_DETAIL);
        getActivity().registerReceiver(receiver, intentGetVodDetail);

        IntentFilter intentGetCateVod = new IntentFilter(ObdeLorControllerLib.MD_LIST_CATEGORY_LIVE);
        getActivity().registerReceiver(receiver, intentGetCateVod);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Paired with the registrations made in onResume.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        try{
            // The receiver has normally been removed already in onPause, so this call usually
            // lands in the catch.
            getActivity().unregisterReceiver(receiver);

        }catch (Exception e){

            e.printStackTrace();
        }
    }
}
