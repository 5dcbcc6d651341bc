/* Stand-in for the platform type com.ralnoro.services.information.metadata.ColumnAttributes: written from the project's callers. */
package com.ralnoro.services.information.metadata;

public interface ColumnAttributes {
    String getDescription();

    String getSasColumnType();

    String getSasFormat();
}
