/*
 * Turns JSON into a ConfigItem: parseConfig makes a fresh item through createConfig and returns it
 * only if loadFromJson succeeds; on null JSON, a false load or any exception it returns the
 * existing item unchanged.
 */
package unnamed;

import org.json.JSONObject;

public abstract class ConfigFactory {

    protected abstract ConfigItem createConfig();

    final ConfigItem parseConfig(JSONObject json, ConfigItem existing) {
        ConfigItem result = existing;
        try {
            if (json != null) {
                ConfigItem config = this.createConfig();
                if (config.loadFromJson(json)) {
                    return config;
                }
            }
        }
        catch (Throwable e) {
        }
        return result;
    }
}
