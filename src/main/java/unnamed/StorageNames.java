/*
 * Derives storage names from a hash of the app's package name. resolveName caches the application
 * context on first use. With no stored hash, it hashes "android" plus the package name plus the
 * suffix. It falls back to the plain suffix when there is no context or the hash is empty.
 */
package unnamed;

import android.content.Context;

public class StorageNames {
    private static String appKey;
    private static Context appContext;

    public static final String getUserDataName(Context context) {
        // Passes appKey as the stored hash; when HashUtil finds it empty, the name is derived from
        // the package.
        return resolveName(context, appKey, "android", "userdata");
    }

    protected static String resolveName(Context context, String storedHash, String prefix, String suffix) {
        String result = suffix;
        try {
            if (appContext == null) {
                try {
                    appContext = context.getApplicationContext();
                }
                catch (Throwable th) {
                }
            }
            if (appContext != null) {
                String hashValue = storedHash;
                if (HashUtil.isEmpty(hashValue)) {
                    // For package com.example.app and suffix userdata, the hashed input is
                    // androidcom.example.appuserdata.
                    hashValue = HashUtils.hash("android" + appContext.getPackageName() + suffix);
                }
                // An empty hash leaves result as the suffix, which is also what any exception
                // returns.
                if (!HashUtil.isEmpty(hashValue)) {
                    result = hashValue;
                }
            }
        }
        catch (Throwable th) {
        }
        return result;
    }
}
