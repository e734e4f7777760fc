/*
 * Checks SpUtils as a key-value store on Robolectric's application. It covers typed put and get
 * with a default, getValue as a string read that gives "" for absent keys, and saving and clearing
 * the agent and operator fields. Each test writes the keys it reads before checking them.
 */
package com.brarenia.gradevin.utils;

import static org.junit.Assert.assertEquals;

import com.brarenia.gradevin.bean.ScAgent;
import com.brarenia.gradevin.bean.SysOp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void putKeepsTheTypeAndAbsentKeysGiveDefaults() {
        SpUtils.put("kind", 1);
        SpUtils.put("SP_token", "abc");
        // The stored int wins over the default 3, and the result keeps the default's type.
        assertEquals(1, (int) SpUtils.get("kind", 3));
        assertEquals("abc", SpUtils.get("SP_token", ""));
        assertEquals("abc", SpUtils.getValue("SP_token"));

        SpUtils.remove("kind");
        // Once the key is removed, the default comes back.
        assertEquals(3, (int) SpUtils.get("kind", 3));
        // getValue reads a removed key as "", the same as a key that was never set.
        assertEquals("", SpUtils.getValue("kind"));
        assertEquals("", SpUtils.getValue("never-set"));
    }

    @Test
    public void saveAgentInfoIsReadByKeyAndClearUserInfoRemovesIt() {
        ScAgent agent = new ScAgent();
        agent.setAgentCode("A001");
        agent.setAgentShortName("小酒柜");
        agent.setContactMobile("13812345678");
        agent.setContractCode("HT-9");
        SysOp op = new SysOp();
        op.setOpName("张三");
        op.setIdCard("11010519491231002X");
        // The token is set first so the clear below can be shown to leave it in place.
        SpUtils.put("SP_token", "abc");

        // Stores the bean fields under keys named after their properties, taking them from both
        // the agent and the operator.
        SpUtils.saveAgentInfo(agent, op);
        assertEquals("A001", SpUtils.getValue("agentCode"));
        assertEquals("小酒柜", SpUtils.getValue("agentShortName"));
        assertEquals("13812345678", SpUtils.getValue("contactMobile"));
        assertEquals("HT-9", SpUtils.getValue("contractCode"));
        assertEquals("张三", SpUtils.getValue("opName"));
        assertEquals("11010519491231002X", SpUtils.getValue("idCard"));
        // agentName, never set on the agent, reads as "".
        assertEquals("", SpUtils.getValue("agentName"));

        SpUtils.clearUserInfo();
        assertEquals("", SpUtils.getValue("agentCode"));
        assertEquals("", SpUtils.getValue("contractCode"));
        assertEquals("", SpUtils.getValue("opName"));
        assertEquals("", SpUtils.getValue("idCard"));
        // the token is the callers' to remove
        assertEquals("abc", SpUtils.getValue("SP_token"));
    }
}
