/*
 * Lazily created shared resolver that names each download by its DownloadInfo hash and ignores the
 * second argument.
 */
package unnamed;

public class DefaultFileNameResolver extends AbstractFileNameResolver {

	private static DefaultFileNameResolver instance;

	public static synchronized DefaultFileNameResolver getInstance() {
		if (instance == null) {
			instance = new DefaultFileNameResolver();
		}
		return instance;
	}

	@Override
	public String resolveName(DownloadInfo downloadInfo, String callingPackageName) {
		return downloadInfo.getHash();
	}

}
