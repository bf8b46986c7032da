/** Stand-in for the RxHttp library's request builder: real form POSTs over OkHttp, parsed with fastjson. Only the members this app calls. */
package rxhttp.wrapper.param;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile String domain = "";
    private static volatile Consumer<RxHttp> assembly;

    private final String url;
    private final List<String[]> fields = new ArrayList<>();

    private RxHttp(String url) {
        this.url = url;
    }

    public static void init(String baseUrl, Consumer<RxHttp> onParamAssembly) {
        domain = baseUrl == null ? "" : baseUrl;
        assembly = onParamAssembly;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    public RxHttp add(String key, Object value) {
        fields.add(new String[] {key, value == null ? "" : String.valueOf(value)});
        return this;
    }

    private String fullUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    public <T> Observable<T> asObject(Class<T> type) {
        return Observable.fromCallable(() -> {
            Consumer<RxHttp> hook = assembly;
            if (hook != null) {
                hook.accept(this);
            }
            FormBody.Builder form = new FormBody.Builder(java.nio.charset.StandardCharsets.UTF_8);
            for (String[] f : fields) {
                form.add(f[0], f[1]);
            }
            Request request = new Request.Builder().url(fullUrl()).post(form.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes a plain IOException; the library raises its
                    // HttpStatusCodeException, which carries the status code.
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                ResponseBody body = response.body();
                T result = JSON.parseObject(body == null ? "" : body.string(), type);
                if (result == null) {
                    throw new IOException("Empty response body");
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
