/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.SelectedItem: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

public interface SelectedItem {
    void setFormatType(int p0);
}
