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

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
