/* Stand-in for the platform type com.ralnoro.prompts.AttributeDependencyInterface: marks a rule that sets an attribute of a prompt or group from other prompts' values (see AttributeDependency). */
package com.ralnoro.prompts;

public interface AttributeDependencyInterface {
}
