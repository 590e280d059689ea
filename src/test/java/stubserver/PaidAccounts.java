package stubserver;

/** Tests only: records payments on the account server's stand-in, which never has any of its own. */
public final class PaidAccounts {
    /** The user with this phone is a member until validTime ("" = lifetime). */
    public static void setPaid(String mobile, String validTime) {
        synchronized (AccountHost.class) {
            for (AccountHost.User u : AccountHost.users.values()) if (mobile.equals(u.mobile)) u.validTime = validTime;
        }
    }

    /** The order is paid, so pay query and records report it. */
    public static void payOrder(String orderNo) {
        synchronized (AccountHost.class) {
            AccountHost.Order o = AccountHost.orders.get(orderNo);
            o.paid = true;
            o.payTime = AccountHost.now(0);
        }
    }
}
