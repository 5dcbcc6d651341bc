/* Stand-in for the platform type com.ralnoro.storage.retriever.BaseLocalizableColumn: written from the project's callers. */
package com.ralnoro.storage.retriever;

public interface BaseLocalizableColumn {
    String getName();
}
