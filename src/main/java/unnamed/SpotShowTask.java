/*
 * Runs one second after a spot is shown. It adds and fades in the close button, stores the current
 * time as "lastShowTime" in SpotManager's preferences, and reports the close statistic.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

class SpotShowTask implements Runnable {
	
	final SpotDialog spot;

	SpotShowTask(SpotDialog spot) {
		this.spot = spot;
	}

	public void run() {
		try {
			// If the dialog was dismissed within that second, rootLayout is null and the task does
			// nothing; any later exception is swallowed.
			if(spot.rootLayout == null || spot.closeButton == null){
				return;
			}
			spot.firstShow = false;
			spot.rootLayout.addView(spot.closeButton);
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				try{
					if(spot.imageView != null){
						SpotAnimator.playFadeIn(spot.context, spot.closeButton, 500 );
					}
				}catch(Throwable t){
					t.printStackTrace();
				}
			}
			SharedPreferences sharedPreferences = spot.context.getSharedPreferences(SpotManager.prefName,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("lastShowTime", System.currentTimeMillis() );
			editor.commit();
			spot.reportClose();
		} catch (Exception ex) {
		}
	}
}
