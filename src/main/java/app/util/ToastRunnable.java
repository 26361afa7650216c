/*
 * Shows a fixed success message about updated movies, series and live content as a custom toast on
 * the given activity, for the stored duration.
 */
package app.util;

import android.app.Activity;

public final class ToastRunnable implements Runnable {

	public final Activity activity;
	public final String message;
	public final int duration;

	public ToastRunnable(Activity activity, int duration) {
		this.activity = activity;
		this.message = "Movies, Series and Live updated successfully";
		this.duration = duration;
	}

	@Override
	public final void run() {
		Activity activity = this.activity;
		String message = this.message;
		int duration = this.duration;

		// A null activity makes the run a no-op.
		if (activity != null) {
			if (!message.isEmpty()) {
				CustomToast.factory.makeText(activity, message, duration, 1).show();
			}
		}
	}

}
