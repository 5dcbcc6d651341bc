/* Stand-in for com.ralnoro.storage.retriever.TreeValueRetriever: a source of values as a tree. */
package com.ralnoro.storage.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.storage.valueprovider.ValueProviderException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

import javax.swing.tree.TreeNode;

/**
 * Gives values as trees (e.g. the members of an OLAP hierarchy).
 */
public interface TreeValueRetriever {
    List<TreeNode> getValuesAsTree(Locale locale)
            throws GenericError, ServiceException, ConnectionFactoryException, RemoteException, ValueProviderException;
}
