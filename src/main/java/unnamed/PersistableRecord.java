package unnamed;

/**
 * A record that RecordStore keeps as text under its storage key for ttl milliseconds.
 */
public interface PersistableRecord {

    String getStorageKey();

    /** How long a saved record stays loadable, in milliseconds; 0 or less keeps it for good. */
    long getTtl();

    String serialize();

    /** Fills the record from serialized text; false when the text does not belong to it. */
    boolean restore(String text);
}
