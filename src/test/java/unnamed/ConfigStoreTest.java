package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

  // Every JSON key of a ConfigEntry is "", so only the last value written is stored: the session
  // id, or else the last-checked time. It is read back as the encrypted key.
  @Test
  public void savedEntryLoadsBackByKeyOnlyWhenItsStoredValueIsTheKey() {
    Context context = RuntimeEnvironment.getApplication();
    ConfigStore store = ConfigStore.getInstance(context);
    ConfigEntry entry = new ConfigEntry(" app-key ", null);
    entry.setToken("token");
    entry.setLastChecked(42L);

    assertTrue(store.saveEntry(context, entry));
    assertTrue(store.saveKey("app-key"));
    assertNull(store.createEntry(context, "app-key", null));

    String stored = CipherUtil.encrypt("app-key", "");
    entry.setSessionId(stored);
    assertTrue(store.saveEntry(context, entry));
    ConfigEntry back = store.createEntry(context, "app-key", null);
    assertEquals("app-key", back.getKey());
    assertEquals("app-key", back.getToken());
    assertEquals(stored, back.getSessionId());
    assertEquals(0L, back.getLastChecked());
  }
}
