/* Stand-in for the platform type com.ralnoro.prompts.IQBasedPromptViewInterface: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.iquery.execution2.ExecutionException;
import com.ralnoro.iquery.intelligentquery.IntelligentQueryException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.DataSelection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import java.rmi.RemoteException;
import java.sql.SQLException;

public interface IQBasedPromptViewInterface {
    void processValueProviderQuery(DataSelection p0) throws ExecutionException, IntelligentQueryException, MetadataException, InvalidPromptValueException, PromptValueNotFoundException, ServiceException, ValueProviderException, RemoteException, SQLException;
}
