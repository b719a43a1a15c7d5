// Stand-in for RxHttp's converter type (not served here).
package rxhttp.wrapper.callback;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

public interface IConverter {
    <T> T convert(ResponseBody body, Type type) throws IOException;
}
