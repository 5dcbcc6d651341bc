/* Stand-in for the platform's user context of a signed-in user, read from the "users" section of
   the repository store. */
package com.ralnoro.services.user;

import com.ralnoro.services.information.MetadataServer;
import com.ralnoro.services.information.RepositoryData;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.session.SessionContextInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user of the {@code users} section: {@code { "locale": "en_US", "actions": { "<component>":
 * [ { "id": "<action>", "granted": true } ] } }}. The user reaches the one metadata server, which is
 * both the authorization server and the only repository.
 */
public class UserContext implements UserContextInterface {
    private final String userName;
    private final Locale locale;
    private final SessionContext sessionContext = new SessionContext(this);
    private final MetadataServer server = new MetadataServer(this);

    /** @throws IllegalArgumentException if the store has no such user */
    public UserContext(String userName) {
        JSONObject user = user(userName);
        this.userName = userName;
        this.locale = Locale.forLanguageTag(user.optString("locale", "en_US").replace('_', '-'));
    }

    @Override
    public List<ApplicationAuthorization> getActions(String softwareComponent, boolean inherited) {
        List<ApplicationAuthorization> actions = new ArrayList<ApplicationAuthorization>();
        JSONObject components = user(userName).optJSONObject("actions");
        JSONArray entries = components == null ? null : components.optJSONArray(softwareComponent);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject action = entries.getJSONObject(i);
            actions.add(new ApplicationAuthorization(action.getString("id"), action.getBoolean("granted")));
        }
        return actions;
    }

    @Override
    public ServerInterface getAuthServer() {
        return server;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public List<RepositoryInterface> getRepositories() {
        return Collections.<RepositoryInterface>singletonList(server);
    }

    @Override
    public SessionContextInterface getSessionContext() {
        return sessionContext;
    }

    @Override
    public String toString() {
        return userName;
    }

    private static JSONObject user(String userName) {
        JSONObject data = RepositoryData.get();
        synchronized (data) {
            JSONObject user = data.getJSONObject("users").optJSONObject(userName);
            if (user == null) {
                throw new IllegalArgumentException("No such user in the repository: " + userName);
            }
            return user;
        }
    }
}
