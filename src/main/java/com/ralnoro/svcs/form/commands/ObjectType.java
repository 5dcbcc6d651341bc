package com.ralnoro.svcs.form.commands;

/**
 * Enum for the type of object being handled by the form commands.
 * 
 */
public enum ObjectType
{
  /*
   * For prompt definitions
   */
  PROMPT_DEFINITION,
  /*
   * For prompt groups
   */
  PROMPT_GROUP,
}
