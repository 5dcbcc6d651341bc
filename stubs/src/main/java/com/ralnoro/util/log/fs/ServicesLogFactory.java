/* Stand-in for the platform type com.ralnoro.util.log.fs.ServicesLogFactory: written from the project's callers. */
package com.ralnoro.util.log.fs;

import com.ralnoro.util.log.LoggerFactoryInterface;

public class ServicesLogFactory implements LoggerFactoryInterface {
    public ServicesLogFactory() {
        
    }

    public ServicesLogFactory(Object p0) {
        
    }
}
