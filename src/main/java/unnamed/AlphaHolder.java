package unnamed;

/**
 * What ViewFader fades: anything with an alpha from 0 to 1.
 */
public interface AlphaHolder
{
	float getAlpha();

	void setAlpha(float alpha);
}
