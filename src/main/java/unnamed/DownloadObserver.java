/*
 * Receives the dispatcher's start, resume and progress events; the terminal events come from
 * DownloadStateObserver.
 */
package unnamed;

public interface DownloadObserver extends DownloadStateObserver
{
    void onStart(DownloadInfo info);
    
    void onResume(DownloadInfo info);
    
    void onProgress(DownloadInfo info, 
                                   long totalSize,
                                   long currentSize, int progress, long speed);
}
