/*
 * Abstract front end that turns a URL, with an optional md5, into a download run by the shared
 * DownloadDispatcher, and passes that dispatcher's events on to this manager's own listeners
 * through subclass hooks. download either registers a DownloadInfo with the dispatcher at once or,
 * when needsDownload says so, first runs a RedirectResolveTask on a new thread, whose TaskListener
 * callbacks then register the resulting info. taskMap and knownInfos record which infos this
 * manager owns. Start, resume and progress events for an info not in knownInfos are ignored. The
 * terminal events (complete, cancel, error, verified) reach listeners only if removeTask still
 * finds the info tracked. The manager passes itself to register as the DownloadVerifier, and every
 * step swallows its own exceptions.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * getListeners from ListenerHolder supplies the objects handed to each notify hook; they are typed
 * Object, so the subclass decides what kind of listener they are.
 */
public abstract class BaseDownloadManager extends ListenerHolder implements DownloadVerifier, DownloadObserver, TaskListener
{
    /**
     * Set to the application context in the constructor, so holding the manager does not keep a
     * shorter-lived Context alive; resolve tasks and the dispatcher receive this one.
     */
    protected Context       context;
    /**
     * Keyed by trimmed URL or by info source. An existing key makes download report success without
     * starting anything.
     */
    private Map<String, DownloadInfo> taskMap;
    /**
     * Holds each RedirectResolveTask from its start until one of the TaskListener callbacks removes it.
     */
    private Set<RedirectResolveTask> activeTasks;
    /**
     * Infos handed to the dispatcher, plus infos reported as failed by onTaskError. The dispatcher
     * is a singleton that every manager listens to, so this set is how each manager picks out its
     * own infos. Membership goes by DownloadInfo.equals, which compares hash codes derived from
     * the URL or source.
     */
    private Set<DownloadInfo>         knownInfos;
    
    /**
     * Joins the dispatcher's listeners right away, so events can arrive on other threads before a
     * subclass constructor has finished.
     */
    public BaseDownloadManager(Context context)
    {
        this.context = context.getApplicationContext();
        // Synchronized: the executor's threads read and clear them while callers add.
        this.taskMap = Collections.synchronizedMap(new HashMap<String, DownloadInfo>());
        this.activeTasks = Collections.synchronizedSet(new HashSet<RedirectResolveTask>());
        knownInfos = Collections.synchronizedSet(new HashSet<DownloadInfo>());
        DownloadDispatcher.getInstance().addListener(this);
    }
    
    /**
     * Gives resolveFile the cache it asks for a File by name; an exception here makes resolveFile
     * return null.
     */
    protected abstract DiskCache getStore(DownloadInfo info);
    
    /**
     * resolveName(info, url) on this namer gives the file name that is looked up inside the store.
     */
    protected abstract FileNameResolver getFileNamer();
    
    /**
     * Consulted only by needsDownload, and only for URLs with no query and no fragment; true lets
     * download skip the RedirectResolveTask.
     */
    protected abstract boolean isCacheable(String url);
    
    public Context getContext()
    {
        return this.context;
    }
    
    /**
     * Any exception, including one from a null store or namer, yields null, and callers set that
     * null on the info unchanged.
     */
    protected File resolveFile(DownloadInfo info, String url)
    {
        File file = null;
        try
        {
            DiskCache storage = getStore(info);
            FileNameResolver namer = getFileNamer();
            String fileName = namer.resolveName(info, url);
            file = storage.getFile(fileName);
        }
        catch (Throwable throwable)
        {
        }
        return file;
    }
    
    /**
     * Returns false, so the URL is registered directly, only when it has neither query nor
     * fragment and isCacheable agrees. A URL ending in "?v=2" has a query, so it returns true and
     * download resolves it through a RedirectResolveTask. A parse or isCacheable exception also
     * gives true.
     */
    protected boolean needsDownload(String url)
    {
        boolean download = true;
        try
        {
            Uri uri = Uri.parse(url);
            boolean hasQuery = uri.getQuery() != null;
            boolean hasFragment = uri.getFragment() != null;
            if (!hasFragment && !hasQuery && isCacheable(url))
                download = false;
        }
        catch (Throwable e)
        {
        }
        return download;
    }
    
    /**
     * No md5 is passed, so verify falls back to comparing the file length.
     */
    public boolean download(String url)
    {
        return download(url, null);
    }
    
