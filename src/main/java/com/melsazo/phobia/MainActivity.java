/*
 * Shows phobia names from a string-array resource one at a time behind a start screen. onCreate
 * hides the browsing views and routes every button to the shared onClick; it also attaches a
 * search watcher and a swipe listener. Pressing start reveals the browsing views, sets started and
 * requests a banner ad. Next/back buttons, swipes, the random button and search all write the
 * shared index field and then display fears[index], so index has to stay within 0 to fears.length
 * - 1. Swipes do nothing until started is true.
 */
package com.melsazo.phobia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements OnClickListener {
	
	ScrollView ll;
	RelativeLayout rl;
	EditText searchbar;
	TextView clean, fearNameText;

	Animation swipeRight, swipeLeft;
	
	Button right, left, rand, start;
	Button other, share, rate, email;
	
	/**
	 * Filled once in onCreate; every navigation path reads fears[index], so this must not be
	 * empty.
	 */
	String[] fears;
	/**
	 * X positions of the current gesture on rl; they are compared on release to detect a swipe.
	 */
	float startPoint;
	float endPoint;
	int index = 0;
	
	AdRequest adRequest;
    AdView adView;
    
	boolean started = false;
	/**
	 * Counts loaded ads for the notice toast in onAdLoaded; it cycles through 1 to 4.
	 */
	int adAppear = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		setContentView(R.layout.activity_main);

		adView = (AdView) this.findViewById(R.id.adView);
        // Built once here and reused; an ad is only requested when start is pressed in onClick.
        adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("DB706EA79B8589BFBDAD52C966DA05A8")
        .addTestDevice("2C949FF6436D323146836D7784381F2E")
                .build();
        
        adView.setAdListener(new AdListener() {
              @Override
              public void onAdClosed() {
                      super.onAdClosed();
                      // Destroys the banner view once an opened ad has been closed.
                      adView.destroy();
              }

              @Override
              public void onAdFailedToLoad(int errorCode) {
                      super.onAdFailedToLoad(errorCode);
              }

              @Override
              public void onAdLeftApplication() {
                      super.onAdLeftApplication();
              }

              @Override
              public void onAdLoaded() {
                      super.onAdLoaded();
                      // Show the ad notice once every four loaded ads
                      if(adAppear == 4) adAppear = 0;
                        if(adAppear == 0){
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.ad), Toast.LENGTH_LONG).show();
                        Log.v("STATE", "message shown");
                        }
                        // Trace: the first load sees 0, shows the toast and counts to 1. Loads two
                        // to four raise the count to 4. The fifth load resets it to 0 and shows
                        // the toast again.
                        adAppear++;
                        Log.v("STATE", "adshow = " + String.valueOf(adAppear));
              }

              @Override
              public void onAdOpened() {
                      super.onAdOpened();
              }
      });
		
		//	LOAD ANIMATIONS
		swipeRight = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
		swipeLeft = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
		
		//	LOAD FEARS TEXT TO THE ARRAY
		fears = getResources().getStringArray(R.array.fears_array);
		
		//	FIND HOME BUTTONS BY THEIR IDs
		other = (Button) findViewById(R.id.other);
		share = (Button) findViewById(R.id.share);
		rate = (Button) findViewById(R.id.rate);
		email = (Button) findViewById(R.id.email);
		
		//	SET THEIR ONCLICKLISTENERS
		other.setOnClickListener(this);
		share.setOnClickListener(this);
		rate.setOnClickListener(this);
		email.setOnClickListener(this);
		
		//	FIND OTHER BUTTONS BY THEIR IDs
		right = (Button) findViewById(R.id.next);
		right.setOnClickListener(this);
		
		left = (Button) findViewById(R.id.back);
		left.setOnClickListener(this);
		
		rand = (Button) findViewById(R.id.rand);
		rand.setOnClickListener(this);
		
		start = (Button) findViewById(R.id.start);
		start.setOnClickListener(this);
		
		clean = (TextView) findViewById(R.id.clear);
		clean.setVisibility(View.INVISIBLE);
		clean.setOnClickListener(this);
		
		ll = (ScrollView) findViewById(R.id.ll);
		
		rl = (RelativeLayout) findViewById(R.id.rl);

		fearNameText = (TextView) findViewById(R.id.fear_name_text);
		// The first entry is set now, but the text stays hidden until start is pressed.
		fearNameText.setText(fears[index]);
				
		searchbar = (EditText) findViewById(R.id.searchbar);
		searchbar.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Only non-empty text triggers a search. When the box is emptied by typing, the
				// clear label stays visible and the current entry is kept.
				if (searchbar.getText().toString().length() > 0){
					search();
					clean.setVisibility(View.VISIBLE);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}});
		
		
		rl.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					
					startPoint = event.getX();
					Log.v("Action down,...", String.valueOf(event.getX()));
					break;
				case MotionEvent.ACTION_MOVE:
					
					endPoint = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					
					endPoint = event.getX();
					
					// A swipe needs more than 100 pixels of travel. Trace: down at 300 and up at
					// 450 moves back one entry because 450 > 400; up at 150 moves forward because
					// 150 < 200; anything in between does nothing. The index checks stop at either
					// end of the array.
					if (endPoint > startPoint + 100 && started == true && index > 0){
						index--;
						ll.startAnimation(swipeRight);
						fearNameText.setText(fears[index]);
					}
						if (endPoint < startPoint - 100 && started == true && index < fears.length - 1){
						index ++;
						ll.startAnimation(swipeLeft);
						fearNameText.setText(fears[index]);	
					}
					
						
					endPoint = startPoint;
					
					break;
				}
				
				// Returning true consumes ACTION_DOWN, so the move and up events of the same
				// gesture keep arriving here.
				return true;
			}
		});
		
		// Browsing views start hidden; the start case in onClick reveals them and hides the home
		// buttons.
		ll.setVisibility(View.INVISIBLE);
		
	fearNameText.setVisibility(View.INVISIBLE);
	searchbar.setVisibility(View.INVISIBLE);
	left.setVisibility(View.INVISIBLE);
	rand.setVisibility(View.INVISIBLE);
	right.setVisibility(View.INVISIBLE);
	}
	
	
	//	SEARCH IF TEXT IN THE EDITTEXT IS FOUND IN THE STRING ARRAY
	public void search(){
		
		// Finds the first entry in array order whose lowercased text contains the lowercased
		// query. It slides a window the query's length along each entry; for "ara" against
		// "Arachnophobia" the window at offset 0 matches. With no match, index and the shown text
		// stay unchanged.
		String search = searchbar.getText().toString().toLowerCase();
		
		for (int i = 0; i < fears.length; i++){
			Log.v("TAG", "Country index = " + String.valueOf(i) + "\nCountry = " + fears[i]);
			
			// The loop bound is entry length minus query length plus one. An entry shorter than
			// the query therefore gets no iterations, and substring never runs past its end.
			for (int a = 0; a < fears[i].length()-search.length()+1; a++){
				
				Log.v("TAG", fears[i].toLowerCase().substring(a,a+search.length()));
				
				if (search.length() > 0){
					if (search.equals(fears[i].toLowerCase().substring(a,a+search.length())))
					{
						index = i;
						fearNameText.setText(fears[index]);
						// skip the remaining entries once a match is found
						i = fears.length - 1;
						// The break leaves only the inner loop; the outer i++ then reaches
						// fears.length and ends the search.
						break;
					}
				}
				}
			}
		}

	//	SET BUTTON ONCLICK ACTIONS
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		
		case R.id.clear:
			// Setting empty text fires onTextChanged again, but its length check skips the search.
			if (searchbar.getText().toString().length() > 0){	
				searchbar.setText("");
				clean.setVisibility(View.INVISIBLE);
			}
			break;
			
		case R.id.start:
			
			ll.setVisibility(View.VISIBLE);
			
			fearNameText.setVisibility(View.VISIBLE);
			searchbar.setVisibility(View.VISIBLE);
			left.setVisibility(View.VISIBLE);
			rand.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			start.setVisibility(View.INVISIBLE);
			share.setVisibility(View.INVISIBLE);
			email.setVisibility(View.INVISIBLE);
			rate.setVisibility(View.INVISIBLE);
			other.setVisibility(View.INVISIBLE);
			started = true;
			// Loads a fresh request on each press of start; the start button is hidden right
			// after, so this normally runs once.
			adView.loadAd(adRequest);
			break;
		case R.id.share:
			// Shares plain text built from three string resources through the system chooser.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
 
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					getResources().getString(R.string.app_name) + "\n" +
					getResources().getString(R.string.share) +
					getResources().getString(R.string.free_on_gp));
 
			startActivity(Intent.createChooser(shareIntent, "Share via"));
			
			break;
			
		case R.id.rate:
			try {
				// Tries the store app's market URI first. If no app handles it, the catch shows a
				// toast and opens the web store page instead.
				Intent gotoRate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.christmasrelax"));
				  startActivity(gotoRate);
				}
				catch (android.content.ActivityNotFoundException anfe) {
					Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
				  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.examplestudio.christmasrelax")));
				}
			break;
			
		case R.id.email:
			// Finishing before starting Em removes this activity, so going back from Em does not
			// return to it.
			finish();
			Intent emailActivity = new Intent(this, Em.class);
			startActivity(emailActivity);
			
			break;
		case R.id.other:
			try
			{
				Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplestudio"));
			  startActivity(gotoOthers);
			}
			catch (android.content.ActivityNotFoundException anfe) {
				Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
			  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=examplestudio")));
			}
			break;
			
		case R.id.rand:
			// Math.random() is in [0,1), so the result spans 0 to length - 1 inclusive. With 10
			// entries, 0.97 × 9 = 8.73 rounds to 9. The two end indexes are half as likely as the
			// others because each covers only half a rounding interval.
			index = (int) Math.round(Math.random() * (fears.length - 1));
			ll.startAnimation(swipeLeft);
			fearNameText.setText(fears[index]);
			break;
			
		case R.id.back:
			// Same lower bound as the swipe check, so back stops at the first entry.
			if (index > 0){
				index--;
				ll.startAnimation(swipeRight);
				fearNameText.setText(fears[index]);
			}
			break;
			
		case R.id.next:
			// Stops at the last entry, keeping index a valid array position.
			if (index < fears.length - 1){
				index++;
				ll.startAnimation(swipeLeft);
				fearNameText.setText(fears[index]);
			}
			break;
		}
			
	}
}
