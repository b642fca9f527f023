// Stand-in for an AdSurge ad SDK cache task (outside code).
package com.adsurge.adn.network.cache;

public class CacheTask {
    public final Runnable work;

    public CacheTask(Runnable work) {
        this.work = work;
    }

    public void execute() {
        work.run();
    }
}
