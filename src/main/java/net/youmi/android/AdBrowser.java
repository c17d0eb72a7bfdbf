package net.youmi.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.AdBrowserParams;
import unnamed.AdShowListener;
import unnamed.SpotAnimator;
import unnamed.WebAdView;

/**
 * The in-app browser of ad links: shows the URL of the AdBrowserParams it is started with in a
 * WebAdView of the params' mode, the page coming in with the params' animation (SpotAnimator type
 * 1 or 2).
 */
public class AdBrowser extends Activity implements AdShowListener {

	public static final String EXTRA_PARAMS = "aca5522945c72310f9f22b333c68f2b3";

	private WebAdView webAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdBrowserParams params = (AdBrowserParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
		if (params == null) {
			finish();
			return;
		}
		webAdView = new WebAdView(this, this, params.getMode(), null, params.getUrl(), null, 0, null, null);
		View page = webAdView.getCurrentView();
		setContentView(page);
		if (params.getAnimType() == 1) {
			SpotAnimator.playFadeIn(this, page, params.getAnimDuration());
		} else if (params.getAnimType() == 2) {
			SpotAnimator.playZoomIn(this, page, params.getAnimDuration());
		}
		webAdView.loadUrl(params.getUrl());
	}

	public Activity getActivity() {
		return this;
	}
}
