/*
 * Runs one of two banner jobs on a shared InnerBannerMgr, picked by the action code: 0 destroys
 * and clears the manager's i view, and any other code runs an impression check that bumps the
 * manager's E counter.
 */
package ads.ui.listener;

import com.tp.adx.sdk.InnerBannerMgr;
import com.tp.adx.sdk.ui.e_2;
import com.tp.common.InnerImpressionUtils;

public final class BannerTask implements Runnable {

    public final InnerBannerMgr bannerManager;
    public final int action;

    public BannerTask(InnerBannerMgr bannerManager, int action) {
        this.action = action;
        this.bannerManager = bannerManager;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {

                InnerBannerMgr manager = this.bannerManager;
                // getClass() throws NullPointerException for a null manager, and because it sits
                // outside the try that exception is not swallowed.
                manager.getClass();

                try {
                    if (manager.i == null) {
                        return;
                    }

                    e_2 bannerView = manager.i;
                    bannerView.destroy();
                    // Nulling the field makes a repeat of action 0 return early; if destroy()
                    // throws, the field stays set.
                    manager.i = null;
                } catch (Exception e) {
                    return;
                }
                return;

            }

            default: {

                // Checks the impression conditions of the banner view.

                InnerBannerMgr manager = this.bannerManager;
                if (manager.h != null) {

                    // && binds tighter than ||, so c() runs when visibility is required and a(h,
                    // t) fails, or whenever isCover is true.
                    if (InnerImpressionUtils.needViewVisible(manager.r)
                            && !InnerBannerMgr.a(manager.h, manager.t)
                            || InnerImpressionUtils.isCover(manager.h, manager.r, manager.t.getW(), manager.t.getH())) {
                        manager.c();
                        return;
                    }

                    ++manager.E;
                    // If E starts at 0 and getValidCount returns 3, passing runs one and two call
                    // c() and the third calls h().
                    if (manager.E < InnerImpressionUtils.getValidCount(manager.r)) {
                        manager.c();
                        return;
                    }

                    manager.h();
                }

            }
        }
    }
}
