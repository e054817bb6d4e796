/*
 * Turns game role data into the SDK's RoleInfo. setData parses a JSON string, copies each known
 * key it finds, stores the result for PaymentCharger, and reports it to the SDK with an event type
 * chosen from the key. setRoleData does nothing, so role data only arrives through setData.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.content.Context;

import com.game.sdk.domain.RoleInfo;
import com.belsanex.cn.ganga.base.IExtend;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoleDataExtend implements IExtend {
    /**
     * Shared with PaymentCharger, which sends it as the server id; starts empty and keeps the last
     * zoneId seen.
     */
    public static String zoneId;

    static {
        RoleDataExtend.zoneId = "";
    }

    public final void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
    }

    public final void setData(Context context, String key, Object value) {
        RoleInfo role = new RoleInfo();
        role.setRole_type(1);
        JSONObject json;
        try {
            // value must be a String; any other type throws ClassCastException, which the
            // JSONException catch does not cover.
            json = new JSONObject((String) value);
            if(json.has("roleId")) {
                role.setRole_id(json.getString("roleId"));
            }

            if(json.has("roleName")) {
                role.setRole_name(json.getString("roleName"));
            }

            if(json.has("roleLevel")) {
                role.setRole_level(json.getString("roleLevel"));
            }

            if(json.has("zoneId")) {
                RoleDataExtend.zoneId = json.getString("zoneId");
                role.setServer_id(RoleDataExtend.zoneId);
            }

            if(json.has("zoneName")) {
                role.setServer_name(json.getString("zoneName"));
            }

            if(json.has("roleCTime")) {
                role.setRolelevel_ctime(json.getString("roleCTime"));
            }

            if(json.has("roleLevelMTime")) {
                role.setRolelevel_mtime(json.getString("roleLevelMTime"));
            }

            if(json.has("balance")) {
                // An empty or non-numeric balance leaves the balance at 0.
                role.setRole_balence((float) json.optDouble("balance", 0));
            }

            if(json.has("vip")) {
                role.setRole_vip(json.getString("vip"));
            }

            if(json.has("partyName")) {
                role.setParty_name(json.getString("partyName"));
            }

            // Reached only when parsing succeeds, so bad JSON keeps the previous role for payments
            // while a RoleInfo holding just its type is still submitted below.
            PaymentCharger.updateRoleInfo(role);
        }
        catch(JSONException e1) {
            e1.printStackTrace();
        }

        // Key to event type, ignoring case: enterServer 1, createRole 2, levelUp 3, gameexit 4,
        // anything else 5; this replaces the 1 set at the top, and PaymentCharger sees it too
        // because it holds the same object.
        if(key.equalsIgnoreCase("enterServer")) {
            role.setRole_type(1);
        }
        else if(key.equalsIgnoreCase("levelUp")) {
            role.setRole_type(3);
        }
        else if(key.equalsIgnoreCase("createRole")) {
            role.setRole_type(2);
        }
        else if(key.equalsIgnoreCase("gameexit")) {
            role.setRole_type(4);
        }
        else {
            role.setRole_type(5);
        }

        // Needs ActivityStub.onCreate to have set sdkManager.
        ActivityStub.sdkManager.setRoleInfo(role, new SubmitRoleCallback(this));
    }
}
