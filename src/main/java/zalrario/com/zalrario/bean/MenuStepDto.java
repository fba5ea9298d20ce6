/*
 * Holds one immutable-labelled recipe step that is built once and then serialised as part of its
 * parent DTO.
 */
package zalrario.com.zalrario.bean;

/**
 * One step of a recipe; step is the label shown in the row. Serialised inside MenuFoodOperateDto.
 */
public class MenuStepDto {

    private String title;
    private String description;
    private String img;
    private String step;

    /**
     * This is the only constructor, so every step starts with all four values. The step label has
     * no setter, so it stays as passed here.
     */
    public MenuStepDto(String title, String description, String img, String step) {
        this.title = title;
        this.description = description;
        this.img = img;
        this.step = step;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStep() {
        return step;
    }
}
