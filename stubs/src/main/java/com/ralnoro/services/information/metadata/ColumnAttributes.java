/* Stand-in for the platform's column attributes: SAS type (N or C), format and description. */
package com.ralnoro.services.information.metadata;

public interface ColumnAttributes {
    String getDescription();

    /** {@code N} for numeric columns, {@code C} for character columns. */
    String getSasColumnType();

    String getSasFormat();
}
