/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.BaseValueOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public interface BaseValueOperand {
}
