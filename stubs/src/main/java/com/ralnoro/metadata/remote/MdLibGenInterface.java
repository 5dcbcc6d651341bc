/* Stand-in for the platform type com.ralnoro.metadata.remote.MdLibGenInterface: written from the project's callers. */
package com.ralnoro.metadata.remote;

public interface MdLibGenInterface {
    String genLibname(SASLibrary p0);
}
