package unnamed;

import android.view.View;

/**
 * Told how a sliding sheet moves: ViewFader follows it with the alpha of its AlphaHolder.
 */
public interface SlideListener
{
	void onStateChanged(int state);

	void onSlide(View bottomsheet, float slideOffset);

	void onHidden(View bottomsheet);

	void onShown(View bottomsheet);
}
