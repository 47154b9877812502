/*
 * Holds one subscription plan as strings: code, name, description, sales price and an
 * isCurrentPlan flag. PlanList.handle compares that flag with "Y" to separate the current plan
 * from the others, so a null flag there throws NullPointerException.
 */
package com.welvitor.zsmart.datamall.app.bean.plan;

public class PlanInfo {


    private String subsPlanCode;
    /**
     * Read by PlanList.handle, which treats exactly "Y" as the current plan; any other non-null
     * value, including "y", puts the plan in the available list.
     */
    private String isCurrentPlan;
    private String subsPlanName;
    private String subsPlanDesc;
    private String salesPrice;

    public String getSubsPlanCode() {
        return subsPlanCode;
    }

    public void setSubsPlanCode(String subsPlanCode) {
        this.subsPlanCode = subsPlanCode;
    }

    public String getIsCurrentPlan() {
        return isCurrentPlan;
    }

    public void setIsCurrentPlan(String isCurrentPlan) {
        this.isCurrentPlan = isCurrentPlan;
    }

    public String getSubsPlanName() {
        return subsPlanName;
    }

    public void setSubsPlanName(String subsPlanName) {
        this.subsPlanName = subsPlanName;
    }

    public String getSubsPlanDesc() {
        return subsPlanDesc;
    }

    public void setSubsPlanDesc(String subsPlanDesc) {
        this.subsPlanDesc = subsPlanDesc;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

}
