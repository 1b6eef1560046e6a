package app.callbacks;

/**
 * Service interface that app.core2.ServiceLocator holds one proxy for; nothing calls a member of it.
 */
public interface Queue {
}
