/*
 * Process-wide singleton that runs one DownloadTask per distinct DownloadInfo and fans the events
 * arriving through its DownloadEvents methods out to every listener as DownloadObserver calls.
 * register creates the task, records it in sessions and hands it to ThreadPoolHelper. The four
 * terminal events (verified, error, complete, cancel) remove the session after notifying, so the
 * same info can be registered again later; start, resume and progress leave it in place. A
 * listener that throws, or is not a DownloadObserver, is logged and skipped without affecting the
 * others.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DownloadDispatcher extends ListenerHolder implements DownloadEvents
{
    
    /**
     * Set from instanceCount in the constructor; only getInstance constructs, and only once, so
     * this ends up as 1.
     */
    private int           instanceId = 0;
    private static int     instanceCount = 0;
    
    private static DownloadDispatcher instance;
    
    /**
     * One entry per distinct info; DownloadInfo.equals compares URL-derived hash codes, so two
     * infos for the same URL share an entry. Synchronized because terminal events remove entries
     * on the reporting thread while register adds them.
     */
    private Map<DownloadInfo, DownloadTask> sessions = Collections.synchronizedMap(new HashMap<DownloadInfo, DownloadTask>());
    
    private DownloadDispatcher()
    {
        instanceCount++;
        instanceId = instanceCount;
    }
    
    /**
     * Synchronized so that concurrent first calls cannot build two instances; if construction
     * throws, instance stays null and null is returned.
     */
    public static synchronized DownloadDispatcher getInstance() {
        try
        {
            if (instance == null)
            {
                instance = new DownloadDispatcher();
            }
        }
        catch (Throwable e)
        {
        }
        return instance;
    }
    
    /**
     * Each listener is cast to DownloadObserver; a ClassCastException or a listener's own error is
     * logged with the "download_" tag, and the loop goes on to the next listener.
     */
    @Override
    public void onStart(DownloadInfo info)
    {
        try
        {
            List<Object> listeners = getListeners();
            if (listeners != null && !listeners.isEmpty())
            {
                int size = listeners.size();
                for (int i = 0; i < size; i++)
                {
                    try {
                        DownloadObserver listener = (DownloadObserver) listeners.get(i);
                        listener.onStart(info);
                    } catch (Throwable t) {
                        ErrorLogger.log("download_", this, t);
                    }
                }
            }
        }
        catch (Throwable t)
        {    
        }
    }
    
    /**
     * Reorders the arguments: actions supply percent, speed, total and downloaded bytes, while
     * observers take total, downloaded, percent and speed.
     */
    @Override
    public void onProgress(DownloadInfo info, int progress,
                                                  long speed, long totalSize,
                                                  long currentSize)
    {
        try
        {
            List<Object> listeners = getListeners();
            if (listeners != null &&
                !listeners.isEmpty())
            {        
                int size = listeners.size();
                for (int i = 0; i < size; i++)
                {
                    try {
                        DownloadObserver listener = (DownloadObserver) listeners.get(i);
                        listener.onProgress(info, totalSize, 
                                           currentSize, progress,
                                           speed);
                    } catch (Throwable t) {
                        ErrorLogger.log("download_", this, t);
                    }
                }
            }
        }
        catch (Throwable t)
        {
        }
    }
    
    /**
     * Returns true both when a new task starts and when an equal info already has one, so callers
     * cannot tell the two apart. Returns false for a null or invalid info or an exception during
     * creation. Synchronized so that the containsKey check and the put cannot interleave between
     * callers.
     */
    public synchronized boolean register(Context context, DownloadInfo info,
                                                   DownloadVerifier callback)
    {
        boolean result = false;
        
        if (info != null && info.isValid())
        {        
            try
            {
                if (sessions.containsKey(info))
                {
                    result = true;
                }
                else
                {
                    DownloadTask task = new DownloadTask(context,
                                                                                               info,
                                                                                               callback,
                                                                                               this);
                    // Recorded before execution, so a task that finishes at once still finds its
                    // session to remove.
                    sessions.put(info, task);
                    ThreadPoolHelper.execute(task);
                    result = true;
                }
            }
            catch (Throwable e)
            {
            }
        }
        
        return result;
    }
    
    /**
     * Like onStart, this keeps the session registered.
     */
    @Override
    public void onResume(DownloadInfo info)
    {
        try
        {
            List<Object> listeners = getListeners();
            if (listeners != null &&
                !listeners.isEmpty())
            {        
                int size = listeners.size();
                for (int i = 0; i < size; i++)
                {
                    try {
                        DownloadObserver listener = (DownloadObserver) listeners.get(i);
                        listener.onResume(info);
                    } catch (Throwable t) {
                        ErrorLogger.log("download_", this, t);
                    }
                }
            }
        }
        catch (Throwable t)
        {
        }
    }

    /**
     * Listeners are told before the session is removed, so a listener that calls register for the
     * same info inside this callback gets true without a new task.
     */
    @Override
    public void onVerified(DownloadInfo info)
    {
        try
        {
            info.getFile();
            List<Object> listeners = getListeners();
            if (listeners != null &&
                !listeners.isEmpty())
            {        
                int size = listeners.size();
                for (int i = 0; i < size; i++)
                {
                    try {
                        DownloadObserver listener = (DownloadObserver) listeners.get(i);
                        listener.onVerified(info);
                    } catch (Throwable t) {
                        ErrorLogger.log("download_", this, t);
                    }
                }
            }
            this.sessions.remove(info);
        }
        catch (Throwable t)
        {
        }
    }
    
    /**
     * Removing the session afterwards means a later register for the same URL starts a fresh
     * DownloadTask.
     */
    @Override
    public void onError(DownloadInfo info)
    {
        try
        {
            List<Object> listeners = getListeners();
            if (listeners != null &&
                !listeners.isEmpty())
            {        
                int size = listeners.size();
                for (int i = 0; i < size; i++)
                {
                    try {
                        DownloadObserver listener = (DownloadObserver) listeners.get(i);
                        listener.onError(info);
                    } catch (Throwable t) {
                        ErrorLogger.log("download_", this, t);
                    }
                }
            }
            this.sessions.remove(info);
        }
        catch (Throwable t)
        {
        }
    }
    
    /**
     * Every observer is notified; observers such as BaseDownloadManager decide for themselves
     * whether the info is theirs.
     */
    @Override
    public void onComplete(DownloadInfo info)
    {
        try
        {
            info.getFile();
            List<Object> listeners = getListeners();
            if (listeners != null &&
                !listeners.isEmpty())
            {        
                int size = listeners.size();
                for (int i = 0; i < size; i++)
                {
                    try {
                        DownloadObserver listener = (DownloadObserver) listeners.get(i);
                        listener.onComplete(info);
                    } catch (Throwable t) {
                        ErrorLogger.log("download_", this, t);
                    }
                }
            }
            this.sessions.remove(info);
        }
        catch (Throwable t)
        {
        }
    }
    
    /**
     * Same shape as onError: notify every observer, then drop the session.
     */
    @Override
    public void onCancel(DownloadInfo info)
    {
        try
        {
            List<Object> listeners = getListeners();
            if (listeners != null &&
                !listeners.isEmpty())
            {        
                int size = listeners.size();
                for (int i = 0; i < size; i++)
                {
                    try {
                        DownloadObserver listener = (DownloadObserver) listeners.get(i);
                        listener.onCancel(info);
                    } catch (Throwable t) {
                        ErrorLogger.log("download_", this, t);
                    }
                }
            }
            this.sessions.remove(info);
        }
        catch (Throwable t)
        {
        }
    }
}
