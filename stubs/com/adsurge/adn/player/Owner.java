// Stand-in for the AdSurge SDK's Owner (outside code: an ad SDK): what it is told of its entries.
package com.adsurge.adn.player;

public interface Owner {
    void onEntriesChanged(Entry current, Entry previous);

    Object mapEntry(Entry entry);

    final class Entry {
    }
}
