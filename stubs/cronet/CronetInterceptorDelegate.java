// Stand-in for the Cronet OkHttp interceptor under a renamed package (outside code).
package cronet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.Call;
import org.chromium.net.UrlRequest;

public class CronetInterceptorDelegate {
    public final Map<Call, UrlRequest> activeCalls = new ConcurrentHashMap<>();
}
