package zalrario.com.zalrario.gsonFormat;

/**
 * The plain response of the calls that only report success ("0") or an error message.
 */
public class BaseBean {

    private String flag;
    private String message;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
