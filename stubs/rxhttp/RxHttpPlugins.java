package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rxhttp.wrapper.cahce.CacheMode;

/**
 * Stand-in for RxHttp's RxHttpPlugins (RxHttp is not served): the response cache, one file per
 * request in the cache directory, keyed by the url and the parameters but the excluded ones.
 */
public class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static List<String> excludeCacheKeys = Arrays.asList();

    public static void setCache(File dir, long size, CacheMode mode) {
        cacheDir = dir;
        maxSize = size;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    private static File cacheFile(String url, Map<String, String> params) {
        Map<String, String> kept = new TreeMap<>(params);
        kept.keySet().removeAll(excludeCacheKeys);
        return new File(cacheDir, Integer.toHexString((url + kept).hashCode()));
    }

    /** Keeps a good response, unless it alone is larger than the whole cache. */
    public static void writeCache(String url, Map<String, String> params, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // maxSize only caps a single response here and no file is ever evicted; RxHttp's cache
        // evicts old entries to stay within its size.
        if (cacheDir == null || bytes.length > maxSize) return;
        cacheDir.mkdirs();
        Files.write(cacheFile(url, params).toPath(), bytes);
    }

    /** The last good response to the same request, or null. */
    public static String readCache(String url, Map<String, String> params) throws IOException {
        File file = cacheDir == null ? null : cacheFile(url, params);
        return file == null || !file.exists() ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
