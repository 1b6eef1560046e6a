package app.options;

/**
 * Optional values an ad is shown with.
 */
public class AdOptions {
}
