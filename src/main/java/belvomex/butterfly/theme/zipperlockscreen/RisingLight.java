/*
 * Bare per-light state with no methods; callers set the fields directly.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import java.util.Random;

public final class RisingLight {
	Random random = new Random();
	boolean active = false;
	float offsetY;
	float offsetX;
	float speed;
	int iconIndex;
}
