package belvomex.butterfly.theme.zipperlockscreen;

/**
 * Callback invoked when a movement burst ends after lasting long enough.
 */
public interface ShakeListener
{
	public void onShake();
}
