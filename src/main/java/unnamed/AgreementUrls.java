/*
 * Each call builds both addresses by appending a fixed path to what LocalInfo.getServerUrl()
 * returns at that moment.
 */
package unnamed;

/** The pages of the service terms and the privacy statement, on the current server. */
public final class AgreementUrls {
    private AgreementUrls() {
    }

    public static String getServiceTermsUrl() {
        return LocalInfo.getServerUrl() + "/views/terms/serviceTerms.html";
    }

    public static String getPrivacyStatementUrl() {
        return LocalInfo.getServerUrl() + "/views/terms/privacyPolicy.html";
    }
}
