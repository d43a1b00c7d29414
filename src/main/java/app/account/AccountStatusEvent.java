/*
 * An immutable carrier for one type code. AccountManager posts 1 on every user change. After a
 * refused refresh it posts 1 followed by 4.
 */
package app.account;

/**
 * Account state posted on the event bus: 1 = the account changed and the licence should sync,
 * 4 = the server refused the login (expired).
 */
public class AccountStatusEvent {
    public static final int TYPE_LICENSE_SYNC = 1;
    public static final int TYPE_LOGIN_EXPIRED = 4;

    private final int type;

    public AccountStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
