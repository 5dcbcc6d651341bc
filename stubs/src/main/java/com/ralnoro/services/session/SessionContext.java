/* Stand-in for the platform's session context of a signed-in user. */
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;
import java.util.concurrent.locks.ReentrantLock;

/** The session lock is reentrant: the thread that holds it may take it again. */
public class SessionContext implements SessionContextInterface {
    private final UserContextInterface userContext;
    private final ReentrantLock lock = new ReentrantLock();

    public SessionContext(UserContextInterface userContext) {
        this.userContext = userContext;
    }

    @Override
    public UserContextInterface getUserContext() {
        return userContext;
    }

    @Override
    public Object lock(String owner) {
        lock.lock();
        return lock;
    }

    @Override
    public void unlock(Object key) {
        if (key != lock) {
            throw new IllegalArgumentException("Not a key of this session's lock");
        }
        lock.unlock();
    }
}
