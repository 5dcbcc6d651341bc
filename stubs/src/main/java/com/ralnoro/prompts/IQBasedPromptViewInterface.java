/* Stand-in for the platform type com.ralnoro.prompts.IQBasedPromptViewInterface: a prompt view that adds its own conditions to the information-map query of its values. */
package com.ralnoro.prompts;

import com.ralnoro.iquery.execution2.ExecutionException;
import com.ralnoro.iquery.intelligentquery.IntelligentQueryException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.DataSelection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.valueprovider.ValueProviderException;

import java.rmi.RemoteException;
import java.sql.SQLException;

public interface IQBasedPromptViewInterface extends PromptViewInterface {

    /** Changes the data selection that reads the view's values (filters, prompt values) before it runs. */
    void processValueProviderQuery(DataSelection dataSelection) throws ExecutionException, IntelligentQueryException,
        MetadataException, InvalidPromptValueException, PromptValueNotFoundException, ServiceException,
        ValueProviderException, RemoteException, SQLException;
}
