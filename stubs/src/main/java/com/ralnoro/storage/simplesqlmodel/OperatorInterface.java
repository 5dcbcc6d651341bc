/* Stand-in for com.ralnoro.storage.simplesqlmodel.OperatorInterface: an operator of the simple SQL model. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * The operator of an {@link Expression}: a {@link FormattedOperator} or a
 * {@link MultiValueFormattedOperator}.
 */
public interface OperatorInterface {
}
