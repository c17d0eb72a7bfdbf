/*
 * Shows one ad in a dialog and, on confirm, hands the ad's app to AdDownloadManager and mirrors
 * its progress back onto the ad. download() stores the ad in the static map under its downloadUrl,
 * then adds the shared listener and registers the task. Each callback moves to the main thread,
 * finds the ad by the download's source and posts a DownloadEvent.
 */
package com.brarofen.ads.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.SdkContext;
import com.brarofen.ads.sdk.events.DownloadEvent;
import com.brarofen.ads.sdk.models.Ad;
import com.brarofen.ads.sdk.utils.AdViewBinders;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdDownloadManager;
import unnamed.AppInfo;
import unnamed.AppModel;
import unnamed.DownloadInfo;
import unnamed.DownloadListener;
import unnamed.TaskEntry;
import unnamed.ThreadPool;
import unnamed.UpdateInfo;

/**
 * Shows an ad in the given layout (confirm_download or one with the same ids): its close button
 * cancels the dialog, its confirm button downloads the ad's app through AdDownloadManager.
 */
public class ConfirmDialog extends Dialog {
  /** The ads whose apps were confirmed, by download URL (the latest ad for a URL). */
  private static final Map<String, Ad> downloads = new ConcurrentHashMap<String, Ad>();

  /**
   * Hears every download of the manager; for one of an ad confirmed here, it keeps the ad's
   * downloadProgress (-1 once it failed) and posts a DownloadEvent, on the main thread.
   */
  private static final DownloadListener progressListener = new DownloadListener() {
    @Override
    public void onStart(DownloadInfo info) {
      changed(info, 0);
    }

    @Override
    public void onProgress(DownloadInfo info, long totalSize, long currentSize, int progress,
        long speed) {
      changed(info, progress);
    }

    @Override
    public void onResume(DownloadInfo info) {
      changed(info, 0);
    }

    @Override
    public void onError(DownloadInfo info) {
      // -1 makes downloadBinder show an empty text, the same as when no download has run.
      changed(info, -1);
    }

    @Override
    public void onCancel(DownloadInfo info) {
      ended(info);
    }

    @Override
    public void onComplete(DownloadInfo info) {
      ended(info);
    }

    @Override
    public void onStateChanged(int state) {
    }

    private void ended(DownloadInfo info) {
      // Cancel and complete are both judged by the file: 100 only when getFile() exists on disk,
      // else -1, so a complete whose file is null or gone reads as a failure.
      changed(info, info.getFile() != null && info.getFile().exists() ? 100 : -1);
    }

    private void changed(final DownloadInfo info, final int progress) {
      // Whatever thread the manager calls back on, the write and the post run on the main thread,
      // which Otto's default Bus requires.
      ThreadPool.getInstance().post(new Runnable() {
        @Override
        public void run() {
          // Only downloads started from this dialog are in the map and others are ignored; the
          // match holds only while getSource() returns the URL used as the key.
          Ad ad = downloads.get(info.getSource());
          if (ad != null) {
            ad.downloadProgress = progress;
            SdkContext.eventBus.post(new DownloadEvent(ad));
          }
        }
      });
    }
  };

  private final Ad ad;
  private final int layoutId;

  public ConfirmDialog(Context context, Ad ad, int layoutId) {
    super(context);
    this.ad = ad;
    this.layoutId = layoutId;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutId);
    View root = getWindow().getDecorView();
    AdViewBinders.iconBinder.bind(ad, root);
    AdViewBinders.titleBinder.bind(ad, root);
    AdViewBinders.descriptionBinder.bind(ad, root);
    AdViewBinders.detailBinder.bind(ad, root);
    AdViewBinders.downloadBinder.bind(ad, root);
    // The layout must have both button ids, since findViewById returns null for a missing one.
    findViewById(R.id.wdj_ad_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // cancel() also runs the dialog's OnCancelListener, which the confirm path's dismiss()
        // does not.
        cancel();
      }
    });
    findViewById(R.id.wdj_ad_confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        download();
        dismiss();
      }
    });
  }

  private void download() {
    if (ad.downloadUrl == null) {
      return;
    }
    // Stored before the task is registered so the first callback finds the ad; a later ad with the
    // same URL replaces this one and takes over the progress.
    downloads.put(ad.downloadUrl, ad);
    AppModel app = new AppModel(0, 0);
    AppInfo info = new AppInfo();
    info.setAppName(ad.title);
    info.setPackageName(ad.packageName);
    app.setAppInfo(info);
    UpdateInfo update = new UpdateInfo();
    update.setUrl(ad.downloadUrl);
    update.setMd5(ad.md5);
    app.setUpdateInfo(update);
    AdDownloadManager manager = AdDownloadManager.getInstance(getContext());
    manager.addListener(progressListener);
    manager.registerTask(new TaskEntry(app, null, null), null);
  }
}
