/*
 * Fills command 20110 with the five fields of a game role, each sent under its own parameter name
 * for the service app.
 */
package com.vivo.unionsdk.cmd;

/**
 * Reports the game role.
 */
public class RoleInfoReportCommand extends BaseCommand {
    public RoleInfoReportCommand() {
        super(20110);
    }

    /**
     * Expects a non-null roleInfo; each getter's value goes to addParam unchanged.
     */
    public void setCommandParams(com.vivo.unionsdk.open.VivoRoleInfo roleInfo) {
        addParam("roleId", roleInfo.getRoleId());
        addParam("roleLevel", roleInfo.getRoleLevel());
        addParam("roleName", roleInfo.getRoleName());
        addParam("serviceAreaId", roleInfo.getServiceAreaId());
        addParam("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
