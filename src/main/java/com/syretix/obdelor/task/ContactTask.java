/*
 * Downloads contact data on a background thread, parses it with Gson into a Contact, and on
 * success loads two URLs from it into the two WebViews passed to the constructor. The background
 * step writes the contact and contactEntity fields, and onPostExecute reads them on the main
 * thread. Before loading, each WebView is made transparent, has its cache cleared and is set to
 * software rendering. Each view is made visible once its page finishes, and the second view also
 * has JavaScript turned on. A null contact or a status other than "1" closes the progress dialog
 * and shows a parse-error dialog.
 */
package com.syretix.obdelor.task;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.API;
import com.syretix.obdelor.model.contact.Contact;
import com.syretix.obdelor.model.contact.ContactEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calverex.R;

import java.io.Reader;
import java.net.URL;

public final class ContactTask extends AsyncTask {
	/**
	 * Both stay null when the request or parsing throws before they are assigned.
	 */
	public ContactEntity contactEntity;
	public Contact contact;
	private BaseTrackedActivity activity;
	AlertDialogHelper loadingDialog;
	WebView webView;
	WebView secondWebView;
	
	public ContactTask(BaseTrackedActivity a, WebView contactView,
			WebView qrContactView) {
		activity = a;
		webView = contactView;
		secondWebView = qrContactView;
	}
	
	@Override
	protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new AlertDialogHelper(activity);
        loadingDialog.showProgress(activity
				.getResources().getString(R.string.loading));
	}	
	

	private Void fetchContact(){


    	// Any failure here leaves contact null, which onPostExecute reports as a parse error.
    	try {
    		
    		Reader contactReader = API.getData(new URL("https://api.streaming.example/contact/"));  
		    GsonBuilder builder = new GsonBuilder();  
		    Gson gson = builder.create();  
		    contact = gson.fromJson(contactReader,  Contact.class); 
		    contactEntity = contact.getData();
		    
 
    	} 
    	 catch (Exception e) {
             e.printStackTrace();
         }

    	return null;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchContact();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onPostExecute(Object result) {
		
    	try{
	    	// The null check comes first, so a failed fetch goes to the error branch instead of
	    	// throwing on getStatus.
	    	if(contact != null && contact.getStatus().toString().equalsIgnoreCase("1")){
	    		
    			if(loadingDialog != null)
    				AlertDialogHelper.dismissCurrent();
    			
				// The view is made visible only in onPageFinished, after its page has loaded.
				webView.setBackgroundColor(Color.TRANSPARENT);
				webView.clearCache(true);	
				webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
				webView.setWebViewClient(new WebViewClient(){
					@Override
					public void onPageFinished(WebView view, String url) {
	                    webView.setVisibility(View.VISIBLE);
	            }
				});
				// contact1 goes to the first view and contact2 to the second. Both come from the
				// entity set in fetchContact.
				webView.loadUrl(contactEntity.getContact1());
				
				secondWebView.setBackgroundColor(Color.TRANSPARENT);
				secondWebView.clearCache(true);
				secondWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
				
				secondWebView.getSettings().setJavaScriptEnabled(true);
				secondWebView.loadUrl(contactEntity.getContact2());
                secondWebView.setWebViewClient(new WebViewClient(){
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            secondWebView.setVisibility(View.VISIBLE);
                        }
                });


	    	}
	    	else{
	    		if(loadingDialog != null)
    				AlertDialogHelper.dismissCurrent();

				// The same helper is reused after dismissCurrent to show the error. Its title and
				// text come from string resources.
				loadingDialog.showErrorDialog(activity
						.getResources().getString(R.string.parse_error),
						activity .getResources()
								.getString(R.string.parse_text_error));
	    	}
	    	
	    	super.onPostExecute(result);
    	}
    	catch(Exception ex){
    		// Exceptions thrown while setting up the views are only printed.
    		ex.printStackTrace();
    	}
	}
}
