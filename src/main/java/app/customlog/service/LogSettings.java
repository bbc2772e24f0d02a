package app.customlog.service;

/**
 * Settings of the push subscription: which product and app it is for, the target, the server
 * environment and mini mode, the result limit and the kind of authentication (0 auth, 1 no auth,
 * 2 other auth). AppUtils.createDatabase builds the subscription client from them.
 */
public class LogSettings implements Cloneable {
    public String prodId;
    public String appId;
    public String target;
    public int environment;
    public int miniMode;
    public int maxResults;
    public int authType;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
