package com.ralnoro.svcs.form.dto;

/**
 * An OLAP member: its caption and its unique name (e.g. <code>[Geography].[Europe].[France]</code>).
 */
public class OLAPMemberNameValueDTO {

    public String label;

    public String uniqueName;
}
