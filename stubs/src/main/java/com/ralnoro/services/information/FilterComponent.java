/* Stand-in for the platform type com.ralnoro.services.information.FilterComponent: written from the project's callers. */
package com.ralnoro.services.information;

public class FilterComponent {
    public FilterComponent(String p0, int p1, Object p2) {
        
    }
}
