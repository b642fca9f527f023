/*
 * Presents an Owner as a two-argument callback and as a mapper. accept casts both arguments to
 * Owner.Entry and passes them to onEntriesChanged, and apply maps a single entry through mapEntry.
 */
package app.tasks;

import com.adsurge.adn.player.Owner;
import com.adsurge.adn.util.Callbacks;

import functional.Mapper;

public final class OwnerCallbackAdapter implements Callbacks.TwoArgCallback, Mapper {
    public final Owner owner;

    public OwnerCallbackAdapter(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        Owner.Entry entry = (Owner.Entry) obj;
        owner.onEntriesChanged(entry, (Owner.Entry) obj2);
    }

    @Override
    public Object apply(Object obj) {
        return owner.mapEntry((Owner.Entry) obj);
    }
}
