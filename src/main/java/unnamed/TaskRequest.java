package unnamed;

import java.io.Serializable;

/**
 * A file for DownloadService to fetch through AdDownloadManager: its URL and, when known, its md5.
 * It rides in an Intent extra.
 */
public class TaskRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String url;

	private final String md5;

	public TaskRequest(String url, String md5) {
		this.url = url;
		this.md5 = md5;
	}

	public String getUrl() {
		return url;
	}

	public String getMd5() {
		return md5;
	}
}
