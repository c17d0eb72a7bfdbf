package unnamed;

/**
 * What happened to an ad (type 2: a click on a spot), where (the source app) and on what (the
 * target app).
 */
public class AdEvent {

	private final int spotId;

	private final int type;

	private AdEventSource source;

	private AdEventTarget target;

	public AdEvent(int spotId, int type) {
		this.spotId = spotId;
		this.type = type;
	}

	public int getSpotId() {
		return spotId;
	}

	public int getType() {
		return type;
	}

	public AdEventSource getSource() {
		return source;
	}

	public void setSource(AdEventSource source) {
		this.source = source;
	}

	public AdEventTarget getTarget() {
		return target;
	}

	public void setTarget(AdEventTarget target) {
		this.target = target;
	}
}
