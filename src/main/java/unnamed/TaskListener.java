package unnamed;

/**
 * Outcome callbacks from DownloadTask2; BaseDownloadManager drops the task from its active set on
 * each one.
 */
public interface TaskListener
{
    void onTaskSuccess(DownloadTask2 task, 
                                                  DownloadInfo info, 
                                                  String url,
                                                  String file, 
                                                  String md5);
    
    void onTaskRemoved(DownloadTask2 task);
    
    void onTaskError(DownloadTask2 task, DownloadInfo info);
}