    /**
     * Returns true when the URL is already tracked, a task was started, or the dispatcher accepted
     * the info. Null, blank or failing input returns false. The md5 becomes the DownloadInfo's
     * md5, which verify checks the file against.
     */
    public boolean download(String url, String md5)
    {
        boolean result = false;
        if (url != null)
        {
            try
            {
                // The URL is trimmed before the blank check and the taskMap lookup, so URLs that
                // differ only in surrounding whitespace count as one download.
                url = url.trim();
                if (url.length() > 0)
                {
                    // Downloading the same trimmed URL again starts nothing but still reports
                    // success.
                    if (taskMap.containsKey(url))
                    {
                        result = true;
                    }
                    else
                    {
                        if (needsDownload(url))
                        {
                            RedirectResolveTask task = new RedirectResolveTask(context, 
                                                                                                      this, 
                                                                                                      url,
                                                                                                      md5);
                            // Added before the thread starts, so a TaskListener callback that
                            // arrives at once still finds the task to remove.
                            activeTasks.add(task);
                            try
                            {
                                // Resolution runs on its own thread rather than the dispatcher's
                                // pool; its outcome comes back through onTaskSuccess, onTaskError
                                // or onTaskRemoved.
                                new Thread(task).start();
                            }
                            catch (Throwable e)
                            {
                            }
                            task.waitForStart();
                            result = true;
                        }
                        else
                        {
                            DownloadInfo info = new DownloadInfo(url, 
                                                                                               md5);
                            // The namer gets null as its url here, whereas onTaskSuccess passes it
                            // the resolved file string.
                            info.setFile(resolveFile(info, null));
                            
                            // The dispatcher also returns true for an info it already has a
                            // session for, so both collections stay in step with it. The info is
                            // tracked before the dispatcher can start its task, so its start is heard.
                            knownInfos.add(info);
                            taskMap.put(url, info);
                            // If register refuses (invalid info or an exception inside it), both
                            // entries are removed again, so a later download of the same URL can
                            // retry.
                            if (DownloadDispatcher.getInstance()
                                .register(context, info, this))
                            {
                                result = true;
                            }
                            else
                                removeTask(info);
                        }
                    }
                }
            }
            catch (Throwable e)
            {
            }
        }
        return result;
    }
    
    /**
     * Only drops the task; no listener is told and no info becomes tracked.
     */
    @Override
    public void onTaskRemoved(RedirectResolveTask task)
    {
        if (activeTasks != null && task != null)
        activeTasks.remove(task);
    }
    
    /**
     * A null task skips everything, including the error report.
     */
    @Override
    public void onTaskError(RedirectResolveTask task, DownloadInfo info)
    {
        if (activeTasks != null && task != null)
        {
            activeTasks.remove(task);
            try
            {
                // The info was never registered; tracked here so that removeTask lets onError
                // notify the listeners.
                knownInfos.add(info);
                // onError then goes through removeTask, beforeError and notifyError just as a
                // dispatcher error would.
                onError(info);
            }
            catch (Throwable e)
            {
            }
        }
    }
    
    /**
     * The file argument, not url, is what the namer receives when the target file is resolved.
     */
    @Override
    public final void onTaskSuccess(RedirectResolveTask task, 
                                                                                DownloadInfo info, 
                                                                                String url,
                                                                                String file, 
                                                                                String hash)
    {
        try
        {
            // A null or invalid info is dropped without any event; the finally block still
            // releases the task.
            if (info != null && info.isValid())
            {
                File cache = resolveFile(info, file);
                info.setFile(cache);
                // Tracked before the dispatcher can start its task, so its start is heard.
                knownInfos.add(info);
                // Keyed by source, which equals the trimmed URL unless setSource changed it;
                // removeTask looks up the same key.
                taskMap.put(info.getSource(), info);
                if (!DownloadDispatcher.getInstance()
                    .register(context, info, this))
                    removeTask(info);
            }
        }
        catch (Throwable e)
        {
        }
        finally
        {
            // Runs whether registration succeeded, failed or threw, so a task that reported
            // success never stays in activeTasks.
            activeTasks.remove(task);
        }
    }
    
    /**
     * Each before hook runs once per delivered event, ahead of every notify call for it; a throw
     * from the hook is swallowed and the listeners are still notified.
     */
    protected abstract void beforeStart(DownloadInfo info);
    
