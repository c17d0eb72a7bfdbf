/*
 * Button handler for a geolocation prompt that grants the stored origin access and asks WebView to
 * remember the grant (allow true, retain true), then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class AlwaysClickListener implements DialogInterface.OnClickListener {
    final GeoChromeClient owner;
    final GeolocationPermissions.Callback callback;
    final String origin;

    AlwaysClickListener(GeoChromeClient client, GeolocationPermissions.Callback callback, String origin) {
        this.owner = client;
        this.callback = callback;
        this.origin = origin;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // An exception from invoke skips cancel, so the dialog stays open; nothing is reported.
        try {
            this.callback.invoke(this.origin, true, true);
            dialog.cancel();
        }
        catch (Throwable th) {
        }
    }
}
