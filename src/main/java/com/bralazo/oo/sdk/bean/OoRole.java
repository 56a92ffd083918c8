/*
 * Immutable role record the game builds and hands to the role report. All six values are strings,
 * set only through the constructor.
 */
package com.bralazo.oo.sdk.bean;

/**
 * 角色信息, 由游戏填写
 */
public class OoRole {
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;
    private final String roleVip;

    /**
     * Argument order matters because every parameter is a String: the role report test passes
     * ("r1", "Hero", "12", "s3", "Server 3", "2") and expects roleVip to arrive as payLevel.
     */
    public OoRole(String roleId, String roleName, String roleLevel, String serverId, String serverName, String roleVip) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleVip = roleVip;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleVip() {
        return roleVip;
    }
}
