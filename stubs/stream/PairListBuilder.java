// Stand-in for OkHttp's Headers.Builder (outside code, renamed package): names and values in turn.
package stream;

import java.util.ArrayList;

public class PairListBuilder {
    public final ArrayList<String> items = new ArrayList<>();
}
