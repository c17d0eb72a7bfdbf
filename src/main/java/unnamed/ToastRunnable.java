/*
 * Runnable that shows its message as a long Toast using the owning listener's application context.
 */
package unnamed;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	
	final ToastListener owner;
	final String message;
	
	ToastRunnable(ToastListener toastListener , String message) {
		this.owner = toastListener;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(owner.appContext, message , Toast.LENGTH_LONG).show();
	}
	
}
