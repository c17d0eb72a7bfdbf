/*
 * Listener callbacks for a download's events, with progress given as total, received, percent and
 * speed, plus an onStateChanged that carries an int state.
 */
package unnamed;

public interface DownloadListener
{
    void onStart(DownloadInfo info);
    
    void onProgress(DownloadInfo info, long totalSize, long currentSize,
                                   int progress, long speed);
    
    void onResume(DownloadInfo info);
    
    void onError(DownloadInfo info);
    
    void onCancel(DownloadInfo info);
    
    void onComplete(DownloadInfo info);
    
    void onStateChanged(int state);
}
