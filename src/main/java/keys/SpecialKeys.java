package keys;

/**
 * Template keys whose value makes a node a trigger (template.TemplateNode): with firstKeys the
 * node only counts as one, with secondKeys the event is also held back as pending. Nothing in
 * the project gives either key table, so both are empty and no node is a trigger.
 */
public final class SpecialKeys {
    public static final String[] firstKeys = {};
    public static final String[] secondKeys = {};
}
