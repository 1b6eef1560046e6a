/*
 * Holds final references to an ad owner and a string key, passed together to Config.fetchConfig.
 */
package app.ads;

public class AdBinding {
    public final adcore.AdOwner owner;
    public final String key;

    public AdBinding(adcore.AdOwner owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
