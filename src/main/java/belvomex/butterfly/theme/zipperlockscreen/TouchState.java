package belvomex.butterfly.theme.zipperlockscreen;

/**
 * Plain holder for touch tracking values. The step counters start at zero.
 */
public final class TouchState {
    int anchorX;
    int anchorY;
    int speed;
    int stepIndex;
    int steps;
    int targetX;
    int targetY;

    public TouchState() {
        steps = 0;
        stepIndex = 0;
    }
}
