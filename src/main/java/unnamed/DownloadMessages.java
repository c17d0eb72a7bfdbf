/*
 * Supplies fixed English strings for download notifications and toasts, each returned as a
 * literal. The methods whose names end in Format hold a single %s for one argument to
 * String.format.
 */
package unnamed;

/**
 * Texts of the download notifications and toasts, written for where each is shown.
 */
public final class DownloadMessages {

	public static String installedTitle() {
		return "App installed";
	}

	public static String installedText() {
		return "Installed. Tap to open.";
	}

	public static String progressTitle() {
		return "Downloading";
	}

	public static String progressTitleFormat() {
		// For example, String.format(progressTitleFormat(), "Notes") gives "Downloading Notes".
		return "Downloading %s";
	}

	public static String failedTitle() {
		return "Download failed";
	}

	public static String failedTitleFormat() {
		// Here %s comes first, so the name leads: "Notes: download failed".
		return "%s: download failed";
	}

	public static String completedTitle() {
		return "Download complete";
	}

	public static String completedTitleFormat() {
		return "%s downloaded";
	}

	public static String startContent() {
		return "Starting download";
	}

	public static String progressPrefix() {
		// Ends with a space, so text appended directly after it stays separated; the same holds
		// for speedPrefix.
		return "Downloaded ";
	}

	public static String speedPrefix() {
		return "speed (KB/s) ";
	}

	public static String completedContent() {
		return "Tap to install.";
	}

	public static String errorMessage() {
		return "Download failed. Please try again later.";
	}

	public static String noSpaceMessage() {
		return "Download failed: not enough storage space.";
	}

	public static String networkErrorMessage() {
		return "Download failed: no network connection.";
	}

	public static String resumingToast() {
		return "Resuming the download.";
	}

	public static String startedToast() {
		return "Download started.";
	}

	public static String startedToastFormat() {
		return "Downloading %s.";
	}
}
