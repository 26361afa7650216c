/*
 * Retries a recording download: each run bumps the shared RecordingManager.retryCount, shows the
 * new count out of 5 in a 3000 ms toast, then calls startDownload again with the stored arguments.
 */
package app.util;

import android.content.Context;

import com.velbevel.devplayer.activities.AppActivity;

import kotlin.jvm.internal.Ref;
import app.ui.ToastHelper;

public final class DownloadRetryBracketRunnable implements Runnable {

	public final Context context;
	public final Ref.ObjectRef fileName;
	public final long size;
	public final String downloadUrl;

	public DownloadRetryBracketRunnable(
			Context context,
			Ref.ObjectRef fileName,
			long size,
			String downloadUrl
	) {
		this.context = context;
		this.fileName = fileName;
		this.size = size;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void run() {
		RecordingManager manager = RecordingManager.INSTANCE;
		// The count is incremented before the message is built, so a count of 1 shows Retrying
		// (2/5).
		RecordingManager.retryCount++;
		String message = "Retrying (" + RecordingManager.retryCount + '/' + 5 + ')';
		ToastHelper.showToast(AppActivity.AppContextHolder, CustomToast.factory, message, 3000, 3);
		// fileName is read from its Ref holder when run executes, not when the runnable is
		// constructed.
		manager.startDownload(context, (String) fileName.element, size, downloadUrl);
	}

}
