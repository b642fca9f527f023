// Stand-in for Play age signals' AgeSignalsResult, under the package the code names (outside code:
// Play age signals library).
package agesignals;

import java.util.Date;

/**
 * Holds the five values the age signals callback reads from the service's answer and returns them
 * unchanged; any may be null.
 */
public final class AgeSignalsResult {
    private final Integer userStatus;
    private final Integer ageLower;
    private final Integer ageUpper;
    private final Date mostRecentApprovalDate;
    private final String installId;

    public AgeSignalsResult(Integer userStatus, Integer ageLower, Integer ageUpper, Date mostRecentApprovalDate,
            String installId) {
        this.userStatus = userStatus;
        this.ageLower = ageLower;
        this.ageUpper = ageUpper;
        this.mostRecentApprovalDate = mostRecentApprovalDate;
        this.installId = installId;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public Integer getAgeLower() {
        return ageLower;
    }

    public Integer getAgeUpper() {
        return ageUpper;
    }

    public Date getMostRecentApprovalDate() {
        return mostRecentApprovalDate;
    }

    public String getInstallId() {
        return installId;
    }
}
