// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode: NO_CACHE asks the server every time;
// IF_NONE_CACHE_REQUEST answers from the cache while it holds the request, else asks and keeps the answer.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE, IF_NONE_CACHE_REQUEST
}
