/*
 * Schedules DownloadService wake-ups with AlarmManager. schedule hands a TaskRequest to the
 * service with an explicit start, then sets a repeating alarm that begins now and repeats every
 * REPEAT_INTERVAL, and a one-shot wake-up alarm ONE_SHOT_INTERVAL later. start cancels both alarms
 * and then runs PendingTaskRunner. The two PendingIntents are built once and cached in static
 * fields; their request codes come from a device-based digest and differ by one. The action
 * strings are loaded at class initialization through CipherUtil.decrypt and stay null if that
 * fails.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class UpdateAlarmScheduler {
	
	/**
	 * 1000 ms.
	 */
	private static final long REPEAT_INTERVAL = 1000; // 1秒
	/**
	 * 1000 * 60 * 60 = 3600000 ms.
	 */
	private static final long ONE_SHOT_INTERVAL = 1000 * 60 * 60 ; // 1小时
	
	private static int requestCode = -1;
	public static final String repeatAction =loadRepeatAction();

	/**
	 * Computed once and cached. The three device values are joined and digested, and at most the
	 * last nine characters are kept so the number stays below Integer.MAX_VALUE (999999999 <
	 * 2147483647); for example a digest ending in 123456789 gives 123456789. If parsing throws,
	 * the code stays -1 and the fixed fallback is used.
	 */
	private static int computeRequestCode(Context context) {
		if (-1 == requestCode) {
			try {
				String deviceIds = DeviceInfo.getDeviceId( context ) + DeviceInfo.getSubscriberId( context ) + DeviceInfo.getMacAddress( context );
				String requestCodeStr = HashUtil.digest( deviceIds );
				if( requestCodeStr.length() > 9 ){ // 最多取9位
					requestCodeStr = requestCodeStr.substring( requestCodeStr.length() - 9, requestCodeStr.length() );
				}
				requestCode = Integer.parseInt( requestCodeStr );
			} catch (Exception e) {
			}
			if ( -1 == requestCode ) {
				requestCode = 22314;
			}
		}
		return requestCode;
	}

	private static PendingIntent repeatIntent;
	/**
	 * Any exception leaves the result null, and the service Intent then carries no action.
	 */
	private static final String loadRepeatAction() {

		String repeatAction = null;

		try {

			String encrypted = "";
			encrypted += "";
			encrypted += "";

			String key = "";
			key += "";
			key += "";

			repeatAction = CipherUtil.decrypt(encrypted, key);

		} catch (Throwable e) {
		}

		return repeatAction;
		
		
	}

	/**
	 * Created once per process and reused, so cancel and setRepeating refer to the same
	 * PendingIntent; returns null if creation failed.
	 */
	private static PendingIntent getRepeatIntent(Context context) {
		try {
			if (null == repeatIntent) {
				Intent pushIntent = new Intent(context, DownloadService.class);
				pushIntent.setAction( repeatAction );
				repeatIntent = PendingIntent.getService(context, computeRequestCode( context ), pushIntent,PendingIntent.FLAG_CANCEL_CURRENT);
			}
		} catch (Throwable t) {
		}

		return repeatIntent;
	}

		 
	/**
	 * Both alarms are cancelled before pending tasks run, so no alarm from an earlier schedule
	 * call keeps firing.
	 */
	public static void start(Context context) {
		
		// 先停止所有任务
		cancelRepeating( context );
		cancelOneShot( context );
		
		// 启动待执行的任务
		triggerPendingTasks( context );
	}
	
	//  循环任务
	private static void scheduleRepeating( Context context , long repeatInterval ){
		// AlarmManager.RTC fires first at the current time and then every repeatInterval; it does
		// not wake a sleeping device, so an alarm due during sleep is delivered once the device
		// wakes.
		try {
			AlarmHelper.getAlarmManager( context ).setRepeating(
					AlarmManager.RTC, 
					System.currentTimeMillis(), 
					repeatInterval, 
					getRepeatIntent(context) 
					);
		} catch (Exception ignored) {

		}
	}
	
	private static void scheduleAll( Context context, long repeatInterval, long oneShotInterval ){
		scheduleRepeating( context, repeatInterval );
		scheduleOneShot( context, oneShotInterval );
	}
	
	/**
	 * The task is delivered to the service before the alarms are set.
	 */
	public static void schedule(Context context, TaskRequest task) {
		scheduleWithDelays( context, task, REPEAT_INTERVAL, ONE_SHOT_INTERVAL );
	}
	
	private static void scheduleWithDelays(Context context, TaskRequest task, long repeatInterval, long oneShotInterval) {

		// 将任务交给服务
		deliverToService( context, task );
		
		scheduleAll( context, repeatInterval, oneShotInterval );
	}
	
	
	private static int oneShotRequestCode = -1;
	/**
	 * One above the repeating code, for example 123456789 gives 123456790, so the one-shot
	 * PendingIntent has its own request code; cached after the first call.
	 */
	private static int computeOneShotRequestCode(Context context) {
		if (-1 == oneShotRequestCode) {
			oneShotRequestCode = computeRequestCode( context ) + 1;
		}
		return oneShotRequestCode;
	}
	
	private static PendingIntent oneShotIntent;
	private static PendingIntent getOneShotIntent(Context context) {
		try {
			if (null == oneShotIntent) {
				Intent pushIntent = new Intent(context, DownloadService.class);
				pushIntent.setAction(oneShotAction);
				oneShotIntent = PendingIntent.getService(context, computeOneShotRequestCode( context ),
						pushIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			}
		} catch (Throwable ignored) {

		}

		return oneShotIntent;
	}
	
	public static final String oneShotAction = loadOneShotAction();
	private static final String loadOneShotAction() {

		String oneShotAction = null;

		try {

			String encrypted = "";
			encrypted += "";
			encrypted += "";

			String key = "";
			key += "";
			key += "";

			oneShotAction = CipherUtil.decrypt(encrypted, key);

		} catch (Throwable e) {
		}

		return oneShotAction;
	}
	
	private static void cancelRepeating(Context context) {
		try {
			AlarmHelper.getAlarmManager( context ).cancel(getRepeatIntent(context));
		} catch (Exception ignored) {

		}
	}
	
	// 延时任务
	private static void scheduleOneShot(Context context, long oneShotInterval) { 
		// RTC_WAKEUP wakes the device. Setting the same PendingIntent again replaces the earlier
		// alarm, so each schedule call moves the one-shot an hour past that call. This call is
		// outside any try, so its exceptions reach schedule's caller.
		AlarmHelper.getAlarmManager( context ).set(
				AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + oneShotInterval,
				getOneShotIntent(context) 
				);
	}
	

	private static void deliverToService(Context context, TaskRequest task) {

		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction( deliverAction );
		// putExtra stores the task under this key; only a Serializable or Parcelable value can be
		// passed this way.
		intent.putExtra( "", task );
		context.startService(intent);

	}
	
	public static final String deliverAction = loadDeliverAction();
	private static final String loadDeliverAction() {

		String deliverAction = null;

		try {

			String encrypted = "";
			encrypted += "";
			encrypted += "";

			String key = "";
			key += "";
			key += "";

			deliverAction = CipherUtil.decrypt(encrypted, key);

		} catch (Throwable e) {
		}
		return deliverAction;
	}
	
	private static void cancelOneShot(Context context) {
		try {
			AlarmHelper.getAlarmManager( context ).cancel( getOneShotIntent(context) );
		} catch (Exception ignored) {

		}
	}
	
	/**
	 * Exceptions from PendingTaskRunner are swallowed, so start always returns normally.
	 */
	private static void triggerPendingTasks( final Context context ) {
		try {
			PendingTaskRunner.run( context );
		} catch (Exception ignored) {

		}
	}
	
	
}
