// Stand-in for RxHttp (not served here): a POST with a body, through the served OkHttp, as an
// RxJava Observable on the io scheduler; the answer's body goes through the converter that was set.
package rxhttp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.wrapper.callback.IConverter;

import java.io.IOException;

public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private IConverter converter;
    private RequestBody body;

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp postBody(String url) {
        return new RxHttp(url);
    }

    public RxHttp setConverter(IConverter converter) {
        this.converter = converter;
        return this;
    }

    public RxHttp setBody(String content, MediaType mediaType) {
        body = RequestBody.create(mediaType, content);
        return this;
    }

    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                return converter.<String>convert(response.body(), String.class);
            }
        }).subscribeOn(Schedulers.io());
    }
}
