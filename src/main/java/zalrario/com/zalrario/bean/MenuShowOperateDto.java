/*
 * Holds one post for serialisation: the fields are plain values and a list of image DTOs with no
 * logic between them, so what a caller sets is exactly what gets written.
 */
package zalrario.com.zalrario.bean;

import java.util.List;

/**
 * A post as NoteFragment and NoteKnowFragment send it: serialised with Gson for handleMenuShow, so
 * every field name is a JSON key.
 */
public class MenuShowOperateDto {

    private String id;
    private String title;
    private String description;
    private String type;
    /**
     * This field has a setter but no getter. Gson reads fields directly, so a value set here is
     * still written out under the release key.
     */
    private String release;
    private String productId;
    /**
     * This is written as a nested JSON array of MenuShowOperateImageDto objects. With a default
     * Gson, a null list is left out of the output rather than written as null.
     */
    private List<MenuShowOperateImageDto> menuShowImageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<MenuShowOperateImageDto> getMenuShowImageList() {
        return menuShowImageList;
    }

    public void setMenuShowImageList(List<MenuShowOperateImageDto> menuShowImageList) {
        this.menuShowImageList = menuShowImageList;
    }
}
