/* Stand-in for the platform type org.omg.CORBA.Object: written from the project's callers. */
package org.omg.CORBA;

public interface Object {
}
