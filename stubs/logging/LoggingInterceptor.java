// Stands in for an HTTP logging interceptor library (not on Maven Central) that the app carried
// under this renamed package: logs each call through OkHttp's HttpLoggingInterceptor at the
// builder's level, requests under its request tag and responses under its response tag.
package logging;

import android.util.Log;
import com.google.android.material.datepicker.c;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor delegate;

    public LoggingInterceptor(c builder) {
        delegate = new HttpLoggingInterceptor(message ->
                Log.println(builder.b, message.startsWith("<--") ? builder.f : String.valueOf(builder.e), message));
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.g.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
