/*
 * Event sink the state actions report to, implemented by DownloadDispatcher; onProgress takes
 * percent, speed, total and downloaded bytes, in that order.
 */
package unnamed;

public interface DownloadEvents
{
    void onStart(DownloadInfo info);
    
    void onResume(DownloadInfo info);
    
    void onProgress(DownloadInfo info, int percent,
                                   long speed, long total, long downloaded);
    
    void onError(DownloadInfo info);
    
    void onCancel(DownloadInfo info);
    
    void onComplete(DownloadInfo info);
    
    void onVerified(DownloadInfo info);
}
