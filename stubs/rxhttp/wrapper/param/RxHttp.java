package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.valletro.game.entity.ApiConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * Stand-in for RxHttp's generated RxHttp class (RxHttp is not served): a form POST made with OkHttp
 * on the io scheduler, its JSON answer parsed with Gson. A relative url is resolved against the
 * system property api.baseUrl, which defaults to ApiConfig.baseUrl.
 */
public class RxHttp {
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    private RxHttp(String url) {
        this.url = url.startsWith("http") ? url : System.getProperty("api.baseUrl", ApiConfig.baseUrl) + url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        // segmentPrint is ignored; each exchange goes to one Log.d call, whereas RxHttp can print
        // long logs in segments.
        RxHttp.debug = debug;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    public RxHttp add(String key, Object value) {
        if (value != null) params.put(key, value.toString());
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(execute(), type)).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            String body = response.body().string();
            if (debug) Log.d("RxHttp", url + " " + params + " -> " + response.code() + " " + body);
            // A bad status gives a plain IOException here, whereas RxHttp raises
            // HttpStatusCodeException.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            RxHttpPlugins.writeCache(url, params, body);
            return body;
        } catch (IOException e) {
            String cached = RxHttpPlugins.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ? RxHttpPlugins.readCache(url, params) : null;
            if (cached == null) throw e;
            return cached;
        }
    }
}
