package zalrario.com.zalrario.bean;

/**
 * One ingredient row of a recipe (name and quantity, both as typed). Serialised inside
 * MenuFoodOperateDto.
 */
public class MenuItemDto {

    private String itemName;
    private String itemQuantity;

    public MenuItemDto(String itemName, String itemQuantity) {
        this.itemName = itemName;
        this.itemQuantity = itemQuantity;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }
}
