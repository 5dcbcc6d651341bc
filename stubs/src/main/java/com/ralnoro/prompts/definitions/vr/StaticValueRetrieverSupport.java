/* Stand-in for the platform type com.ralnoro.prompts.definitions.vr.StaticValueRetrieverSupport: written from the project's callers. */
package com.ralnoro.prompts.definitions.vr;

public interface StaticValueRetrieverSupport {
}
