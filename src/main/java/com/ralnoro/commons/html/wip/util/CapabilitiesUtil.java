package com.ralnoro.commons.html.wip.util;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This utility class provide some methods to aid in the retrieval and evaluation of
 * a certain user's capabilities taking into account inherited capabilities.
 */
public class CapabilitiesUtil{
    /**
     * Logger for this class.
     */
    private static final Logger logger = LoggerFactory.getLogger(CapabilitiesUtil.class);
    /**
     * The user whose actions and authorization server are queried.
     */
    private UserContextInterface _userContext = null;
    /**
     * When inheritance is requested, the constructor replaces this with the list expanded by
     * parents.
     */
    private String _softwareComponents[] = {};
    /**
     * Cache filled by the first getCapabilities call and never refreshed. It is unsynchronized, so
     * concurrent first calls may each build a map.
     */
    private Map<String, ApplicationAuthorization> _capabilitiesMap = null;
    private static final String SW_COMPONENT_TYPE = "SoftwareComponent";

    /**
     * Creates a new CapabilitiesUtil.  The capabilities are cached after the
     * first lookup.
     *
     * @param userContext the user context for the user whose capabilities this is
     * @param softwareComponents a list of software component names whose capabilities should
     *                           be returned.
     */
    public CapabilitiesUtil(UserContextInterface userContext, String softwareComponents[]) {
        this(userContext, softwareComponents, false);
    }

    /**
     * Creates a new CapabilitiesUtil.  The capabilities are cached after the
     * first lookup.
     *
     * @param userContext the user context for the user whose capabilities this is
     * @param softwareComponents a list of software component names whose capabilities should
     *                           be returned.
     * @param inheritCapabilities if true the parent software components of the given software
     *                           components will also be included.
     */
    public CapabilitiesUtil(UserContextInterface userContext, String softwareComponents[], boolean inheritCapabilities) {
       _userContext = userContext;
       _softwareComponents = softwareComponents;
       // Parent lookups run eagerly here, once, before any capability is queried.
       if (inheritCapabilities) {
        addInheritedSoftwareComponents();
       }
    }

    /**
     * Determines if the user has a given capability
     *
     * @param capability The capability to check for
     * @return true if the user has the given capability
     */
    public boolean hasCapability(String capability) throws Exception {
        ApplicationAuthorization appAuthorization = getCapabilities().get(capability);
        if (appAuthorization != null) {
            return appAuthorization.isGranted();
        } else {
            return false;
        }
    }

    /**
     * Returns an {@link ApplicationAuthorization} for the given capability.
     *
     * @param capability The capability to get.
     * @return the capability or null if not found.
     */
    public ApplicationAuthorization getCapability(String capability) throws Exception {
        return getCapabilities().get(capability);
    }

    /**
     * Gets Action Identifier/ApplicationAuthorization pairs for this user and this set of software components.
     * If two copies of this capability are found the capability that is granted will be included.
     * @return a Map where the key is the action identifier(capability id) and the value
     * is a {@link ApplicationAuthorization} object.
     * @exception Exception if the search fails.
     */
    @SuppressWarnings("unchecked")
    public Map<String, ApplicationAuthorization> getCapabilities()  throws Exception {
    	// Later calls reuse the first result, so rights changed after that are not seen by this
    	// instance.
    	if (_capabilitiesMap != null) {
    		return _capabilitiesMap;
    	}
    	Map<String, ApplicationAuthorization> mergedCapabilitiesMap = new HashMap<String,ApplicationAuthorization>();

        // Names are trimmed before lookup, but logCapabilities prints them as stored.
        for (String softwareComponent : _softwareComponents) {
            List<ApplicationAuthorization> softwareComponentCapabilities = getCapabilitiesForSoftwareComponent(softwareComponent.trim());
            for (ApplicationAuthorization applicationAuthorization : softwareComponentCapabilities) {
                //capability is missing from list OR if capability is present, if it has granted = true, update map.
                if ( !mergedCapabilitiesMap.containsKey( applicationAuthorization.getActionIdentifier() ) || applicationAuthorization.isGranted() ) {
                    mergedCapabilitiesMap.put(applicationAuthorization.getActionIdentifier(), applicationAuthorization);
                }
            }
        }
        logCapabilities(mergedCapabilitiesMap);
        _capabilitiesMap = mergedCapabilitiesMap;
    	return _capabilitiesMap;
	  }

    private List<ApplicationAuthorization> getCapabilitiesForSoftwareComponent(String softwareComponent) throws Exception {
        @SuppressWarnings("unchecked")
        List<ApplicationAuthorization> softwareComponentCapabilities = _userContext.getActions(softwareComponent, false);
        return softwareComponentCapabilities;
    }

