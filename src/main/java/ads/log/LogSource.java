package ads.log;

/**
 * A part of the SDK that writes log lines; {@link ads.core.Logger#getTagFor} names its tag.
 */
public interface LogSource {
}
