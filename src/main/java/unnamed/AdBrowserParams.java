package unnamed;

import java.io.Serializable;

/**
 * What AdBrowser shows: the URL, the WebAdView mode it is shown in, and the animation (SpotAnimator
 * type and duration) its page comes in with.
 */
public class AdBrowserParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int animType;

	private final int animDuration;

	private String url;

	private int mode;

	public AdBrowserParams(int animType, int animDuration) {
		this.animType = animType;
		this.animDuration = animDuration;
	}

	public int getAnimType() {
		return animType;
	}

	public int getAnimDuration() {
		return animDuration;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
