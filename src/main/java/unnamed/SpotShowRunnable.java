/*
 * Lets SpotDialog.run post show to the main looper.
 */
package unnamed;

class SpotShowRunnable implements Runnable {
	final SpotDialog spot;

	SpotShowRunnable(SpotDialog spot) {
		this.spot = spot;
	}

	public void run() {
		spot.show();
	}
}
