// Stand-in for a future wrapper under a renamed package (outside code): the future a callable
// completes.
package futures;

import androidx.concurrent.futures.ResolvableFuture;

public class FutureHolder {
    public final ResolvableFuture<Object> wrapper = ResolvableFuture.create();
}
