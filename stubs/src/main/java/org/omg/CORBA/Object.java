/* Stand-in for the CORBA object reference (no longer in the JDK): what server connections hand out. */
package org.omg.CORBA;

public interface Object {
}
