package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;

/**
 * Started by UpdateAlarmScheduler: with a TaskRequest in the extra "" it takes the request, and on
 * every start (the alarms bring none) it runs what is pending through AdDownloadManager.
 */
public class DownloadService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			Serializable request = intent.getSerializableExtra("");
			if (request instanceof TaskRequest) {
				PendingTaskRunner.add((TaskRequest) request);
			}
		}
		PendingTaskRunner.run(this);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
