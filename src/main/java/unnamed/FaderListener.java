package unnamed;

/**
 * Takes over ViewFader's animation to a value when it is set.
 */
public interface FaderListener
{
	void update(int value);
}
