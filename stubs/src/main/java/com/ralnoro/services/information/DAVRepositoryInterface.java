/* Stand-in for the platform type com.ralnoro.services.information.DAVRepositoryInterface: written from the project's callers. */
package com.ralnoro.services.information;

public interface DAVRepositoryInterface {
}
