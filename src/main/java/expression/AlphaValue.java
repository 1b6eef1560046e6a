package expression;

import com.zk.adengine.lk_view.AdContextInfo;

/**
 * A numeric attribute of an XML layer: the attribute text as a number, or the default when the
 * text is missing or not a number. Changes are passed to the listener under the attribute's name.
 */
public class AlphaValue {

    public interface TranslationListener {
        void setTranslation(String prop, float value);
    }

    private final String name;
    private final TranslationListener listener;
    private float value;

    public AlphaValue(AdContextInfo context, String name, String text, float defaultValue,
                      TranslationListener listener, boolean scaled) {
        this.name = name;
        this.listener = listener;
        this.value = defaultValue;
        if (text != null) {
            try {
                this.value = Float.parseFloat(text.trim());
            } catch (NumberFormatException e) {
                this.value = defaultValue;
            }
        }
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
        if (listener != null) {
            listener.setTranslation(name, value);
        }
    }
}
