package zalrario.com.zalrario.bean;

/**
 * Response of editMenuFood: a stored recipe loaded back for editing.
 */
public class EditCookGsonFormat {

    private String flag;
    private String message;
    private MenuFoodOperateDto menufood;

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

    public MenuFoodOperateDto getMenufood() {
        return menufood;
    }

    public void setMenufood(MenuFoodOperateDto menufood) {
        this.menufood = menufood;
    }
}
