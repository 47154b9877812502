/*
 * Splits a plan list into the current plan and the other available plans. setSubsPlanList supplies
 * the raw list, and handle must run before getCurrentPlan or getAvailablePlanList return anything.
 * handle passes each plan through PlanNameConfig.checkPlanName and sorts the returned object by
 * its isCurrentPlan flag.
 */
package com.welvitor.zsmart.datamall.app.bean.plan;

import com.welvitor.zsmart.datamall.app.util.PlanNameConfig;

import java.util.ArrayList;
import java.util.List;

public class PlanList {


    private PlanInfo currentPlan;
    private List<PlanInfo> availablePlanList;
    private List<PlanInfo> subsPlanList;

    public PlanInfo getCurrentPlan() {
        return currentPlan;
    }

    public List<PlanInfo> getAvailablePlanList() {
        return availablePlanList;
    }

    public List<PlanInfo> getSubsPlanList() {
        return subsPlanList;
    }


    public void setSubsPlanList(List<PlanInfo> subsPlanList) {
        this.subsPlanList = subsPlanList;
    }

    public void handle() {
        // Rebuilt on each call, so repeated calls do not duplicate entries. currentPlan is not
        // cleared, though, and keeps its old value when the new list has no "Y" plan.
        availablePlanList = new ArrayList<>();
        if (subsPlanList != null && subsPlanList.size() > 0) {
            for (PlanInfo info : subsPlanList) {
                // The object returned by checkPlanName, which need not be the original, is the one
                // that gets stored.
                info = PlanNameConfig.checkPlanName(info);
                if (info.getIsCurrentPlan().equals("Y")) {
                    // With two "Y" plans, the later one in the list wins.
                    currentPlan = info;
                } else {
                    availablePlanList.add(info);
                }
            }
        }
    }

    private PlanInfo resetPlanName(PlanInfo info) {
        return info;
    }
}
