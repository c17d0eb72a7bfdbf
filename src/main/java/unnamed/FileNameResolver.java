package unnamed;

/**
 * file name resolver interface
 * 
 */
public interface FileNameResolver {

	/**
	 * Returns the file name to use for downloadInfo. The second argument's meaning depends on the
	 * implementation.
	 */
	public String resolveName(DownloadInfo downloadInfo, String fileDirectory);

}
