package com.ralnoro.svcs.form;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds the current http request in a thread local variable so that code without
 * direct access to it can still reach it. Note that it is a programming error to
 * expect an object here if the caller is not running inside a request. For example
 * listeners must not call FlexContext.getHttpRequest() as there is no current request.
 * <p>
 *
 */
public class FlexContext {
    /** context object, one for each request */
    private static ThreadLocal requestWrapper = new ThreadLocal();

    /**
     * sets the http request object to a thread local variable for use in metadata methods
     * and elsewhere that a request is assumed to be present.
     */
    public static void setHttpRequest(HttpServletRequest req)
    {
        // The request stays bound to this thread until it is set again. A later task on the same
        // thread sees it unless it is replaced, including with null.
        requestWrapper.set(req);
    }

    /**
     * Returns the request object stored for the current thread, e.g. for getting
     * the session.
     * 
     * @return HttpServletRequest -- the current request object, or null if none was set
     */
    public static HttpServletRequest getHttpRequest()
    {
        // Null when nothing was set on this thread.
        return (HttpServletRequest)requestWrapper.get();
    }
}
