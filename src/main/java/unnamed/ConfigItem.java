/*
 * Contract for nested configuration inside ConfigEntry: toJson writes it out, loadFromJson fills
 * it and reports success.
 */
package unnamed;

import org.json.JSONObject;

public interface ConfigItem {
    boolean loadFromJson(JSONObject jSONObject);

    JSONObject toJson();
}
