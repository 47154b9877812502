/*
 * Replaces a plan's display name with one taken from a server config string held by AppContext,
 * matching on the subscriber plan code. Both overloads run the same parse on a PlanInfo or a
 * SubscirberProfile; each changes the object passed in and returns that same object.
 */
package com.welvitor.zsmart.datamall.app.util;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.plan.PlanInfo;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;

public class PlanNameConfig {
    public PlanNameConfig() {
    }

    // Config format: "code1,code2:Plan Name|code3:Other Name"
    public static PlanInfo checkPlanName(PlanInfo planInfo) {
        CfInfo cfInfo = AppContext.getInstance().getPlanNameConfig();
        // With no config or an empty value, the object is returned unchanged.
        if (cfInfo != null && !cfInfo.getValueLocal().isEmpty()) {
            String config = cfInfo.getValueLocal();
            String planId = planInfo.getSubsPlanCode();
            // For example, "A1,A2:Gold|B1:Silver" splits into "A1,A2:Gold" and "B1:Silver". Plan
            // code "A2" then matches in the first entry and gets the name "Gold".
            String[] infoArray = config.split("\\|");

            for (String cfg : infoArray) {
                String[] nameArray = cfg.split(":");
                // Entries without a colon are skipped. Only the text between the first and second
                // colon is used as the name.
                if (nameArray.length > 1) {
                    String[] planCodeArray = nameArray[0].split(",");

                    for (String planCode : planCodeArray) {
                        // The loops never break, so if a code appears in several entries, the last
                        // match wins.
                        if (planCode.equals(planId)) {
                            planInfo.setSubsPlanName(nameArray[1]);
                        }
                    }
                }
            }
        }

        return planInfo;
    }

    /**
     * Same lookup as the PlanInfo overload, applied to the profile's plan code and name.
     */
    public static SubscirberProfile checkPlanName(SubscirberProfile profile) {
        CfInfo cfInfo = AppContext.getInstance().getPlanNameConfig();
        if (cfInfo != null && !cfInfo.getValueLocal().isEmpty()) {
            String config = cfInfo.getValueLocal();
            String planId = profile.getSubsPlanCode();
            String[] infoArray = config.split("\\|");

            for (String cfg : infoArray) {
                String[] nameArray = cfg.split(":");
                if (nameArray.length > 1) {
                    String[] planCodeArray = nameArray[0].split(",");

                    for (String planCode : planCodeArray) {
                        if (planCode.equals(planId)) {
                            profile.setSubsPlanName(nameArray[1]);
                        }
                    }
                }
            }
        }

        return profile;
    }
}
