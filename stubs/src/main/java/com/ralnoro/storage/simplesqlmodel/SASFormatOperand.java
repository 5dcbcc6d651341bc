/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.SASFormatOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class SASFormatOperand implements OperandInterface {
    public SASFormatOperand(String p0) {
        
    }
}
