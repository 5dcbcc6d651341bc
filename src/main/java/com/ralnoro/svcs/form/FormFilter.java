/*
 * Servlet filter that records each incoming request with FlexContext.setHttpRequest before passing
 * it down the filter chain.
 */
package com.ralnoro.svcs.form;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class FormFilter implements Filter
{
    public void destroy()
    {
    }

    public void doFilter(ServletRequest req, ServletResponse rep, FilterChain chain)
        throws IOException, ServletException
    {
        try
        {
            // A request that is not an HttpServletRequest fails the cast; the error is printed and
            // the request still continues down the chain.
            FlexContext.setHttpRequest((HttpServletRequest) req);
        }
        catch (ClassCastException cce)
        {
            cce.printStackTrace();
        }
        chain.doFilter(req, rep);
    }

    public void init(FilterConfig config)
        throws ServletException
    {
    }
}