    protected abstract void beforeComplete(DownloadInfo info);
    
    protected abstract void beforeCancel(DownloadInfo info);
    
    protected abstract void beforeError(DownloadInfo info);
    
    protected abstract void beforeVerified(DownloadInfo info);
    
    protected abstract void beforeResume(DownloadInfo info);
    
    /**
     * Each notify hook is called once per non-null listener, in list order; a throw from one
     * listener is swallowed and the next one still gets the call.
     */
    protected abstract void notifyStart(Object listener, DownloadInfo info);
    
    /**
     * Values arrive in the observer order: total bytes, received bytes, percentage, speed.
     */
    protected abstract void notifyProgress(Object listener,
                                                                                 DownloadInfo info, 
                                                                                 long lengthTotal,
                                                                                 long lengthReceived, 
                                                                                 int percentage,
                                                                                 long averageSpeed);
    
    protected abstract void notifyResume(Object listener, DownloadInfo info);
    
    protected abstract void notifyVerified(Object listener, DownloadInfo info);
    
    protected abstract void notifyError(Object listener, DownloadInfo info);
    
    protected abstract void notifyCancel(Object listener, DownloadInfo info);
    
    protected abstract void notifyComplete(Object listener, DownloadInfo info);
    
    /**
     * Removes the info from both collections and returns true if it was in either. The terminal
     * callbacks below rely on this result, so an info that was already removed, or never owned
     * here, produces no second notification and no notification to a foreign manager.
     */
    public boolean removeTask(DownloadInfo info)
    {
        boolean result = false;
        if (info != null)
        {
            try
            {
                // Looked up by source rather than by the info itself, matching how download and
                // onTaskSuccess key taskMap.
                if (taskMap.containsKey(info.getSource()))
                {
                    result = true;
                    taskMap.remove(info.getSource());
                }
                
                if (knownInfos.contains(info))
                {
                    result = true;
                    knownInfos.remove(info);
                }
            }
            catch (Throwable e)
            {
            }
        }
        return result;
    }
    
    /**
     * Only knownInfos is checked, so progress never ends tracking; with no listeners nothing is
     * called.
     */
    @Override
    public final void onProgress(DownloadInfo info, 
                                                                   long totalSize, 
                                                                   long currentSize,
                                                                   int progress, 
                                                                   long speed)
    {
        if (info != null)
        {
            try
            {
                // If this lookup throws, the catch falls through and the listeners are notified
                // anyway.
                if (!knownInfos.contains(info))
                    return;
            }
            catch (Throwable e2)
            {
            }
            
            List<Object> listeners = getListeners();
            for (int i = 0; i < listeners.size(); ++i)
            {
                try
                {
                    Object li = listeners.get(i);
                    if (li != null)
                    notifyProgress(li,
                                                                                   info, 
                                                                                   totalSize,
                                                                                   currentSize, 
                                                                                   progress,
                                                                                   speed);
                }
                catch (Throwable e1)
                {
                }
            }
        }
    }
    
