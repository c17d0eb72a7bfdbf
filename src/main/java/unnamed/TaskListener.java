package unnamed;

/**
 * Outcome callbacks from RedirectResolveTask; BaseDownloadManager drops the task from its active set
 * on each one.
 */
public interface TaskListener
{
    void onTaskSuccess(RedirectResolveTask task, 
                                                  DownloadInfo info, 
                                                  String url,
                                                  String file, 
                                                  String md5);
    
    void onTaskRemoved(RedirectResolveTask task);
    
    void onTaskError(RedirectResolveTask task, DownloadInfo info);
}
