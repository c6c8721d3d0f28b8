// Stand-in for the Google Mobile Ads SDK's AdView (no ad server here): a plain blank banner, as wide
// as its holder and as high as its AdSize, that never gets an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "no banner for " + adUnitId + ": there is no ad server");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int height = adSize == null ? 0 : Math.round(adSize.getHeight() * density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
}
