package rxhttp.wrapper.cahce;

/**
 * Stand-in for RxHttp's CacheMode (RxHttp is not served).
 */
public enum CacheMode {
    /**
     * RxHttp has more modes, such as ONLY_CACHE.
     */
    ONLY_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
