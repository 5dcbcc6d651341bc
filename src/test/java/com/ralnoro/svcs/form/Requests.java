package com.ralnoro.svcs.form;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.ralnoro.services.user.UserContext;

/** Requests with an in-memory session, as the servlet container would hand them to FormFilter. */
public final class Requests
{
    private Requests()
    {
    }

    /** A request whose session holds the given attributes (and keeps what is set on it). */
    public static HttpServletRequest withSession(Map<String, Object> attributes)
    {
        ServletContext servletContext = proxy(ServletContext.class, new HashMap<String, Object>(), null);
        HttpSession session = proxy(HttpSession.class, attributes, servletContext);
        return proxy(HttpServletRequest.class, null, session);
    }

    /** Binds a request of the signed-in user to this thread, as FormFilter does for each call. */
    public static HttpServletRequest signIn(String userName)
    {
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("sasUserContext_s", new UserContext(userName));
        HttpServletRequest request = withSession(attributes);
        FlexContext.setHttpRequest(request);
        return request;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Map<String, Object> attributes, Object next)
    {
        return (T) Proxy.newProxyInstance(Requests.class.getClassLoader(), new Class[] { type }, (p, method, args) -> {
            switch (method.getName())
            {
                case "getAttribute":
                    return attributes.get(args[0]);
                case "setAttribute":
                    attributes.put((String) args[0], args[1]);
                    return null;
                case "removeAttribute":
                    return attributes.remove(args[0]);
                case "getAttributeNames":
                    return Collections.enumeration(attributes.keySet());
                case "getSession":
                case "getServletContext":
                    return next;
                case "hashCode":
                    return System.identityHashCode(p);
                case "equals":
                    return p == args[0];
                default:
                    return null;
            }
        });
    }
}
