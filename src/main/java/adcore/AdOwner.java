package adcore;

/**
 * Owner of an ad binding.
 */
public interface AdOwner {
}
