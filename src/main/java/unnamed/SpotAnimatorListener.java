/*
 * Finishes a SpotDialog's exit animation: on end or cancel it clears isAnimating, so hide can act
 * again, and then dismisses the dialog.
 */
package unnamed;

import android.animation.Animator;

class SpotAnimatorListener implements Animator.AnimatorListener {
		final SpotDialog spot;

		SpotAnimatorListener(SpotDialog spot) {
			this.spot = spot;
		}

		public void onAnimationCancel(Animator animator) {
			spot.isAnimating = false;
			spot.dismiss();
		}

		public void onAnimationEnd(Animator animator) {
			spot.isAnimating = false;
			spot.dismiss();
		}

		public void onAnimationRepeat(Animator animator) {
		}

		public void onAnimationStart(Animator animator) {
		}
	}
