// Stand-in for the Google Mobile Ads SDK's AdView (the SDK is not served here): a blank view; each load is a loaded ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports loaded at once; the SDK fetches an ad first.
	 */
	public void loadAd(AdRequest request) {
		listener.onAdLoaded();
	}

	public void destroy() {}
}
