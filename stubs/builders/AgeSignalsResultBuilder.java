// Stand-in for Play age signals' AgeSignalsResult builder, under the package the code names
// (outside code: Play age signals library).
package builders;

public final class AgeSignalsResultBuilder {
    public Object userStatus;
    public Object ageLower;
    public Object ageUpper;
    public Object installId;
    public Object mostRecentApprovalDate;

    public AgeSignalsResultBuilder(int kind) {
    }
}
