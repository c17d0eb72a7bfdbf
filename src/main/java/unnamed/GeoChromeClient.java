/*
 * Adds location-permission and database-quota handling to WebChromeHandler. When a page asks for
 * location, a three-button dialog appears whose listeners answer the callback with allow once,
 * allow and remember, or deny. With no activity available, the request is denied at once.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;

class GeoChromeClient extends WebChromeHandler {
    GeoChromeClient(WebTaskConfig config) {
        super(config);
    }

    @Override // android.webkit.WebChromeClient
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            // The host's activity is needed as the window the dialog is shown in.
            Activity activity = this.host.getActivity();
            try {
                if (activity != null) {
                    // The message is formatted with the requesting origin; each button gets the
                    // same callback and origin.
                    new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("").setMessage(String.format("\u7ad9\u70b9 %s \u60f3\u83b7\u5f97\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f,\u662f\u5426\u5141\u8bb8?", origin)).setPositiveButton("", new AllowClickListener(this, callback, origin)).setNeutralButton("", new AlwaysClickListener(this, callback, origin)).setNegativeButton("", new DenyClickListener(this, callback, origin)).create().show();
                }
                else {
                    callback.invoke(origin, false, false);
                }
            }
            catch (Throwable th) {
            }
            // The superclass call runs whether the dialog was shown, the request was denied or the
            // inner block threw.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        catch (Throwable th2) {
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            // Doubles the estimated size, so 5 MB estimated gives a 10 MB quota; currentQuota and
            // totalQuota are not considered.
            quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
        }
        catch (Throwable th) {
        }
    }
}
