/*
 * Checks CapabilitiesUtil, which takes a user context and an array of software component names and
 * answers which actions that user may perform. Without the third argument, only the named
 * components' own actions count. With true, the actions of every parent up the chain are added.
 * The tests read the result through getCapabilitiesList, getCapabilities, hasCapability,
 * getCapability and the JSON form. They also try both orders of two components and compare two
 * users.
 */
package com.ralnoro.commons.html.wip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.services.user.UserContext;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Capabilities of the stand-in user "demo": "Form Services" (Open Forms granted, Share Prompts
 * not) has the parent "HTML Apps" (Choose Theme and Share Prompts granted), whose parent is "Web
 * Applications" (Upload Themes not granted).
 */
public class CapabilitiesUtilTest
{
    private final UserContext demo = new UserContext("demo");

    @Test
    public void capabilitiesOfAComponentAreTheUsersActions() throws Exception
    {
        // The spaces around the name are tolerated. Form Services holds two actions, so the list
        // has 2 entries, one granted and one not.
        CapabilitiesUtil capabilities = new CapabilitiesUtil(demo, new String[] { " Form Services " });

        assertEquals(2, capabilities.getCapabilitiesList().size());
        assertTrue(capabilities.hasCapability("Open Forms"));
        assertFalse(capabilities.hasCapability("Share Prompts"));
        assertFalse(capabilities.hasCapability("Choose Theme"));
        // An action the component lacks gives null. An action that is present but not granted
        // still gives an object, as Upload Themes shows in the parent-chain test.
        assertNull(capabilities.getCapability("Choose Theme"));
        assertEquals("Open Forms", capabilities.getCapability("Open Forms").getActionIdentifier());
    }

    @Test
    public void capabilitiesAsJSONMapActionsToTheirGrant() throws Exception
    {
        JSONObject json = new JSONObject(new CapabilitiesUtil(demo, new String[] { "Form Services" }).getCapabilitiesAsJSON());

        // There is one key per action, holding whether it is granted: Open Forms true, Share
        // Prompts false.
        assertEquals(2, json.length());
        assertTrue(json.getBoolean("Open Forms"));
        assertFalse(json.getBoolean("Share Prompts"));
    }

    @Test
    public void aGrantedCopyOfACapabilityWinsWhicheverComponentComesFirst() throws Exception
    {
        // Share Prompts is denied in Form Services and granted in HTML Apps. Both orders must give
        // true, so a later denied copy never replaces an earlier grant, and a later grant replaces
        // an earlier denial.
        assertTrue(new CapabilitiesUtil(demo, new String[] { "Form Services", "HTML Apps" }).hasCapability("Share Prompts"));
        assertTrue(new CapabilitiesUtil(demo, new String[] { "HTML Apps", "Form Services" }).hasCapability("Share Prompts"));
    }

    @Test
    public void inheritedCapabilitiesComeFromTheWholeParentChain() throws Exception
    {
        CapabilitiesUtil capabilities = new CapabilitiesUtil(demo, new String[] { "Form Services" }, true);

        assertEquals("HTML Apps", capabilities.getParentSoftwareComponentName("Form Services"));
        // The top of the chain has no parent and gives null, which is where the walk up the
        // parents ends.
        assertNull(capabilities.getParentSoftwareComponentName("Web Applications"));
        // Form Services gives Open Forms and Share Prompts, HTML Apps adds Choose Theme (its Share
        // Prompts merges), and Web Applications adds Upload Themes: 4 distinct actions.
        assertEquals(4, capabilities.getCapabilities().size());
        assertTrue(capabilities.hasCapability("Share Prompts"));
        assertTrue(capabilities.hasCapability("Choose Theme"));
        assertFalse(capabilities.hasCapability("Upload Themes"));
        assertEquals("Upload Themes", capabilities.getCapability("Upload Themes").getActionIdentifier());
        // A name with spaces around it finds its parents as well.
        assertEquals(4, new CapabilitiesUtil(demo, new String[] { " Form Services " }, true).getCapabilities().size());
    }

    @Test
    public void capabilitiesAreTheGivenUsers() throws Exception
    {
        // The same component and inheritance under another user leaves Choose Theme ungranted, so
        // each grant is looked up for the given user.
        assertFalse(new CapabilitiesUtil(new UserContext("viewer"), new String[] { "Form Services" }, true).hasCapability("Choose Theme"));
    }
}
