/*
 * Follows a sliding bottom sheet, keeping the AlphaHolder's alpha in step with its offset and,
 * once setFade is called, switching to a hidden or shown colour when the sheet settles. The colour
 * goes to the FaderListener when one is set, otherwise to a platform implementation picked once by
 * SDK level.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

@Deprecated
public class ViewFader implements SlideListener
{
	private static final FaderImpl sImpl;
	Activity activity;
	private int hiddenColor, shownColor;
	private AlphaHolder alphaHolder;
	private FaderListener listener;
	/**
	 * Whatever the implementation returned last is passed back into the next apply.
	 */
	private Object animator;
	private boolean fadeEnabled;
	
	/**
	 * Chosen once per process, so every instance uses the same implementation.
	 */
	static
	{
		final int sdk = Build.VERSION.SDK_INT;
		if(sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			sImpl = new JellybeanMr2FaderImpl();
		else if(sdk >= Build.VERSION_CODES.HONEYCOMB)
			sImpl = new HoneycombFaderImpl();
		else
			sImpl = new BaseFaderImpl();
	}
	
	public ViewFader(Activity activity, AlphaHolder alphaHolder)
	{
		this.activity = activity;
		this.alphaHolder = alphaHolder;
	}

	/**
	 * Switches the window fade on: onHidden brings the window's background to hiddenColor and
	 * onShown to shownColor, or hands the colour to the listener when one is given.
	 */
	public void setFade(int hiddenColor, int shownColor, FaderListener listener)
	{
		this.hiddenColor = hiddenColor;
		this.shownColor = shownColor;
		this.listener = listener;
		this.fadeEnabled = true;
	}

	@Override
	public void onStateChanged(int state)
	{
	}
	
	@Override
	public void onSlide(View bottomsheet, float slideOffset)
	{
		float alpha = alphaHolder.getAlpha();

		// Above half, the offset can only raise alpha; below half, only lower it: with alpha 0.2,
		// an offset of 0.75 gives 0.5; with alpha 0.8, an offset of 0.25 gives 0.5.
		if (slideOffset > 0.5f) {
		    alpha = Math.max(alpha, Math.max(0.f, slideOffset - 0.5f) * 2);
		} else {
		    alpha = Math.min(alpha, slideOffset * 2);
		}
		alphaHolder.setAlpha(alpha);
	}

	@Override
	public void onHidden(View bottomsheet)
	{
		alphaHolder.setAlpha(0.f);
		if(fadeEnabled)
			animateTo(hiddenColor);
	}

	@Override
	public void onShown(View bottomsheet)
	{
		alphaHolder.setAlpha(1.f);
		if(fadeEnabled)
			animateTo(shownColor);
	}
	
	void animateTo(int color)
	{
		if(this.listener != null)
			listener.update(color);
		else
			animator = sImpl.apply(animator, activity, color);
	}
}
