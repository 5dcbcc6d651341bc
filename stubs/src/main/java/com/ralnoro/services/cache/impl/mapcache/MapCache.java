/* Stand-in for the platform type com.ralnoro.services.cache.impl.mapcache.MapCache: a cache kept in a map. */
package com.ralnoro.services.cache.impl.mapcache;

import java.util.HashMap;

/**
 * A thread-safe cache over the map it is given; entries stay until removed.
 */
public class MapCache {

    private final HashMap<String, Object> map;

    public MapCache(HashMap<String, Object> map) {
        this.map = map;
    }

    public synchronized Object get(String key) {
        return map.get(key);
    }

    public synchronized void put(String key, Object value) {
        map.put(key, value);
    }

    public synchronized void remove(String key) {
        map.remove(key);
    }
}
