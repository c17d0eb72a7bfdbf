/*
 * Checks finished files; needsInfo asks for a server length first.
 */
package unnamed;

public interface DownloadVerifier
{
    boolean needsInfo(DownloadInfo info);
    
    boolean verify(DownloadInfo info);
}
