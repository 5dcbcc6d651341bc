/* Stand-in for the platform type com.ralnoro.storage.olap.AxisInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface AxisInterface {
    int getTupleCount();
}
