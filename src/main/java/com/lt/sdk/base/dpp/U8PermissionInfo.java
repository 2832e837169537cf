package com.lt.sdk.base.dpp;

/**
 * A permission group shown in the dialogs: its group name (the icon u8_&lt;group&gt;) and the name
 * shown under it.
 */
public class U8PermissionInfo {

    private final String group;
    private final String cname;

    public U8PermissionInfo(String group, String cname) {
        this.group = group;
        this.cname = cname;
    }

    public String getGroup() {
        return group;
    }

    public String getCname() {
        return cname;
    }
}
