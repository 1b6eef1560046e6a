/*
 * Pairs a string key with a parsed TemplateNode.
 */
package template;

public class TemplateRef {

    public final String key;
    public final TemplateNode node;

    public TemplateRef(String key, TemplateNode node) {
        this.key = key;
        this.node = node;
    }
}
