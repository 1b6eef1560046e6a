package app.job;

/**
 * Work a scheduler runs.
 */
public interface Job {
}
