/*
 * Runs the app's JSON requests to a streaming backend and keeps their parsed results for the
 * screens that asked for them. Each call method resets the shared message, then hands a request
 * body, a URL and a matching JSONCallBack to a new JSONMethod. When the reply reaches that
 * callback, it parses the JSON, stores models in this singleton's fields and broadcasts an Intent
 * whose action is the endpoint constant, with a boolean "is_success" extra. Receivers then read
 * the stored data through the getters. So a getter is only meaningful after the success broadcast
 * for its action, and the single shared instance holds results across screens.
 */
package com.obdelor.controllibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdelor.entity.CategoryLiveEntity;
import com.obdelor.libs.AppPreferencesLib;
import com.obdelor.libs.Utilities;
import com.obdelor.model.CategoryShowModel;
import com.obdelor.model.FilmDetailModel;
import com.obdelor.model.FilmNewestModel;
import com.obdelor.model.LiveTvDetailModel;
import com.obdelor.model.LiveTvModel;
import com.obdelor.model.ShowTvModel;
import com.obdelor.model.UserModel;
import com.obdelor.model.VodTvDetailModel;
import com.obdelor.model.VodTvModel;
import com.obdelor.service.JSONCallBack;
import com.obdelor.service.JSONMethod;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObdeLorControllerLib {

	/**
	 * Result caches that only the callbacks below fill. Each list getter creates an empty list
	 * when its field is still null, so callers get an empty list rather than null before any
	 * response has arrived.
	 */
	private FilmDetailModel filmDetailModel;
	private ArrayList<CategoryLiveEntity> listCateLive;
	private ArrayList<CategoryShowModel> listCateShow;
	private ArrayList<CategoryLiveEntity> listCateVod;
	private ArrayList<VodTvDetailModel> listVodDetail;
	private ArrayList<VodTvModel> listVod;
	private ArrayList<ShowTvModel> listShow;
	private ArrayList<LiveTvDetailModel> listLiveDetail;
	private ArrayList<FilmNewestModel> listFilmNewest;
	private ArrayList<LiveTvModel> listLiveTv;

	/**
	 * Static and shared by every request. Each call method sets it to "Not Message!", and a
	 * callback overwrites it with the reply's "message" field, so the value reflects whichever
	 * reply was parsed last.
	 */
	private static String message;

	/**
	 * Falls back to "Not Message!" when no call has set the field yet, so a receiver that shows it
	 * never gets null.
	 */
	public String getMessage() {
		if (message == null) {
			message = "Not Message!";
		}
		return message;
	}

	/**
	 * Each constant does two jobs: it is the request URL and the Intent action broadcast when the
	 * reply is handled. A BroadcastReceiver must register for the same string to hear the result.
	 */
	public static String MD_CHECK_APP_VERSION = "https://api.streamapp.example/category/services_tv";
	public static String MD_USER_LOGIN = "https://api.streamapp.example/user/login";
	public static String MD_USER_SIGNUP = "https://api.streamapp.example/user/signup";
	public static String MD_GET_LIVE_TV = "https://api.streamapp.example/tv_channels";
	public static String MD_LIST_LIVE_DETAIL = "https://api.streamapp.example/tv_channels/detail";
	public static String MD_GET_NEWEST_MOVIES = "https://api.streamapp.example/hot/newest_movies";
	public static String MD_GET_BUNDLE_MOVIES = "https://api.streamapp.example/hot/newest_bundle_movies";
	public static String MD_GET_SINGLE_MOVIES = "https://api.streamapp.example/hot/newest_single_movies";
	public static String MD_GET_MOVIES_DETAIL = "https://api.streamapp.example/movie/movie_detail";
	public static String MD_GET_SHOW_DETAIL = "https://api.streamapp.example/show/show_detail";
	public static String MD_GET_CATE_SHOW = "https://api.streamapp.example/category/category_show";
	public static String MD_GET_SHOW_TV = "https://api.streamapp.example/show/show_category";
	public static String MD_LIST_VOD = "https://api.streamapp.example/tvod";
	public static String MD_LIST_VOD_DETAIL = "https://api.streamapp.example/tvod/detail";
	/**
	 * These two are only ever used as broadcast actions. callGetCateLive and callGetCateVod send
	 * their requests to full URLs written inline in those methods.
	 */
	public static String MD_LIST_CATEGORY_LIVE = "tv_channels/categories";
	public static String MD_LIST_CATEGORY_VOD = "tvod/categories";
	public static String MD_CHECK_SERVER = "https://api.streamapp.example/check_server_status";

	/**
	 * Holds the single instance. It is created on the first getInstance call and reused after
	 * that, so every screen shares the same caches and the same message.
	 */
	private static ObdeLorControllerLib dmmtController;

	// CONTRUCTER
	private ObdeLorControllerLib() {
	}

	/**
	 * Creates the instance lazily the first time it is called and returns the same object on every
	 * later call.
	 */
	public static ObdeLorControllerLib getInstance() {
		if (dmmtController == null) {
			dmmtController = new ObdeLorControllerLib();
		}
		return dmmtController;
	}

	// CheckVersion
	private String linkDownloadApk = "";

	public void setVersionApp(String versionApp) {
		this.versionApp = versionApp;
	}

	public String getVersionApp() {
		return versionApp;

	}

	public void setLinkDownloadApk(String linkDownloadApk) {
		this.linkDownloadApk = linkDownloadApk;
	}

	public String getLinkDownloadApk() {
		return linkDownloadApk;
	}

	
	/**
	 * Filled from the reply's "data.version" field on a successful version check, and empty before
	 * that.
	 */
	private String versionApp = "";

	/**
	 * Handles the version-check reply. It reads "message" first and then the "data" object. If
	 * "data" is missing or is not an object, org.json throws, the catch sends a false broadcast,
	 * and the message from this reply has already been stored.
	 */
	JSONCallBack checkAppVersionCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONObject objectResult = resultJson.getJSONObject("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					// Only the status string "1", compared without regard to case, counts as
					// success. Any other value broadcasts false and leaves versionApp and
					// linkDownloadApk as they were.
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						setVersionApp(Utilities.getDataString(objectResult,
								"version"));
						// The download link is the server's download_url with a fixed path
						// appended. For example, a base of "host/" becomes
						// "host/download/obdelor.apk". The base therefore needs to end with a
						// separator for the path to join correctly.
						setLinkDownloadApk(Utilities
								.getDataString(objectResult, "download_url")
								+ "download/obdelor.apk");
						sendMessage(activity, MD_CHECK_APP_VERSION, true);

					} else {// Thất bại
						
						sendMessage(activity, MD_CHECK_APP_VERSION, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_CHECK_APP_VERSION, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_CHECK_APP_VERSION, false);

			}
		}
	};

	/**
	 * Unlike most calls, this one sends the parameters as plain JSON text with no "request="
	 * prefix.
	 */
	public void callCheckAppVersion(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, JSONObjectParams.toString(), MD_CHECK_APP_VERSION,
				checkAppVersionCallBack, _isShowProgressBar);
	}

	// User Login
	public UserModel userModel;
	/**
	 * Both values are stashed here by callUserLogin before the request goes out, because the login
	 * callback needs them and receives only the activity and the reply text.
	 */
	private Boolean mIsRemember = false;
	private String sPassword = "";

	/**
	 * Returns an empty UserModel rather than null when no login has succeeded yet.
	 */
	public UserModel getUserModel() {
		if (userModel == null) {
			userModel = new UserModel();
		}
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	/**
	 * Handles the login reply. On status "1" it builds a new UserModel from "data" together with
	 * the password stashed at call time, then saves the remember flag, email and password to
	 * preferences. It broadcasts success only after those saves.
	 */
	JSONCallBack userLoginCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONObject objectResult = resultJson.getJSONObject("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						// A new model replaces any earlier one, so a failed login leaves the
						// previous userModel untouched.
						userModel = new UserModel();
						userModel.setData(objectResult, sPassword);
						// Save session
						new AppPreferencesLib(activity)
								.saveIsRemember(mIsRemember);
						// The saved user name and password come from the freshly built model, so
						// they reflect what UserModel.setData stored rather than the raw request
						// parameters.
						new AppPreferencesLib(activity).saveUserName(userModel
								.getEmail());
						new AppPreferencesLib(activity).savePassword(userModel
								.getPassword());
						sendMessage(activity, MD_USER_LOGIN, true);

					} else {// Thất bại
						
						sendMessage(activity, MD_USER_LOGIN, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_USER_LOGIN, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_USER_LOGIN, false);

			}
		}
	};

	/**
	 * mIsRemember and sPassword must be assigned before the request is started, since the callback
	 * reads them. A second login started before the first reply arrives overwrites both values.
	 */
	public void callUserLogin(Activity cont, JSONObject JSONObjectParams,
			Boolean isRemember, Boolean _isShowProgressBar, String _sPassword) {
		message = "Not Message!";
		mIsRemember = isRemember;
		sPassword = _sPassword;
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_USER_LOGIN, userLoginCallBack, _isShowProgressBar);
	}

	// User Signup
	JSONCallBack userSignupCallBack = new JSONCallBack() {
		// Signup reads only "status" and "message" and stores no model, so a receiver learns the
		// outcome from the "is_success" extra and getMessage alone.
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
                       
						sendMessage(activity, MD_USER_SIGNUP, true);
						
					} else {// Thất bại
						
						sendMessage(activity, MD_USER_SIGNUP, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_USER_SIGNUP, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_USER_SIGNUP, false);

			}
		}
	};

	/**
	 * The body is the parameters' JSON prefixed with "request=", the same form used by most calls
	 * below.
	 */
	public void callUserSignup(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_USER_SIGNUP, userSignupCallBack, _isShowProgressBar);
	}

	// Get Live TV
	public ArrayList<LiveTvModel> getListLiveTv() {
		if (listLiveTv == null) {
			listLiveTv = new ArrayList<LiveTvModel>();
		}
		return listLiveTv;
	}

	public void setListLiveTv(ArrayList<LiveTvModel> listLiveTv) {
		this.listLiveTv = listLiveTv;
	}

	/**
	 * Parses the "data" array into LiveTvModel items. An empty array is treated as failure even
	 * when the status is "1".
	 */
	JSONCallBack getLiveTvCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONArray listResult = resultJson.getJSONArray("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						if (listResult.length() > 0) {
							for (int i = 0; i < listResult.length(); i++) {
								LiveTvModel liveTvModel = new LiveTvModel();
								JSONObject objectResult = listResult
										.getJSONObject(i);
								liveTvModel.setData(objectResult);
								// Items are appended to the list already held, through the getter.
								// No new list is created first, so entries from earlier successful
								// calls stay in front of the new ones.
								getListLiveTv().add(liveTvModel);
							}
							sendMessage(activity, MD_GET_LIVE_TV, true);

						} else {
							sendMessage(activity, MD_GET_LIVE_TV, false);
							
						}

					} else {// Thất bại
						
						sendMessage(activity, MD_GET_LIVE_TV, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_GET_LIVE_TV, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_GET_LIVE_TV, false);

			}
		}
	};

	public void callGetLiveTv(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_GET_LIVE_TV, getLiveTvCallBack, _isShowProgressBar);
	}

	// List live: Details
	public ArrayList<LiveTvDetailModel> getListLiveDetail() {
		if (listLiveDetail == null) {
			listLiveDetail = new ArrayList<LiveTvDetailModel>();
		}
		return listLiveDetail;
	}

	/**
	 * Unlike the live TV list, this callback replaces listLiveDetail with a new list before
	 * filling it. A successful reply therefore holds only the channels from that reply.
	 */
	JSONCallBack getLiveDetailCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONArray listResult = resultJson.getJSONArray("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						if (listResult.length() > 0) {
							// The list is swapped only after status "1" and a non-empty array, so
							// on failure the previous details stay readable.
							listLiveDetail = new ArrayList<LiveTvDetailModel>();
							for (int i = 0; i < listResult.length(); i++) {
								LiveTvDetailModel vodDetailEn = new LiveTvDetailModel();
								JSONObject objectResult = listResult
										.getJSONObject(i);
								vodDetailEn.setData(objectResult);
								getListLiveDetail().add(vodDetailEn);
							}
							sendMessage(activity, MD_LIST_LIVE_DETAIL, true);

						} else {
							sendMessage(activity, MD_LIST_LIVE_DETAIL, false);
							
						}

					} else {// Thất bại
						
						sendMessage(activity, MD_LIST_LIVE_DETAIL, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_LIST_LIVE_DETAIL, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_LIST_LIVE_DETAIL, false);

			}
		}
	};

	/**
	 * The caller supplies the request URL, but the callback always broadcasts MD_LIST_LIVE_DETAIL.
	 * Receivers therefore see the same action whatever endpoint was used.
	 */
	public void callGetLiveDetail(Activity cont, JSONObject JSONObjectParams,String _method,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				_method, getLiveDetailCallBack, _isShowProgressBar);
	}

	// Get Newest Movies
	public void setListFilmNewest(ArrayList<FilmNewestModel> listFilmNewest) {
		this.listFilmNewest = listFilmNewest;
	}

	public ArrayList<FilmNewestModel> getListFilmNewest() {
		if (listFilmNewest == null) {
			listFilmNewest = new ArrayList<FilmNewestModel>();
		}
		return listFilmNewest;
	}

	/**
	 * Shared by the newest, bundle and single movie calls. It always broadcasts
	 * MD_GET_NEWEST_MOVIES and appends to the same listFilmNewest, so receivers cannot tell these
	 * three requests apart by action.
	 */
	JSONCallBack getNewestMoviesCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONArray listResult = resultJson.getJSONArray("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						if (listResult.length() > 0) {
							for (int i = 0; i < listResult.length(); i++) {
								FilmNewestModel newestModel = new FilmNewestModel();
								JSONObject objectResult = listResult
										.getJSONObject(i);
								newestModel.setData(objectResult);
								getListFilmNewest().add(newestModel);
							}
							sendMessage(activity, MD_GET_NEWEST_MOVIES, true);

						} else {
							sendMessage(activity, MD_GET_NEWEST_MOVIES, false);
							
						}

					} else {// Thất bại
						
						sendMessage(activity, MD_GET_NEWEST_MOVIES, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_GET_NEWEST_MOVIES, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_GET_NEWEST_MOVIES, false);

			}
		}
	};

	public void callGetNewestMovies(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_GET_NEWEST_MOVIES, getNewestMoviesCallBack,
				_isShowProgressBar);
	}

	/**
	 * Reuses getNewestMoviesCallBack, so its results land in getListFilmNewest and it reports
	 * under the newest-movies action.
	 */
	public void callGetBundleMovies(Activity cont,
			JSONObject JSONObjectParams, Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_GET_BUNDLE_MOVIES, getNewestMoviesCallBack,
				_isShowProgressBar);
	}

	/**
	 * Same sharing as callGetBundleMovies: the results go into listFilmNewest and the broadcast
	 * action is MD_GET_NEWEST_MOVIES.
	 */
	public void callGetSingleMovies(Activity cont,
			JSONObject JSONObjectParams, Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_GET_SINGLE_MOVIES, getNewestMoviesCallBack,
				_isShowProgressBar);
	}

	// Get film Detail
	public FilmDetailModel getFilmDetailModel() {
		if (filmDetailModel == null) {
			filmDetailModel = new FilmDetailModel();
		}
		return filmDetailModel;
	}

	/**
	 * Reads "data" as a single object and replaces filmDetailModel with a fresh model on success.
	 * Both the movie detail call and the show detail call route through here.
	 */
	JSONCallBack getMoviesDetailCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONObject objResult = resultJson.getJSONObject("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						// With org.json, getJSONObject throws rather than returning null when
						// "data" is absent. That case ends in the catch branch, which sends a
						// false broadcast.
						if (objResult != null) {
							filmDetailModel = new FilmDetailModel();
							filmDetailModel.setData(objResult);

							sendMessage(activity, MD_GET_MOVIES_DETAIL, true);

						} else {
							sendMessage(activity, MD_GET_MOVIES_DETAIL, false);
							
						}

					} else {// Thất bại
						
						sendMessage(activity, MD_GET_MOVIES_DETAIL, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_GET_MOVIES_DETAIL, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_GET_MOVIES_DETAIL, false);

			}
		}
	};

	public void callGetMoviesDetail(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_GET_MOVIES_DETAIL, getMoviesDetailCallBack,
				_isShowProgressBar);
	}

	/**
	 * Show details are parsed as a FilmDetailModel and broadcast under MD_GET_MOVIES_DETAIL, not
	 * MD_GET_SHOW_DETAIL, so a receiver has to listen for the movie-detail action.
	 */
	public void callGetShowDetail(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_GET_SHOW_DETAIL, getMoviesDetailCallBack,
				_isShowProgressBar);
	}

	// get Cate Show
	public void setListCateShow(ArrayList<CategoryShowModel> listCateShow) {
		this.listCateShow = listCateShow;
	}

	public ArrayList<CategoryShowModel> getListCateShow() {
		if (listCateShow == null) {
			listCateShow = new ArrayList<CategoryShowModel>();
		}
		return listCateShow;
	}

	/**
	 * Appends CategoryShowModel items to the existing list in the same way as the live TV
	 * callback. Earlier results are kept unless setListCateShow is used to replace the list.
	 */
	JSONCallBack getCateShowCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONArray listResult = resultJson.getJSONArray("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						if (listResult.length() > 0) {
							for (int i = 0; i < listResult.length(); i++) {
								CategoryShowModel cateShowModel = new CategoryShowModel();
								JSONObject objectResult = listResult
										.getJSONObject(i);
								cateShowModel.setData(objectResult);
								getListCateShow().add(cateShowModel);
							}
							sendMessage(activity, MD_GET_CATE_SHOW, true);

						} else {
							sendMessage(activity, MD_GET_CATE_SHOW, false);
							
						}

					} else {// Thất bại
					
						sendMessage(activity, MD_GET_CATE_SHOW, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_GET_CATE_SHOW, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_GET_CATE_SHOW, false);

			}
		}
	};

	public void callGetCateShow(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_GET_CATE_SHOW, getCateShowCallBack, _isShowProgressBar);
	}

	// get Show Tv
	public void setListShow(ArrayList<ShowTvModel> listShow) {
		this.listShow = listShow;
	}

	public ArrayList<ShowTvModel> getListShow() {
		if (listShow == null) {
			listShow = new ArrayList<ShowTvModel>();
		}
		return listShow;
	}

	/**
	 * Appends ShowTvModel items to listShow, keeping any items from earlier calls. An empty "data"
	 * array broadcasts false.
	 */
	JSONCallBack getShowTvCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONArray listResult = resultJson.getJSONArray("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						if (listResult.length() > 0) {
							for (int i = 0; i < listResult.length(); i++) {
								ShowTvModel showModel = new ShowTvModel();
								JSONObject objectResult = listResult
										.getJSONObject(i);
								showModel.setData(objectResult);
								getListShow().add(showModel);
							}
							sendMessage(activity, MD_GET_SHOW_TV, true);

						} else {
							sendMessage(activity, MD_GET_SHOW_TV, false);
							
						}

					} else {// Thất bại
						
						sendMessage(activity, MD_GET_SHOW_TV, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_GET_SHOW_TV, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_GET_SHOW_TV, false);

			}
		}
	};

	public void callGetShowTv(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_GET_SHOW_TV, getShowTvCallBack, _isShowProgressBar);
	}

	// DANH SACH VOD
	public ArrayList<VodTvModel> getListVod() {
		if (listVod == null) {
			listVod = new ArrayList<VodTvModel>();
		}
		return listVod;
	}

	public void setListVod(ArrayList<VodTvModel> listVod) {
		this.listVod = listVod;
	}

	/**
	 * Creates a new listVod on each non-empty successful reply, so the list holds only the latest
	 * page of VOD items.
	 */
	JSONCallBack getVodCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONArray listResult = resultJson.getJSONArray("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						if (listResult.length() > 0) {
							listVod = new ArrayList<VodTvModel>();
							for (int i = 0; i < listResult.length(); i++) {
								VodTvModel vodEn = new VodTvModel();
								JSONObject objectResult = listResult
										.getJSONObject(i);
								vodEn.setData(objectResult);
								getListVod().add(vodEn);
							}
							sendMessage(activity, MD_LIST_VOD, true);

						} else {
							sendMessage(activity, MD_LIST_VOD, false);
							
						}

					} else {// Thất bại
						
						sendMessage(activity, MD_LIST_VOD, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_LIST_VOD, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_LIST_VOD, false);

			}
		}
	};

	public void callGetVod(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_LIST_VOD, getVodCallBack, _isShowProgressBar);
	}

	// DANH SACH VOD DETAIL
	public ArrayList<VodTvDetailModel> getListVodDetail() {
		if (listVodDetail == null) {
			listVodDetail = new ArrayList<VodTvDetailModel>();
		}
		return listVodDetail;
	}

	public void setListVodDetail(ArrayList<VodTvDetailModel> listVodDetail) {
		this.listVodDetail = listVodDetail;
	}

	JSONCallBack getVodDetailCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				// Here "data" is an object, not an array. Its length() counts keys, and the loop
				// below turns each key into a list entry.
				JSONObject listResult = resultJson.getJSONObject("data");
				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						if (listResult.length() > 0) {
							listVodDetail = new ArrayList<VodTvDetailModel>();
							// entries are keyed "1".."n"
							for (int i = 0; i < listResult.length(); i++) {
								VodTvDetailModel vodDetailEn = new VodTvDetailModel();
								// Looks up the keys "1", "2" and so on, up to the key count. If
								// any key in that range is missing, getJSONObject throws and the
								// whole reply is reported as a failure.
								JSONObject objectResult = listResult
										.getJSONObject(""+(i+1));
								vodDetailEn.setData(objectResult);
								getListVodDetail().add(vodDetailEn);
							}
							// Reverses the key order after loading. For example, keys "1", "2",
							// "3" end up as entries 3, 2, 1, so index 0 holds the highest-numbered
							// key.
							Collections.reverse(getListVodDetail());
							sendMessage(activity, MD_LIST_VOD_DETAIL, true);

						} else {
							sendMessage(activity, MD_LIST_VOD_DETAIL, false);
							
						}

					} else {// Thất bại
						
						sendMessage(activity, MD_LIST_VOD_DETAIL, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_LIST_VOD_DETAIL, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_LIST_VOD_DETAIL, false);

			}
		}
	};

	public void callGetVodDetail(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, "request=" + JSONObjectParams.toString(),
				MD_LIST_VOD_DETAIL, getVodDetailCallBack, _isShowProgressBar);
	}

	// Cate
	public void setListCateLive(ArrayList<CategoryLiveEntity> listCateLive) {
		this.listCateLive = listCateLive;
	}

	// CATEGORY LIVE

	public ArrayList<CategoryLiveEntity> getListCateLive() {
		if (listCateLive == null) {
			listCateLive = new ArrayList<CategoryLiveEntity>();
		}
		return listCateLive;
	}

	/**
	 * Sends plain JSON with no "request=" prefix to an inline URL. The reply is broadcast under
	 * the relative MD_LIST_CATEGORY_LIVE string.
	 */
	public void callGetCateLive(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, JSONObjectParams.toString(),
				"https://api.streamapp.example/tv_channels/categories",
				getCateLiveCallBack, _isShowProgressBar);
	}

	/**
	 * Ignores the "status" field entirely: success means only that "data" is a non-empty array.
	 * The list is rebuilt from scratch each time, so it never accumulates entries.
	 */
	JSONCallBack getCateLiveCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONArray listResult = resultJson.getJSONArray("data");
				if (result != null) {
					if (listResult.length() > 0) {
						listCateLive = new ArrayList<CategoryLiveEntity>();
						CategoryLiveEntity cateliveEnAll = new CategoryLiveEntity();
						// Inserts a synthetic first entry with id "-1" labelled "Tất cả" ahead of
						// the server's categories. For example, two categories from the server
						// give a three-entry list with this entry at index 0.
						cateliveEnAll.setsIdCate("-1");
						cateliveEnAll.setsNameCate("Tất cả");
						listCateLive.add(cateliveEnAll);
						for (int i = 0; i < listResult.length(); i++) {
							CategoryLiveEntity cateliveEn = new CategoryLiveEntity();
							JSONObject objectResult = listResult
									.getJSONObject(i);
							cateliveEn.setData(objectResult);
							listCateLive.add(cateliveEn);
						}
						sendMessage(activity, MD_LIST_CATEGORY_LIVE, true);

					} else {
						sendMessage(activity, MD_LIST_CATEGORY_LIVE, false);

					}
				} else {
					// Không thành công

					sendMessage(activity, MD_LIST_CATEGORY_LIVE, false);

				}
			} catch (Exception e) {

				sendMessage(activity, MD_LIST_CATEGORY_LIVE, false);

			}
		}
	};

