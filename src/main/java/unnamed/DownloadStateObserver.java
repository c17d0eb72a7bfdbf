/*
 * Terminal events; after each one the dispatcher drops the session.
 */
package unnamed;

public interface DownloadStateObserver
{
    void onError(DownloadInfo info);
    
    void onCancel(DownloadInfo info);
    
    void onComplete(DownloadInfo info);
    
    void onVerified(DownloadInfo info);
}
