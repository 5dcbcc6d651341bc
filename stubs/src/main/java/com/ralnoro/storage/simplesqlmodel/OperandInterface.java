/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.OperandInterface: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public interface OperandInterface {
}
