package unnamed;

import android.content.Context;
import android.widget.Button;

import com.brarofen.ads.sdk.R;

/**
 * The confirm button of a spot's tips layer: a click on it opens the ad.
 */
public class TipsButton extends Button {

	public TipsButton(Context context) {
		super(context);
		setText(R.string.spot_open);
	}
}
