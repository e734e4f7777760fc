package com.brarenia.gradevin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.bean.ScAgent;
import com.brarenia.gradevin.bean.SysOp;

/**
 * The app's SharedPreferences. Values keep the type they were put with: String, Integer, Long,
 * Float or Boolean; anything else is stored as its toString().
 */
public class SpUtils {
    private static final String FILE_NAME = "gradevin";

    /**
     * Keys written by saveAgentInfo and removed by clearUserInfo.
     */
    private static final String[] USER_KEYS = {"agentCode", "agentName", "agentShortName", "contactName",
            "contactMobile", "contractDate", "contractCode", "opCode", "opName", "mobileNo", "idCard"};

    private static SharedPreferences getSp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value in the type it was put with, or defaultValue when the key is absent.
     */
    public static Object get(String key, Object defaultValue) {
        Object value = getSp().getAll().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * The stored value as text, or "" when the key is absent.
     */
    public static String getValue(String key) {
        Object value = getSp().getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * Keeps the agent and the logged-in operator for the "my info" screens.
     */
    public static void saveAgentInfo(ScAgent agent, SysOp op) {
        SharedPreferences.Editor editor = getSp().edit();
        if (agent != null) {
            putText(editor, "agentCode", agent.getAgentCode());
            putText(editor, "agentName", agent.getAgentName());
            putText(editor, "agentShortName", agent.getAgentShortName());
            putText(editor, "contactName", agent.getContactName());
            putText(editor, "contactMobile", agent.getContactMobile());
            putText(editor, "contractDate", agent.getContractDate());
            putText(editor, "contractCode", agent.getContractCode());
        }
        if (op != null) {
            putText(editor, "opCode", op.getOpCode());
            putText(editor, "opName", op.getOpName());
            putText(editor, "mobileNo", op.getMobileNo());
            putText(editor, "idCard", op.getIdCard());
        }
        editor.apply();
    }

    /**
     * Removes what saveAgentInfo stored. The token is removed by the callers.
     */
    public static void clearUserInfo() {
        SharedPreferences.Editor editor = getSp().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    private static void putText(SharedPreferences.Editor editor, String key, String value) {
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
    }
}
