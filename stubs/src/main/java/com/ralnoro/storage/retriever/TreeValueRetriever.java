/* Stand-in for the platform type com.ralnoro.storage.retriever.TreeValueRetriever: written from the project's callers. */
package com.ralnoro.storage.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import javax.swing.tree.TreeNode;

public interface TreeValueRetriever {
    List<TreeNode> getValuesAsTree(Locale p0) throws GenericError, ServiceException, ConnectionFactoryException, RemoteException, ValueProviderException;
}
