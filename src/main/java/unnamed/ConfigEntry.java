/*
 * Persistent record tied to a normalized key: the constructor stores that key and its hash, which
 * serves as the storage key. serialize writes the fields to a JSON string with the key, display
 * name and token encrypted, and restore reads such a string back only when its decrypted key
 * equals this entry's key. Nested configuration is rebuilt through the ConfigFactory given at
 * construction, and credentials are kept only when TaskState.isValid accepts them. Failures inside
 * serialize and restore are swallowed: serialize then returns null, and restore keeps whatever
 * fields it had already set.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigEntry implements PersistableRecord {
    /**
     * Hash of the normalized key, returned by getStorageKey; it is computed once in the
     * constructor.
     */
    private String keyHash;
    private ConfigFactory factory;
    private ConfigItem nestedConfig;

    private TaskState credentials;
    private String region;

    private long timestamp;

    private String sessionId;
    private String token;
    private String extraData;

    /**
     * Stays 0 until set; restore also resets it to 0 when the stored JSON has no value for it.
     */
    private long lastChecked = 0;

    private boolean verified = false;

    private String key;
    private String displayName;

    /**
     * 480 * 1000 = 480000; there is no setter, so every entry reports this value from getTtl.
     */
    private long ttl = 480 * 1000;

    /**
     * New entries start active; restore keeps the current value when the JSON lacks it.
     */
    private boolean active = true;

    public ConfigEntry(String key, ConfigFactory factory) {
        // If normalize returns null, the constructor throws; ConfigStore.createEntry catches that
        // and returns null.
        String hashed = HashUtil.normalize(key);
        if (hashed == null)
            throw new NullPointerException("");
        this.key = hashed;
        // Hashing the normalized key means two raw keys that normalize alike share one storage
        // key.
        this.keyHash = HashUtils.hash(this.key);
        this.factory = factory;
    }

    @Override
    public String getStorageKey() {
        return this.keyHash;
    }

    public long getLastChecked() {
        return this.lastChecked;
    }

    @Override
    public long getTtl() {
        return this.ttl;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public ConfigItem getNestedConfig() {
        return this.nestedConfig;
    }

    public TaskState getCredentials() {
        return this.credentials;
    }

    @Override
    public String serialize() {
        String result = null;
        try {
            JSONObject json = new JSONObject();
            // The encrypted key is written first and always; restore later checks it before
            // reading anything else.
            json.put("", CipherUtil.encrypt(this.key, ""));
            if (this.displayName != null) {
                json.put("", CipherUtil.encrypt(this.displayName, ""));
            }
            if (this.token != null) {
                json.put("", CipherUtil.encrypt(this.token, ""));
            }
            if (this.extraData != null) {
                // Unlike the name and token, extraData is stored as plain text.
                json.put("", this.extraData);
            }
            json.put("", this.verified);
            json.put("", this.timestamp);
            // Nested-config failures are caught separately, so the rest of the record is still
            // written.
            if (this.nestedConfig != null) {
                try {
                    JSONObject config = this.nestedConfig.toJson();
                    if (config != null)
                        json.put("", config);
                }
                catch (Throwable e) {
                }
            }
            // Credentials are written only when valid; if one getter throws, the values already
            // put stay in the JSON.
            if (this.credentials != null && this.credentials.isValid()) {
                try {
                    json.put("", this.credentials.getAccount());
                    json.put("", this.credentials.getSecret());
                    json.put("", this.credentials.getHost());
                    json.put("", this.credentials.getExtra());
                }
                catch (Throwable e) {
                }
            }
            json.put("", this.active);
            json.put("", this.region);
            json.put("", this.lastChecked);
            if (this.sessionId != null) {
                json.put("", this.sessionId);
            }
            // result stays null if anything outside the inner try blocks throws.
            result = json.toString();
        }
        catch (Throwable e) {
        }
        return result;
    }

    public void setLastChecked(long value) {
        this.lastChecked = value;
    }

    public void setDisplayName(String value) {
        // Trimming and turning a blank name into null means serialize omits names that contain
        // only whitespace.
        if (value != null) {
            value = value.trim();
            if (value.length() == 0) {
                value = null;
            }
        }
        this.displayName = value;
    }

    public void setNestedConfig(ConfigItem value) {
        this.nestedConfig = value;
    }

    public void setCredentials(TaskState value) {
        this.credentials = value;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public boolean isActive() {
        return this.active;
    }

    @Override
    public boolean restore(String jsonString) {
        boolean result = false;
        try {
            // parse may return null for unreadable input, which leaves result false.
            JSONObject json = JsonUtil.parse(jsonString);
            if (json != null) {
                String encKey = JsonUtil.optString(json, "", null);
                if (encKey != null) {
                    String decKey = CipherUtil.decrypt(encKey, "");
                    // A missing key, a failed decryption or a different key returns false and
                    // changes no field.
                    if (decKey != null && decKey.equals(this.key)) {
                        // Success is decided here, before any other field is read, so later
                        // failures don't change the return value.
                        result = true;
                        // Each field has its own try block, so one bad value doesn't stop the
                        // others from loading.
                        try {
                            String encName = JsonUtil.optString(json, "", null);
                            String name;
                            if (encName != null) {
                                name = CipherUtil.decrypt(encName, "");
                                if (name != null) {
                                    // Going through setDisplayName trims the stored name and drops
                                    // it if blank.
                                    this.setDisplayName(name);
                                }
                            }
                        }
                        catch (Throwable e) {
                        }
                        try {
                            String encToken = JsonUtil.optString(json, "", null);
                            if (encToken != null) {
                                String tokenVal = CipherUtil.decrypt(encToken, "");
                                if (tokenVal != null) {
                                    this.token = tokenVal;
                                }
                            }
                        }
                        catch (Throwable e) {
                        }
                        try {
                            // When the JSON lacks them, extraData, verified, active and timestamp
                            // keep their current values.
                            this.extraData = JsonUtil.optString(json, "", this.extraData);
                        }
                        catch (Throwable e) {
                        }
                        try {
                            this.verified = JsonUtil.optBoolean(json, "", this.verified);
                        }
                        catch (Throwable e) {
                        }
                        try {
                            this.active = JsonUtil.optBoolean(json, "", this.active);
                        }
                        catch (Throwable e) {
                        }
                        try {
                            this.timestamp = JsonUtil.optLong(json, "", this.timestamp);
                        }
                        catch (Throwable e) {
                        }
                        try {
                            // Unlike the fields above, sessionId, region and lastChecked are reset
                            // to null or 0 when missing from the JSON.
                            this.sessionId = JsonUtil.optString(json, "", null);
                        }
                        catch (Throwable e) {
                        }
                        try {
                            this.region = JsonUtil.optString(json, "", null);
                        }
                        catch (Throwable e) {
                        }
                        try {
                            this.lastChecked = JsonUtil.optLong(json, "", 0L);
                        }
                        catch (Throwable e) {
                        }
                        try {
                            String account = JsonUtil.optString(json, "", null);
                            String secret = JsonUtil.optString(json, "", null);
                            String host = JsonUtil.optString(json, "", null);
                            String extra = JsonUtil.optString(json, "", null);
                            // A fresh TaskState is built from the four stored values and replaces
                            // the current credentials only if isValid accepts it.
                            TaskState cred = new TaskState();
                            cred.setAccount(account);
                            cred.setHost(host);
                            cred.setSecret(secret);
                            cred.setExtra(extra);
                            if (cred.isValid()) {
                                this.credentials = cred;
                            }
                        }
                        catch (Throwable e) {
                        }
                        try {
                            // Without a factory, nested configuration is not restored; parseConfig
                            // returns the existing item when parsing fails.
                            if (this.factory != null) {
                                JSONObject nestedJson = JsonUtil.optJSONObject(json, "", null);
                                if (nestedJson != null) {
                                    this.nestedConfig = this.factory.parseConfig(nestedJson, this.nestedConfig);
                                }
                            }
                        }
                        catch (Throwable e) {
                        }
                    }
                }
            }
        }
        catch (Throwable e) {
        }
        return result;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setRegion(String value) {
        this.region = value;
    }

    public void setVerified(boolean value) {
        this.verified = value;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public String getRegion() {
        return this.region;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getToken() {
        return this.token;
    }

    public String getSessionId() {
        return this.sessionId;
    }
}