    /**
     * True only when the info has neither an md5 nor a positive length, so there is nothing
     * to verify against. An exception also yields true. CompleteAction then fetches the server
     * length first.
     */
    @Override
    public boolean needsInfo(DownloadInfo info)
    {
        boolean result = false;
        
        if (info != null)
        {
            try
            {
                // Leaving the labeled block early keeps result false: an md5 alone, or a length of
                // at least 1, is enough to verify without asking the server.
                results:
                {
                    if (info.getMd5() != null)
                    {
                        break results;
                    }
                    
                    if (info.getLength() > 0)
                    {
                        break results;
                    }
                    
                    result = true;
                }
            }
            catch (Throwable e)
            {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * The file must exist. With an md5, the result is whatever HashUtils.checkFile returns.
     * Otherwise the expected length must be positive and equal the file size: 1024 expected and
     * 1024 on disk passes. With neither, the result is false.
     */
    @Override
    public boolean verify(DownloadInfo info)
    {
        boolean result = false;
        
        if (info != null)
        {
            try
            {
                results:
                {
                    // A null file, or one not on disk, leaves result false before the md5 or the
                    // length is looked at.
                    if (info.getFile() != null && info.getFile().exists())
                    {
                        if (info.getMd5() != null)
                        {
                            result = HashUtils.checkFile(info.getFile(),
                                                                                   info.getMd5());
                            break results;
                        }
                        else if (info.getLength() > 0
                            && info.getLength() == info.getFile().length())
                        {
                            result = true;
                        }
                    }
                }
            }
            catch (Throwable e)
            {
            }
        }
        
        return result;
    }
    
    /**
     * Non-terminal, so the info stays tracked afterwards.
     */
    @Override
    public final void onStart(DownloadInfo info)
    {
        if (info != null)
        {
            try
            {
                if (!knownInfos.contains(info))
                    return;
            }
            catch (Throwable e1)
            {
            }
            
            try
            {
                // beforeStart runs ahead of every notifyStart call for this info.
                beforeStart(info);
            }
            catch (Throwable e)
            {
            }
            
            List<Object> listeners = getListeners();
            
            for (int i = 0; i < listeners.size(); ++i)
            {
                try
                {
                    Object li = listeners.get(i);
                    if (li != null)
                    notifyStart(li, info);
                }
                catch (Throwable e)
                {
                }
            }
        }
    }
    
    /**
     * CheckAction emits this when it finds a recent temp file and then goes straight to progress
     * polling without StartAction, so a resumed download gets onResume in place of onStart.
     */
    @Override
    public final void onResume(DownloadInfo info)
    {
        if (info != null)
        {
            try
            {
                if (!knownInfos.contains(info))
                    return;
            }
            catch (Throwable e1)
            {
            }
            
            try
            {
                beforeResume(info);
            }
            catch (Throwable e)
            {
            }
            
            List<Object> listeners = getListeners();
            
            for (int i = 0; i < listeners.size(); ++i)
            {
                try
                {
                    Object li = listeners.get(i);
                    if (li != null)
                    notifyResume(li, info);
                }
                catch (Throwable e)
                {
                }
            }
        }
    }
    
    /**
     * removeTask both checks ownership and ends tracking, so the hook and the listeners run at
     * most once per tracked info, even if another terminal event follows.
     */
    @Override
    public final void onComplete(DownloadInfo info)
    {
        if (removeTask(info))
        {
            try
            {
                beforeComplete(info);
            }
            catch (Throwable e)
            {
            }
            
            List<Object> listeners = getListeners();
            
            for (int i = 0; i < listeners.size(); ++i)
            {
                try
                {
                    Object li = listeners.get(i);
                    if (li != null)
                    notifyComplete(li, info);
                }
                catch (Throwable e)
                {
                }
            }
        }
    }
    
    /**
     * Reaches here through the dispatcher from CancelAction, which both progress actions choose
     * when the retrying task failed fatally.
     */
    @Override
    public final void onCancel(DownloadInfo info)
    {
        if (removeTask(info))
        {
            try
            {
                beforeCancel(info);
            }
            catch (Throwable e)
            {
            }
            
            List<Object> listeners = getListeners();
            
            for (int i = 0; i < listeners.size(); ++i)
            {
                try
                {
                    Object li = listeners.get(i);
                    if (li != null)
                    notifyCancel(li, info);
                }
                catch (Throwable e)
                {
                }
            }
        }
    }
    
    /**
     * Also called directly by onTaskError for a failed resolution, not only through the
     * dispatcher.
     */
    @Override
    public final void onError(DownloadInfo info)
    {
        if (removeTask(info))
        {
            try
            {
                beforeError(info);
            }
            catch (Throwable e)
            {
            }
            
            List<Object> listeners = getListeners();
            
            for (int i = 0; i < listeners.size(); ++i)
            {
                try
                {
                    Object li = listeners.get(i);
                    if (li != null)
                    notifyError(li, info);
                }
                catch (Throwable e)
                {
                }
            }
        }
    }
    
    /**
     * Like the other terminal events, this ends tracking, so a later onComplete for the same info
     * reaches no listener.
     */
    @Override
    public final void  onVerified(DownloadInfo info)
    {
        if (removeTask(info))
        {
            try
            {
                beforeVerified(info);
            }
            catch (Throwable e)
            {
            }
            
            List<Object> listeners = getListeners();
            
            for (int i = 0; i < listeners.size(); ++i)
            {
                try
                {
                    Object li = listeners.get(i);
                    if (li != null)
                    notifyVerified(li, info);
                }
                catch (Throwable e)
                {
                }
            }
        }
    }
}
