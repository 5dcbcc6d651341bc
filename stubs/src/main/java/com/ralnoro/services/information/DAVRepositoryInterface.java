/* Stand-in for the platform's WebDAV content repository (the stand-in has none). */
package com.ralnoro.services.information;

public interface DAVRepositoryInterface extends RepositoryInterface {
}
