/*
 * Delivers a pair of boolean flags to one of two listener types. Action 0 treats the target as a
 * FirstFlagListener and any other action as a SecondFlagListener, and both receive flag, then
 * second. The target's runtime type must match the action, or the cast fails when this runs.
 */
package app.tasks;

import com.adsurge.adn.player.FirstFlagListener;
import com.adsurge.adn.player.SecondFlagListener;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final boolean flag;
    public final boolean second;
    public final int action;

    public DispatchRunnable(Object target, boolean flag, boolean second, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
        this.second = second;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                boolean flag = this.flag;
                ((FirstFlagListener) target).onFlagsChanged(flag, second);
                break;
            }
            default: {
                boolean flag = this.flag;
                ((SecondFlagListener) target).onFlagsChanged(flag, second);
                break;
            }
        }
    }
}
