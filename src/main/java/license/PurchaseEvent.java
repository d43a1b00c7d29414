/*
 * Bus event carrying a purchase action string and a message.
 */
package license;

/**
 * Bus event of a purchase step done elsewhere ("activitySuccess", "transferPowerSuccess"); the
 * product page refreshes the licence on it.
 */
public class PurchaseEvent {
    /**
     * Written only by setType and read through getAction.
     */
    private String action;
    private String message;

    public String getAction() {
        return action;
    }

    /** The type set by the sender is the action the product page reads. */
    public void setType(String action) {
        this.action = action;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
