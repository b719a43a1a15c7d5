// Stand-in for RxHttp's Gson converter (not served here): a String passes as it is, anything else
// is read with the served Gson.
package rxhttp.wrapper.converter;

import com.google.gson.Gson;
import okhttp3.ResponseBody;
import rxhttp.wrapper.callback.IConverter;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonConverter implements IConverter {
    private final Gson gson = new Gson();

    public static GsonConverter create() {
        return new GsonConverter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T convert(ResponseBody body, Type type) throws IOException {
        String text = body.string();
        return type == String.class ? (T) text : gson.fromJson(text, type);
    }
}
