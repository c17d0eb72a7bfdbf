package unnamed;

/**
 * State shared by two users: the credentials ConfigEntry stores (account, secret, host, extra) and
 * a download task's state code, which TaskStateNotifier sets (6 running, 2 done, 7 ended). A task
 * stays active until it ends.
 */
public class TaskState {

    public static final int STATE_ENDED = 7;

    private String account;
    private String secret;
    private String host;
    private String extra;
    private int state;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Credentials are usable when account, secret and host are all set. */
    public boolean isValid() {
        return !HashUtil.isEmpty(account) && !HashUtil.isEmpty(secret) && !HashUtil.isEmpty(host);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isActive() {
        return state != STATE_ENDED;
    }
}