    /**
     * Gets ApplicationAuthorization objects for this user and this set of software components.
     * If two copies of this capability are found the capability that is granted will be included.
     * @return a List of {@link ApplicationAuthorization} objects
     * @exception Exception if the search fails.
     */
    public List<ApplicationAuthorization> getCapabilitiesList() throws Exception {
        Map<String,ApplicationAuthorization> capabilitiesMap = getCapabilities();
        List<ApplicationAuthorization> capabilitiesList = new ArrayList<ApplicationAuthorization>();
        // The list order follows the HashMap and is not stable.
        for (String capabilityKey : capabilitiesMap.keySet()) {
            capabilitiesList.add(capabilitiesMap.get(capabilityKey));
        }
        return capabilitiesList;
    }

    /**
     * Gets the capabilities as a JSON string of all capabilities found for the given software
     * components.  The format is as follows:  <code>{"actionId1":true, "actionId2":false}</code>.
     * If two copies of a capability are found the capability that is granted will be included.
     * @return a JSON String with the results.
     */
    public String getCapabilitiesAsJSON() throws Exception {
        JSONObject json = new JSONObject();
        List<ApplicationAuthorization> capabilities = getCapabilitiesList();

        for (ApplicationAuthorization applicationAuthorization : capabilities) {
            // Keys are action identifiers and values are their granted flags, one entry per
            // identifier.
            json.put(applicationAuthorization.getActionIdentifier(), applicationAuthorization.isGranted());
        }
        logger.debug("Capabilities JSON: " + json.toString(0));
        return json.toString();
    }

    /**
     * Appends each component's chain of ancestors right after it, children first. Duplicates are
     * kept: [A, B] with common parent P gives [A, P, B, P]. On any failure the error is logged and
     * the original array stays unchanged, because it is reassigned only after the loop.
     */
    private void addInheritedSoftwareComponents() {
        try {
            List<String> softwareComponentListWithInheritance = new ArrayList<String>();
            for (String softwareComponentName : _softwareComponents) {
                softwareComponentListWithInheritance.add(softwareComponentName);
                String parentSoftwareComponentName = getParentSoftwareComponentName(softwareComponentName.trim());
                // The chain ends at a null or empty parent name.
                while ((parentSoftwareComponentName != null) && (parentSoftwareComponentName.length() > 0)){
                    softwareComponentListWithInheritance.add(parentSoftwareComponentName);
                    parentSoftwareComponentName = getParentSoftwareComponentName(parentSoftwareComponentName);
                }
            }
            _softwareComponents = softwareComponentListWithInheritance.toArray(new String[softwareComponentListWithInheritance.size()]);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Gets the name of the parent software component for the given child software component.
     * @param softwareComponentName the name of the child software component
     * @return the name of the parent of this software component, or null if no parent exists.
     */
    public String getParentSoftwareComponentName(String softwareComponentName) throws RemoteException, ServiceException, MdException  {
        String parentSoftwareComponentName = null;
        SoftwareComponentInterface softwareComponent = getSoftwareComponent(softwareComponentName);
        if (softwareComponent != null) {
            SoftwareComponentInterface parentSC = getParentSoftwareComponent(softwareComponent);
            if (parentSC != null) {
                parentSoftwareComponentName = parentSC.getName();
            }
        }
        return parentSoftwareComponentName;
    }

    /**
     * Performs a basic search to find a software component with the given name.
     * @param softwareComponentName the name of the software component.
     * @return the {@linkplain SoftwareComponentInterface} object, or null if not found.
     */
    public SoftwareComponentInterface getSoftwareComponent(String softwareComponentName) throws RemoteException, ServiceException  {
        Filter filter = new Filter("Name", 0, softwareComponentName);
        filter.setType(SW_COMPONENT_TYPE);
        filter.addProtocol("omi");
        List<MetadataInterface> searchResults = _userContext.getAuthServer().search(filter);
        // Only the first search result is used when several components share the name.
        if ((searchResults != null) && (!searchResults.isEmpty())) {
            return (SoftwareComponentInterface)searchResults.get(0);
        }
        return null;
    }

    /**
     * Returns the SoftwareComponent parent of this SoftwareComponent
     *
     * @return The parent SoftwareComponent, or null if the given software component
     * does not have a parent.
     */
    public static SoftwareComponentInterface getParentSoftwareComponent(SoftwareComponentInterface softwareComponent) throws RemoteException, MdException, ServiceException {
        softwareComponent.getRepository();
        SoftwareComponent app = (SoftwareComponent)softwareComponent.getRepositoryEntity();
        
		// The first implemented object is taken as the parent; none means there is no parent.
		List<?> members = app.getImplementedObjects();
        if (members.isEmpty()) {
            return null;
        }
        return (SoftwareComponentInterface)softwareComponent.getRepository().factoryProcess(members.get(0));
    }


    /**
     * Logs at info level, on every first build of the map.
     */
    private void logCapabilities(Map<String, ApplicationAuthorization> capabilitiesMap) {
        logger.info("The following software components have been searched for capabilities.");
        for (String softwareComponent : _softwareComponents) {
            logger.info(softwareComponent);
        }
        logger.info("The following capabilities have been found.");
        for (String capabilityKey : capabilitiesMap.keySet()) {
            ApplicationAuthorization capability = capabilitiesMap.get(capabilityKey);
            logger.info(capability.getActionIdentifier() + " : " + capability.isGranted());
        }
    }

}
