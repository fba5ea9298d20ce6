/*
 * Mutable recipe record whose field names double as JSON keys: a caller fills it through setters,
 * then it is serialised whole. Scalar fields describe the recipe, two MenuItemDto lists hold the
 * main and secondary ingredients, and a MenuStepDto list holds the steps. menuId and temp are
 * write-only and video is read-only, so an object built by setters always carries a null video.
 */
package zalrario.com.zalrario.bean;

import java.util.List;

/**
 * A recipe as Upload2Activity sends it: serialised with Gson for handleMenuFood, so every field
 * name is a JSON key. editMenuFood returns the same shape.
 */
public class MenuFoodOperateDto {

    /**
     * menuId has only a setter; it can be set before sending but never read back through this
     * class.
     */
    private String menuId;
    private String menuName;
    private String description;
    private String img;
    private String video;
    private List<String> tags;
    private String difficulty;
    /**
     * preTime, useTime and limitGold are primitive ints, so an unset value is 0 rather than null
     * and is serialised as 0.
     */
    private int preTime;
    private int useTime;
    private int limitGold;
    private String temp;
    /**
     * Lists are stored by reference: setters keep the caller's list and getters return it, so
     * changing it afterwards changes this object; unset lists are null.
     */
    private List<MenuItemDto> mainMenuItems;
    private List<MenuItemDto> secondaryMenuItems;
    private List<MenuStepDto> menuStepDtos;

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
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

    public String getVideo() {
        return video;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public int getPreTime() {
        return preTime;
    }

    public void setPreTime(int preTime) {
        this.preTime = preTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getLimitGold() {
        return limitGold;
    }

    public void setLimitGold(int limitGold) {
        this.limitGold = limitGold;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public List<MenuItemDto> getMainMenuItems() {
        return mainMenuItems;
    }

    public void setMainMenuItems(List<MenuItemDto> mainMenuItems) {
        this.mainMenuItems = mainMenuItems;
    }

    public List<MenuItemDto> getSecondaryMenuItems() {
        return secondaryMenuItems;
    }

    public void setSecondaryMenuItems(List<MenuItemDto> secondaryMenuItems) {
        this.secondaryMenuItems = secondaryMenuItems;
    }

    public List<MenuStepDto> getMenuStepDtos() {
        return menuStepDtos;
    }

    public void setMenuStepDtos(List<MenuStepDto> menuStepDtos) {
        this.menuStepDtos = menuStepDtos;
    }
}
