// Stand-in for the app store's billing service, which can't be had here. It always answers
// unpaid: a purchase never goes through, and only a test's own call to setPremium changes that.
package billing;

public class BillingStore {
    private static boolean premium = false;

    public static boolean isPremium() {
        return premium;
    }

    /**
     * For tests only.
     */
    public static void setPremium(boolean isPremium) {
        premium = isPremium;
    }

    /**
     * Asks the store to buy premium; the stand-in answers unpaid.
     */
    public static boolean purchasePremium() {
        return false;
    }
}
