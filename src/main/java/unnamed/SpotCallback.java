package unnamed;

/**
 * What an app hears of its spot: shown, failed to show (its picture is not ready), closed.
 */
public interface SpotCallback {

	void onShow();

	void onFail();

	void onClose();
}
