/* Stand-in for the platform's sign-in: every HTTP session is signed in as the user named by the
   filter's init-param "userName" (a user of the repository store's "users" section). */
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContext;
import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** Puts a {@link UserContext} into the session under {@value #USER_CONTEXT} when none is there. */
public class SignInFilter implements Filter {
    /** The session attribute the form service reads the user from. */
    public static final String USER_CONTEXT = "sasUserContext_s";

    private String userName;

    @Override
    public void init(FilterConfig config) throws ServletException {
        userName = config.getInitParameter("userName");
        if (userName == null || userName.trim().isEmpty()) {
            throw new ServletException("SignInFilter needs the init-param userName");
        }
        try {
            new UserContext(userName);
        } catch (IllegalArgumentException e) {
            throw new ServletException(e.getMessage(), e);
        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        if (request instanceof HttpServletRequest) {
            HttpSession session = ((HttpServletRequest) request).getSession();
            if (session.getAttribute(USER_CONTEXT) == null) {
                session.setAttribute(USER_CONTEXT, new UserContext(userName));
            }
        }
        chain.doFilter(request, response);
    }

    @Override
    public void destroy() {
    }
}