// CategoryVod
	public ArrayList<CategoryLiveEntity> getListCateVod() {
		if (listCateVod == null) {
			listCateVod = new ArrayList<CategoryLiveEntity>();
		}
		return listCateVod;
	}

	/**
	 * Same request form as callGetCateLive: the JSON body has no prefix, and the category URL is
	 * written inline.
	 */
	public void callGetCateVod(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		message = "Not Message!";
		new JSONMethod(cont, JSONObjectParams.toString(),
				"https://api.streamapp.example/tvod/categories", getCatevodCallBack,
				_isShowProgressBar);
	}

	/**
	 * Mirrors the live-category callback for VOD categories. It does not check status, it rebuilds
	 * listCateVod with the "-1" entry first, and an empty "data" array broadcasts false.
	 */
	JSONCallBack getCatevodCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");
				JSONArray listResult = resultJson.getJSONArray("data");
				if (result != null) {
					if (listResult.length() > 0) {
						listCateVod = new ArrayList<CategoryLiveEntity>();
						CategoryLiveEntity cateVodEnAll = new CategoryLiveEntity();
						cateVodEnAll.setsIdCate("-1");
						cateVodEnAll.setsNameCate("Tất cả");
						listCateVod.add(cateVodEnAll);
						for (int i = 0; i < listResult.length(); i++) {
							CategoryLiveEntity cateVodEn = new CategoryLiveEntity();
							JSONObject objectResult = listResult
									.getJSONObject(i);
							cateVodEn.setData(objectResult);
							listCateVod.add(cateVodEn);
						}
						sendMessage(activity, MD_LIST_CATEGORY_VOD, true);

					} else {
						sendMessage(activity, MD_LIST_CATEGORY_VOD, false);

					}
				} else {
					// Không thành công

					sendMessage(activity, MD_LIST_CATEGORY_VOD, false);

				}
			} catch (Exception e) {

				sendMessage(activity, MD_LIST_CATEGORY_VOD, false);

			}
		}
	};

	// checkServer

	public void callCheckServer(Activity cont, JSONObject JSONObjectParams,
			Boolean _isShowProgressBar) {
		// Sends plain JSON with no prefix. Only the status in the reply matters here.
		message = "Not Message!";
		new JSONMethod(cont, JSONObjectParams.toString(), MD_CHECK_SERVER,
				getCheckServerCallBack, _isShowProgressBar);
	}

	/**
	 * Reads no "data" field, so a reply with status "1" succeeds even when it carries no data. A
	 * reply that is not valid JSON ends in the catch branch, which broadcasts false.
	 */
	JSONCallBack getCheckServerCallBack = new JSONCallBack() {
		public void callResult(Activity activity, String result, long time) {

			try {
				JSONObject resultJson = new JSONObject(result);
				
				message = Utilities.getDataString(resultJson, "message");

				if (result != null) {
					String status = Utilities.getDataString(resultJson,
							"status");
					if (status.equalsIgnoreCase("1")) {// Thành công và trả về
						sendMessage(activity, MD_CHECK_SERVER, true);

					} else {// Thất bại
						
						sendMessage(activity, MD_CHECK_SERVER, false);

					}
				} else {
					// Không thành công
					
					sendMessage(activity, MD_CHECK_SERVER, false);

				}
			} catch (Exception e) {
				
				sendMessage(activity, MD_CHECK_SERVER, false);

			}
		}
	};

	/**
	 * Every callback ends here. The action string is the endpoint constant passed in, and
	 * "is_success" carries the outcome. Any Context can be passed, and the callbacks pass the
	 * Activity they were given.
	 */
	public void sendMessage(Context cont, String Action, Boolean isSuccess) {
		Intent intent = new Intent(Action);
		intent.putExtra("is_success", isSuccess);
		cont.sendBroadcast(intent);
	}
}
