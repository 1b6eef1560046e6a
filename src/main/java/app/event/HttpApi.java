package app.event;

/**
 * HTTP access point that the ad network client creates when it is built.
 */
public class HttpApi {
}
