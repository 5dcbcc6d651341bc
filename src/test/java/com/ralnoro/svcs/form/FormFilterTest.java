/*
 * Checks that FormFilter passes its request to the chain unchanged and publishes it through
 * FlexContext as the thread's request, both while the chain runs and after doFilter returns. The
 * request is a dynamic proxy whose handler returns null for every call, so no servlet container is
 * needed.
 */
package com.ralnoro.svcs.form;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class FormFilterTest
{
    @Test
    public void requestPassedThroughFilterIsTheThreadsRequestWhenTheChainRuns() throws Exception
    {
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletRequest.class }, (proxy, method, args) -> null);
        AtomicReference<Object> seenByChain = new AtomicReference<>();
        AtomicReference<Object> currentInChain = new AtomicReference<>();
        FilterChain chain = (req, rep) -> {
            seenByChain.set(req);
            currentInChain.set(FlexContext.getHttpRequest());
        };

        new FormFilter().doFilter(request, null, chain);

        assertSame(request, seenByChain.get());
        assertSame(request, currentInChain.get());
        // After doFilter returns, the request is still the thread's own, so later code on this
        // thread can read it.
        assertSame(request, FlexContext.getHttpRequest());
    }
}
