/* Stand-in for com.ralnoro.storage.simplesqlmodel.SASFormatOperand: the name of a SAS format. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * The SAS format argument of {@link FormattedOperator#PUT_OPERATOR}, e.g. {@code DATE9.}.
 */
public class SASFormatOperand implements OperandInterface {
    private final String format;

    public SASFormatOperand(String format) {
        this.format = format;
    }

    String getFormat() {
        return format;
    }
}
