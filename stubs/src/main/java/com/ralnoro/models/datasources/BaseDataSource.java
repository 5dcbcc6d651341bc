/* Stand-in for the platform's plain data source: a type and a repository location. */
package com.ralnoro.models.datasources;

public class BaseDataSource implements DataSourceInterface, Cloneable {
    private int type;
    private String location;

    /** An empty data source, for clients that send it as a bean (type and location set after). */
    public BaseDataSource() {
    }

    /** @param type one of the types listed at {@link DataSourceInterface} */
    public BaseDataSource(long type, String location) {
        this.type = (int) type;
        this.location = location;
    }

    @Override
    public BaseDataSource clone() {
        try {
            return (BaseDataSource) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getDataSourceLocation() {
        return location;
    }

    public void setDataSourceLocation(String location) {
        this.location = location;
    }

    @Override
    public int getDataSourceType() {
        return type;
    }

    public void setDataSourceType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type + ":" + location;
    }
}
