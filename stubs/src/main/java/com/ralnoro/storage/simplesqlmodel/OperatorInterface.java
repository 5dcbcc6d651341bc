/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.OperatorInterface: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public interface OperatorInterface {
}
