/*
 * Hosts one fragment at a time in the frMain container and keeps its own navigation stack,
 * mListView, of integer screen keys whose last entry is the screen on show. Each navigation method
 * first edits that list and then calls fragmentTransition, which gets a new fragment for the key
 * from FragmentFactory. onBackPressed pops the list or opens an exit dialog. Four menu icons
 * switch between tab screens 3, 5, 6 and 8, reset shared state and mark the chosen tab by
 * disabling it. onCreate must finish before any transition, because fragmentTransition uses the
 * image loader that onCreate sets up.
 */
package com.obdelor.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.entity.FragmentFactory;
import com.obdelor.libs.Utilities;
import com.obdelor.service.JSONCallBack;
import com.obdelor.service.JSONMethod;
import com.calverex.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check on enabling JavaScript is suppressed because showDialogBuy turns JavaScript on in
 * its WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomFragmentActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Navigation stack of fragment keys; the last entry is the current screen, and back navigation
     * and returnToFragment pop from the end.
     */
    protected ArrayList<Integer> mListView;
    protected Fragment mFragment;
    /**
     * Transaction used by the most recent fragmentTransition call.
     */
    FragmentTransaction fragmentTS;
    public LinearLayout lnMenu;
    public RelativeLayout rlTop;
	public Display display;
    /**
     * Screen size in pixels, read in onCreate; initLayout sizes the bars and icons as fractions of
     * these values.
     */
    public int width, height;
    /**
     * Created on first write, this map lets fragments hand values to each other through the
     * activity.
     */
    private Map<String, Object> passData;
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    public ImageView img_livetv, img_vodtv, img_show, img_film;
    private ImageView imgLogo;
    public ImageView imgSetting;
    public ImageView imgDescrip;
    private TextView tvVersionName, tvNotify;
    public TextView tvTitle;
    public Dialog dialogInfoApp;
    private Button btnUserInfo;
    /**
     * Cleared when the info dialog's button opens screen 2, and set back to true by the VOD tab.
     */
    public Boolean isResetVod = true;
    /**
     * Per-tab selection and paging state kept across fragment swaps; the tab handlers in onClick
     * zero the set for the tab being opened.
     */
    public String idCateLive = "";
    public int indexCateLive = 0;
    public String idCateLiveCalendar = "";
    public int indexCateLiveCalendar = 0;
    public int indexLiveCalenda = 0;
    public int indexCateFilm = 0;

    public int indexPagerFilm = 0;
    public int currentPagerFilm = 0;
    public int indexSelectionFilm = 0;

    public String idCateShow = "";
    public int indexCateShow = 0;

    public int indexPagerShow = 0;
    public int currentPagerShow = 0;
    public int indexSelectionShow = 0;

    private Button btnCancle, btnClose, btnLinkWeb;
    private Dialog dialogExit, dialogBuy;
    private TextView tvMessageExit;

    /**
     * While true, pressing back on screen 4 asks before stopping instead of going straight back.
     */
    public Boolean isPressBack = true;
    /**
     * Set by onBackPressed just before backToFragment, so onFragmentChange and the factory can
     * tell a back step; fragmentTransition clears it right after.
     */
    public Boolean isBack = false;
    /**
     * When true, the info dialog's button only closes the dialog and does not open screen 2.
     */
    public Boolean isDimissDialog = false;
    private WebView webViewPayment;

    /**
     * The order matters: initLayout divides width and height, registerMenu uses the icons
     * initLayout found, and the image loader must be ready before a subclass calls startFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.main_layout);
	// The list is created only when absent, so existing entries are kept.
	if (mListView == null)
	    mListView = new ArrayList<Integer>();
	display = getWindowManager().getDefaultDisplay();
	width = display.getWidth();
	height = display.getHeight();
	initLayout();
	registerMenu();
	imageLoader = ImageLoader.getInstance();
	initImageLoader(this, imageLoader);
	// Shows photo_none while loading, for an empty URI and on failure, caches in memory and on
	// disk, and decodes as RGB_565 at 2 bytes per pixel instead of 4.
	options = new DisplayImageOptions.Builder().showStubImage(R.drawable.photo_none).showImageForEmptyUri(R.drawable.photo_none)
		.showImageOnFail(R.drawable.photo_none).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * On a 1280x720 screen the menu bar becomes 720/8.12 = 88 px high, the top bar 46 px, each
     * icon 62x50 px and the logo 164x30 px.
     */
    private void initLayout() {
	lnMenu = (LinearLayout) findViewById(R.id.lnMenu);
	rlTop = (RelativeLayout) findViewById(R.id.rlTop);
	img_livetv = (ImageView) findViewById(R.id.img_livetv);
	img_vodtv = (ImageView) findViewById(R.id.img_vodtv);
	img_film = (ImageView) findViewById(R.id.img_film);
	img_show = (ImageView) findViewById(R.id.img_show);
	imgLogo = (ImageView) findViewById(R.id.img_logo);
	imgSetting = (ImageView) findViewById(R.id.img_setting);
	imgDescrip = (ImageView) findViewById(R.id.imgDescrip);
	tvTitle = (TextView) findViewById(R.id.tvDescription);
	imgSetting.setOnClickListener(this);
	ViewGroup.LayoutParams layoutMenu = lnMenu.getLayoutParams();
	layoutMenu.width = ViewGroup.LayoutParams.FILL_PARENT;
	layoutMenu.height = (int) (height / 8.12);
	lnMenu.setLayoutParams(layoutMenu);

	ViewGroup.LayoutParams layoutTop = rlTop.getLayoutParams();
	layoutTop.width = ViewGroup.LayoutParams.FILL_PARENT;
	layoutTop.height = (int) (height / 15.43);
	rlTop.setLayoutParams(layoutTop);
	// One LayoutParams object is given to all four menu icons, so a later change to it resizes all
	// four together.
	ViewGroup.LayoutParams layoutImg = img_livetv.getLayoutParams();
	layoutImg.width = (int) (width / 20.43);
	layoutImg.height = (int) (height / 14.13);
	img_livetv.setLayoutParams(layoutImg);
	img_vodtv.setLayoutParams(layoutImg);
	img_film.setLayoutParams(layoutImg);
	img_show.setLayoutParams(layoutImg);
	ViewGroup.LayoutParams layoutImgLogo = imgLogo.getLayoutParams();
	layoutImgLogo.width = (int) (width / 7.77);
	// Plain integer division here, unlike the other ratios, so 720/24 gives exactly 30.
	layoutImgLogo.height = (height / 24);
	imgLogo.setLayoutParams(layoutImgLogo);
    }

    /**
     * Live TV starts disabled as the selected tab, the same disabled-means-selected rule onClick
     * keeps for every tab.
     */
    public void registerMenu() {
	TextView text_menu_title_livetv = (TextView) findViewById(R.id.text_menu_title_livetv);
	text_menu_title_livetv.setVisibility(View.VISIBLE);
	TextView text_menu_title_gameshow = (TextView) findViewById(R.id.text_menu_title_gameshow);
	text_menu_title_gameshow.setVisibility(View.VISIBLE);
	TextView text_menu_title_film = (TextView) findViewById(R.id.text_menu_title_film);
	text_menu_title_film.setVisibility(View.VISIBLE);
	TextView text_menu_title_vodtv = (TextView) findViewById(R.id.text_menu_title_vodtv);
	text_menu_title_vodtv.setVisibility(View.VISIBLE);
	img_livetv.setOnClickListener(this);
	img_vodtv.setOnClickListener(this);
	img_film.setOnClickListener(this);
	img_show.setOnClickListener(this);
	img_livetv.setEnabled(false);
	img_film.setEnabled(true);
	img_show.setEnabled(true);
	img_vodtv.setEnabled(true);
    }

    /**
     * LIFO order loads the newest request first, only one decoded size per image URI stays in
     * memory, disk cache files are named by MD5, and loader threads run 2 below normal priority.
     */
    public void initImageLoader(Context context, ImageLoader imageLoader) {
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
		.build();
	imageLoader.init(config);
    }

    /**
     * Empties the stack by removing from the end; no fragment change follows.
     */
    public void resetListFragment() {
	while (mListView.size() > 0)
	    mListView.remove(mListView.size() - 1);
    }

    /**
     * The key is pushed only if absent, so a key already in the stack keeps its place; either way
     * its fragment is shown.
     */
    public void startFragment(int key) {
	if (!mListView.contains(key)) {
	    mListView.add(key);
	}
	fragmentTransition(key);
    }

    /**
     * Moves key to the top: for stack [1, 3, 5] and key 3 the entry is removed and re-added,
     * giving [1, 5, 3]; an absent key is simply pushed.
     */
    public void replaceFragment(int key) {
	if (mListView.contains(key)) {
	    for (int i = 0; i < mListView.size(); i++) {
		if (mListView.get(i) == key) {
		    mListView.remove(i);
		    break;
		}
	    }
	    mListView.add(key);
	} else {
	    mListView.add(key);
	}
	fragmentTransition(key);
    }

    /**
     * With peer false the key is pushed even if already present. With peer true an absent key ends
     * up pushed once (added, removed, re-added), so [1, 3] with 7 gives [1, 3, 7], while a present
     * key replaces the top entry, so [1, 3, 5] with 3 gives [1, 3, 3].
     */
    public void replaceFragmentPeer(int key, Boolean peer) {
	if (peer) {
	    if (!mListView.contains(key)) {
		mListView.add(key);
	    }
	} else {
	    mListView.add(key);
	}
	if (peer) {
	    mListView.remove(mListView.size() - 1);
	    mListView.add(key);
	}
	fragmentTransition(key);
    }

    /**
     * Shows key without touching the stack; onBackPressed pops before calling it.
     */
    public void backToFragment(int key) {
	fragmentTransition(key);
    }

    /**
     * Pops entries until key is on top, so [1, 3, 4, 7] with 3 gives [1, 3]; if key is not in the
     * stack every entry is popped, leaving it empty, and key's fragment is still shown.
     */
    public void returnToFragment(int key) {
	int index = mListView.size() - 1;
	while (index >= 0 && mListView.get(index) != key) {
	    mListView.remove(mListView.size() - 1);
	    index--;
	}
	fragmentTransition(key);
    }

    /**
     * Stops pending image loads and drops the memory cache so the old screen's bitmaps are
     * released, runs the onFragmentChange hook, then swaps a new fragment from FragmentFactory
     * into frMain.
     */
    public void fragmentTransition(int key) {
	System.gc();
	imageLoader.stop();
	imageLoader.clearMemoryCache();
	// Runs while isBack still tells whether this swap is a back step.
	onFragmentChange();
	if (mFragment != null) {
	    fragmentTS.remove(mFragment);
	}
	// create a new fragment
	fragmentTS = getSupportFragmentManager().beginTransaction();
	mFragment = FragmentFactory.getFragmentByKey(key);
	isBack = false;
	fragmentTS.replace(R.id.frMain, mFragment);
	// Allowing state loss keeps the commit from throwing after the activity state has been saved,
	// at the cost that this swap may not be restored.
	fragmentTS.commitAllowingStateLoss();
    }

    public Fragment findFragment() {
	return mFragment;
    }

    /**
     * read/write arguments of fragment
     * 
     * @param key
     */
    public Object getPassedValue(String key) {
	// Returns the Integer -1 when nothing was stored under key or the map does not exist yet, so
	// callers must tell -1 from a real value.
	if (passData != null && passData.containsKey(key)) {
	    return passData.get(key);
	}
	return -1;
    }

    /**
     * A later call with the same key overwrites the earlier value.
     */
    public void setPassValue(String key, Object value) {
	if (passData == null)
	    passData = new HashMap<String, Object>();
	passData.put(key, value);
    }

    /**
     * Reads the top of the stack, so the stack must not be empty. Screen 4 asks only while
     * isPressBack is true; otherwise, with more than one entry, the top is popped and the new top
     * shown, so [1, 7, 9] goes back to 7, and a single entry asks to exit.
     */
    @Override
    public void onBackPressed() {
	// the main menu screens ask before leaving the app
	if (mListView.get(mListView.size() - 1) == 3 || mListView.get(mListView.size() - 1) == 5
		|| mListView.get(mListView.size() - 1) == 6
		|| mListView.get(mListView.size() - 1) == 8) {
	    showDialogExit(this, "Thông báo", "Do you want to exit?", this, true);
	} else if (mListView.get(mListView.size() - 1) == 4 && isPressBack) {
	    showDialogExit(this, "Thông báo", "Do you want to stop?", this, false);
	} else if (mListView.size() > 1) {
	    isBack = true;
	    mListView.remove(mListView.size() - 1);
	    backToFragment(mListView.get(mListView.size() - 1));
	} else {
	    showDialogExit(this, "Thông báo", "Do you want to exit?", this, true);
	}
    }

    /**
     * Builds a new dialog on each call that neither outside touches nor the back key can dismiss.
     * The btnNo button closes it; btnYes finishes the given activity and ends the process when
     * isExit is true, and otherwise returns to the entry below the top, which needs at least two
     * entries.
     */
    public void showDialogExit(final Context context, String title, String message, final Activity _act, final Boolean isExit) {
	dialogExit = new Dialog(this);
	dialogExit.setCanceledOnTouchOutside(false);
	dialogExit.setCancelable(false);
	dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialogExit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	dialogExit.setContentView(R.layout.dialog_exit_app_layout);
	dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	btnCancle = (Button) dialogExit.findViewById(R.id.btnNo);
	btnClose = (Button) dialogExit.findViewById(R.id.btnYes);
	tvMessageExit = (TextView) dialogExit.findViewById(R.id.tvMessage);
	tvNotify = (TextView) dialogExit.findViewById(R.id.tvNotify);
	tvNotify.setText(title);
	tvMessageExit.setText(message);
	btnCancle.setText("Không");
	btnClose.setText("Đóng");

	tvNotify.setTextSize(24);
	tvMessageExit.setTextSize(12);
	btnCancle.setTextSize(12);
	btnClose.setTextSize(12);
	btnCancle.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		dialogExit.dismiss();
	    }
	});
	btnClose.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (isExit) {
		    ((Activity) context).finish();
		    System.gc();
		    System.exit(0);
		} else {
		    dialogExit.dismiss();
		    // Pops the current screen and shows the one under it.
		    returnToFragment(mListView.get(mListView.size() - 2));
		}
	    }
	});
	dialogExit.show();
    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
	return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
	super.onPause();
    }

    /**
     * Empty hook that fragmentTransition calls before each swap, for subclasses to override.
     */
    public void onFragmentChange() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

    @Override
    protected void onStop() {
	super.onStop();
    }

    /**
     * Builds a new dialog on each call, showing the version_name string followed by " beta"; the
     * back key or an outside touch closes it. Its button closes it and, unless isDimissDialog is
     * set, clears isResetVod and moves screen 2 to the top of the stack.
     */
    public void showDialogInfoApp() {
	dialogInfoApp = new Dialog(this);
	dialogInfoApp.setCancelable(true);
	dialogInfoApp.setCanceledOnTouchOutside(true);
	dialogInfoApp.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialogInfoApp.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	dialogInfoApp.setContentView(R.layout.dialog_info_app);
	dialogInfoApp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	btnUserInfo = (Button) dialogInfoApp.findViewById(R.id.btnInfoUser);
	tvVersionName = (TextView) dialogInfoApp.findViewById(R.id.tvVersionName);
	tvVersionName.setText(getString(R.string.version_name) + " beta");
	btnUserInfo.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		dialogInfoApp.dismiss();
		if (!isDimissDialog) {
		    isResetVod = false;
		    replaceFragment(2);
		}
	    }
	});
	dialogInfoApp.show();
    }

    /**
     * Every path opens the buy dialog: a status of "1" passes the data object, while any other
     * status, a reply that is not JSON or a missing data object passes an empty JSONObject.
     */
    private JSONCallBack getPaymentInfoCallBack = new JSONCallBack() {

	@Override
	public void callResult(Activity activity, String result, long idFix) {
	    try {
		JSONObject resultJson = new JSONObject(result);
		if (result != null) {
		    if (Utilities.getDataString(resultJson, "status").equalsIgnoreCase("1")) {
			showDialogBuy(resultJson.getJSONObject("data"));
		    } else {
			showDialogBuy(new JSONObject());
		    }
		} else {
		    showDialogBuy(new JSONObject());
		}
	    } catch (Exception e) {
		showDialogBuy(new JSONObject());
	    }
	}
    };

    /**
     * Sends the current user's id with device_type 1 as JSON text in a form field named request;
     * the reply goes to getPaymentInfoCallBack.
     */
    public void getPaymentInfo() {
	JSONObject jsonObjSend = new JSONObject();
	try {
	    jsonObjSend.put("user_id", ObdeLorControllerLib.getInstance().getUserModel().getUser_id());
	    jsonObjSend.put("device_type", 1);
	} catch (JSONException e) {
	    // If building the JSON fails, the request is still sent with whatever fields were put.
	    e.printStackTrace();
	}
	new JSONMethod(this, "request=" + jsonObjSend.toString(), "https://api.payment-service.example/payment/info", getPaymentInfoCallBack, true);
    }

    /**
     * Renders the payment_content HTML with JavaScript on and no base URL; the button text and the
     * link it opens come from button_text and link_redirect in the same object. The back key
     * closes the dialog but outside touches do not.
     */
    private void showDialogBuy(final JSONObject jsonContent) {
	dialogBuy = new Dialog(this);
	dialogBuy.setCancelable(true);
	dialogBuy.setCanceledOnTouchOutside(false);
	dialogBuy.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialogBuy.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	dialogBuy.setContentView(R.layout.landscape_popup_buy_day_html);
	dialogBuy.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	webViewPayment = (WebView) dialogBuy.findViewById(R.id.webviewPyment);
	btnLinkWeb = (Button) dialogBuy.findViewById(R.id.btnLink);
	webViewPayment.getSettings().setJavaScriptEnabled(true);
	webViewPayment.loadDataWithBaseURL(null, Utilities.getDataString(jsonContent, "payment_content"), "text/html", "UTF-8", null);
	webViewPayment.getSettings().setLoadWithOverviewMode(false);
	webViewPayment.getSettings().setUseWideViewPort(false);
	btnLinkWeb.setText(Utilities.getDataString(jsonContent, "button_text"));
	btnLinkWeb.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Uri uri = Uri.parse(Utilities.getDataString(jsonContent, "link_redirect"));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// EXTRA_APPLICATION_ID lets the browser reuse one window for links from this app instead
		// of opening a new one each click.
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
		startActivity(intent);
	    }
	});
	dialogBuy.show();
    }

    /**
     * Each tab click resets that tab's paging fields and its shared lists in ObdeLorControllerLib,
     * moves the tab's key to the top of the stack with replaceFragment, disables the chosen icon,
     * shows its hover image and colours the title. The film tab uses rgb(255, 78, 0) and the red
     * description icon; the other tabs use blue. The settings icon opens the info dialog instead.
     */
    @Override
    public void onClick(View v) {
	if (v == img_livetv) {
	    // The live tab also resets the film paging fields.
	    indexCateLive = 0;

	    indexPagerFilm = 0;
	    currentPagerFilm = 0;
	    indexSelectionFilm = 0;

	    ObdeLorControllerLib.getInstance().setListCateLive(new ArrayList<>());
	    ObdeLorControllerLib.getInstance().setListLiveTv(new ArrayList<>());
	    replaceFragment(3);
	    img_livetv.setImageResource(R.drawable.tvchannel_hover);
	    img_livetv.setEnabled(false);
	    img_film.setEnabled(true);
	    img_show.setEnabled(true);
	    img_vodtv.setEnabled(true);

	    img_vodtv.setImageResource(R.drawable.vod_chanel);
	    img_film.setImageResource(R.drawable.film);
	    img_show.setImageResource(R.drawable.showbiz);
	    imgDescrip.setBackgroundResource(R.drawable.icon_descrip);
	    tvTitle.setTextColor(Color.rgb(0, 174, 239));
	} else if (v == img_film) {
	    ObdeLorControllerLib.getInstance().setListFilmNewest(new ArrayList<>());
	    indexPagerFilm = 0;
	    indexCateFilm = 0;
	    indexPagerFilm = 0;
	    indexSelectionFilm = 0;

	    // Kept in the app-wide object, so it outlives the fragment swap that follows.
	    Utilities.getGlobalVariable(this).typeFilm = "FILM_NEWEST_CLICK";
	    replaceFragment(5);
	    img_livetv.setEnabled(true);
	    img_film.setEnabled(false);
	    img_show.setEnabled(true);
	    img_vodtv.setEnabled(true);

	    img_vodtv.setImageResource(R.drawable.vod_chanel);
	    img_film.setImageResource(R.drawable.film_hover);
	    img_livetv.setImageResource(R.drawable.tvchannel);
	    img_show.setImageResource(R.drawable.showbiz);
	    imgDescrip.setBackgroundResource(R.drawable.icon_descrip_red);
	    tvTitle.setTextColor(Color.rgb(255, 78, 0));
	} else if (v == img_show) {
	    indexCateShow = 0;
	    indexPagerShow = 0;
	    currentPagerShow = 0;
	    indexSelectionShow = 0;

	    ObdeLorControllerLib.getInstance().setListCateShow(new ArrayList<>());
	    ObdeLorControllerLib.getInstance().setListShow(new ArrayList<>());
	    img_livetv.setEnabled(true);
	    img_film.setEnabled(true);
	    img_show.setEnabled(false);
	    img_vodtv.setEnabled(true);
	    img_vodtv.setImageResource(R.drawable.vod_chanel);
	    img_livetv.setImageResource(R.drawable.tvchannel);
	    img_film.setImageResource(R.drawable.film);
	    img_show.setImageResource(R.drawable.showbiz_hover);
	    imgDescrip.setBackgroundResource(R.drawable.icon_descrip);
	    tvTitle.setTextColor(Color.rgb(0, 174, 239));
	    replaceFragment(6);
	} else if (v == img_vodtv) {
	    // The VOD tab clears the live category and channel lists and sets isResetVod back to true.
	    isResetVod = true;
	    ObdeLorControllerLib.getInstance().setListCateLive(new ArrayList<>());
	    ObdeLorControllerLib.getInstance().setListLiveTv(new ArrayList<>());
	    img_livetv.setEnabled(true);
	    img_film.setEnabled(true);
	    img_show.setEnabled(true);
	    img_vodtv.setEnabled(false);
	    img_vodtv.setImageResource(R.drawable.vod_chanel_holver);
	    img_livetv.setImageResource(R.drawable.tvchannel);
	    img_film.setImageResource(R.drawable.film);
	    img_show.setImageResource(R.drawable.showbiz);
	    imgDescrip.setBackgroundResource(R.drawable.icon_descrip);
	    tvTitle.setTextColor(Color.rgb(0, 174, 239));
	    replaceFragment(8);
	} else if (v == imgSetting) {
	    showDialogInfoApp();
	}
    }
}
