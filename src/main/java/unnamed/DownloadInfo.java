/*
 * Describes one download: the trimmed URL, an optional md5 and expected length, the target and
 * temp files, and a source string whose hash gives the info its identity. Equality and hashing use
 * only that hash's hashCode, so infos for the same URL count as one in the dispatcher's sessions
 * and in the manager's knownInfos, while setSource changes an info's identity.
 */
package unnamed;

import java.io.File;
import java.util.Locale;

public class DownloadInfo
{
    private String url;
    private long length;
    private File file;
    private File tempFile;
    private String source;
    private String hash;
    private String cacheKey;
    /**
     * Cached from hash.hashCode(); it stays 0 for an invalid info, so all invalid infos compare
     * equal.
     */
    private int hashCode;
    private boolean valid;
    private String md5;
    
    /**
     * A null or blank URL leaves the info invalid with url, hash and source null. Otherwise source
     * starts as the trimmed URL and cacheKey equals hash.
     */
    public DownloadInfo(String url)
    {
        length = 0;
        valid = false;
        if (url == null)
        {
            valid = false;
        }
        else
        {
            url = url.trim();
            if (url.length() <= 0)
            {
                valid = false;
            }
            else
            {
                this.url = url;
                hash = HashUtils.hash(url);
                source = url;
                cacheKey = hash;
                hashCode = hash.hashCode();
                valid = true;
            }
        }
    }
    
    public DownloadInfo(String url, String md5)
    {
        this(url);
        this.setMd5(md5);
    }
    
    /**
     * A length of 0 or less leaves needsInfo true when there is also no md5, so CompleteAction
     * will ask the server.
     */
    public DownloadInfo(String url, String md5, long length)
    {
        this(url, md5);
        setLength(length);
    }
    
    public long getLength()
    {
        return length;
    }
    
    public File getFile()
    {
        return file;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setLength(long length)
    {
        this.length = length;
    }
    
    public void setFile(File file)
    {
        this.file = file;
    }
    
    /**
     * Null or blank input keeps the current md5. Otherwise the value is trimmed and
     * lower-cased with the default locale.
     */
    protected void setMd5(String md5)
    {
        if (md5 != null)
        {
            try
            {
                md5 = md5.trim().toLowerCase(Locale.getDefault());
                if (md5.length() > 0)
                {
                    this.md5 = md5;
                }
            }
            catch (Throwable e)
            {
            }
        }
    }
    
    public boolean isValid()
    {
        return valid;
    }
    
    public File getTempFile()
    {
        return tempFile;
    }
    
    public String getHash()
    {
        return hash;
    }
    
    public void setTempFile(File tempFile)
    {
        this.tempFile = tempFile;
    }
    
    /**
     * Null or blank input is ignored. Otherwise source, hash, cacheKey and hashCode all change, so
     * calling this while the info sits in a hash-based set or map leaves it unreachable by lookup
     * there.
     */
    public void setSource(String source)
    {
        if (source != null)
        {
            try
            {
                source = source.trim();
                if (source.length() > 0)
                {
                    String hash = HashUtils.hash(source);
                    this.source = source;
                    this.cacheKey = hash;
                    this.hash = hash;
                    hashCode = this.hash.hashCode();
                }
            }
            catch (Throwable e)
            {
            }
        }
    }
    
    public String getSource()
    {
        return source;
    }
    
    public String getMd5()
    {
        return md5;
    }
    
    /**
     * Any object with the same hashCode counts as equal, whatever its type. Infos built from " u "
     * and "u" are equal because trimming yields the same hash.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj != null && obj.hashCode() == hashCode();
    }
    
    @Override
    public int hashCode()
    {
        return hashCode;
    }
    
    @Override
    public String toString()
    {
        return super.toString();
    }
}
