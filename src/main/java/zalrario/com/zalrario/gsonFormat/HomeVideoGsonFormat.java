package zalrario.com.zalrario.gsonFormat;

/**
 * Response of getMenuFood4FirstPage: the recipe shown at the top of the home page.
 */
public class HomeVideoGsonFormat {

    private String flag;
    private String message;
    private String id;
    private String name;
    private String image;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
