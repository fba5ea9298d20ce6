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

    public String getMessage() {
        return message;
    }

    public MenuFoodOperateDto getMenufood() {
        return menufood;
    }
}
