/*
 * Holds the decoded login or register reply: flag and message, the account's int id, its username
 * and tk, with only id settable afterwards.
 */
package zalrario.com.zalrario.gsonFormat;

/**
 * Response of login and register: the account and its token.
 */
public class RegisterGsonFormat {

    private String flag;
    private String message;
    /**
     * A reply without an id leaves this at 0.
     */
    private int id;
    private String username;
    private String tk;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getTk() {
        return tk;
    }
}
