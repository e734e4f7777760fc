/*
 * Request body linking a waiter to a shop; each of the three constructors sets shopId and
 * waiterId, and may also set waiterName or cabinetIds.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class UpdateWaiterbindingStatusJson implements Serializable {
    /**
     * Ids are primitive long, so they are never null in the body.
     */
    private long shopId;
    private long waiterId;
    private String waiterName;
    /**
     * Held as one string rather than a list; only the third constructor sets it.
     */
    private String cabinetIds;

    /**
     * Parameter order is shopId, waiterName, waiterId, which differs from the field order.
     */
    public UpdateWaiterbindingStatusJson(long shopId, String waiterName, long waiterId) {
        this.shopId = shopId;
        this.waiterId = waiterId;
        this.waiterName = waiterName;
    }

    /**
     * Leaves waiterName and cabinetIds null.
     */
    public UpdateWaiterbindingStatusJson(long shopId, long waiterId) {
        this.shopId = shopId;
        this.waiterId = waiterId;
    }
    public UpdateWaiterbindingStatusJson(long shopId, long waiterId, String cabinetIds) {
        this.shopId = shopId;
        this.waiterId = waiterId;
        this.cabinetIds = cabinetIds;
    }

}
