package com.ralnoro.svcs.form.retriever;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Simple cache : Speeds up processing for recurrent look ups.
 * The least recently accessed entry is dropped once the size exceeds the buffer size.
 * 
 * Not synchronized.
 *
 */
class BaseVRCache <K,V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = -4703730075710148681L;

    /**
     * A change to this value affects only caches constructed afterwards through the no-argument
     * constructor.
     */
    protected static int DEFAULT_BUFFER_SIZE = 10;

    private int _bufferSize;
    
    /**
     * Constructor using the default size of the cache
     */
	public BaseVRCache(){
		this(DEFAULT_BUFFER_SIZE);
	}
	
    /**
     * Constructor
     * 
     * @param bufferSize : Cache size
     */
    public BaseVRCache(int bufferSize){
        // Access order (true) makes get move an entry to the end, so eviction drops the least
        // recently accessed entry rather than the oldest inserted one.
        super(16, 0.75f, true);
        configureCache(bufferSize);
    }
     
    /**
     * Configure the cache
     * @param bufferSize Buffer size
     */
    public void configureCache(int bufferSize){
        _bufferSize = bufferSize;
    }
    
    /**
     * Gets the current maximum size of the buffer
     * @return the maximum number of entries kept
     */
    public int getBufferSize(){
    	return _bufferSize;
    }
  
    /**
     * @return true if the size of the cache is greater than the buffer size
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // This runs after each put and drops at most one entry. With a buffer of 10, the 11th put
        // evicts one entry and leaves 10. Lowering the buffer with configureCache does not trim
        // the cache at once.
        return super.size() > _bufferSize;
    }

}
