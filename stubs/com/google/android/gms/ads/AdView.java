// Stand-in for AdMob's AdView: a plain view of its ad size that a click opens.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private AdSize adSize = AdSize.BANNER;
	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdOpened();
			}
		});
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Answers at once and fills any non-empty unit id, while AdMob loads over the network and
		// reports later.
		if (TextUtils.isEmpty(adUnitId)) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		} else {
			listener.onAdLoaded();
		}
	}

	public void pause() {
		Log.d("AdMob", "banner refresh paused");
	}

	public void resume() {
		Log.d("AdMob", "banner refresh resumed");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
