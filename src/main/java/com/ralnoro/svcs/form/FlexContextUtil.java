package com.ralnoro.svcs.form;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.uiconfig.ApplicationContext;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.log.log4j.Log4JFactory2;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * All methods are static. Do not attempt to instantiate this class.
 */
public class FlexContextUtil {
    /**
     * Session attribute key under which the prompting context is cached.
     */
    private final static String PROMPTING_APPLICATION_CONTEXT =
            "com.ralnoro.prompts.midtier.PromptingApplicationContext";

    /**
     * Returns null and caches nothing when the session has no user context. The new context is
     * stored only when a session is given.
     */
    private static PromptingApplicationContext createPromptingApplicationContext(HttpSession flexSession,
            ApplicationContext appContext)
    {
        PromptingApplicationContext context = null;
        UserContextInterface userContext = getUserContext(flexSession);
        if (userContext != null ) {
            context = new PromptingApplicationContext(userContext);
            context.loadFromApplicationContext(appContext);

            if (flexSession != null) {
                flexSession.setAttribute(PROMPTING_APPLICATION_CONTEXT, context);
            }
        }
        return context;
    }

    /**
     * getPromptingApplicationContext method
     *
     * This method is used to get the PromptingApplicationContext stored on the
     *   session of the current request.
     *
     * This methods default action if there is no PromptingApplicationContext for the 
     *   current session is to create a PromptingApplicationContext and return it for you.
     *
     * @return PromptingApplicationContext 
     */
    public static PromptingApplicationContext getPromptingApplicationContext()
    {
        return internalGetPromptingApplicationContext(true);
    }

    /**
     * getPromptingApplicationContext method
     *
     * This method is used to get the PromptingApplicationContext stored on the
     *   session of the current request.
     *
     *  If there is no PromptingApplicationContext for the current session this method:
     *    1) Will return null if createIfNeeded is false. 
     *    2) Will create a new PromptingApplicationContext for you if you pass true in.
     *
     * @param createIfNeeded 
     *
     * @return PromptingApplicationContext 
     */
    public static PromptingApplicationContext getPromptingApplicationContext(boolean createIfNeeded) 
    {
        return internalGetPromptingApplicationContext(createIfNeeded);
    }

    /**
     * Uses the context cached on the current request's session. Creates and caches one only when
     * createIfNeeded is true.
     */
    private static PromptingApplicationContext internalGetPromptingApplicationContext(boolean createIfNeeded)
    {
        PromptingApplicationContext context=null;
        ApplicationContext appContext = null;
        //We may not have created a PromptingApplicationContext yet
        if (null == context) {
            HttpServletRequest request = FlexContext.getHttpRequest();
            if ((request!=null) && (request.getSession()!=null)) {
                context =
                   (PromptingApplicationContext)
                      request.getSession().getAttribute(PROMPTING_APPLICATION_CONTEXT);
                // A destroyed context is dropped only when a replacement may be created. With
                // createIfNeeded false it is returned destroyed, so callers must check
                // isDestroyed.
                if ((null!=context) && (context.isDestroyed()) && createIfNeeded) {
                    context=null;
                    request.getSession().removeAttribute(PROMPTING_APPLICATION_CONTEXT);
                }
            }
            // getSession() creates a session when none exists.
            if (null!=request) {
                //Will need a ApplicationContext later when we create a PromptingApplicationContext
                Object obj = request.getSession().getServletContext().
                    getAttribute("com.ralnoro.uiconfig.ApplicationContext");
                // The instanceof test also rejects null, leaving appContext null for the new
                // context.
                if (obj instanceof ApplicationContext) {
                    appContext = (ApplicationContext)obj;
                    getLog().debug("Found an ApplicationContext on the ServletContext");
                }
            }
        }

        if ((null==context) && createIfNeeded) {
            HttpServletRequest request = FlexContext.getHttpRequest();
            context =
                createPromptingApplicationContext(request != null ? request.
                    getSession() : null,appContext);
        }
        return context;
    }


    /** Gets the UserContext associated with the current HttpRequest in the local thread
     * @return the SAS UserContext for the current thread
     */
    public static UserContextInterface getUserContext() {

        UserContextInterface userContext = null;
        // Passing false means looking up the user keeps the session free of any new prompting
        // context.
        PromptingApplicationContext context = getPromptingApplicationContext(false);
        if ((context != null) && (!context.isDestroyed())) {
            userContext = context.getUserContext();
        }
        if (userContext == null)
        {
            HttpServletRequest request = FlexContext.getHttpRequest();
            if ((request!=null) && (request.getSession()!=null))
                userContext = getUserContext(request.getSession());
        }
        return userContext;
    }


    /** Gets the UserContext stored on the given session
     * @return the SAS UserContext for the session, or null if none is found
     */
    public static UserContextInterface getUserContext(HttpSession session) {

        UserContextInterface userContext = null;

        if (session != null){
            try{
                SessionContextInterface sessionContext = null;

                userContext = (UserContextInterface)session.getAttribute("sasUserContext_s");
                if (userContext != null)
                    return userContext;

                String sessionId = (String)session.getAttribute("saspfs_sessionid");
                if (sessionId != null)
                    sessionContext = (SessionContextInterface)session.getAttribute(sessionId);
                if (sessionContext != null)
                {
                    userContext = sessionContext.getUserContext();
                    if (userContext != null)
                        return userContext;
                }

                sessionContext = (SessionContextInterface)session.getAttribute("com.ralnoro.services.session.remote.SessionContextInterface");
                if (sessionContext != null)
                {
                    userContext = sessionContext.getUserContext();
                    if (userContext != null)
                        return userContext;
                }

                sessionContext = (SessionContextInterface)session.getAttribute("com.ralnoro.services.session.SessionContextInterface");
                if (sessionContext != null)
                {
                    userContext = sessionContext.getUserContext();
                    if (userContext != null)
                        return userContext;
                }
            }
            catch (RemoteException re)
            {
                // A RemoteException is only logged. No earlier source returned a value, so the
                // result is null.
                getLog().error(re.getMessage(), re);
            }
        }
    return userContext;
    }

    private static CommonLoggerInterface _log = null;

    /**
     * The logger is created on first use.
     */
    private static CommonLoggerInterface getLog()
    {
      if (_log == null)
      {
        _log = LoggerRepository2.getLogger(FlexContextUtil.class.getName(), new Log4JFactory2());    
      }
      return _log;
    }

}
