package zalrario.com.zalrario.bean;

/**
 * One tile of MeFragment's grid: a title and a drawable resource id.
 */
public class SettingsBean {

    private String name;
    private int resId;

    public SettingsBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
