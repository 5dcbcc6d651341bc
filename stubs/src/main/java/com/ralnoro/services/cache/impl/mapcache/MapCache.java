/* Stand-in for the platform type com.ralnoro.services.cache.impl.mapcache.MapCache: written from the project's callers. */
package com.ralnoro.services.cache.impl.mapcache;

import java.util.HashMap;

public class MapCache {
    public MapCache(HashMap<String,Object> p0) {
        
    }

    public Object get(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void put(String p0, Object p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void remove(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
