/* Stand-in for the platform type com.ralnoro.util.DateTypes: the kinds of date value a date prompt or date period has. */
package com.ralnoro.util;

/**
 * Date kinds. {@link #toString()} gives the name the form uses ("Date", "TimeStamp", "Month"…).
 */
public enum DateTypes {
    DATE("Date"),
    TIME("Time"),
    TIMESTAMP("TimeStamp"),
    YEAR("Year"),
    QUARTER("Quarter"),
    MONTH("Month"),
    WEEK("Week"),
    HOUR("Hour"),
    MINUTE("Minute");

    private final String displayName;

    DateTypes(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The date type of the given name, ignoring case ("TimeStamp", "timestamp" and "TIMESTAMP" all
     * give TIMESTAMP).
     *
     * @throws IllegalArgumentException for an unknown name
     */
    public static DateTypes fromString(String name) {
        for (DateTypes type : values()) {
            if (type.displayName.equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown date type: " + name);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
