/*
 * Checks that a call made inside FormFilter sees the user stored on the HTTP session. The request
 * is built from a map of session attributes. Inside the chain, FlexContextUtil returns the
 * session's user and a prompting context around that same user. After the filter returns, the call
 * with false yields that same context.
 */
package com.ralnoro.svcs.form;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserContextInterface;

public class FlexContextUtilTest
{
    @Test
    public void remotingCallThroughFormFilterSeesTheSessionsUser() throws Exception
    {
        UserContextInterface user = new UserContext("demo");
        Map<String, Object> session = new HashMap<String, Object>();
        // This is the session key from which the user context is read.
        session.put("sasUserContext_s", user);
        HttpServletRequest request = Requests.withSession(session);
        AtomicReference<UserContextInterface> seen = new AtomicReference<>();
        // The chain stores what it sees in these holders, so that the checks can run after
        // doFilter returns.
        AtomicReference<PromptingApplicationContext> context = new AtomicReference<>();

        new FormFilter().doFilter(request, null, (req, rep) -> {
            seen.set(FlexContextUtil.getUserContext());
            context.set(FlexContextUtil.getPromptingApplicationContext());
        });

        assertSame(user, seen.get());
        assertNotNull(context.get());
        assertSame(user, context.get().getUserContext());
        // The prompting context is kept on the session for the next call.
        assertSame(context.get(), FlexContextUtil.getPromptingApplicationContext(false));
    }
}
