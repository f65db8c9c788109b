package belvomex.butterfly.theme.zipperlockscreen;

/**
 * A light that drifts across the game screen by stepX and stepY pixels a frame. The step counters
 * start at zero.
 */
public final class FloatingLight {
    /**
     * Positions are in pixels; every field stays zero until its owner sets it.
     */
    int x;
    int y;
    int speed;
    int stepIndex;
    int steps;
    int stepX;
    int stepY;

    public FloatingLight() {
        steps = 0;
        stepIndex = 0;
    }
}
